/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.base;

/**
 * An attribute manager that holds children (roots, containers, menu bars and menus).
 */
public interface AMContainer
{
	public void add(AttributeManager child);

	public void remove(AttributeManager child);
}

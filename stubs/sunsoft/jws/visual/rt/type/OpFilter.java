/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.type;

/**
 * Which event an operation answers: an AWT event id (java.awt.Event) on the target.
 */
public class OpFilter implements java.io.Serializable
{
	public int id;
	public AMRef targetRef;

	public OpFilter()
	{
	}
}

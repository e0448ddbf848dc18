/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

/**
 * Shadow of a java.awt.Panel.
 */
public class PanelShadow extends ContainerShadow
{
}

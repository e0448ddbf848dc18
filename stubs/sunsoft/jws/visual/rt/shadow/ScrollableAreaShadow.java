/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow;

import sunsoft.jws.visual.rt.shadow.java.awt.PanelShadow;

/**
 * A panel whose contents a scrolling panel scrolls.
 */
public class ScrollableAreaShadow extends PanelShadow
{
}

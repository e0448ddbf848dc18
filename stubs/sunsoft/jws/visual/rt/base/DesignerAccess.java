/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.base;

import java.util.Hashtable;

/**
 * Gives a designer the runtime's map from AWT bodies to the shadows that made them.
 */
public class DesignerAccess
{
	static Hashtable shadowTable = new Hashtable();

	public static Hashtable getShadowTable()
	{
		return shadowTable;
	}
}

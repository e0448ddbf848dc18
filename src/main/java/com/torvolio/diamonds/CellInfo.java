/*
 * Per-cell record of selection flags, attached data and a table context.
 */
package com.torvolio.diamonds;

public class CellInfo implements Cloneable {

	public boolean selected = false;
	public boolean selectable = true;
	public Object data;
	public TableContext context;

}

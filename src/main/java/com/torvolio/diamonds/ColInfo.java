/*
 * Column record: cell fields plus visibility, resizing, its cells and a width.
 */
package com.torvolio.diamonds;

public class ColInfo extends CellInfo {
	public boolean visible = true;
	public boolean resizeable = true;
	public CellInfo[] cellInfo;
	private int width;
	/**
	 * Cleared only by setWidth; setDefaultWidth leaves it alone.
	 */
	private boolean defaultWidth = true;

	public void setWidth(int width) {
			this.width = width;
			defaultWidth = false;
	}

	public void setDefaultWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
	public boolean widthDefault() {
		return defaultWidth;
	}
}

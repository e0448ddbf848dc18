package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Font;

/**
 * This class holds the colors, font and border settings used to paint
 * table cells.
 */

public class TableContext {
	/**The background color of normal unselected cells*/
	public Color background;
	/**The foreground color of normal unselected cells*/
	public Color foreground;
	/**The background color of selected cells in the table*/
	public Color selectBackground;
	/**The foreground color of selected cells in the table*/
	public Color selectForeground;
	/**The color of the focus marker in a cell's border*/
	public Color focusColor;
	/**The font used to paint the cell*/
	public Font font;
	/**a bit-mask which specifies the side(s) of the default cell border that are drawn*/
	public int borders;
}

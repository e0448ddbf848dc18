/*
 * A colour page: reads and sets a colour, and gives its initialization string.
 */
package com.torvolio.ewt;

import java.awt.Color;

public interface ColorSelector{
	Color getColor();
	void setColor(Color color);
	String getJavaInitializationString();
}

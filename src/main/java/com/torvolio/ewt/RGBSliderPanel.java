/*
 * Shows a colour as three sliders for red, green and blue, read and set in that order, and renders
 * the current colour as a Java constructor expression.
 */
package com.torvolio.ewt;

import java.awt.Color;

class RGBSliderPanel extends SliderPanel
{
	String[] labels= { "R:", "G:", "B:"};
    
	RGBSliderPanel()
	{
		init(labels, 255);
	}
    
	public Color getColor()
	{
		return new Color(sliders[0].getValue(),
						 sliders[1].getValue(),
						 sliders[2].getValue());
	}
    
	public void setColor(Color color)
	{
		sliders[0].setValue(color.getRed());
		sliders[1].setValue(color.getGreen());
		sliders[2].setValue(color.getBlue());
	}
    
	public String getJavaInitializationString()
	{
		Color c= getColor();
		// For example "new Color(255, 128, 0)".
		return "new Color("+c.getRed()+", "+c.getGreen()+", "+c.getBlue()+")";
	}
}

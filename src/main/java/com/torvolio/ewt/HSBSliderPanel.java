/*
 * Three sliders for hue, saturation and brightness. Each value is divided by 100 to give the float
 * component for Color.getHSBColor, and setColor converts back.
 */
package com.torvolio.ewt;

import java.awt.Color;

class HSBSliderPanel extends SliderPanel
{
	String[] labels= { "H:", "S:", "B:"};
    
	HSBSliderPanel()
	{
		init(labels, 100);
	}
    
	public Color getColor()
	{
		// Sliders at 50, 100 and 100 give hue 0.5, a fully saturated cyan.
		return Color.getHSBColor(sliders[0].getValue()/100.0f,
							   sliders[1].getValue()/100.0f,
							   sliders[2].getValue()/100.0f);
	}
    
	public void setColor(Color color)
	{
		int r= color.getRed();
		int g= color.getGreen();
		int b= color.getBlue();
		
		float[] hsb= Color.RGBtoHSB(r, g, b, null);
		// Casting truncates, so 0.999 becomes 99.
		sliders[0].setValue((int)(hsb[0]*100));
		sliders[1].setValue((int)(hsb[1]*100));
		sliders[2].setValue((int)(hsb[2]*100));
	}
    
	public String getJavaInitializationString()
	{
		Color c= getColor();
		float[] hsb= new float[3];
		// Converts through RGB, so the string describes the colour actually produced rather than
		// the raw slider values.
		hsb= Color.RGBtoHSB(c.getRed(),
							c.getGreen(),
							c.getBlue(),
							hsb);
		return "Color.getHSBColor("+hsb[0]+"f, "+hsb[1]+"f, "+hsb[2]+"f)";
	}
}

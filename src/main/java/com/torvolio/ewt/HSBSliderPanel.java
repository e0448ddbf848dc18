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
		// Slider values from 0 to 100 map to HSB components from 0.0 to 1.0.
		return Color.getHSBColor(sliders[0].getValue()/100.0f,
							   sliders[1].getValue()/100.0f,
							   sliders[2].getValue()/100.0f);
	}
    
	public void setColor(Color color)
	{
		int r= color.getRed();
		int g= color.getGreen();
		int b= color.getBlue();
		
		float[] xyz= Color.RGBtoHSB(r, g, b, null);
		// Truncation, not rounding, so getColor may not give back exactly the colour that was set.
		sliders[0].setValue((int)(xyz[0]*100));
		sliders[1].setValue((int)(xyz[1]*100));
		sliders[2].setValue((int)(xyz[2]*100));
	}
    
	public String getJavaInitializationString()
	{
		Color c= getColor();
		float[] xyz= new float[3];
		xyz= Color.RGBtoHSB(c.getRed(),
							c.getGreen(),
							c.getBlue(),
							xyz);
		return "Color.getHSBColor("+xyz[0]+"f, "+xyz[1]+"f, "+xyz[2]+"f)";
	}
}

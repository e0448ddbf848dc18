/*
 * Square picker where x chooses hue, y chooses saturation and the one slider chooses brightness,
 * each scaled over 0 to 255. makeImage renders the square for a given brightness.
 */
package com.torvolio.ewt;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

class HSBSquareSliderPanel extends RGBSquareSliderPanel
{
	HSBSquareSliderPanel()
	{
	}
  
	public void setColor(Color color)
	{
		int r= color.getRed();
		int g= color.getGreen();
		int b= color.getBlue();
		
		float[] hsb= Color.RGBtoHSB(r, g, b, null);
		sliders[0].setValue((int)(hsb[2]*255));
		// Brightness goes to the slider and hue and saturation to the square, then the square
		// image is redrawn for the new brightness.
		square.setXY((int)(hsb[0]*255), (int)(hsb[1]*255));
		repaintImage();
	}
    
	public Color getColor()
	{
		// A square x of 128 gives hue 128/255, about 0.502.
		return Color.getHSBColor(square.getSelX()/255.0f,
							   square.getSelY()/255.0f,
							   sliders[0].getValue()/255.0f);
	}

	public String getJavaInitializationString()
	{
		Color c= getColor();
		float[] hsb= new float[3];
		hsb= Color.RGBtoHSB(c.getRed(),
							c.getGreen(),
							c.getBlue(),
							hsb);
		return "Color.getHSBColor("+hsb[0]+"f, "+hsb[1]+"f, "+hsb[2]+"f)";
	}
    
	// Hue runs along x, saturation along y, at the given brightness
	Image makeImage(int h, int dx, int dy)
	{
		// Row-major pixels, so index y*dx+x.
		int[] pixels= new int[dx*dy];
		int ndx= 0;
		float brightness = h/255.0f;
		for(int y= 0; y<dy; y++)
		{
		// Saturation grows down the rows from 0 at the top; y/dy never reaches 1.
		float saturation = y/(float)dy;
		for(int x= 0; x<dx; x++)
			pixels[ndx++]= 0xff000000 | Color.HSBtoRGB(x/(float)dx, saturation, brightness);
		}
		// Scan width dx matches the row layout of the pixel array.
		return createImage(new MemoryImageSource(dx, dy,
										ColorModel.getRGBdefault(),
										pixels, 0, dx));
	}
}

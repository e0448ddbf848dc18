/*
 * Edits a colour as a red-green square plus a blue slider: setColor writes the components into the
 * square and slider, getColor reads them back, and makeImage builds pixels with red rising along x
 * and green along y at a fixed blue.
 */
package com.torvolio.ewt;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

class RGBSquareSliderPanel extends SquareSliderPanel {
	public void setColor(Color c) {
		sliders[0].setValue(c.getBlue());
		square.setXY(c.getRed(), c.getGreen());
		repaintImage();
	}

	public Color getColor() {
		return new Color(square.getSelX(), square.getSelY(), sliders[0]
				.getValue());
	}

	public String getJavaInitializationString() {
		Color c = getColor();
		return "new Color(" + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + ")";
	}

	Image makeImage(int blue, int width, int height) {
		int pixels[] = new int[width * height];
		int i = 0;

		for (int y = 0; y < height; y++) {
			int green = (255 * y) / height;

			for (int x = 0; x < width; x++) {
				// Each channel scales linearly, so x=50 in a 100-wide image gives red (255*50)/100
				// = 127.
				int red = (255 * x) / width;
				pixels[i++] = 0xFF000000 | (red << 16) | (green << 8) | blue;
			}
		}

		return createImage(new MemoryImageSource(width, height, ColorModel
				.getRGBdefault(), pixels, 0, width));
	}
}

package com.torvolio.ewt;

import java.awt.image.RGBImageFilter;

public class GrayFilter extends RGBImageFilter
{
	public GrayFilter()
	{
		this.canFilterIndexColorModel = true;
	}
  /**
   * rgb is a ARGB in default RGBmodel. This GrayFilter
   * moves each of R, G and B halfway towards full intensity,
   * keeping alpha. We're not worrying here about illumination.
   */
	public int filterRGB(int x, int y, int rgb)
	{
          // Halfway toward white: for example a red channel of 0x40 becomes (0x40 + 0xff) / 2 =
          // 0x9f.
          int alpha= rgb & 0xff000000;
          int r = (rgb & 0x00ff0000) + 0x00ff0000;
          int g = (rgb & 0x0000ff00) + 0x0000ff00;
          int b = (rgb & 0x000000ff) + 0x000000ff;
          // The mask drops the bit that carried into the next channel when the channel value was
          // halved.
          r = (r / 2) & 0x00ff0000;
          g = (g / 2) & 0x0000ff00;
          b = (b / 2) & 0x000000ff;
          return (alpha | r | g | b);
	}
}

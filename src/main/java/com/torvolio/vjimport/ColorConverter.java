/*
 * Converts property text to a Color, either from a constructor expression such as new Color(255,
 * 0, 128) or from a named constant such as Color.red; anything else becomes the property's parse
 * exception.
 */
package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

import java.awt.Color;
import java.util.StringTokenizer;

public class ColorConverter extends ExternalConverter {
  public static Color convert(String sval, ExternalProperty prop)
    throws VisajParseException
  {
  	StringTokenizer st = getTokenizer(sval, "Color");
  	// getTokenizer gives null when the text does not start with new Color, and only then are the
  	// names tried.
  	if (st == null) {
  		Color colour = convertNamedColor(sval);
  		if (colour == null) {
  			throw prop.getParseException("cant_convert_to_color", sval);
  		} else {
  			return colour;
  		}
  	} else {
  		return convertRGBColor(st, prop);
  	}
  }

  public static Color convertRGBColor(StringTokenizer st, ExternalProperty prop)
    throws VisajParseException
  {
  	// Reads the next three tokens as red, green and blue; a non-number becomes 0, so new Color(x,
  	// 0, 9) gives (0, 0, 9), while a value outside 0 to 255 makes the Color constructor throw
  	// IllegalArgumentException.
  	int r = getIntegerValue(st.nextToken(), 0);
  	int g = getIntegerValue(st.nextToken(), 0);
  	int b = getIntegerValue(st.nextToken(), 0);
  	return new Color(r, g, b);
  }

  public static Color convertNamedColor(String sval)
  {
  	// Matches are exact and case-sensitive, with no trimming; unknown names return null.
  	if ("Color.black".equals(sval)) return Color.black;
  	if ("Color.blue".equals(sval)) return Color.blue;
  	if ("Color.cyan".equals(sval)) return Color.cyan;
  	if ("Color.darkGray".equals(sval)) return Color.darkGray; 
  	if ("Color.gray".equals(sval)) return Color.gray; 
  	if ("Color.green".equals(sval)) return Color.green; 
  	if ("Color.lightGray".equals(sval)) return Color.lightGray; 
  	if ("Color.magenta".equals(sval)) return Color.magenta; 
  	if ("Color.orange".equals(sval)) return Color.orange; 
  	if ("Color.pink".equals(sval)) return Color.pink; 
  	if ("Color.red".equals(sval)) return Color.red; 
  	if ("Color.white".equals(sval)) return Color.white; 
  	if ("Color.yellow".equals(sval)) return Color.yellow;
  	return null;
  }
}

/*
 * Converts text of the form new Font(family, style, size) to a Font, mapping style constants to
 * bits and defaulting the size to 12 when it is not an integer.
 */
package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

import java.awt.Font;
import java.util.StringTokenizer;

public class FontConverter extends ExternalConverter {

	public static int convertFontSize(String sval)
	{
		return getIntegerValue(sval, 12);
	}
	
	public static int convertFontStyle(String sval)
	{
		// Font.PLAIN is 0, so the PLAIN check adds nothing and the style is the OR of bold and
		// italic found anywhere in the token: Font.BOLD|Font.ITALIC gives 3.
		int style = Font.PLAIN;
		if (sval.indexOf("Font.PLAIN") != -1) style |= Font.PLAIN;
		if (sval.indexOf("Font.BOLD") != -1) style |= Font.BOLD;
		if (sval.indexOf("Font.ITALIC") != -1) style |= Font.ITALIC;
		if (style == 0) style = Font.PLAIN;
		return style;
	}

  public static Font convert(String sval, ExternalProperty prop)
    throws VisajParseException
  {
  	StringTokenizer st = getTokenizer(sval, "Font");
  	if (st == null) {
  		throw prop.getParseException("cant_convert_to_font", sval);
  	} else {
  		// Token order is the Font constructor's: family, style, size. Because spaces split
  		// tokens, a family name containing spaces is cut short.
  		String family = st.nextToken();
  		int style = convertFontStyle(st.nextToken());
  		int size = convertFontSize(st.nextToken());
  		return new Font(family, style, size);
  	}
  }
}

/*
 * Wraps the text of one markup tag and reads its name and attributes without regard to case,
 * keeping the raw text for values and an upper-cased copy for searching. isParam and
 * getStringParam share one scan that accepts a match only where it stands alone between separators
 * (blank, line break, '=' or '"'). getStringParam then reads the value after '='. getColorParam
 * and getIntParam convert that value, upper-cased, through the static hexStrToInt and decStrToInt
 * helpers.
 */
package ice.htmlbrowser;

import java.awt.Color;

//************************************************************************
//
// C L A S S   Tag 
//
//************************************************************************

class Tag
{
  private String text;

  // Upper case-representation of [text]
  // NOTE: [text]'s length and indices assocated with it are assumed
  // to be the same for [upText] thoughout the class.
  //
  private String upText;

  Tag(String str) {
    text = str;
    text.trim();
    upText = text.toUpperCase();
  }

  /**
   * Returns the upper-cased run of characters before the first separator, e.g. "table border=1"
   * gives "TABLE"; the result is empty if the text begins with a separator.
   */
  String getValue() {
    int i = 0;
    while( i<upText.length() && !isCharSeparator( upText.charAt(i) )) {
      i++;
    }
    return upText.substring(0,i);
  } 

  /**
   * True when strParam has the text start or a separator on its left and the text end or a
   * separator on its right; a match inside a longer word is retried one position later. E.g. "TD
   * NOWRAP" with "wrap" matches at index 5, but 'O' precedes it, so the result is false. A match
   * at index 0 counts too, so the tag's own name qualifies.
   */
  boolean isParam( String strParam ) {
    strParam = strParam.toUpperCase();
    int i = 0;
    while( i >= 0 ) {
      i = upText.indexOf( strParam, i );
      if( i<0 ) continue;

      int left = i - 1;
      int right = i+strParam.length();

      if( left<0 || isCharSeparator( upText.charAt(left) )) {
        // Left of the parameter is OK
        if( right<upText.length() && !isCharSeparator( upText.charAt(right) )) {
          i++;
        } else break;
      } else {
        i++;
      }
    }
    return (i >= 0);
  }

  private boolean isCharSeparator( char ch ) {
    if( ch==' ' || ch=='\t' || ch=='\n' || ch=='\r' || ch=='=' || ch=='"' ) {
      return true;
    }
    return false;
  }

  /**
   * Named colours map to fixed RGB triples; anything else is read as six hex digits, with or
   * without a leading '#', ignoring characters after the sixth digit. E.g. "#FF8000" gives 255,
   * 128, 0. Returns null when the attribute is missing, too short or not hex.
   */
  Color getColorParam( String paramName ) {
    String colorStr = getStringParam( paramName, true );
    if( colorStr==null ) return null;

    int red, green, blue;
    if( colorStr.equals("BLACK") ) {
      red = 0;
      green = 0;
      blue = 0;
    } else if( colorStr.equals("GREEN") ) {
      red = 0;
      green = 128;
      blue = 0;
    } else if( colorStr.equals("SILVER") ) {
      red = 192;
      green = 192;
      blue = 192;
    } else if( colorStr.equals("LIME") ) {
      red = 0;
      green = 255;
      blue = 0;
    } else if( colorStr.equals("GRAY") ) {
      red = 128;
      green = 128;
      blue = 128;
    } else if( colorStr.equals("OLIVE") ) {
      red = 128;
      green = 128;
      blue = 0;
    } else if( colorStr.equals("WHITE") ) {
      red = 255;
      green = 255;
      blue = 255;
    } else if( colorStr.equals("YELLOW") ) {
      red = 255;
      green = 255;
      blue = 0;
    } else if( colorStr.equals("MAROON") ) {
      red = 128;
      green = 0;
      blue = 0;
    } else if( colorStr.equals("NAVY") ) {
      red = 0;
      green = 0;
      blue = 128;
    } else if( colorStr.equals("RED") ) {
      red = 255;
      green = 0;
      blue = 0;
    } else if( colorStr.equals("BLUE") ) {
      red = 0;
      green = 0;
      blue = 255;
    } else if( colorStr.equals("PURPLE") ) {
      red = 128;
      green = 0;
      blue = 128;
    } else if( colorStr.equals("TEAL") ) {
      red = 0;
      green = 128;
      blue = 128;
    } else if( colorStr.equals("FUCHSIA") ) {
      red = 255;
      green = 0;
      blue = 255;
    } else if( colorStr.equals("AQUA") ) {
      red = 0;
      green = 255;
      blue = 255;
    } else {
    //
    // Try to retrieve the color from its hexadecimal representation
    //
      if( colorStr.length() > 0 && colorStr.charAt(0) == '#' ) {
        if( colorStr.length() < 7 ) return null;
        red = hexStrToInt( colorStr.substring( 1, 3 ));
        green = hexStrToInt( colorStr.substring( 3, 5 ));
        blue = hexStrToInt( colorStr.substring( 5, 7 ));
      } else {
        if( colorStr.length() < 6 ) return null;
        red = hexStrToInt( colorStr.substring( 0, 2 ));
        green = hexStrToInt( colorStr.substring( 2, 4 ));
        blue = hexStrToInt( colorStr.substring( 4, 6 ));
      }
    }
    if( red == -1 || green == -1 || blue == -1 ) return null;
    return new Color( red, green, blue );
  }

  /**
   * Returns -1 when the attribute is absent, otherwise its leading decimal digits, so "50%" gives
   * 50.
   */
  int getIntParam( String paramName ) {
    String intStr = getStringParam( paramName, true );
    if( intStr == null ) return -1;
    return decStrToInt(intStr);
  }

  String getStringParam( String strParam ) {
    return getStringParam( strParam, false );
  }

  /**
   * Finds the attribute with the same scan as isParam; returns null when it is missing, has no '='
   * before its value, or nothing follows.
   */
  String getStringParam( String strParam, boolean upperCase ) {
    strParam = strParam.toUpperCase();
    int i = 0;
    while( i >= 0 ) {
      i = upText.indexOf( strParam, i );
      if( i<0 ) continue;

      int left = i - 1;
      int right = i+strParam.length();

      if( left<0 || isCharSeparator( upText.charAt(left) )) {
        // Left of the parameter is OK
        if( right<upText.length() && !isCharSeparator( upText.charAt(right) )) {
          i++;
        } else break;
      } else {
        i++;
      }
    }
    if( i<0 ) return null;
    i += strParam.length();

    // Skip blanks and equal sign before parameter value
    boolean equalFound = false;
    boolean doubleQuoteFound = false;
    // Stops at the first non-separator or just after an opening quote, so for COLOR="red" the
    // value starts after the quote and for SIZE=3 it starts at '3'.
    while( i < text.length() && !doubleQuoteFound ) {
      char currentChar = text.charAt(i);
      if( !isCharSeparator(currentChar)) break;
      if( currentChar == '=' ) equalFound = true;
      if( currentChar == '"' ) doubleQuoteFound = true;
      i++;
    }
    if( i >= text.length() || !equalFound ) return null;
    int valueStart = i;

    // Find the end of the parameter value
    if( doubleQuoteFound ) {
      while( i < text.length() && text.charAt(i) != '"' ) i++;
    } else {
      // Unquoted values end at the first blank or line break, so a quote or '=' inside them stays
      // part of the value.
      while( i < text.length() ) {
        char ch = text.charAt(i);
	if( ch==' ' || ch=='\t' || ch=='\n' || ch=='\r' ) break;
	i++;
      }
    }
    if( i > text.length() ) return null;
    String str;
    if( upperCase ) str = upText.substring( valueStart, i );
    else str = text.substring( valueStart, i );
    return str;
  }

  /**
   * Reads leading decimal digits after trimming and stops at the first other character; empty or
   * non-numeric input gives 0.
   */
  static int decStrToInt( String str ) {
    int x, i;
    x = 0;
    str = str.trim();
    for( i = 0; i < str.length(); i++ ) {
      char ch = str.charAt(i);
      if( ch >= '0' && ch <= '9' ) {
        x = x*10 + ( ch - '0' );
      } else break;
    }
    return x;
  }

  /**
   * Adds digits from the last one leftwards, multiplying the weight by 16 each step; e.g. "8a"
   * gives 10 + 8*16 = 138. Any non-hex character makes the result -1; an empty string gives 0.
   */
  static int hexStrToInt( String str ) {
    int x, weight, i;
    x = 0;
    weight = 1;
    str = str.trim();
    i = str.length() - 1;
    while( i >= 0 ) {
      char ch = str.charAt(i);
      if( ch >= '0' && ch <= '9' ) {
        x += (ch - '0')*weight;
      } else if( ch >= 'a' && ch <= 'f' ) {
        x += (ch - 'a' + 10)*weight;
      } else if( ch >= 'A' && ch <= 'F' ) {
        x += (ch - 'A' + 10)*weight;
      } else return -1;
      --i;
      weight *= 16;
    }
    return x;
  }

}

/*
 * Converts a property's text to a boolean, accepting only lower-case true or false after trimming;
 * any other text becomes the property's parse exception.
 */
package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

public class BooleanConverter extends ExternalConverter {
  public static boolean convertType(String sval, ExternalProperty prop)
    throws VisajParseException
  {
  	 if ("true".equals(sval.trim())) return true;
  	 if ("false".equals(sval.trim())) return false;
  	 throw prop.getParseException("cant_convert_to_boolean", sval);
  }
  
  public static Boolean convert(String sval, ExternalProperty prop)
    throws VisajParseException
  {
  	 // Returns the shared Boolean.TRUE or Boolean.FALSE constants, never a new Boolean.
  	 if (convertType(sval, prop)) return Boolean.TRUE;
  	 return Boolean.FALSE;
  }
}

/*
 * Parses trimmed property text as a double, turning a NumberFormatException into the property's
 * parse exception; convertType unwraps the same result to a primitive.
 */
package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

public class DoubleConverter extends ExternalConverter {
  public static Double convert(String sval, ExternalProperty prop)
    throws VisajParseException
  {
  	 try {
  	   return Double.valueOf(sval.trim());
  	 } catch (NumberFormatException x) {
  	 	 throw prop.getParseException("cant_convert_to_double", sval);
  	 }
  }
  
  public static double convertType(String sval, ExternalProperty prop)
    throws VisajParseException
  {
  	 return DoubleConverter.convert(sval, prop).doubleValue();
  }
}

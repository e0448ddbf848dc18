/*
 * Converts text of the form new Dimension(w, h) to a Dimension; other text becomes the property's
 * parse exception.
 */
package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

import java.awt.Dimension;
import java.util.StringTokenizer;

public class DimensionConverter extends ExternalConverter {
  public static Dimension convert(String sval, ExternalProperty prop)
    throws VisajParseException
  {
  	StringTokenizer st = getTokenizer(sval, "Dimension");
  	if (st == null) {
  		throw prop.getParseException("cant_convert_to_dimension", sval);
  	} else {
  		return convert(st.nextToken(), st.nextToken(), prop);
  	}
  }
  
  public static Dimension convert(String w, String h, ExternalProperty prop)
    throws VisajParseException
  {
  	// Tokens that are not integers become 0, so new Dimension(120, abc) gives 120 by 0.
  	int nw = getIntegerValue(w, 0);
  	int nh = getIntegerValue(h, 0);
  	return new Dimension(nw, nh);
  }
}

/*
 * Adds a marker interface to SimplePropertyDatum so instances can be told apart by type. Equality
 * also requires the other object to be a PseudoDefaultPropertyDatum.
 */
package com.torvolio.elf.java.lang;

import java.io.Serializable;

/**
* Is distinguished from SimplePropertyDatum by implementing PseudoDefaultTagIFace.
 */
public class PseudoDefaultPropertyDatum extends SimplePropertyDatum
                                            implements PseudoDefaultTagIFace 
{
	static final long serialVersionUID = -675411018672507586L;

public PseudoDefaultPropertyDatum(java.io.Serializable value) 
{ 
	super(value); 
}

public boolean equals( java.lang.Object oTest )
{
  if ( !(oTest instanceof PseudoDefaultPropertyDatum) )
	  return false;
  return super.equals( oTest );
}
}

package com.torvolio.elf.java.lang;

import java.io.Serializable;

/**
* Keeps its property value in a transient field, set through setPropertyValue();
 * the value given to the constructor is not returned by getPropertyValue().
 */
public class TransientPropertyDatum extends SimplePropertyDatum 
{
	static final long serialVersionUID = 3439625119367173885L;
	/**
	 * Not serialized, so it reads as null after deserialization, whatever value was given to the
	 * constructor.
	 */
	transient Object transientValue;

public TransientPropertyDatum( java.io.Serializable value )
{
  super( value );
}

/**
 * Returns only the transient value, so equals and code generation in the parent ignore the value
 * given to the constructor.
 */
public Object getPropertyValue()
{
  return transientValue;
}

public void setPropertyValue( Object value )
{
  transientValue = value;
}
}

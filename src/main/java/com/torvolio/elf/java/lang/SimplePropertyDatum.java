/*
 * Holds a single Serializable property value and turns it into Java source for initialization.
 * Code generation first asks the property's PropertyEditor for getJavaInitializationString. If
 * that gives nothing, it falls back to a Converter looked up by the value's class name. A null
 * value, or no converter, yields null.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.io.Serializable;

import sunsoft.jws.visual.rt.type.Converter;

public class SimplePropertyDatum extends PropertyDatum 
{
	static final long serialVersionUID = 5497581238652145143L;
	private java.io.Serializable value;

public SimplePropertyDatum() 
{
  super();
}

public SimplePropertyDatum( java.io.Serializable value ) 
{
  super();
  this.value = value;
}

    public boolean equals( java.lang.Object oTest )
    {
        if ( !(oTest instanceof SimplePropertyDatum) )
            return false;
            
        SimplePropertyDatum spd = (SimplePropertyDatum) oTest;
        // Reads this.value directly but reads the other side through getPropertyValue, so a
        // subclass that overrides the getter is compared by what the getter returns.
        Object oSelfValue = this.value;
        if ( oSelfValue == null )
          if ( spd.getPropertyValue() != null )
            return false;
          else
            return true;

        return ( oSelfValue.equals( spd.getPropertyValue() ) );
    }

public PropertyDatumEditor getEditor( PropertyInfo propInfo, PropertyDatum datum, Component forErrors )
{
  return new SimplePropertyDatumEditor( propInfo, (SimplePropertyDatum) datum, forErrors ); 
} 

public PropertyEditor getPropertyEditor( PropertyInfo prop )
{ 
  return prop.getPropertyEditor(); 
}

public Object getPropertyValue() 
{
  return value;
}

public String getInitializationString( PropertyInfo propInfo )
{
  if ( getPropertyValue() == null )
    return null;

  PropertyEditor pe = propInfo.getPropertyEditor();
  if ( pe != null )
  {
    // The editor from propInfo receives this value before code is requested, which changes that
    // editor's current value.
    pe.setValue( getPropertyValue() );
    String strCode = pe.getJavaInitializationString();
    if ( strCode != null )
      return strCode;
  }

  Class cls = getPropertyValue().getClass();

  Converter conv = Converter.getConverter( cls.getName() );
  if ( conv == null )
    return null;

  return conv.convertToCode( getPropertyValue() );
}

public String getDescription()
{
	return "Value";
}

public PropertyDatum getDefaultDatum( ObjectElf[] elves )
{
  return new SimplePropertyDatum( null ); 
}

public boolean equivalent( Object oTest )
{
  if ( !( oTest instanceof SimplePropertyDatum ) )
    return false;
    
  // Any two SimplePropertyDatum instances count as equivalent, whatever their values.
  return true;
}
}

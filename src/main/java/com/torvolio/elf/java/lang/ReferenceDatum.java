/*
 * Represents a String property whose generated code is a variable name rather than a quoted
 * literal. The name is returned unchanged as both display value and initialization string, while
 * the runtime value is NO_RUNTIME_VALUE. Editing goes through ReferenceDatumEditor.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.ewt.JDImages;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
* Datum for properties of type java.lang.String that hold only the variable name
 * of an instance rather than a literal String value.
 */
public class ReferenceDatum extends PropertyDatum 
{
	static final long serialVersionUID = -778792336292028898L;
	static final Image datumLogo = JDImages.getImage( "bullet.gif", new Frame() );
	private java.lang.String varName;	

	static Class stringClass;

public ReferenceDatum() 
{
  super();
}

public ReferenceDatum( String varName ) 
{
  super();
  this.varName = varName;
}

public PropertyDatumEditor getEditor( PropertyInfo propInfo, PropertyDatum datum, Component forErrors )
{
  return new ReferenceDatumEditor( propInfo, (ReferenceDatum) datum, forErrors ); 
} 

public PropertyEditor getPropertyEditor( PropertyInfo prop )
{ 
  // The String class is resolved on the first call and cached in stringClass, so later calls reuse
  // it; a missing class surfaces as NoClassDefFoundError.
  return ( PropertyEditorManager.findEditor( stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) ) ) );
}
      static Class classForName( String typeName )
      {
         try
        {
          return Class.forName( typeName );
          }
         catch ( ClassNotFoundException e )
        {
          throw new NoClassDefFoundError ( e.getMessage() );
          }
      }

public PropertyDatum getDefaultDatum( ObjectElf[] elves )
{
  // The default datum holds an empty variable name, not null.
  return new ReferenceDatum( "" );
}

public boolean equals( java.lang.Object oTest )
{
	if ( !(oTest instanceof ReferenceDatum) )
		return false;

	String strVarName = ((ReferenceDatum) oTest).getVarName();
	// Two null names are equal; a null name never equals a non-null one.
	if ( strVarName == null )
		if ( varName != null )
			return false;
		else
			return true;

	return strVarName.equals( varName );
}

public Object getPropertyValue() 
{
  return NO_RUNTIME_VALUE;
}
/**
 * @return java.lang.String
 */
public java.lang.String getVarName() 
{
	return varName;
}

public Object getDisplayValue()
{
  return varName;
}

public String getInitializationString( PropertyInfo pi )
{
  // Emitted into generated code as-is, so a name of myButton produces the bare expression myButton
  // with no quotes.
  return varName;
}

public Object getDatumLogo()
{
	return datumLogo;
}

public String getDescription()
{
	return "Variable Name";
}
}

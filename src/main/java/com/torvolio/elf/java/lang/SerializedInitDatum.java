/*
 * Describes a property value that is read back at runtime from a serialized resource. Only the
 * runtime resource path and a class name are stored. The generated initializer casts the result of
 * ObjectInputStream.readObject over the resource stream, and getPossibleExceptions gives the
 * checked exceptions that code can throw. Display and description text come from the local
 * resource bundle.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.awt.Component;
import java.text.MessageFormat;

/**
 * Type to hold data for a property value - one which is deserialized at runtime.
 */
public class SerializedInitDatum extends ResourcePropertyDatum
{
	static final long serialVersionUID = -125958857544983347L;
	private java.lang.String className;
	private final static String POSSIBLE_EXCEPTIONS[] = { "java.io.IOException", "ClassNotFoundException" };

    public SerializedInitDatum()
    {
        super();
    }

    public SerializedInitDatum(
        String resourcePath,
        String shortClassName )

    {
        // With no design-time file, the runtime path alone decides the resource; an empty path
        // resolves to just ".ser".
        super( null, resourcePath );
        this.className = shortClassName;
    }

    public PropertyDatumEditor getEditor( PropertyInfo propInfo, PropertyDatum datum, java.awt.Component forErrors)
    {
        return new SerializedInitDatumEditor( propInfo, (SerializedInitDatum)datum, forErrors );
    }

    public PropertyDatum getDefaultDatum( ObjectElf[] elfs )
    {
        // Requires at least one elf. For a variable button1 of class Button, this gives resource
        // "button1.ser" cast to Button.
        return new SerializedInitDatum( elfs[ 0 ].getVarName(), elfs[ 0 ].getShortClassName() );
    }

    public String getClassName()
    {
        return className;
    }

    /**
     * The runtime resource, always ending with ".ser".
     */
    public String getRuntimeResource()
    {
        String strRR = super.getRuntimeResource();

        // For example, "data" becomes "data.ser", while "data.ser" is left unchanged.
        if ( !strRR.endsWith( ".ser" )  )
          return ( strRR + ".ser" );
        else
         return strRR;
    }

    public boolean equals( java.lang.Object oTest )
    {
        if ( !(oTest instanceof SerializedInitDatum) )
            return false;

        if ( !super.equals( oTest ) )
            return false;

        java.lang.String strClassName = ((SerializedInitDatum) oTest).getClassName();
        if ( strClassName == null )
            if ( className != null )
                return false;
            else
                return true;

        return strClassName.equals( className );
    }

    public Object getPropertyValue()
    {
        return null;
    }

    public Object getDisplayValue()
    {
      Object[] args = {
      	getRuntimeResource()
      };
      return MessageFormat.format( localise( "deserialize-from" ), args );
    }

    public String getInitializationString(
        PropertyInfo pi )
    {
        // With className Button and resource "b.ser", this yields (Button) (new
        // java.io.ObjectInputStream( getClass().getResourceAsStream( "b.ser" ))).readObject().
        return ( "(" + className + ") " + "(new java.io.ObjectInputStream( " +
        getResourceStreamCode() + ")).readObject()" );
    }

    public String getDescription()
    {
        return localise("deserialization");
    }

    public String[] getPossibleExceptions()
    {
        return POSSIBLE_EXCEPTIONS;
    }
    
    public String localise(String key) {
      return Repository.getLocalBundle().getString(key);
    }
}

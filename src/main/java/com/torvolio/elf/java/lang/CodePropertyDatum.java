/*
 * A property datum holding a typed source expression. At design time it gives the NO_RUNTIME_VALUE
 * marker instead of a value, and SimpleParentDerivedProperty.apply skips any datum giving that
 * marker. The expression is used verbatim as both display value and initialisation string. Editing
 * goes through the String property editor.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.ewt.JDImages;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * The <code>CodePropertyDatum</code> is for typing in the code for a property of well
 * known type, rather than object construction.
 */
public class CodePropertyDatum extends PropertyDatum {

    static final long serialVersionUID = -6475416859198311863L;
    
    /**
     * Loaded once, when the class is initialised.
     */
    static final Image datumLogo =
	JDImages.getImage( "yellow-ball.gif", new Frame() );
    private String expression;
    /**
     * Filled lazily by getPropertyEditor, so java.lang.String is looked up by name only on the
     * first call.
     */
    static Class stringClass;
    
    public CodePropertyDatum() {
    }

    public CodePropertyDatum( String originalExpr ) {
	expression = originalExpr;
    }
    
    public PropertyDatumEditor getEditor( PropertyInfo propInfo, PropertyDatum datum, Component fe ) {
       	return new CodePropertyDatumEditor( propInfo, (CodePropertyDatum)datum, fe );
    }

    public PropertyEditor getPropertyEditor( PropertyInfo propInfo ) {
	return PropertyEditorManager.findEditor( stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) ) );
    } 

    public PropertyDatum getDefaultDatum( ObjectElf[] elf ) {
	return new CodePropertyDatum( "" );
    }

    /**
     * Two null expressions count as equal; otherwise the strings are compared.
     */
    public boolean equals( Object o ) {
	if( !( o instanceof CodePropertyDatum ) )
	    return false;
	String t = ((CodePropertyDatum)o).getExpression();
	if( t == null ) {
	    if( expression == null )
		return true;
	    return false;
	}
	return t.equals( expression );
    }
    
    public Object getPropertyValue() {
	/*
	  An expression has no value at design time, so return the
	  no-runtime-value marker.
	  */
	return PropertyDatum.NO_RUNTIME_VALUE;
    }
    
    public String getExpression() {
	return expression;
    }
    
    public Object getDisplayValue() {
	return expression;
    }
    
    /**
     * Placed verbatim into generated code: an expression "new Color(1,2,3)" appears exactly so,
     * and a default datum gives an empty string.
     */
    public String getInitializationString( PropertyInfo propInfo ) {
	return expression;
    }

    public Object getDatumLogo() {
	return datumLogo;
    }

    public String getDescription() {
	return "Code Expression";
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need not declare it.
     */
    static Class classForName( String name ) {
	try {
	    return Class.forName( name );
	}
	catch( ClassNotFoundException e ) {
	    // Report a missing class as a linkage error.
	    throw new NoClassDefFoundError( e.getMessage() );
	}
    }
}

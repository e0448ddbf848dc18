/*
 * Holds an array value and emits it as a separate block of code. getInitializationString always
 * returns the temporary name "_tmp", needsBlockDefinition reports that a block is needed, and
 * getBlockDefinition supplies the lines that declare and fill that temporary. Each element's text
 * comes from the JavaBeans editor for the element's class, or from toString when no editor is
 * found.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.codegen.TemplateExpander;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Vector;

public class ArrayPropertyDatum extends SimplePropertyDatum {

    static final long serialVersionUID = 6801937169788882604L;

    public ArrayPropertyDatum( Serializable value ) {
	super( value );
    }

    public String getInitializationString( PropertyInfo propInfo ) {
	return "_tmp";
    }

    public boolean needsBlockDefinition() {
	return true;
    }

    /**
     * The editor is looked up by each element's runtime class, so the elements of one array can be
     * rendered by different editors.
     */
    private String getInitializationStringForProperty( Object o ) {
	String initStr = o.toString();
	PropertyEditor pe = PropertyEditorManager.findEditor( o.getClass() );
	if( pe != null ) {
	    pe.setValue( o );
	    initStr = pe.getJavaInitializationString();
	}
	return initStr;
    }

    /**
     * Builds e.g. {1,2} into "int []_tmp = { 1,", "2", "};". An empty array yields an empty
     * initializer, and a null value fails outright.
     */
    public String[] getBlockDefinition() {
	Vector<Object> lines = new Vector<Object>();
	Object obj = null;
	Object val = getPropertyValue();
	// For an int[] this gives "int", and for a String[] it gives "java.lang.String", which becomes
	// the declared type of _tmp.
	Class compType = val.getClass().getComponentType();
	int len = Array.getLength( val );
	// The first element shares the declaration line and takes a trailing comma only when more
	// elements follow.
	String initStr = len > 0 ? getInitializationStringForProperty( Array.get( val, 0 ) ) : "";
	if( len > 1 )
	    initStr += ",";
	lines.addElement( compType.getName() + " []_tmp = { " + initStr );
	int indentLevel = 3;
	// For three elements the output is the header ending in the first element and a comma, then
	// the second element tabbed with a comma, then the third tabbed with no comma, then "};".
	for( int loop = 1; loop < len; loop++ ) {
	    initStr = getInitializationStringForProperty( Array.get( val, loop ) );
	    initStr = TemplateExpander.getTabbedLine( initStr, indentLevel );
	    if( loop < len - 1 )
		initStr += ",";
	    lines.addElement( initStr );
	}
	lines.addElement( "};" );
	String[] ret = new String[ lines.size() ];
	lines.copyInto( ret );
	return ret;
    }
    
}

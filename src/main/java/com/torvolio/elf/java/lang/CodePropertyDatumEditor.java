/*
 * A panel that edits a CodePropertyDatum's expression through the String property editor. The
 * constructor loads the expression into the editor, registers itself as the editor's listener and
 * shows either the editor's own component or a GenericCustomEditor. Each change in the editor
 * makes propertyChange replace the datum and notify listeners. Without an editor only a label is
 * shown, and no change can happen.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public class CodePropertyDatumEditor extends Panel implements PropertyDatumEditor, PropertyChangeListener {

    static final long serialVersionUID = -6991253648923179291L;

    private CodePropertyDatum datum;
    private PropertyInfo propInfo;
    private PropertyEditor pe;
    private PropertyChangeSupport support = new PropertyChangeSupport( this );
    private Component forErrors;
    static Class stringClass;

    public CodePropertyDatumEditor( PropertyInfo _info,
				    CodePropertyDatum data,
				    Component fe ) {
	datum = data;
	propInfo = _info;
	forErrors = fe;
	// This class keeps its own lazily filled String class cache, separate from the one in
	// CodePropertyDatum.
	pe = PropertyEditorManager.findEditor( stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) ) );
	if( pe != null ) {
	    String expr;
	    // A null datum or a null expression both start the editor with an empty string.
	    if( datum == null )
		expr = "";
	    else {
		expr = datum.getExpression();
		if( expr == null )
		    expr = "";
	    }
	    pe.setValue( expr );
	    // Registering before the GUI is added means every edit made in the GUI reaches
	    // propertyChange.
	    pe.addPropertyChangeListener( this );	    
	    Component theGUI;
	    if( pe.supportsCustomEditor() )
		theGUI = pe.getCustomEditor();
	    else {
		theGUI = new GenericCustomEditor( pe );
	    }
	    this.add( theGUI );
	}
	else {
	    Label theLabel =
		new Label( "Sorry, no property editor is available. Value = " +
			   ( datum == null
			     ? "Unknown"
			     : ( datum.getExpression() == null
				 ? "Null"
				 : datum.getExpression() ) ) );
	    this.add( theLabel );
	}
    }
    
    public PropertyDatum getPropertyDatum() {
	return datum;
    }
    
    public void setPropertyDatum( PropertyDatum _datum ) {
    }

    public void addPropertyChangeListener( PropertyChangeListener listener ) {
	support.addPropertyChangeListener( listener );
    }
    
    public void removePropertyChangeListener( PropertyChangeListener listener ) {
	support.removePropertyChangeListener( listener );
    }

    /**
     * A new datum is built rather than the old one changed, so listeners get two distinct objects.
     * PropertyChangeSupport fires nothing when old and new are equal, and by
     * CodePropertyDatum.equals that happens when the expression is unchanged.
     */
    public void propertyChange( PropertyChangeEvent pce ) {
	CodePropertyDatum oldDatum = datum;
	Object newVal = pe.getValue();
	datum = new CodePropertyDatum( (String)newVal );
	support.firePropertyChange( propInfo.getName(), oldDatum, datum );
    }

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

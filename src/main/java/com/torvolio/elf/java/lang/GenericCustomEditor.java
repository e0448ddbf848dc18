/*
 * Wraps a PropertyEditor in an AWT panel: a Choice when the editor offers tags, otherwise a text
 * field. Selecting a tag, pressing Enter or leaving the field sends the text to changeValue.
 * changeValue skips unchanged values, pushes new ones into the editor with setAsText and keeps
 * currentValue in step only when the editor accepts them.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;

import java.awt.Choice;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;

public
class GenericCustomEditor extends Panel implements ItemListener, FocusListener, ActionListener {
	static final long serialVersionUID = 2151547791464026774L;

    private PropertyEditor pe;
    /**
     * Last text known to be held by the editor; changeValue compares against it so that repeated
     * identical input does not call setAsText again.
     */
    String currentValue;
    Choice tagChoice;
    TextField textValue;

    public GenericCustomEditor( PropertyEditor pe ) {
	this.pe = pe;
	try {
	    currentValue = pe.getAsText();
	}
	catch ( NullPointerException e ) {
	    currentValue = null;
	}
	String[] tags = pe.getTags();
	if ( tags != null ) {
	    tagChoice = new Choice();
	    for ( int i = 0; i < tags.length; i++ )
		tagChoice.addItem( tags[i] );
	    if ( currentValue != null )
		tagChoice.select( currentValue );
	    tagChoice.addItemListener( this );
	    add( tagChoice );
	}
	else {
	    String editorText = ( currentValue == null ? "" : currentValue );
	    // Width is the initial text length but at least 30 columns, e.g. a 12-character value
	    // gives 30 and a 45-character value gives 45.
	    textValue = new TextField( editorText, Math.max( editorText.length(), 30 ) );
	    textValue.addActionListener( this );
	    textValue.addFocusListener( this );

	    add(textValue);
	}
    }

    void changeValue( String val ) 
   {

	// If the value hasn't changed, don't set it.
	if ( ( currentValue == null && val == null ) 
		|| ( currentValue != null && currentValue.equals( val ) ) )
	    return;		
	   
	// currentValue advances only after setAsText returns, so a rejected value is reported and a
	// later retry of the same text is still attempted.
	try {
	    pe.setAsText( val );
	    currentValue = val;
	}
	catch ( IllegalArgumentException e ) {
	    ErrorDialog.reportError( this,
				     "{0} is an illegal value for this property.",
				     (val != null) ? val : "Null",
				     ErrorSeverity.ERROR);
	}
    }

    public void itemStateChanged( ItemEvent evt ) 
   {
	changeValue( tagChoice.getSelectedItem() );
    }

    public void focusGained( FocusEvent e ) 
   {
    }

    public void focusLost( FocusEvent e ) 
   {
    	doit();
    }

    public void actionPerformed( ActionEvent evt ) 
   {
	doit();
    }

    void doit() 
   {
    	changeValue( textValue.getText() );
    }
}

/*
 * Property editor for javax.swing.KeyStroke whose custom editor is itself: a KeyPanel to type into
 * and a label showing the current key. Releasing a key in that panel calls setValue(int, int),
 * which stores the key code as a char with its modifier mask, refreshes the label and notifies
 * listeners. getAsText and setAsText convert to and from text such as Ctrl Shift A, and
 * getJavaInitializationString emits a KeyStroke.getKeyStroke call; all of them work from the two
 * stored fields.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.StringTokenizer;

import javax.swing.KeyStroke;

public class KeyStrokeEditor extends java.awt.Panel implements java.beans.PropertyEditor, java.awt.event.KeyListener {
    public String[] getTags()
    {
        return null;
    }

    private char keyChar;
    private int modifiers;

    private PropertyChangeSupport support = new java.beans.PropertyChangeSupport( this );

    Label keytext;

 
    public KeyStrokeEditor() {
        Panel panel = new Panel();
        setLayout( new java.awt.BorderLayout() );
        java.awt.Component keyPanel = new KeyPanel();
        panel.add(keyPanel);
        // Key events come from the inner panel, which holds focus, not from this editor.
        keyPanel.addKeyListener(this);
        keytext = new Label("");
        panel.add(keytext);
        add(panel,"Center");
        add(new Label("Type key in square"),"North");
    }


    public void keyPressed(java.awt.event.KeyEvent e) {
	//Don't do anything
    }

    public void keyReleased(java.awt.event.KeyEvent e) {
        // The key code, not the typed character, is stored, together with the old-style modifier
        // mask that modvals tests.
        setValue( e.getKeyCode(), e.getModifiers() );
    }

    public void keyTyped(java.awt.event.KeyEvent e) {
	//Don't do anything on this either
    }


    public Object getValue()
    {
        // The char widens to int, so this resolves to getKeyStroke(int keyCode, int modifiers) and
        // the stored char is read as a key code, e.g. 'A' (65) is VK_A.
        return KeyStroke.getKeyStroke( keyChar, modifiers );
    }
    public void setValue(Object value)
    {
        if (value==null) {
            // Clearing leaves the label and listeners untouched.
            keyChar = 0;
            modifiers = 0;
        } else {
            KeyStroke ks = (KeyStroke)value;
            // Any value other than a KeyStroke throws ClassCastException.
            setValue( ks.getKeyCode(), ks.getModifiers() );
        }
    }

    public boolean allowsModifiers()  {
        return true;
    }
    public boolean isValidChar(char character) {
        return true;
    }

    public void setValue(int keyvalue, int modifiers) {
        // Both hooks accept everything in this class; a subclass can override them to reject
        // modifiers or keys, and a rejected input changes nothing.
        if (!allowsModifiers() && modifiers!=0) { return; }
        if (!isValidChar((char)keyvalue)) { return; }
	char oldKeyChar = keyChar;
	int oldModifiers = this.modifiers;
	keyChar=(char)keyvalue;
	this.modifiers=modifiers;
	// Control-type characters include the codes of keys such as Enter (10) or Shift (16), so
	// releasing Shift alone keeps the earlier key.
	int type = Character.getType( keyChar );
	if (keyChar==0) {
	    keytext.setText("(not set)");
        } else if (type==Character.CONTROL) {
            // control characters are not accepted as keys; the previous key is kept
            keyChar = oldKeyChar;
            this.modifiers = oldModifiers;
	} else {
	    keytext.setText(getAsText());
	    // An old value of null means the event is always delivered.
	    support.firePropertyChange("",null,getValue());
	}
    }

    public String getAsText()
    {
        // A char of zero means no key is set.
        if (keyChar == 0) {
            return null;
        }
        String value = null;
        for (int i=0; i<modvals.length; i++) {
            // Each mask is tested whole, and names are joined by spaces with the key last;
            // CTRL_MASK|SHIFT_MASK with 'A' gives Ctrl Shift A.
            if ((modifiers & modvals[i]) == modvals[i]) {
                if (value == null) { value = ""; } else { value += " "; }
                value += mods[i];
            }
        }
        if (value == null) { value = ""; } else { value += " "; }
        value += keyChar;
        return value;
    }

    /**
     * mods, modvals and modmasks are parallel arrays, so an index must name the same modifier in
     * all three.
     */
    static final String[] mods = { "Ctrl", "Shift", "Alt" };
    static final int[] modvals = 
      { InputEvent.CTRL_MASK, 
        InputEvent.SHIFT_MASK, 
        InputEvent.ALT_MASK };

    static final String[] modmasks =
      { "InputEvent.CTRL_MASK", "InputEvent.SHIFT_MASK",
         "InputEvent.ALT_MASK" };

    public void setAsText(String text) throws IllegalArgumentException 
    {

	// Tokens are split on whitespace. Modifier names match case-insensitively, and the first token
	// that is not a modifier supplies its first character, uppercased so letters match VK codes;
	// later tokens are ignored. E.g. ctrl a gives CTRL_MASK and 'A'. Text with no key token leaves
	// the value unchanged.
	StringTokenizer toks = new StringTokenizer(text);

	int mods = 0;
	char key = (char)0;
	boolean haskey = false;

	while(toks.hasMoreTokens()) {
	    String s = toks.nextToken();
	    int mi;
	    for(mi=0;mi<KeyStrokeEditor.mods.length;mi++) {
		if(KeyStrokeEditor.mods[mi].equalsIgnoreCase(s)) {
		    mods|=KeyStrokeEditor.modvals[mi];
		    break;
		}
	    }
	    if(mi==KeyStrokeEditor.mods.length) { /* no match */
		key = Character.toUpperCase(s.charAt(0));
		haskey=true;
		break;
	    }
	}

	if(false==haskey) { return; }

	setValue(key,mods);
    }

    boolean hasModifiers() {
	if(modifiers==0) {
            return false;
	} else {
            return true;
	}
    }

    /**
     * Joins the mask constant names with |, e.g. InputEvent.CTRL_MASK|InputEvent.ALT_MASK, and
     * returns null when no listed bit is set.
     */
    String getModifiers() {
	String mods = null;
	for (int i=0; i<KeyStrokeEditor.modvals.length; i++) {
            if ((modifiers & KeyStrokeEditor.modvals[i]) == 
      	      KeyStrokeEditor.modvals[i]) {
                if (mods == null) { mods="";} else { mods += "|"; }
                mods += KeyStrokeEditor.modmasks[i];
            }
	}
	return mods;
    }

    private String escapedKeyChar() {
        // Backslash and single quote must be escaped to form a valid char literal.
        return (keyChar == '\\' || keyChar == '\'') ? "\\" + keyChar : String.valueOf(keyChar);
    }

    public String getJavaInitializationString()
    {
    	// The emitted text names KeyStroke and InputEvent unqualified, so the code it is placed in
    	// needs both in scope.
    	if(!hasModifiers()) {
	    // A quote or backslash key is escaped for the character literal.
	    return "KeyStroke.getKeyStroke( \'" + escapedKeyChar() + "\', 0)";
	} else {
            return "KeyStroke.getKeyStroke( \'" + escapedKeyChar() + "\', "
	    	+ getModifiers() + ")";
	}
    }
    public boolean isPaintable()
    {
        // There is no painted form; tools show the text or the custom editor instead.
        return false;
    }
    public void paintValue(Graphics g, Rectangle box)
    {
    }
    public java.awt.Component getCustomEditor()
    {
        return this;
    }
    public boolean supportsCustomEditor()
    {
        return true;
    }
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        support.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        support.removePropertyChangeListener(listener);
    }

}

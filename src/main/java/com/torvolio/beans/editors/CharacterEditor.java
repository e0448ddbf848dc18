/*
 * Edits a Character property through a two-column text field whose first character is the value.
 * Pressing Enter or leaving the field commits it, and setValue and setAsText also refresh the
 * field. All three paths end in changeCharacter, which stores a copy and fires a property change.
 * Null or empty input through setValue or setAsText yields '&'.
 */
package com.torvolio.beans.editors;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class CharacterEditor extends Panel implements PropertyEditor,
                                                      FocusListener, ActionListener {

    private Character chr;
    private TextField character = new TextField("", 2);
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public CharacterEditor() {
        setLayout(new FlowLayout());
        add(character);
        character.addActionListener(this);
        character.addFocusListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        doit();
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        doit();
    }

    /**
     * When the text is empty, the value is the field's echo character, which is zero unless one
     * has been set. Otherwise only the first character counts, so typing "xy" commits 'x'.
     */
    void doit() {
        String str = character.getText();
        Character c = new Character(character.getEchoChar());

        if (str != null) {
            if (str.length() > 0) {
                c = new Character(str.charAt(0));
            }
        }
        changeCharacter(c);
   }

    public void setValue(Object newValue) {
        Character newChar = null;
        if (newValue == null) {
            newChar = new Character('&');
        } else {
            newChar = (Character) newValue;
        }

        character.setText(String.valueOf(newChar));

        changeCharacter(newChar);
    }

    public Object getValue() {
        // Needs a value to have been set first; returns a new Character equal to the held one.
        return new Character(this.chr.charValue());
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics g, Rectangle rectangle) {
    }

    public String getJavaInitializationString() {
        // For example, the value x gives new Character( 'x' ).
        return "new Character( '" + this.chr.charValue() + "' )";
    }

    public String getAsText() {
        // The character alone, e.g. x, so setAsText reads it back.
        return new String("" + this.chr);
    }

    public void setAsText(String text) throws IllegalArgumentException {
        Character newval = new Character('&');

        if (text != null) {
            if (text.length() > 0) {
                newval = new Character(text.charAt(0));
            }
        }

        character.setText(String.valueOf(newval));
        changeCharacter(newval);
    }

        public String[] getTags() {
        return null;
    }

    public java.awt.Component getCustomEditor() {
        return this;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    /**
     * A value equal to the previous one sends no event, because PropertyChangeSupport skips equal
     * non-null old and new values. The first change has a null old value, so it is sent.
     */
    private void changeCharacter(Character newval) {
        Character oldval = this.chr;
        this.chr = new Character(newval.charValue());
        support.firePropertyChange("", oldval, this.chr);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
}

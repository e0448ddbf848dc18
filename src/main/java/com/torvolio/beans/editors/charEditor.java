/*
 * Panel property editor for a single char, held as a Character in chr and shown in a two-column
 * TextField. Pressing Enter or leaving the field runs doit, and setAsText does the same from a
 * string: each takes the first character of its text and passes it to changeCharacter, which
 * replaces chr and fires a change with the old and new Character. setValue writes the char into
 * the field before storing it.
 */
package com.torvolio.beans.editors;

import java.awt.Component;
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

public class charEditor extends Panel implements PropertyEditor, FocusListener,
	ActionListener
{

// private data
	
    private Character chr;
    private TextField character = new TextField("", 2);    
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

// constructors
	
    public charEditor() {
        super();
        setLayout(new FlowLayout());
        add(character);
        character.addActionListener(this);
        character.addFocusListener(this);
    }

    public void focusGained(FocusEvent e) { }

    public void focusLost(FocusEvent e) { doit(); }

    public void actionPerformed(ActionEvent e) { doit(); }

    void doit() {
        String temp = character.getText();
        // With empty text the fallback is the field's echo character, zero unless one was set, so
        // clearing the field stores that; text "xyz" stores 'x'.
        char ch = character.getEchoChar();
        if (temp != null && temp.length() > 0) {
            ch = temp.charAt(0);
        }
        changeCharacter(ch);
    }

    public void setValue(Object o) {
        char c = ((Character)o).charValue();
        character.setText(String.valueOf(c));
        changeCharacter(c);
    }
   
   /**
    * Requires chr to have been set first by setValue, setAsText or an edit, since a null chr
    * cannot be unboxed here.
    */
   public Object getValue() { return new Character(chr); }

   public boolean isPaintable() { return false; }
   
   public void paintValue(Graphics g, Rectangle rect) { }
   
   public String getJavaInitializationString() {
      Object o = null;
      return (new StringBuffer().append("'").append(chr.charValue()).append("'")
              .toString());
   }
   
   public String getAsText() {
      return new String(new StringBuffer().append(chr).toString());
   }
   
   public void setAsText(String temp) throws IllegalArgumentException  {
      char ch = character.getEchoChar();
      if (temp != null && temp.length() > 0) {
         ch = temp.charAt(0);
      }
      // Unlike doit, this also writes the chosen character back into the field, so text "abc"
      // leaves just "a" shown.
      character.setText(String.valueOf(ch));
      changeCharacter(ch);
   }
   
   public String[] getTags() { return null; }
   
   public Component getCustomEditor() { return this; }   
   
   public boolean supportsCustomEditor() { return true; }     
   
   // Helper methods
   
   private void changeCharacter(char ch) {
      Character c = this.chr;
      this.chr = new Character(ch);
      support.firePropertyChange("",c, this.chr);
   }
   
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      support.addPropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener)  {
      support.removePropertyChangeListener(listener);
   }

}

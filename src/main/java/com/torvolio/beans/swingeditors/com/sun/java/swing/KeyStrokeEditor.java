/*
 * Lets a user choose a key stroke by typing it: a key release in the key panel goes to
 * setValue(int, int), which stores a key character and a modifier mask, updates the label and
 * notifies listeners. The other methods work from those two fields: getValue builds a KeyStroke,
 * getAsText and setAsText convert to and from text such as "Ctrl Shift A", and
 * getJavaInitializationString writes a KeyStroke.getKeyStroke call.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.sun.java.swing.KeyStroke;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

public class KeyStrokeEditor extends Panel implements PropertyEditor, KeyListener {
  private char keyChar;
  private int modifiers;
  private PropertyChangeSupport support = new PropertyChangeSupport(this);
  Label keytext;

  /**
   * Returning null tells a property sheet that the value is not picked from a fixed list of tags.
   */
  public String[] getTags() {
    return null;
  }

  public KeyStrokeEditor() {
    Container p = new Panel();
    setLayout(new BorderLayout());
    Component keys = new KeyPanel();
    p.add(keys);
    keys.addKeyListener(this);

    keytext = new Label("");

    p.add(keytext);
    add(p, BorderLayout.CENTER);
    add(new Label("Type key in square"), BorderLayout.NORTH);
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
    // The key code, not the typed character, becomes the key, cast to char inside setValue(int,
    // int).
    setValue(e.getKeyCode(), e.getModifiers());
  }

  public void keyTyped(KeyEvent e) {
  }

  public Object getValue() {
    return KeyStroke.getKeyStroke(keyChar, modifiers);
  }

  public void setValue(Object v) {
    // A null value clears both fields only; the label keeps its text and no event is fired.
    if (v == null) {
      keyChar = 0;
      modifiers = 0;
    }
    else {
      KeyStroke ks = (KeyStroke)v;
      setValue(ks.getKeyCode(), ks.getModifiers());
    }
  }

  public boolean allowsModifiers() {
    return true;
  }

  public boolean isValidChar(char c) {
    return true;
  }

  public void setValue(int key, int modifiers) {
    if ((!allowsModifiers()) && (modifiers != 0)) {
      return;
    }
    if (!isValidChar((char)key)) {
      return;
    }

    char oldKeyChar = keyChar;
    int oldModifiers = this.modifiers;
    keyChar = (char)key;
    this.modifiers = modifiers;

    int type = Character.getType(keyChar);
    // A zero key shows "(not set)" and returns without firing, with zero now stored.
    if (keyChar == 0) {
      keytext.setText("(not set)");
      return;
    }

    // A key whose code maps to a control character, such as a bare modifier key, is not accepted;
    // the previous key and modifiers are kept.
    if (type == Character.CONTROL) {
      /* Modifiers */
      keyChar = oldKeyChar;
      this.modifiers = oldModifiers;
      return;
    }

    keytext.setText(getAsText());
    // The old value is passed as null, so PropertyChangeSupport fires on every accepted key, even
    // a repeat of the current one.
    support.firePropertyChange("", null, getValue());
  }

  public String getAsText() {
    if (keyChar == 0) return null;
    String text = null;
    // Names are joined in array order, so CTRL_MASK|SHIFT_MASK with key 'A' gives "Ctrl Shift A";
    // with no modifiers the text is just the key.
    for (int i = 0; i < modvals.length; i++) {
      if ((modifiers & modvals[i]) == modvals[i]) {
        if (text == null) {
          text = "";
        }
        else {
          text = text + " ";
        }
        text += mods[i];
      }
    }
    if (text == null) {
      text = "";
    }
    else {
      text += " ";
    }
    text += (""+keyChar);
    return text;
  }

  /**
   * mods, modvals and modmasks are parallel: index i gives the display name, mask bit and source
   * text of one modifier.
   */
  final static String[] mods = {
      "Ctrl", "Shift", "Alt"};
  final static int[] modvals = {
      InputEvent.CTRL_MASK, InputEvent.SHIFT_MASK, InputEvent.ALT_MASK};
  final static String[] modmasks = {
      "InputEvent.CTRL_MASK", "InputEvent.SHIFT_MASK", "InputEvent.ALT_MASK"};

  // use only on KeyStroke instances
  public void setAsText(String s) throws IllegalArgumentException {
    StringTokenizer t = new StringTokenizer(s);
    int mod = 0;
    char key = 0;

    boolean found = false;
    ploop:
        while(t.hasMoreTokens()) {
            String tok = t.nextToken();
            for (int i = 0; i < mods.length; i++) {
                if (mods[i].equalsIgnoreCase(tok)) {
                    mod = mod | modvals[i];
                    continue ploop;
                }
            }
            key = Character.toUpperCase(tok.charAt(0));
            found = true;
            break;
        }
        if (!found) {
            return;
        }
    setValue(key, mod);
  }

  boolean hasModifiers() {
    if (modifiers == 0) return false; else return true;
  }

  /**
   * Returns the set masks as source joined by "|", such as
   * "InputEvent.CTRL_MASK|InputEvent.ALT_MASK", or null when none is set, which is why the caller
   * checks hasModifiers first.
   */
  String getModifiers() {
    String text = null;
    for (int i = 0; i < modvals.length; i++) {
      if ((modifiers & modvals[i]) == modvals[i]) {
        if (text == null) {
          text = "";
        }
        else {
          text = text + "|";
        }
        text += modmasks[i];
      }
    }
    return text;
  }

  public String getJavaInitializationString() {
    // Emits the key as a char literal; a quote or backslash key is escaped so it compiles.
    String key = (keyChar == '\\' || keyChar == '\'') ? "\\" + keyChar : "" + keyChar;
    // With 'A' and Ctrl set the result is "KeyStroke.getKeyStroke( 'A', InputEvent.CTRL_MASK)".
    if (!hasModifiers()) {
      return "KeyStroke.getKeyStroke( '"+key+"', 0)";
    }
    return "KeyStroke.getKeyStroke( '"+key+"', "+getModifiers()+")";
  }

  public boolean isPaintable() {
    return false;
  }

  public void paintValue(Graphics graphics, Rectangle rectangle) {
  }

  public java.awt.Component getCustomEditor() {
    return this;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }
}

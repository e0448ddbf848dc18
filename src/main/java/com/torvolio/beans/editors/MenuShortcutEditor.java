/*
 * Lets the user pick a menu shortcut key from a list of KeyEvent virtual-key names and builds a
 * MenuShortcut for it. Picking a list entry, or calling setAsText, goes through changeKey.
 * changeKey resolves the name to its KeyEvent constant by reflection, stores a new MenuShortcut
 * without the shift modifier, selects the matching row and notifies listeners. setValue only
 * stores the given shortcut and selects a row. The order of keyNames is the index space shared by
 * the list, convertStringToIndex, itemStateChanged and getTags.
 */
package com.torvolio.beans.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.List;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * A <code>MenuShortcut</code> <code>PropertyEditor</code> which lists
 * the virtual keys usable as menu shortcuts.
 */
public class MenuShortcutEditor
extends Panel
implements PropertyEditor, ItemListener {

	/**
	 * Entries are KeyEvent field names, some followed by a space and a display hint. changeKey
	 * drops everything from the first space before the lookup, so "VK_ADD (+)" resolves to VK_ADD.
	 */
	private String[] keyNames = {
	"VK_UNDEFINED",
	"VK_A",
	"VK_B",
	"VK_C",
	"VK_D",
	"VK_E",
	"VK_F",
	"VK_G",
	"VK_H",
	"VK_I",
	"VK_J",
	"VK_K",
	"VK_L",
	"VK_M",
	"VK_N",
	"VK_O",
	"VK_P",
	"VK_Q",
	"VK_R",
	"VK_R",
	"VK_S",
	"VK_T",
	"VK_U",
	"VK_V",
	"VK_W",
	"VK_X",
	"VK_Y",
	"VK_Z",
	"VK_SPACE",
	"VK_0",
	"VK_1",
	"VK_2",
	"VK_3",
	"VK_4",
	"VK_5",
	"VK_6",
	"VK_7",
	"VK_8",
	"VK_9",
	"VK_NUMPAD0",
	"VK_NUMPAD1",
	"VK_NUMPAD2",
	"VK_NUMPAD3",
	"VK_NUMPAD4",
	"VK_NUMPAD5",
	"VK_NUMPAD6",
	"VK_NUMPAD7",
	"VK_NUMPAD8",
	"VK_NUMPAD9",
	"VK_BACK_SPACE",
	"VK_ENTER",
	"VK_ESCAPE",
	"VK_TAB",
	"VK_F1",
	"VK_F2",
	"VK_F3",
	"VK_F4",
	"VK_F5",
	"VK_F6",
	"VK_F7",
	"VK_F8",
	"VK_F9",
	"VK_F10",
	"VK_F11",
	"VK_F12",
	"VK_PRINTSCREEN",
	"VK_SCROLL_LOCK",
	"VK_PAUSE",
	"VK_DELETE",
	"VK_INSERT",
	"VK_PAGE_DOWN",
	"VK_PAGE_UP",
	"VK_DOWN",
	"VK_LEFT",
	"VK_RIGHT",
	"VK_UP",
	"VK_END",
	"VK_HOME",
	"VK_ACCEPT",
	"VK_NUM_LOCK",
	"VK_CANCEL",
	"VK_CLEAR",
	"VK_CONVERT",
	"VK_FINAL",
	"VK_HELP",
	"VK_KANA",
	"VK_KANJI",
	"VK_MODECHANGE",
	"VK_NONCONVERT",
	"VK_ADD (+)",
	"VK_BACK_QUOTE (`)",
	"VK_BACK_SLASH (\\)",
	"VK_CLOSE_BRACKET ())",
	"VK_COMMA (,)",
	"VK_DECIMAL (.)",
	"VK_DIVIDE (/)",
	"VK_EQUALS (=)",
	"VK_MULTIPLY (*)",
	"VK_OPEN_BRACKET (()",
	"VK_PERIOD (.)",
	"VK_QUOTE (')",
	"VK_SEMICOLON (;)",
	"VK_SEPARATER",
	"VK_SLASH (/)",
	"VK_SUBTRACT (-)",
	"VK_ALT",
	"VK_CAPS_LOCK",
	"VK_CONTROL",
	"VK_META",
	"VK_SHIFT"
	};

	private MenuShortcut shortcut;
	private List list;

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public MenuShortcutEditor() {
		list = new List();
		for (int i = 0; i < keyNames.length; ++i) {
			list.addItem(keyNames[i]);
		}
		list.select(0);
		add(list);
		list.addItemListener( this );
	}

	public Object getValue() {
		return shortcut;
	}

	public void setValue(Object value) {
		shortcut = (MenuShortcut) value;
		// getAsText returns null, and convertStringToIndex falls back to 0 for any text it doesn't
		// find, so this always selects the first row.
		list.select(convertStringToIndex(getAsText()));
	}

	public String getAsText() {
		return null;
	}

	public void setAsText(String s) throws IllegalArgumentException {
		changeKey(s);
	}

	public String getJavaInitializationString() {
		if (shortcut == null)
			return "null";
		// Uses the stored key code and shift flag. A shortcut built by changeKey comes from the
		// one-argument constructor, so its flag is false.
		return (new StringBuffer("new java.awt.MenuShortcut(")
			.append(shortcut.getKey()).append(", ").append(shortcut.usesShiftModifier())
			.append(")").toString());
	}
	public boolean isPaintable()
	{ return false; }
	public void paintValue(Graphics gfx, Rectangle box)
	{ }

	public String[] getTags() {
		return keyNames;
	}

	public Component getCustomEditor()
	{ return (Component)this; }

	/**
	 * Does this editor support custom editing?
	 */
	public boolean supportsCustomEditor() 
	{ return true; }
	
	public void addPropertyChangeListener(PropertyChangeListener l)
	{  support.addPropertyChangeListener(l); }

	public void removePropertyChangeListener(PropertyChangeListener l)
	{  support.removePropertyChangeListener(l); }

	/**
	 * Convert the text of a String to the index position in the editor.
	 */
	int convertStringToIndex(String text) {
		// Compares the full row text, hint included, so "VK_ADD" alone doesn't match "VK_ADD (+)"
		// and maps to row 0.
		for ( int i = 0; i < keyNames.length; i++ ) {
			if ( keyNames[i].equals( text ) ) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Helper function assists the various ways of completing the change to the
	 * shortcut key.  Looks up the <code>KeyEvent</code> constant by name,
	 * selects it in the list and fires the new value to all custom editors
	 * via the <code>PropertyChangeSupport</code> object.
	 */
	private void changeKey(String text) {
		MenuShortcut old = this.shortcut;

		try {
			// Accepts names with or without the "VK_" prefix, so "A" and "VK_A" look up the same
			// field.
			String fieldName = text.startsWith("VK_") ? text : "VK_" + text;
			// list entries may carry a display hint such as " (+)"
			if (fieldName.indexOf(' ') >= 0) fieldName = fieldName.substring(0, fieldName.indexOf(' '));
			// The KeyEvent class is loaded once and cached in keyEventClass. The VK_ fields are
			// static, so the object passed to getInt is ignored and a null shortcut does no harm
			// here.
			int vkey = ((keyEventClass != null) ? keyEventClass : (keyEventClass = classForName("java.awt.event.KeyEvent")))
						.getField(fieldName)
						.getInt(shortcut);
			shortcut = new MenuShortcut(vkey);

			// Selects by the original text, so a name given without its prefix or hint selects row
			// 0 even though the key lookup succeeded.
			list.select(convertStringToIndex(text));
		}
		catch (IllegalAccessException e) {
			System.err.println(new StringBuffer("Illegal Access Exception: ").append(e.getMessage()).toString());
		}
		catch (ClassCastException e) {
			System.err.println(new StringBuffer("Class is not a MenuShortcut: ")
					.append(e.getMessage())
					.toString());
		}
		catch (Throwable e) {
			// This also catches NoSuchFieldException for an unknown name and the
			// NoClassDefFoundError from classForName. In those cases the shortcut and the
			// selection stay as they were.
			System.err.println(e);
			System.err.println(new StringBuffer("Error: ").append(e.getMessage()).toString());
		}
		// Runs even after a failure. PropertyChangeSupport then skips the event when the shortcut
		// is the same non-null object.
		support.firePropertyChange("", old, shortcut); // no source name
	}

	/**
	 * Applies the key picked in the list.
	 */
	public void itemStateChanged(ItemEvent e) {
		changeKey(keyNames[list.getSelectedIndex()]);
	}

	static Class keyEventClass;

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} 
		catch (ClassNotFoundException e) {
			// Turns a missing class into an Error, so callers need no checked exception.
			// changeKey's Throwable catch still handles it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

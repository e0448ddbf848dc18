/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.KeyStroke, written from its callers.
 * javax.swing.KeyStroke cannot be extended (private constructors), so this is an
 * AWTKeyStroke of its own; getKeyStroke takes a key code and modifiers.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

import java.awt.AWTKeyStroke;
import java.awt.event.KeyEvent;

public class KeyStroke extends AWTKeyStroke {
	protected KeyStroke(char keyChar, int keyCode, int modifiers, boolean onKeyRelease) {
		super(keyChar, keyCode, modifiers, onKeyRelease);
	}

	public static KeyStroke getKeyStroke(int keyCode, int modifiers) {
		return new KeyStroke(KeyEvent.CHAR_UNDEFINED, keyCode, modifiers, false);
	}
}

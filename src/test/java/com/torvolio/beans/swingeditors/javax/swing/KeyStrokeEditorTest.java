package com.torvolio.beans.swingeditors.javax.swing;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * The editor of a KeyStroke property: the user types a key in its square, or types its text.
 */
public class KeyStrokeEditorTest {

	@Test(timeout = 60000)
	public void keepsCtrlAWhenCtrlIsReleasedLast() {
		KeyStrokeEditor editor = new KeyStrokeEditor();
		// Ctrl+A in the square: A is released first, then Ctrl
		editor.keyReleased(new KeyEvent(editor, KeyEvent.KEY_RELEASED, 0, InputEvent.CTRL_MASK, KeyEvent.VK_A, 'a'));
		// The later Ctrl release, with no modifiers, must not replace Ctrl A.
		editor.keyReleased(new KeyEvent(editor, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), editor.getValue());
		assertEquals("Ctrl A", editor.getAsText());
		// the same stroke typed as text in lower case
		editor.setValue(null);
		// Lower case text must parse to the same stroke.
		editor.setAsText("ctrl a");
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), editor.getValue());
	}
}

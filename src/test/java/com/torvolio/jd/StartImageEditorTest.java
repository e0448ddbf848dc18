package com.torvolio.jd;

import static org.junit.Assert.assertTrue;

import com.torvolio.visaj.VisajRepository;

import java.awt.Frame;
import javax.swing.JFrame;

import org.junit.Test;

/**
 * Windows > Image Editor in the class designer runs StartImageEditor, which opens the image
 * editor in a window of its own.
 */
public class StartImageEditorTest {

	@Test
	public void opensImageEditorWindow() throws Exception {
		VisajRepository.getVisajRepository(false, null);
		StartImageEditor start = new StartImageEditor();
		// StartImageEditor is a thread. join waits at most 10 seconds, and the frames are searched
		// whether or not it has finished.
		start.start();
		start.join(10000);

		Frame editor = null;
		Frame[] frames = Frame.getFrames();
		// Of the visible frames titled Image Editor, the last one found is kept.
		for (int i = 0; i < frames.length; i++)
			if ("Image Editor".equals(frames[i].getTitle()) && frames[i].isVisible())
				editor = frames[i];
		assertTrue("no image editor window", editor != null);
		// javax.swing is in use, so it is the Swing editor, not the old AWT one
		assertTrue(editor instanceof JFrame);
		editor.dispose();
	}
}

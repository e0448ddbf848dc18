/*
 * Imports Hello.gui into a blank class design's window through ClassContext.doImport. It checks
 * that the frame built from the import is live, with the imported title, label text and grid-bag
 * anchor. It then runs VWPlugin's Swing translation of the root components into a temporary
 * directory. The generated HelloRoot.java must declare a JFrame named frame1 and contain the label
 * text.
 */
package com.torvolio.jws;

import static org.junit.Assert.*;

import com.torvolio.guiimport.GuiImportTest;
import com.torvolio.guiimport.GuiImporter;
import com.torvolio.jd.ClassContext;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.SelectionContext;
import com.torvolio.jd.VisajClassDocument;

import com.torvolio.elf.java.lang.ObjectElf;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow;

public class VWPluginTest {

	/**
	 * Workshop > Import JWS 2.0 GUI File into a new design's window, shown live, then Generate
	 * Swing Code with nothing selected.
	 */
	@Test
	public void importsIntoTheWindowAndGeneratesSwingCode() throws Exception {
		VisajClassDocument blank = new VisajClassDocument(GuiImportTest.repository().getAWTClassApp());
		blank.showNewView();
		// The context wraps view 0, the view that showNewView opened for the blank document.
		ClassContext context = new ClassContext((ClassEditorFrame) blank.getView(0));
		assertTrue(context.doImport(GuiImportTest.helloFile(), new GuiImporter()));
		SelectionContext roots = context.getRootComponents();
		assertEquals(1, roots.getSelectionCount());

		// the live display: the frame shadow's group builds and shows the AWT frame
		Frame shown = (Frame) ((FrameShadow) ((ObjectElf) roots.getSelection().nextElement()).getObject()).getBody();
		assertTrue(shown.isVisible());
		assertEquals("Hello, world", shown.getTitle());
		// The panel is the frame's first component and the label the panel's first, as in the
		// imported tree.
		Container panel = (Container) shown.getComponent(0);
		assertEquals("Name:", ((Label) panel.getComponent(0)).getText());
		assertEquals(GridBagConstraints.WEST, ((GridBagLayout) panel.getLayout()).getConstraints(panel.getComponent(0)).anchor);
		File dir = Files.createTempDirectory("swinggen").toFile();

		// The root components are translated into dir; the output file is named after the imported
		// class, HelloRoot.
		new VWPlugin().translateToSwing(context, roots, dir.getPath());

		File out = new File(dir, "HelloRoot.java");
		assertTrue(out + " is missing", out.exists());
		String code = new String(Files.readAllBytes(out.toPath()));
		assertTrue(code, code.contains("JFrame frame1"));
		assertTrue(code, code.contains("\"Name:\""));
		// Disposes of the design window the test opened.
		context.getFrame().dispose();
	}
}

package com.torvolio.jws;

import static org.junit.Assert.*;

import com.torvolio.guiimport.GuiImportTest;
import com.torvolio.guiimport.GuiImporter;
import com.torvolio.jd.ClassContext;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.SelectionContext;
import com.torvolio.jd.VisajClassDocument;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class VWPluginTest {

	/**
	 * Workshop > Import JWS 2.0 GUI File into a new design's window, then Generate Swing Code
	 * with nothing selected.
	 */
	@Test
	public void importsIntoTheWindowAndGeneratesSwingCode() throws Exception {
		VisajClassDocument blank = new VisajClassDocument(GuiImportTest.repository().getAWTClassApp());
		blank.showNewView();
		ClassContext context = new ClassContext((ClassEditorFrame) blank.getView(0));
		assertTrue(context.doImport(GuiImportTest.helloFile(), new GuiImporter()));
		SelectionContext roots = context.getRootComponents();
		assertEquals(1, roots.getSelectionCount());
		File dir = Files.createTempDirectory("swinggen").toFile();

		new VWPlugin().translateToSwing(context, roots, dir.getPath());

		File out = new File(dir, "HelloRoot.java");
		assertTrue(out + " is missing", out.exists());
		String code = new String(Files.readAllBytes(out.toPath()));
		assertTrue(code, code.contains("JFrame frame1"));
		assertTrue(code, code.contains("\"Name:\""));
		context.getFrame().dispose();
	}
}

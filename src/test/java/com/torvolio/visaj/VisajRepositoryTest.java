package com.torvolio.visaj;

import static org.junit.Assert.*;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.ewt.FrameDispose;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.resourcebundle.RBEditorWindow;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajProperties;

import java.awt.Frame;
import java.awt.Menu;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opening files by name (argv, Finder, project Edit, Open...) and the Import
 * menu of a window, behind the licence check.
 */
public class VisajRepositoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void setRootDir() {
		VisajProperties.setVisajRootDir(new File("target/classes").getAbsolutePath());
	}

	@Test(timeout = 60000)
	public void opensEachKindOfFileInItsEditor() throws Exception {
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		File vpj = write("P.vpj", "project {\n group {\n  name=\"Forms\"\n  file {\n   path=\"A.java\"\n  }\n }\n}\n");
		File vcl = save(DocumentContext.newClass(null), "C.vcl");
		File vrb = save(DocumentContext.newResourceBundle(null), "R.vrb");
		File java = write("Hello.java", "class Hello {}\n");

		assertTrue(repo.editFileIfPossible(vpj) && opened(repo) instanceof VisajWindow);
		assertEquals(2, ((VisajDocument)opened(repo).getDocument()).getTreeModel().getRows());
		assertTrue(repo.editFileIfPossible(vcl) && opened(repo) instanceof ClassEditorFrame);
		assertTrue(repo.editFileIfPossible(vrb) && opened(repo) instanceof RBEditorWindow);
		assertTrue(repo.editFileIfPossible(java) && opened(repo) instanceof TextWindow);
		TextWindow text = (TextWindow)opened(repo);
		assertEquals("class Hello {}\n", text.text.getText());
		text.text.setText("class Hello { int n; }\n");
		assertTrue(text.getDocument().doSave(text));
		assertEquals("class Hello { int n; }\n", new String(Files.readAllBytes(java.toPath())));

		int viewers = viewers();
		assertTrue(repo.editFileIfPossible(new File("target/classes/images/tbNew.gif")));
		assertEquals(viewers + 1, viewers());
		assertFalse(repo.editFileIfPossible(write("notes.txt", "x")));
	}

	@Test(timeout = 60000)
	public void openInTheDesignerReplacesTheDesignInItsWindow() throws Exception {
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		DocumentContext named = DocumentContext.newClass(null);
		((com.torvolio.jd.ClassContext)named).setClassName("Named");
		File vcl = save(named, "Named.vcl");
		ClassEditorFrame w = (ClassEditorFrame)DocumentContext.newClass(null).getDocumentWindow();
		// File > Open... with the file its dialog gives
		repo.getAWTClassApp().doOpen(vcl, w, false);
		assertEquals(vcl.getCanonicalFile(), w.getDocument().getFileInfo().getCanonicalFile());
		assertEquals("Named", ((com.torvolio.jd.VisajClassDocument)w.getDocument()).getVisajClassData().getMainClass().getName());
		assertTrue(w.getTitle(), w.getTitle().contains("Named.vcl"));
	}

	@Test(timeout = 60000)
	public void importMenuListsTheExtraImporters() throws Exception {
		VisajBaseProperties.setImporterList("com.torvolio.guiimport.GuiImporter");
		// a fresh start, which reads the importer list
		Repository.setActive(null);
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		DocumentWindow w = DocumentContext.newClass(null).getDocumentWindow();
		Menu imports = repo.getNewImportMenu(w);
		assertEquals(2, imports.getItemCount());
		assertEquals(Repository.getLocalBundle().getString("XDBridgeImpXDBridgeFile"), imports.getItem(0).getLabel());
		assertEquals(Repository.getLocalBundle().getString("GuiImpGuiFile"), imports.getItem(1).getLabel());
		VisajBaseProperties.setImporterList("");
	}

	File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/** Saves the new document, then gives a copy of its file, which no window has open yet. */
	File save(DocumentContext context, String name) throws Exception {
		File saved = new File(tmp.getRoot(), "saved" + name);
		context.renameDocument(saved);
		assertTrue(context.getDocument().doSave(context.getFrame()));
		File copy = new File(tmp.getRoot(), name);
		Files.copy(saved.toPath(), copy.toPath());
		return copy;
	}

	/** The last window registered. */
	static DocumentWindow opened(VisajRepository repo) {
		Vector windows = repo.getWindowRegistry();
		return (DocumentWindow)windows.lastElement();
	}

	static int viewers() {
		int n = 0;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof FrameDispose && frames[i].isVisible())
				n++;
		return n;
	}
}

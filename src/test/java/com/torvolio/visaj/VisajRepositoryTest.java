/*
 * Starts the repository and checks five things: how files open by type, how File > Open replaces
 * the design in a window, what the Import menu lists, headless code generation from a saved
 * design, and how the bean settings reach the java.beans search paths and package renaming.
 * Helpers write text files, save new documents and copy them, return the last registered window
 * and count visible viewer frames. Tests that need settings applied call setActive(null) so the
 * next getVisajRepository starts afresh; the settings test restores all it changes in finally.
 */
package com.torvolio.visaj;

import static org.junit.Assert.*;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.ewt.FrameDispose;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.ClassContext;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.resourcebundle.RBEditorWindow;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajBaseProperties;

import java.awt.Frame;
import java.beans.Beans;
import java.beans.Introspector;
import java.beans.PropertyEditorManager;
import java.awt.Menu;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opening files by name (argv, Finder, project Edit, Open...) and the Import
 * menu of a window, headless generation and the bean settings, behind the
 * licence check.
 */
public class VisajRepositoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void opensEachKindOfFileInItsEditor() throws Exception {
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		// The project holds one group with one file, which gives the two rows checked below.
		File vpj = write("P.vpj", "project {\n group {\n  name=\"Forms\"\n  file {\n   path=\"A.java\"\n  }\n }\n}\n");
		// save returns a copy, so each open below concerns a file no window has yet.
		File vcl = save(DocumentContext.newClass(null), "C.vcl");
		File vrb = save(DocumentContext.newResourceBundle(null), "R.vrb");
		File java = write("Hello.java", "class Hello {}\n");

		// opened gives the last registered window, so each check must follow its own open
		// directly.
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

		// The gif opens in a viewer frame rather than a document window, so it is counted through
		// visible FrameDispose frames.
		int viewers = viewers();
		assertTrue(repo.editFileIfPossible(new File("target/classes/images/tbNew.gif")));
		assertEquals(viewers + 1, viewers());
		// Unlike the .java file, notes.txt is not opened and the call gives false.
		assertFalse(repo.editFileIfPossible(write("notes.txt", "x")));
	}

	@Test(timeout = 60000)
	public void openInTheDesignerReplacesTheDesignInItsWindow() throws Exception {
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		DocumentContext named = DocumentContext.newClass(null);
		((com.torvolio.jd.ClassContext)named).setClassName("Named");
		File vcl = save(named, "Named.vcl");
		// A second, unnamed design window is the one the file is opened into.
		ClassEditorFrame w = (ClassEditorFrame)DocumentContext.newClass(null).getDocumentWindow();
		// File > Open... with the file its dialog gives
		repo.getAWTClassApp().doOpen(vcl, w, false);
		// Canonical files compare equal even where the two paths differ in form.
		assertEquals(vcl.getCanonicalFile(), w.getDocument().getFileInfo().getCanonicalFile());
		assertEquals("Named", ((com.torvolio.jd.VisajClassDocument)w.getDocument()).getVisajClassData().getMainClass().getName());
		assertTrue(w.getTitle(), w.getTitle().contains("Named.vcl"));
	}

	@Test(timeout = 60000)
	public void importMenuListsTheExtraImporters() throws Exception {
		// Set before the fresh start so the new repository reads it.
		VisajBaseProperties.setImporterList("com.torvolio.guiimport.GuiImporter");
		// a fresh start, which reads the importer list
		Repository.setActive(null);
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		DocumentWindow w = DocumentContext.newClass(null).getDocumentWindow();
		Menu imports = repo.getNewImportMenu(w);
		// Item 0 is the XDBridge importer and item 1 the GuiImporter named in the list.
		assertEquals(2, imports.getItemCount());
		assertEquals(Repository.getLocalBundle().getString("XDBridgeImpXDBridgeFile"), imports.getItem(0).getLabel());
		assertEquals(Repository.getLocalBundle().getString("GuiImpGuiFile"), imports.getItem(1).getLabel());
		VisajBaseProperties.setImporterList("");
	}

	@Test(timeout = 60000)
	public void savedClassDesignGeneratesJavaThatCompiles() throws Exception {
		VisajRepository.getVisajRepository(false, new String[0]);
		ClassContext context = (ClassContext)DocumentContext.newClass(null);
		context.setClassName("Form");
		ClassEditorFrame frame = (ClassEditorFrame)context.getDocumentWindow();
		ElfContext palette = frame.getClassEditor().getAWTEditor().getPalette().getElfContext();
		// The first method of the main class holds the ElfCollection the design is built in.
		ElfCollection elves = (ElfCollection)((AWTGranuleMethod)((VisajClassDocument)context.getDocument())
			.getVisajClassData().getMainClass().getMethods()[0]).getData();
		ObjectElf f = elves.createAndAddElf(new ObjectElf[0], false, palette, "java.awt.Frame")[0];
		// The Button is created with the Frame as its parent, giving button1 in the generated
		// code.
		elves.createAndAddElf(new ObjectElf[] { f }, false, palette, "java.awt.Button");
		File vcl = save(context, "Form.vcl");
		frame.dispose();

		File out = tmp.newFolder("out");
		// Generates from the saved file alone, with no window open, and returns the names of the
		// files it wrote into out.
		String[] names = VisajRepository.doGenerateFilesFor(vcl, out.getPath());
		assertArrayEquals(new String[] { "Form.java" }, names);
		File java = new File(out, names[0]);
		String text = new String(Files.readAllBytes(java.toPath()));
		assertTrue(text, text.contains("button1 = new Button();"));
		// -nowarn keeps the output to errors; rc is 0 only on a successful compile, and the
		// generated text is the failure message.
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d",
			tmp.newFolder("classes").getPath(), java.getPath());
		assertEquals(text, 0, rc);
	}

	@Test(timeout = 60000)
	public void beanSettingsReachTheSearchPathsAndRenamingOfANewRepository() throws Exception {
		Repository old = Repository.getActive();
		String[] oldEditorPath = PropertyEditorManager.getEditorSearchPath();
		String[] oldInfoPath = Introspector.getBeanInfoSearchPath();
		String sep = System.getProperty("path.separator");
		// Two packages joined by the platform separator check that the setting is split into
		// entries.
		VisajBaseProperties.setPropertyEditorSearchPath("a.editors" + sep + "b.editors");
		VisajBaseProperties.setBeanInfoSearchPath("c.infos");
		VisajBaseProperties.setBeanDesignTime(true);
		VisajBaseProperties.setConvertPackages(true);
		try {
			// Clearing the active repository makes the next one apply the settings above.
			Repository.setActive(null);
			VisajRepository.getVisajRepository(false, new String[0]);
			String[] path = PropertyEditorManager.getEditorSearchPath();
			// The two built-in editor packages come first, then the configured ones, then the path
			// that was there before.
			assertEquals(Arrays.asList("com.torvolio.beans.editors", "com.torvolio.beans.swingeditors.javax.swing",
				"a.editors", "b.editors"), Arrays.asList(path).subList(0, 4));
			assertEquals(Arrays.asList(oldEditorPath), Arrays.asList(path).subList(4, path.length));
			// The bean info path is the built-in package and the configured one, without the
			// earlier entries.
			assertArrayEquals(new String[] { "com.torvolio.beans.infos", "c.infos" }, Introspector.getBeanInfoSearchPath());
			assertTrue(Beans.isDesignTime());
			// designs saved with the early Swing packages load with javax.swing
			assertEquals("javax.swing.JButton", RenamePackages.renamePackage("com.sun.java.swing.JButton"));
		} finally {
			// These properties and the java.beans paths are JVM-wide, so all are restored for the
			// tests that follow.
			VisajBaseProperties.getBase().remove("vj.propertyEditorSearchPath");
			VisajBaseProperties.getBase().remove("vj.beanInfoSearchPath");
			VisajBaseProperties.setBeanDesignTime(false);
			VisajBaseProperties.setConvertPackages(false);
			RenamePackages.setMap(null);
			Repository.setActive(old);
			PropertyEditorManager.setEditorSearchPath(oldEditorPath);
			Introspector.setBeanInfoSearchPath(oldInfoPath);
		}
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
		// The saved file gets a prefix so the copy can take the plain name.
		File saved = new File(tmp.getRoot(), "saved" + name);
		context.renameDocument(saved);
		assertTrue(context.getDocument().doSave(context.getFrame()));
		File copy = new File(tmp.getRoot(), name);
		Files.copy(saved.toPath(), copy.toPath());
		return copy;
	}

	/** The last window registered. */
	static DocumentWindow opened(VisajRepository repo) {
		// The registry's last element is the newest window.
		Vector windows = repo.getWindowRegistry();
		return (DocumentWindow)windows.lastElement();
	}

	/**
	 * Counts only visible FrameDispose frames, so hidden frames left by earlier tests do not raise
	 * the count.
	 */
	static int viewers() {
		int n = 0;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof FrameDispose && frames[i].isVisible())
				n++;
		return n;
	}
}

/*
 * Opens a new resource-bundle document before each test and disposes its window after. Tests drive
 * the editor through its table model, the window's commands and the document methods that dialogs
 * call once confirmed. type() stands in for the keyboard: it sets the current cell and fires an
 * action from the window's text field, as Enter would. Where a modal dialog comes up, the menu
 * action runs on another thread or through invokeLater, showing waits for the dialog, and the test
 * answers it by calling actionPerformed with the OK button as source.
 */
package com.torvolio.resourcebundle;

import static com.torvolio.editor.AWTEditorTest.showing;
import static org.junit.Assert.*;

import com.torvolio.app.DirectorySelector;
import com.torvolio.app.DocumentContext;
import com.torvolio.diamonds.TableModel;
import com.torvolio.visaj.RBEditorApp;
import com.torvolio.visaj.VisajRepository;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The resource-bundle editor as the start opens it (a new bundle in its
 * window), behind the licence check. Modal dialogs are driven through the
 * calls they make on OK.
 */
public class RBEditorTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * window, doc and model are set anew by open before every test, so no table state carries from
	 * one test to the next.
	 */
	RBEditorWindow window;
	RBEditorDocument doc;
	TableModel model;

	@Before
	public void open() {
		VisajRepository.getVisajRepository(false, new String[0]);
		DocumentContext context = DocumentContext.newResourceBundle(null);
		window = (RBEditorWindow) context.getDocumentWindow();
		doc = (RBEditorDocument) context.getDocument();
		model = doc.getTableModel();
	}

	@After
	public void close() {
		window.dispose();
	}

	@Test(timeout = 60000)
	public void newBundleHasKeysDefaultAndLocaleColumns() {
		// Row -1 holds the column headers rather than data.
		assertEquals("Keys", model.getCellData(-1, 0));
		assertEquals("Default", model.getCellData(-1, 1));
		// Column 2 is the language column for the default locale, which gives the new bundle three
		// columns.
		assertEquals(Locale.getDefault(), doc.checkForLocale(2));
		assertEquals(3, model.getCols());
	}

	@Test(timeout = 60000)
	public void tableEditedThroughFieldAndEditMenu() throws Exception {
		type(0, 0, "greeting");
		type(0, 1, "Hello");
		window.newKeyCmd.doCommand();
		type(1, 0, "bye");
		// French is inserted at column 2, giving four columns; deleting one language below brings
		// the count back to three.
		assertEquals(2, doc.newLanguage(Locale.FRENCH)); // what Add language... does after its dialog
		type(1, 2, "Au revoir");
		// Undo reverts only the last typed cell, so (1,2) is empty again while the earlier typing
		// stays.
		window.getUndoCommand().doCommand();
		assertNull(model.getCellData(1, 2));
		model.setCurrent(1, 0);
		assertTrue(window.deleteKeyCmd.canDo());
		window.deleteKeyCmd.doCommand();
		// Deleting the current key at row 1 removes the bye row and leaves only greeting.
		assertEquals(1, model.getRows());
		model.setCurrent(0, 2);
		assertTrue(window.deleteLanguageCmd.canDo());
		window.deleteLanguageCmd.doCommand();
		assertEquals(3, model.getCols());
		assertEquals("greeting", model.getCellData(0, 0));
		assertEquals("Hello", model.getCellData(0, 1));
	}

	@Test(timeout = 60000)
	public void pasteUndoneGivesTheCellBackItsText() throws Exception {
		type(0, 0, "greeting");
		type(0, 1, "Hello");
		model.setCurrent(0, 0);
		window.getCopyCommand().doCommand();
		model.setCurrent(0, 1);
		// Copy took the key cell's text; pasting it over the default cell is one undoable step, so
		// undo restores Hello.
		window.getPasteCommand().doCommand();
		assertEquals("greeting", model.getCellData(0, 1));
		window.getUndoCommand().doCommand();
		assertEquals("Hello", model.getCellData(0, 1));
	}

	@Test(timeout = 60000)
	public void languageFileMergedAndAppended() throws Exception {
		type(0, 0, "greeting");
		File in = tmp.newFile("fr.txt");
		Files.write(in.toPath(), "greeting=Bonjour\nbye=Au revoir\n".getBytes("UTF8"));
		// The current column chooses the language column the file is imported into.
		model.setCurrent(0, 2);
		// what Merge... and Append... do once the encoding and file are chosen
		doc.doImport(true, in.getName(), in.getParent(), "UTF8");
		// A merge fills column 2 for keys already present and adds a row for a key that is new, so
		// bye becomes row 1.
		assertEquals("Bonjour", model.getCellData(0, 2));
		assertEquals("bye", model.getCellData(1, 0));
		// An append adds the file's two keys as new rows after the two present, so greeting lands
		// at row 2 and there are four rows.
		doc.doImport(false, in.getName(), in.getParent(), "UTF8");
		assertEquals(4, model.getRows());
		assertEquals("greeting", model.getCellData(2, 0));
	}

	@Test(timeout = 60000)
	public void languageExportedInTheEncodingTheDialogShows() throws Exception {
		type(0, 0, "greeting");
		type(0, 2, "Gr\u00fc\u00df");
		// exportFile waits in its modal dialogs, so it runs on its own thread while the test
		// thread finds and answers each dialog.
		Thread menu = new Thread() {
			public void run() {
				window.exportFile(false, false); // Export language...
			}
		};
		menu.start();
		final ExportDialog encoding = (ExportDialog) showing(ExportDialog.class);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				encoding.actionPerformed(new ActionEvent(encoding.ok, ActionEvent.ACTION_PERFORMED, "OK"));
			}
		});
		showing(FileDialog.class).setVisible(false); // the file is chosen below
		// encoding holds what the dialog showed when OK was handled; the file itself is then
		// written by calling doExport with that encoding.
		assertEquals("8859_1", encoding.encoding);
		doc.doExport("de.txt", tmp.getRoot().getPath(), encoding.encoding);
		// Reading back in 8859_1 checks that the two non-ASCII characters of column 2 survived the
		// export.
		assertEquals("greeting=Gr\u00fc\u00df", new String(Files.readAllBytes(new File(tmp.getRoot(), "de.txt").toPath()), "8859_1").trim());
	}

	@Test(timeout = 60000)
	public void generationPropertiesSetInClassDialog() throws Exception {
		// on the event thread, as the menu runs it: the modal dialog returns once OK is handled
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				window.setClassName();
			}
		});
		// showing finds the dialog while setClassName is still blocked inside it on the event
		// thread.
		final ClassDialog dialog = (ClassDialog) showing(ClassDialog.class);
		// invokeAndWait makes sure the fields are filled and OK handled before the test goes on.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				dialog.classNameText.setText("Messages");
				dialog.packageText.setText("p.q");
				dialog.actionPerformed(new ActionEvent(dialog.ok, ActionEvent.ACTION_PERFORMED, "OK"));
			}
		});
		// setClassName has returned once the events queued after it have run
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals("Messages", doc.getClassName());
		assertEquals("p.q", doc.getPackageName());
	}

	@Test(timeout = 60000)
	public void generatedListResourceBundlesCompile() throws Exception {
		type(0, 0, "greeting");
		type(0, 1, "Say \"hi\"");
		type(0, 2, "Gr\u00fc\u00df dich");
		// The key column, default, default-locale and de_AT columns lead generation to write three
		// source files, which must compile together.
		doc.newLanguage(new Locale("de", "AT"));
		// The quotes typed into the default column check that the generated string literals escape
		// them, or the compile below would fail.
		doc.setClassAndPackageName("Messages", "p");
		File dir = tmp.newFolder("p");
		// The generate command waits in the directory selector and then in an info dialog, so it
		// runs off the test thread.
		Thread menu = new Thread() {
			public void run() {
				window.generateCmd.doCommand(); // Generate all files
			}
		};
		menu.start();
		DirectorySelector selector = (DirectorySelector) showing(DirectorySelector.class);
		selector.setDirectory(dir.getPath());
		// The selector's OK button is found by its label in the component tree and used as the
		// event source.
		selector.actionPerformed(new ActionEvent(button(selector, "OK"), ActionEvent.ACTION_PERFORMED, "OK"));
		InfoDialog info = (InfoDialog) showing(InfoDialog.class);
		info.actionPerformed(new ActionEvent(info.ok, ActionEvent.ACTION_PERFORMED, "OK"));
		// join waits until the command has finished before the directory is listed.
		menu.join();
		File[] files = dir.listFiles();
		assertEquals(3, files.length);
		String[] args = new String[files.length];
		for (int i = 0; i < files.length; i++)
			args[i] = files[i].getPath();
		// The compiler returns 0 only if all three files compile.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
	}

	@Test(timeout = 60000)
	public void bundleSavedAsVrbLoadsBack() throws Exception {
		type(0, 0, "greeting");
		type(0, 2, "Hello");
		doc.setClassAndPackageName("Messages", "p");
		RBEditorDocument back = saveAndLoad();
		assertEquals("Messages", back.getClassName());
		assertEquals("greeting", back.getTableModel().getCellData(0, 0));
		assertEquals("Hello", back.getTableModel().getCellData(0, 2));
		assertEquals(Locale.getDefault(), back.checkForLocale(2));
	}

	@Test(timeout = 60000)
	public void bundleSavedWithoutLanguagesLoadsBackWithoutThem() throws Exception {
		model.setCurrent(0, 2);
		window.deleteLanguageCmd.doCommand();
		// With the default-locale column deleted only keys and default remain, and the reloaded
		// bundle keeps that count of two.
		assertEquals(2, saveAndLoad().getTableModel().getCols());
	}

	/** Saves the bundle as a .vrb file and opens that in a new document and window. */
	RBEditorDocument saveAndLoad() throws Exception {
		// The document takes the .vrb path first so that doSave writes to it.
		File saved = new File(tmp.getRoot(), "Messages.vrb");
		doc.getDocumentContext().renameDocument(saved);
		assertTrue(doc.doSave(window));
		RBEditorApp app = VisajRepository.getVisajRepository(false, null).getRBEditorApp();
		RBEditorDocument back = (RBEditorDocument) app.loadModel(saved);
		app.editModel(back);
		// The view editModel opened is disposed so the loaded document leaves no window behind.
		back.getView(0).dispose();
		return back;
	}

	/**
	 * Depth-first search for a Button with the given label; a nested match is found again to be
	 * returned, and null means none in the tree.
	 */
	static Button button(Container c, String label) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component part = c.getComponent(i);
			if (part instanceof Button && label.equals(((Button) part).getLabel()))
				return (Button) part;
			if (part instanceof Container && button((Container) part, label) != null)
				return button((Container) part, label);
		}
		return null;
	}

	/** Types into the window's text field and presses Enter. */
	void type(int row, int col, String s) {
		model.setCurrent(row, col);
		// The text field is the second child of the window's last component, so this depends on
		// the window's layout.
		TextField text = (TextField) ((Container) window.getComponent(window.getComponentCount() - 1)).getComponent(1);
		text.setText(s);
		window.actionPerformed(new ActionEvent(text, ActionEvent.ACTION_PERFORMED, s));
	}
}

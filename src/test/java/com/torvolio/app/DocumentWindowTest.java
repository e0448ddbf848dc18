package com.torvolio.app;

import static org.junit.Assert.*;

import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.util.Repository;
import com.torvolio.visaj.VisajRepository;
import ice.htmlbrowser.BrowserTest;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The framework's File, Windows and Help menus in class designer windows, as
 * the start opens them (behind the licence check).
 */
public class DocumentWindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void saveRevertCloseAndExit() throws Exception {
		// The repository is kept so that saved files can be read back through its class
		// application.
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		ClassEditorFrame w = (ClassEditorFrame)DocumentContext.newClass(null).getDocumentWindow();
		VisajClassDocument doc = (VisajClassDocument)w.getDocument();
		File f = new File(tmp.getRoot(), "Form.vcl");
		// Save then writes to f, which is checked just below.
		w.getDocumentContext().renameDocument(f);
		item(w, "save").doCommand();
		assertTrue(f.exists());
		// Right after a save nothing differs from the file, so Revert cannot run.
		assertFalse(item(w, "revert").getCommand().canDo());

		// a Frame added to the design changes the document; Revert brings back the saved design
		addFrame(doc);
		assertTrue(doc.isChanged());
		// A changed document shows " *" at the end of its title.
		assertTrue(w.getTitle(), w.getTitle().endsWith(" *"));
		item(w, "revert").doCommand();
		// Revert closes this window and loads the file into a new document.
		assertFalse(w.isDisplayable());
		VisajClassDocument reverted = (VisajClassDocument)repo.getAWTClassApp().getModel(f);
		assertNotSame(doc, reverted);
		// The saved design had no roots, so the added Frame is gone.
		assertEquals(0, roots(reverted));
		assertFalse(reverted.isChanged());

		// another design keeps the application open once this one is closed
		VisajClassDocument other = (VisajClassDocument)DocumentContext.newClass(null).getDocument();

		// Close of a changed document asks first; Save writes the change
		ClassEditorFrame w2 = (ClassEditorFrame)reverted.getView(0);
		// The reverted document's first view is its new window.
		addFrame(reverted);
		// The answering thread starts before Close, because the modal question blocks the command
		// until a button is pressed.
		Thread answering = answer("save");
		item(w2, "close").doCommand();
		// It is stopped at once, so it cannot press a button of a later question.
		answering.interrupt();
		assertFalse(w2.isDisplayable());
		// Reading f back shows the one added Frame was saved.
		assertEquals(1, roots((VisajClassDocument)repo.getAWTClassApp().loadModel(f)));

		// Save As writes to the new file, which the document then bears
		File copy = new File(tmp.getRoot(), "Copy.vcl");
		assertTrue(other.saveAs(copy, other.getView(0)));
		assertEquals(copy, other.getFileInfo());
		assertTrue(other.getView(0).getTitle(), other.getView(0).getTitle().contains("Copy.vcl"));

		// Exit asks about the changed document, then closes every window
		addFrame(other);
		// Don't save, so copy keeps the design that Save As wrote.
		answering = answer("SaveChangesDont");
		item(other.getView(0), "exit").doCommand();
		answering.interrupt();
		// Exit leaves no window of the document and no active repository.
		assertEquals(0, other.documentWindows.size());
		assertNull(Repository.getActive());
		// copy still has no root, because the change was not saved.
		assertEquals(0, roots((VisajClassDocument)VisajRepository.getVisajRepository(false, null).getAWTClassApp().loadModel(copy)));
	}

	@Test(timeout = 60000)
	public void windowsMenuListsOpenWindows() throws Exception {
		VisajRepository.getVisajRepository(false, new String[0]);
		DocumentWindow first = DocumentContext.newClass(null).getDocumentWindow();
		DocumentWindow second = DocumentContext.newClass(null).getDocumentWindow();
		Menu windows = menu(first, "windows");
		// find also searches submenus.
		assertNotNull(find(windows, first.getTitle()));
		assertNotNull(find(windows, second.getTitle()));
		// a window given a file is listed by its new title
		second.getDocumentContext().renameDocument(new File(tmp.getRoot(), "Renamed.vcl"));
		assertTrue(second.getTitle(), second.getTitle().contains("Renamed.vcl"));
		assertNotNull(find(windows, second.getTitle()));
		// Once closed, the window drops out of the menu.
		close(second);
		assertNull(find(windows, second.getTitle()));
		close(first);
	}

	@Test(timeout = 60000)
	public void helpTopicOpensItsPage() throws Exception {
		VisajRepository.getVisajRepository(false, new String[0]);
		DocumentWindow w = DocumentContext.newClass(null).getDocumentWindow();
		// The help link gives both the topic's menu title and the page expected in the browser.
		HelpLink link = (HelpLink)Repository.getLocalBundle().getObject("AWTEditor1");
		Menu topics = (Menu)find(menu(w, "helpMenu"), Repository.getLocalBundle().getString("AWTHelpTitle"));
		((CommandMenuItem)find(topics, link.getTitle())).doCommand();
		MyBrowser browser = null;
		Frame[] frames = Frame.getFrames();
		// The browser is found among all frames, and only a visible one counts.
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof MyBrowser && frames[i].isVisible())
				browser = (MyBrowser)frames[i];
		assertNotNull(browser);
		assertEquals(link.getDocument(), browser.browser.getURL());
		// Waits for the page load to finish before the browser is disposed.
		BrowserTest.waitForLoader(browser.browser);
		browser.dispose();
		close(w);
	}

	/** Closes the window on the event thread, as its Close command runs; off it, closing can deadlock with painting. */
	public static void close(final DocumentWindow w) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				w.closeWindow();
			}
		});
	}

	/** Adds a Frame root to the design of the document's constructor, as the palette does. */
	static void addFrame(VisajClassDocument doc) throws Exception {
		// Takes method 0 of class 0 to be the constructor.
		AWTGranuleMethod m = (AWTGranuleMethod)doc.getVisajClassData().getClasses()[0].getMethods()[0];
		ClassEditorFrame w = (ClassEditorFrame)doc.getView(0);
		((ElfCollection)m.getData()).createAndAddElf(new ObjectElf[0], false,
			w.getClassEditor().getAWTEditor().getPalette().getElfContext(), "java.awt.Frame");
	}

	static int roots(VisajClassDocument doc) {
		AWTGranuleMethod m = (AWTGranuleMethod)doc.getVisajClassData().getClasses()[0].getMethods()[0];
		return ((ElfCollection)m.getData()).getRootElves().size();
	}

	/** Presses the button labelled with the key's text on each modal question, until interrupted. */
	static Thread answer(String key) {
		final String label = Repository.getLocalBundle().getString(key);
		Thread t = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					Window[] all = Window.getWindows();
					for (int i = 0; i < all.length; i++)
						if (all[i] instanceof Dialog && all[i].isShowing()) {
							Component[] c = ((Dialog)all[i]).getComponents();
							for (int j = 0; j < c.length; j++)
								if (c[j] instanceof Button && label.equals(((Button)c[j]).getLabel()))
									// on the event thread, once the dialog waits for input
									EventQueue.invokeLater(press(c[j], label));
						}
					// Polls every 50 ms. sleep clears the interrupted flag when it throws, so the
					// catch must return or the loop would go on.
					try { sleep(50); } catch (InterruptedException e) { return; }
				}
			}
		};
		t.start();
		return t;
	}

	static Runnable press(final Component button, final String label) {
		return new Runnable() {
			public void run() {
				// The action goes straight to the button, with no mouse events.
				button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label));
			}
		};
	}

	static Menu menu(Frame w, String key) {
		String label = Repository.getLocalBundle().getString(key);
		MenuBar bar = w.getMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (label.equals(bar.getMenu(i).getLabel()))
				return bar.getMenu(i);
		// null when no menu bears that label.
		return null;
	}

	static CommandMenuItem item(Frame w, String key) {
		// Save, Revert, Close and Exit are all looked up in the File menu.
		return (CommandMenuItem)find(menu(w, "file"), Repository.getLocalBundle().getString(key));
	}

	static MenuItem find(Menu m, String label) {
		for (int i = 0; i < m.getItemCount(); i++) {
			MenuItem item = m.getItem(i);
			if (label.equals(item.getLabel()))
				return item;
			// A submenu is searched depth first, after its own label is compared.
			if (item instanceof Menu && find((Menu)item, label) != null)
				return find((Menu)item, label);
		}
		return null;
	}
}

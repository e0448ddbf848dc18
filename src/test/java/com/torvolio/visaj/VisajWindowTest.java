/*
 * Drives a new project window through menu commands found by their localized labels. The test adds
 * a file after the first row and then a group, and opens the file with Edit. It renames the first
 * group through EditGroupDialog, answered from a helper thread, then removes the file. The tree
 * rows are checked by position after each step.
 */
package com.torvolio.visaj;

import static org.junit.Assert.*;

import com.torvolio.app.DocumentContext;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.util.Repository;

import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Editing a project in its window: add a file and a group, Edit a file, remove it.
 */
public class VisajWindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void addEditAndRemoveProjectFiles() throws Exception {
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		VisajWindow w = (VisajWindow)DocumentContext.newProject(null).getDocumentWindow();
		VisajDocument doc = (VisajDocument)w.getDocument();
		TreeModel tree = doc.getTreeModel();
		File java = new File(tmp.getRoot(), "Hello.java");
		FileWriter out = new FileWriter(java);
		out.write("class Hello {}\n");
		out.close();

		// Project > Add File... adds the file the dialog gives after the current row
		FileInfo info = new FileInfo();
		info.setFile(java);
		// With row 0 current, the file goes to row 1 and addGroup then puts a group at row 2,
		// three rows in all.
		tree.setCurrent(0, 0);
		doc.addFile(info);
		item(w, "project", "addGroup").doCommand();
		assertEquals(3, tree.getRows());
		assertSame(info, tree.getCellData(1, 0));
		assertTrue(tree.getCellData(2, 0) instanceof GroupInfo);

		// Edit on a file opens it in its editor
		tree.setCurrent(1, 0);
		item(w, "edit", "edit").doCommand();
		TextWindow text = (TextWindow)repo.getWindowRegistry().lastElement();
		assertEquals(java, text.getDocument().getFileInfo());

		// Edit on a group asks for its new name
		new Thread() {
			public void run() {
				// Polls every 50 ms for a showing EditGroupDialog, because Edit on a group blocks
				// the test thread while the modal dialog is up.
				while (true) {
					Window[] all = Window.getWindows();
					for (int i = 0; i < all.length; i++)
						if (all[i] instanceof EditGroupDialog && all[i].isShowing()) {
							final EditGroupDialog d = (EditGroupDialog)all[i];
							// on the event thread, once the dialog waits for input
							EventQueue.invokeLater(new Runnable() {
								public void run() {
									d.nameText.setText("Forms");
									d.actionPerformed(new ActionEvent(d.ok, ActionEvent.ACTION_PERFORMED, ""));
								}
							});
							// One answer is enough, so the thread ends.
							return;
						}
					try { sleep(50); } catch (InterruptedException e) { return; }
				}
			}
		}.start();
		tree.setCurrent(0, 0);
		// doCommand returns after the dialog is answered, so the new name can be checked at once.
		item(w, "edit", "edit").doCommand();
		assertEquals("Forms", ((GroupInfo)tree.getCellData(0, 0)).name);

		tree.setCurrent(1, 0);
		// Removing the file at row 1 leaves the two groups, the second now at row 1.
		item(w, "project", "removeFiles").doCommand();
		assertEquals(2, tree.getRows());
		assertTrue(tree.getCellData(1, 0) instanceof GroupInfo);
	}

	/**
	 * Only the menu whose label matches is searched; the matching item is cast to CommandMenuItem,
	 * and null means no match.
	 */
	static CommandMenuItem item(VisajWindow w, String menuKey, String key) {
		String menuLabel = Repository.getLocalBundle().getString(menuKey);
		String label = Repository.getLocalBundle().getString(key);
		MenuBar bar = w.getMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			Menu m = bar.getMenu(i);
			for (int j = 0; menuLabel.equals(m.getLabel()) && j < m.getItemCount(); j++)
				if (label.equals(m.getItem(j).getLabel()))
					return (CommandMenuItem)m.getItem(j);
		}
		return null;
	}
}

/*
 * Writes a plugin list holding a comment line and the Listening class, and points the plugin-file
 * property at it while a new PluginRepository is built. It then drives a new class document
 * through new, save, opening a saved copy and closing. Finally it checks the ordered non-data
 * event types Listening recorded. The plugin repository created at start is kept and put back as
 * event dispatcher in finally, so code after this test sends events to it again.
 */
package com.torvolio.plugin;

import static org.junit.Assert.*;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.VisajRepository;

import java.awt.Menu;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plugins listed in the file vj.pluginFile names are loaded and hear what the
 * user does to documents.
 */
public class PluginRepositoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A plugin that keeps the events it hears. */
	public static class Listening implements VisajPlugIn, VisajPluginListener {
		/**
		 * heard is static, so it is shared by every Listening in the JVM, and the test compares it
		 * whole against seven event types.
		 */
		static Vector heard = new Vector();
		public Menu getMenu(DocumentContext dc) { return null; }
		public boolean isMaster() { return false; }
		public void eventDispatched(VisajEvent e) {
			// Data events are skipped so heard holds only the document lifecycle events the
			// expected list names.
			if (!e.getEventType().isDataEvent())
				heard.addElement(e.getEventType());
		}
	}

	@Test(timeout = 60000)
	public void pluginsFromThePluginFileHearDocumentEvents() throws Exception {
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		File list = new File(tmp.getRoot(), "Plugins.txt");
		FileWriter out = new FileWriter(list);
		out.write("// plugins of this test\n" + Listening.class.getName() + "\n");
		out.close();
		// the start's own plugin repository is made with the first incarnation; this one takes over events
		PluginRepository started = VisajRepository.getPluginRepository();
		VisajProperties.setPluginFile(list.getPath());
		PluginRepository plugins = new PluginRepository();
		// The property is cleared at once so the list path does not reach other code; the checks
		// below expect the plugins to remain registered after it.
		VisajProperties.setPluginFile("");
		try {
			assertEquals(1, plugins.getRegisteredPlugins().size());
			assertTrue(plugins.getRegisteredPlugins().firstElement() instanceof Listening);

			DocumentContext context = DocumentContext.newClass(null);
			File f = new File(tmp.getRoot(), "Form.vcl");
			context.renameDocument(f);
			context.getDocument().doSave(context.getFrame());
			File copy = new File(tmp.getRoot(), "Copy.vcl");
			Files.copy(f.toPath(), copy.toPath());
			// Opening the copy rather than f gives PRE_OPEN and POST_OPEN for a file that no
			// window holds yet.
			repo.editFileIfPossible(copy);
			// Closing the first document's window gives the CLOSE_EDITOR that ends the expected
			// list.
			com.torvolio.app.DocumentWindowTest.close(context.getDocumentWindow());
			assertEquals(Arrays.asList(new Object[] { VisajEvents.PRE_NEW, VisajEvents.POST_NEW, VisajEvents.PRE_SAVE,
				VisajEvents.POST_SAVE, VisajEvents.PRE_OPEN, VisajEvents.POST_OPEN, VisajEvents.CLOSE_EDITOR }),
				Listening.heard);
		} finally {
			VisajEvent.setVisajEventDispatcher(started);
		}
	}
}

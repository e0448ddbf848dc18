/*
 * Tests File > Import of X-Designer bridge text into a new class designer window. importBridge
 * writes the text to a temporary file and runs ImportCommand with getFile overridden to return
 * that file, so no file dialog appears. The tests then read the main class's first method: its
 * elves, properties, bindings and layout constraints. BRIDGE is the base text; other tests build
 * variants from it with String.replace on exact lines, so those lines and their indentation must
 * stay as the replacements expect. An import opens data loss pages in MyBrowser frames, and the
 * tests wait for these to load and then dispose of them.
 */
package com.torvolio.xdimport;

import static org.junit.Assert.*;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.DocumentWindowTest;
import com.torvolio.app.MyBrowser;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.EventBinding;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.ClassEditorTest;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.visaj.VisajRepository;
import com.torvolio.vjimport.ImportCommand;
import ice.htmlbrowser.Browser;
import ice.htmlbrowser.BrowserTest;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Import > X-Designer bridge file, into a class designer window.
 */
public class XDBridgeImporterTest {
	/**
	 * JUnit gives each test a new folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A Frame named frame with a button okButton labelled OK. The title comes from the string
	 * object greeting. The binding names its destination by the number 1, which the frame carries
	 * as linkDestNum, and calls dispose on the button's actionPerformed.
	 */
	static final String BRIDGE =
		"xdvisajbridge {\n" +
		" metadata { version = 1.0 }\n" +
		" stringObjects {\n" +
		"  object { name = \"greeting\" value = \"Greeting\" }\n" +
		" }\n" +
		" class {\n" +
		"  name = \"Hello\"\n" +
		"  superclass = \"Frame\"\n" +
		"  isMain = \"true\"\n" +
		"  isPublic = \"true\"\n" +
		"  constructor {\n" +
		"   component {\n" +
		"    type = \"Frame\"\n" +
		"    name = \"frame\"\n" +
		"    linkDestNum = 1\n" +
		"    property {\n" +
		"     name = \"title\"\n" +
		"     value = <string: greeting>\n" +
		"    }\n" +
		"    component {\n" +
		"     type = \"Button\"\n" +
		"     name = \"okButton\"\n" +
		"     property { name = \"label\" value = \"OK\" }\n" +
		"    }\n" +
		"   }\n" +
		"   binding {\n" +
		"    sourceBean = \"okButton\" adapterType = \"ActionListener\" adapterMethod = \"actionPerformed\"\n" +
		"    isLink = \"true\" linkDestBeanNum = 1 destMethod = \"dispose\"\n" +
		"   }\n" +
		"  }\n" +
		" }\n" +
		"}\n";

	/** File > Import > X-Designer bridge file of the BRIDGE text into a new designer window. */
	DocumentWindow importBridge() throws Exception {
		return importBridge(BRIDGE);
	}

	DocumentWindow importBridge(String text) throws Exception {
		// The repository is made active before newClass, which casts the active repository.
		VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
		DocumentWindow w = DocumentContext.newClass(null).getDocumentWindow();
		// Each test's folder is new, so the file name never meets a file from another test.
		final File bridge = new File(tmp.getRoot(), "hello.xd");
		FileWriter out = new FileWriter(bridge);
		out.write(text);
		out.close();

		// the file the command's dialog would give
		new ImportCommand(w, new XDBridgeImporter(), repo) {
			protected File getFile() {
				return bridge;
			}
		}.doCommand();
		return w;
	}

	@Test(timeout = 60000)
	public void importsABridgeFileIntoTheWindow() throws Exception {
		DocumentWindow w = importBridge();
		// a single imported design replaces the design shown in the window
		VisajClassDocument doc = (VisajClassDocument)w.getDocument();
		ClassInfo c = doc.getVisajClassData().getMainClass();
		assertEquals("Hello", c.getName());
		ElfCollection elves = (ElfCollection)((AWTGranuleMethod)c.getMethods()[0]).getData();
		ObjectElf frame = (ObjectElf)elves.getRootElves().firstElement();
		assertEquals("java.awt.Frame", frame.getLongClassName());
		ObjectElf ok = (ObjectElf)((AWTParent)frame).getChildren().firstElement();
		assertEquals("okButton", ok.getVarName());
		assertEquals("OK", ok.getTRProperty("label"));
		// The title is the value of the string object greeting, not the reference written in the
		// text.
		assertEquals("Greeting", frame.getTRProperty("title"));
		// the button's action disposes of the frame
		EventBinding binding = (EventBinding)((AWTGranuleMethod)c.getMethods()[0]).getEventBindings().nextElement();
		assertTrue(binding.isValid());
		assertEquals("dispose", binding.getTRDestMethod().getName());

		// the expanded string object is reported on a data loss page
		int pages = 0;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof MyBrowser && frames[i].isVisible()) {
				pages++;
				BrowserTest.waitForLoader((Browser)frames[i].getComponent(0));
				frames[i].dispose();
			}
		assertEquals(1, pages);
	}

	@Test(timeout = 60000)
	public void generatedCodeOfLocalBeansCompiles() throws Exception {
		// no access values: the frame and button are local variables of the constructor
		ClassEditorFrame w = (ClassEditorFrame)importBridge();
		// Generated files go to a new folder, and Hello.java must compile there with the frame and
		// button as local variables.
		File dir = tmp.newFolder("out");
		((VisajClassDocument)w.getDocument()).getVisajClassData().setDirectory(dir.getPath());
		w.getClassEditor().doToolbarGenerate();
		File java = new File(dir, "Hello.java");
		ClassEditorTest.assertCompiles(java, new String(Files.readAllBytes(java.toPath())), dir);
		DocumentWindowTest.close(w);
	}

	/** A main window whose command goes in a subsidiary that it does not have; a button's font. */
	@Test(timeout = 60000)
	public void importsAMainWindowWithNoSubsidiaryAndAButtonFont() throws Exception {
		// Adds a font to the button, and main-window attributes to the frame that put its command
		// in a subsidiary it does not have.
		ObjectElf ok = importedButton(BRIDGE.replace(
			"     property { name = \"label\" value = \"OK\" }\n",
			"     property { name = \"label\" value = \"OK\" }\n" +
			"     property { name = \"font\" value = \"new Font(Serif, Font.BOLD, 14)\" }\n")
			.replace("    linkDestNum = 1\n",
			"    linkDestNum = 1\n" +
			"    isMainWindow = \"true\" commandName = \"okButton\" commandPosition = \"South\"\n" +
			"    commandInSubsidiary = \"true\"\n"));
		// The font text must become a real Font: Serif, bold, 14 points.
		assertEquals(new Font("Serif", Font.BOLD, 14), ok.getTRProperty("font"));
	}

	/** A button of a grid-bag frame with fractional weights; a menu bar ahead of any container. */
	@Test(timeout = 60000)
	public void importsFractionalWeightsAndAnEarlyMenuBar() throws Exception {
		// Gives the frame a GridBagLayout and a MenuBar that comes before the button, and gives
		// the button weights written as "0.5" and "1".
		ObjectElf ok = importedButton(BRIDGE.replace(
			"     property { name = \"label\" value = \"OK\" }\n",
			"     property { name = \"label\" value = \"OK\" }\n" +
			"     constraint { forLayout = \"GridBagLayout\" name = \"weightx\" value = \"0.5\" }\n" +
			"     constraint { forLayout = \"GridBagLayout\" name = \"weighty\" value = \"1\" }\n")
			.replace("    linkDestNum = 1\n",
			"    linkDestNum = 1\n" +
			"    property { name = \"layout\" value = \"GridBagLayout\" }\n" +
			"    component { type = \"MenuBar\" name = \"bar\" isMenuBar = \"true\" }\n"));
		// Both weights must come through as exact doubles: 0.5 and 1.0.
		GridBagConstraints gbc = (GridBagConstraints)((ComponentElf)ok).getRawLayoutConstraints();
		assertEquals(0.5, gbc.weightx, 0);
		assertEquals(1.0, gbc.weighty, 0);
	}

	/** Imports the bridge text, closes its data loss pages and window, and gives back the frame's okButton. */
	ObjectElf importedButton(String bridge) throws Exception {
		// The frame's children are searched by var name because other children, such as the menu
		// bar, may come before the button; the last match wins, and null is returned if none
		// matches.
		DocumentWindow w = importBridge(bridge);
		ClassInfo c = ((VisajClassDocument)w.getDocument()).getVisajClassData().getMainClass();
		ElfCollection elves = (ElfCollection)((AWTGranuleMethod)c.getMethods()[0]).getData();
		ObjectElf frame = (ObjectElf)elves.getRootElves().firstElement();
		ObjectElf ok = null;
		for (int i = 0; i < ((AWTParent)frame).getChildren().size(); i++)
			if ("okButton".equals(((ObjectElf)((AWTParent)frame).getChildren().elementAt(i)).getVarName()))
				ok = (ObjectElf)((AWTParent)frame).getChildren().elementAt(i);
		// Report pages are closed here so that they do not stay behind for later tests.
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof MyBrowser && frames[i].isVisible()) {
				BrowserTest.waitForLoader((Browser)frames[i].getComponent(0));
				frames[i].dispose();
			}
		DocumentWindowTest.close(w);
		return ok;
	}
}

/*
 * Exercises the class designer window of a new class document through its palette and code
 * generation. The tests cover switching palettes, rejecting an unreadable palette file, generating
 * source that javac compiles, keeping user lines across regeneration, showing an empty frame, and
 * generating a menu shortcut. One designer frame is opened before all tests and shared; the
 * empty-frame test opens and disposes of a second window of its own. The helpers find a palette
 * button by the class name in its description, add an elf under a parent through the palette's elf
 * context, and compile a generated file with the system Java compiler.
 */
package com.torvolio.jd;

import static org.junit.Assert.*;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.ErrorDialog;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.editor.AWTEditor;
import com.torvolio.editor.AWTEditorTest;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.events.SerializableEventSet;
import com.torvolio.ewt.CommandButton;
import com.torvolio.palette.PaletteFile;
import com.torvolio.visaj.VisajRepository;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuShortcut;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The class designer as the start opens it (behind the licence check): palette, design, generation.
 */
public class ClassEditorTest {

	/**
	 * Each test gets its own temporary folder, so two tests can both create a folder named out.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Opened once in openDesigner and shared by all tests, so elves added in one test stay in the
	 * frame's design for later ones.
	 */
	static ClassEditorFrame frame;

	@BeforeClass
	public static void openDesigner() {
		VisajRepository.getVisajRepository(false, new String[0]);
		frame = (ClassEditorFrame)DocumentContext.newClass(null).getDocumentWindow();
	}

	@AfterClass
	public static void close() {
		frame.dispose();
	}

	@Test(timeout = 60000)
	public void opensWithTheAWTPaletteAndSwitchesToSwing() {
		AWTEditor editor = frame.getClassEditor().getAWTEditor();
		// The window opens with the AWT palette file. Switching to the Swing file replaces its
		// buttons, so the AWT Button is no longer found.
		assertTrue(editor.getPalette().isCurrentPaletteFile("AWTPalette.txt"));
		assertNotNull(paletteButton("java.awt.Button"));
		editor.setPalette(PaletteFile.getSwingPaletteFileName());
		assertTrue(editor.getPalette().isCurrentPaletteFile("JFCPaletteJX.txt"));
		assertNotNull(paletteButton("javax.swing.JButton"));
		assertNull(paletteButton("java.awt.Button"));
		// Puts the standard palette back, since the frame is shared with the other tests.
		editor.setPalette(PaletteFile.getStdPaletteFileName());
	}

	@Test(timeout = 60000)
	public void aPaletteFileThatCannotBeReadLeavesThePaletteAsItWas() throws Exception {
		final AWTEditor editor = frame.getClassEditor().getAWTEditor();
		final File bad = tmp.newFile("BadPalette.txt");
		FileWriter w = new FileWriter(bad);
		w.write("palette {\n\tcolour = \"red\"\n}\n");
		w.close();
		// the palette is changed on the event thread; the parse error shows in a modal dialog
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				editor.setPalette(bad.getPath());
			}
		});
		AWTEditorTest.showing(ErrorDialog.class).dispose();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// After the failed load, the AWT palette is still current and its buttons are still in
		// place.
		assertTrue(editor.getPalette().isCurrentPaletteFile("AWTPalette.txt"));
		assertNotNull(paletteButton("java.awt.Button"));
	}

	/** The palette button for a class, or null. */
	static CommandButton paletteButton(String className) {
		// Searches only the shared frame's palette.
		return find(frame.getClassEditor().getAWTEditor().getPalette(), className);
	}

	/**
	 * Depth first over the component tree, matching a CommandButton whose description equals the
	 * class name. Returns the first match, or null. It is public so VisajClassDocumentTest can
	 * search its own window's palette.
	 */
	public static CommandButton find(Container c, String className) {
		Component[] parts = c.getComponents();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] instanceof CommandButton && className.equals(((CommandButton)parts[i]).getDescription()))
				return (CommandButton)parts[i];
			if (parts[i] instanceof Container) {
				CommandButton b = find((Container)parts[i], className);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	@Test(timeout = 60000)
	public void generatesSourceThatCompilesAndUpdateKeepsUserLines() throws Exception {
		ClassEditor classEditor = frame.getClassEditor();
		VisajClassData data = ((VisajClassDocument)frame.getDocument()).getVisajClassData();
		ClassInfo classInfo = data.getClasses()[0];
		AWTGranuleMethod constructor = (AWTGranuleMethod)classInfo.getMethods()[0];
		// The class's first method is the AWT granule holding the design; its ElfCollection is
		// where the palette command and add put new elves.
		ElfCollection elves = (ElfCollection)constructor.getData();
		// the palette's Frame button adds a Frame as a root of the design
		paletteButton("java.awt.Frame").doCommand();
		ObjectElf f = (ObjectElf)elves.getRootElves().lastElement();
		assertEquals("java.awt.Frame", f.getLongClassName());
		// The Frame holds a Panel, which holds a Button and a Label; b is kept as the event
		// source.
		ObjectElf p = add(elves, f, "java.awt.Panel");
		ObjectElf b = add(elves, p, "java.awt.Button");
		add(elves, p, "java.awt.Label");

		// the button's action disposes of the frame
		EventBinding binding = new EventBinding();
		// The binding is filled in this order: source object, source method, destination object,
		// destination method. It is then added to the constructor, and its validity is asserted.
		ElfWrapper source = new ElfWrapper(b);
		binding.setTRSourceObject(source);
		// Of the button's listener sets, only the ActionListener set is used, and only its first
		// method. If no such set turned up, the source method would stay unset.
		for (Enumeration e = source.getListenerTypes(); e.hasMoreElements();) {
			SerializableEventSet set = (SerializableEventSet)e.nextElement();
			if (set.getCodegenName().equals("java.awt.event.ActionListener"))
				binding.setTRSourceMethod((BindingAdapterMethod)set.getMethods().nextElement());
		}
		ElfWrapper dest = new ElfWrapper(f);
		binding.setTRDestObject(dest);
		EventDestination[] methods = dest.getCallableMethods();
		// Picks the frame's dispose method with no parameters. A later method with the same name
		// and no parameters would replace an earlier one.
		for (int i = 0; i < methods.length; i++)
			if (methods[i].getName().equals("dispose") && methods[i].getParams().length == 0)
				binding.setTRDestMethod(methods[i]);
		constructor.addEventBinding(binding);
		assertTrue(binding.isValid());

		File dir = tmp.newFolder("out");
		data.setDirectory(dir.getPath());
		classEditor.doToolbarGenerate();
		// The generated file takes the class name, MyClass here, and sits in the chosen directory.
		File java = new File(dir, "MyClass.java");
		String first = new String(Files.readAllBytes(java.toPath()));
		assertTrue(first, first.contains("addActionListener"));
		// Each compile goes to a new folder, so class files from the first run do not mix with
		// those of the second.
		assertCompiles(java, first, tmp.newFolder());

		// a line the user writes outside the guards survives regeneration in update mode
		String userLine = "    int clicks = 0; // user's own field";
		// The user line goes right after the DataMembers guard comment and is written back to the
		// file before generating again.
		String edited = first.replace("//vj- <VJ-DataMembers>", "//vj- <VJ-DataMembers>\n" + userLine);
		FileWriter w = new FileWriter(java);
		w.write(edited);
		w.close();
		classEditor.doToolbarGenerate();
		String second = new String(Files.readAllBytes(java.toPath()));
		assertTrue(second, second.contains(userLine));
		assertTrue(second, second.contains("addActionListener"));
		// No MyClass.javaVJ_TMP file may be left in the directory after the update.
		assertFalse(new File(dir, "MyClass.javaVJ_TMP").exists());
		assertCompiles(java, second, tmp.newFolder());
	}

	@Test(timeout = 60000)
	public void generatesShowForAFrameWithNoChildren() throws Exception {
		// A second designer window, so this design holds only the empty frame and none of the
		// shared frame's components. The finally block disposes of it even when an assertion
		// fails.
		ClassEditorFrame other = (ClassEditorFrame)DocumentContext.newClass(null).getDocumentWindow();
		try {
			VisajClassData data = ((VisajClassDocument)other.getDocument()).getVisajClassData();
			ClassInfo classInfo = data.getClasses()[0];
			ElfCollection elves = (ElfCollection)((AWTGranuleMethod)classInfo.getMethods()[0]).getData();
			find(other.getClassEditor().getAWTEditor().getPalette(), "java.awt.Frame").doCommand();
			ObjectElf f = (ObjectElf)elves.getRootElves().lastElement();
			File dir = tmp.newFolder("empty");
			data.setDirectory(dir.getPath());
			other.getClassEditor().doToolbarGenerate();
			// The file name is built from the class name rather than assumed.
			File java = new File(dir, classInfo.getName() + ".java");
			String text = new String(Files.readAllBytes(java.toPath()));
			// For a frame with no children, the generated code must still call show on the frame's
			// variable.
			assertTrue(text, text.contains(f.getVarName() + ".show();"));
		} finally {
			other.dispose();
		}
	}

	@Test(timeout = 60000)
	public void generatesAMenuItemShortcutThatCompiles() throws Exception {
		VisajClassData data = ((VisajClassDocument)frame.getDocument()).getVisajClassData();
		ElfCollection elves = (ElfCollection)((AWTGranuleMethod)data.getClasses()[0].getMethods()[0]).getData();
		// Passing an empty parent array adds the Frame as a root; element 0 of the result is taken
		// as that frame.
		ObjectElf f = elves.createAndAddElf(new ObjectElf[0], false, frame.getClassEditor().getAWTEditor().getPalette().getElfContext(), "java.awt.Frame")[0];
		// Builds Frame, MenuBar, Menu and MenuItem, each added under the one before through add.
		ObjectElf item = add(elves, add(elves, add(elves, f, "java.awt.MenuBar"), "java.awt.Menu"), "java.awt.MenuItem");
		// the value the sheet stores when the user picks VK_A as the item's shortcut
		item.writePropertyDatum(item.getPropInfo("shortcut"), new SimplePropertyDatum(new MenuShortcut(KeyEvent.VK_A)));

		File dir = tmp.newFolder("out");
		data.setDirectory(dir.getPath());
		frame.getClassEditor().doToolbarGenerate();
		File java = new File(dir, "MyClass.java");
		String text = new String(Files.readAllBytes(java.toPath()));
		// VK_A is 65, so the shortcut is written as a MenuShortcut constructor call with that key
		// code and false for the shift flag.
		assertTrue(text, text.contains("new java.awt.MenuShortcut(65, false)"));
		assertCompiles(java, text, tmp.newFolder());
	}

	/** javac compiles the generated file into classes; the text is shown if it does not. */
	public static void assertCompiles(File java, String text, File classes) throws Exception {
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// Null streams make javac use the standard input, output and error streams, so diagnostics
		// appear there. A nonzero result fails the test with the source text as its message.
		int rc = javac.run(null, null, null, "-nowarn", "-d", classes.getPath(), java.getPath());
		assertEquals(text, 0, rc);
	}

	static ObjectElf add(ElfCollection elves, ObjectElf parent, String className) throws Exception {
		ObjectElf[] added = elves.createAndAddElf(new ObjectElf[] { parent }, false, frame.getClassEditor().getAWTEditor().getPalette().getElfContext(), className);
		// a child that is not auto-selectable is not handed back; it is the parent's last child
		if (added == null)
			return (ObjectElf)((AWTParent)parent).getChildren().lastElement();
		return added[0];
	}
}

/*
 * Tests code generation for the imported Hello design: each test imports the design with
 * GuiImportTest.importHello, runs VisajGenerator into a new temporary directory and checks the
 * text of the generated Java files. generateHello and read hold the shared steps: generateHello
 * writes one class and returns HelloOps.java, and read fails the test, naming the path, when a
 * file was not written. Two tests change the imported design before checking it. One rewrites a
 * button's callback code. The other adds an event binding by hand, destroys it, and checks what is
 * left in the button's operations property.
 */
package com.torvolio.codegen;

import static org.junit.Assert.*;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.events.SerializableEventSet;
import com.torvolio.guiimport.GuiImportTest;
import com.torvolio.jd.VisajClassData;
import com.torvolio.jd.VisajGenerator;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import org.junit.Test;

import sunsoft.jws.visual.rt.type.Op;
import sunsoft.jws.visual.rt.type.OpAction;

public class ShadowCodeGeneratorTest {

	@Test
	public void generatesTheFourShadowFilesAndKeepsThemWhenGeneratingAgain() throws Exception {
		ClassInfo ci = GuiImportTest.importHello();
		File dir = Files.createTempDirectory("shadowgen").toFile();
		VisajClassData data = new VisajClassData();
		// The class data holds both the class and the output directory, so the generator's files
		// land under dir.
		data.addClass(ci);
		data.setDirectory(dir.getPath());
		new VisajGenerator(data, ci).go();

		String root = read(new File(dir, "HelloRoot.java"));
		// Each check matches an exact fragment of generated source, spaces included, so any change
		// to the generator's formatting breaks these assertions.
		assertTrue(root, root.contains("class HelloRoot extends"));
		assertTrue(root, root.contains("label1.set( \"text\", \"Name:\" )"));
		assertTrue(root, root.contains("frame1.set( \"size\", "));
		String ops = read(new File(dir, "HelloOps.java"));
		assertTrue(ops, ops.contains("ops[0].filter.targetRef = new AMRef(\"button1\");"));
		assertTrue(ops, ops.contains("System.exit(0) ;"));
		assertTrue(read(new File(dir, "HelloMain.java")).contains("class HelloMain"));
		assertTrue(read(new File(dir, "Hello.java")).contains("class Hello extends Group"));

		// the last generated file now exists, so generating again starts in update mode
		new VisajGenerator(data, ci).go();
		// The second run writes over the same four files, and each must still declare its class.
		assertTrue(read(new File(dir, "HelloRoot.java")).contains("class HelloRoot extends"));
		assertTrue(read(new File(dir, "HelloOps.java")).contains("class HelloOps extends"));
		assertTrue(read(new File(dir, "HelloMain.java")).contains("class HelloMain"));
		assertTrue(read(new File(dir, "Hello.java")).contains("class Hello extends Group"));
	}

	@Test
	public void opsSlotsMatchCallbackCasesInEveryGeneration() throws Exception {
		// Each pass imports afresh into a new directory: one operation gives an Op array of size
		// 1, slot 0 aimed at button1, no ops[1], and a matching case 0 label.
		for (int run = 0; run < 2; run++) {
			String ops = generateHello(GuiImportTest.importHello());
			assertTrue(ops, ops.contains("ops = new Op[1];"));
			assertTrue(ops, ops.contains("ops[0].filter.targetRef = new AMRef(\"button1\");"));
			assertFalse(ops, ops.contains("ops[1]"));
			assertTrue(ops, ops.contains("case 0 :"));
		}
	}

	@Test
	public void callbackLineStartingWithImportIsKeptAsCode() throws Exception {
		ClassInfo ci = GuiImportTest.importHello();
		// Walks the Hello tree: the first root is the frame, its first child the panel, and the
		// panel's second child (index 1) the button.
		ObjectElf frame = (ObjectElf) GuiImportTest.roots(ci).elementAt(0);
		ObjectElf panel = (ObjectElf) ((AWTParent) frame).getChildren().elementAt(0);
		ObjectElf button = (ObjectElf) ((AWTParent) panel).getChildren().elementAt(1);
		// The operations value is an Op array held by the property, so setting op[0].action.code
		// below changes what the generator reads without calling any setter.
		Op[] op = (Op[]) button.findPropertyData("operations").getDatum().getPropertyValue();
		// The first line begins with the letters "import", yet it must come out as ordinary code
		// and not as a mangled import statement.
		op[0].action.code = "imported = true;\nSystem.exit(0) ;";
		String ops = generateHello(ci);
		assertTrue(ops, ops.contains("imported = true;"));
		assertFalse(ops, ops.contains("import =;"));
	}

	@Test
	public void aRemovedBindingLeavesNoOperation() throws Exception {
		ClassInfo ci = GuiImportTest.importHello();
		ObjectElf frame = (ObjectElf) GuiImportTest.roots(ci).elementAt(0);
		ObjectElf panel = (ObjectElf) ((AWTParent) frame).getChildren().elementAt(0);
		ObjectElf button = (ObjectElf) ((AWTParent) panel).getChildren().elementAt(1);
		// the button's action sets the frame's visible attribute
		EventBinding binding = new EventBinding();
		// The binding's source method is the button's listener method whose name is "action"; the
		// loop keeps the last such match.
		ElfWrapper source = new ElfWrapper(button);
		for (Enumeration e = source.getListenerTypes(); e.hasMoreElements();) {
			SerializableEventSet set = (SerializableEventSet) e.nextElement();
			for (Enumeration m = set.getMethods(); m.hasMoreElements();) {
				BindingAdapterMethod method = (BindingAdapterMethod) m.nextElement();
				if (method.toString().equals("action"))
					binding.setTRSourceMethod(method);
			}
		}
		// The destination is the frame, and its callable method named "visible" is taken as the
		// target.
		ElfWrapper dest = new ElfWrapper(frame);
		binding.setTRDestObject(dest);
		EventDestination[] methods = dest.getCallableMethods();
		for (int i = 0; i < methods.length; i++)
			if (methods[i].getName().equals("visible"))
				binding.setTRDestMethod(methods[i]);
		binding.setTRSourceObject(source);
		// With all four parts of the binding set, the button holds two operations: its own code
		// action plus one for the binding.
		assertEquals(2, ((Op[]) button.findPropertyData("operations").getDatum().getPropertyValue()).length);
		// Destroying the binding removes its operation, leaving the single CODE action of the
		// original design.
		binding.destroy();
		Op[] op = (Op[]) button.findPropertyData("operations").getDatum().getPropertyValue();
		assertEquals(1, op.length);
		assertEquals(OpAction.CODE, op[0].action.actionType);
	}

	/** Generates the class into a new folder and gives back the text of HelloOps.java. */
	static String generateHello(ClassInfo ci) throws Exception {
		// A new directory each time means generation never finds earlier output, so it never
		// starts in the update mode the first test reaches.
		File dir = Files.createTempDirectory("shadowgen").toFile();
		VisajClassData data = new VisajClassData();
		data.addClass(ci);
		data.setDirectory(dir.getPath());
		new VisajGenerator(data, ci).go();
		return read(new File(dir, "HelloOps.java"));
	}

	static String read(File f) throws Exception {
		// The message names the path, so a file the generator did not write shows up in the
		// failure.
		assertTrue(f + " is missing", f.exists());
		// The bytes are decoded with the platform's default charset.
		return new String(Files.readAllBytes(f.toPath()));
	}
}

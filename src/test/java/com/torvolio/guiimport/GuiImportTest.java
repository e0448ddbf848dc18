/*
 * Checks that importing the Hello.gui resource gives one document whose class, component tree,
 * property values, layout constraints and event operations match the file. The static helpers
 * build the repository and import the file through GuiImporter. They then walk from the imported
 * class to its first method's root elves, and from there down by child index. value reads a
 * property's stored value by name. repository and helloFile are public and are reused by
 * VWPluginTest. The second test uses the imported frame only for its elf context, to create a flow
 * panel elf and check that its alignment reads back.
 */
package com.torvolio.guiimport;

import static org.junit.Assert.*;

import com.torvolio.app.Document;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.VisajClassData;
import com.torvolio.visaj.VisajRepository;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import org.junit.Test;

import sunsoft.jws.visual.rt.awt.GBConstraints;
import sunsoft.jws.visual.rt.type.Op;

public class GuiImportTest {

	/** The repository, as the start makes it; images and templates are read below vj.rootDir. */
	public static VisajRepository repository() {
		// The same call, with false and an empty argument array, is made before the designer is
		// opened in the other tests. The importer receives the result through setRepository before
		// doImport runs.
		return VisajRepository.getVisajRepository(false, new String[0]);
	}

	public static File helloFile() throws Exception {
		// Resolves Hello.gui next to this class on the test class path. Turning the URL into a
		// File this way works only while the resource is a plain file, not an entry inside a jar.
		return new File(GuiImportTest.class.getResource("Hello.gui").toURI());
	}

	/** Imports Hello.gui the way File > Import does. */
	public static Document importHelloDocument() throws Exception {
		GuiImporter importer = new GuiImporter();
		importer.setRepository(repository());
		// The second argument is null here. A single .gui file is expected to produce exactly one
		// document, which the next line checks.
		Document[] docs = importer.doImport(helloFile(), null);
		assertEquals(1, docs.length);
		return docs[0];
	}

	public static ClassInfo importHello() throws Exception {
		// Assumes the document's data is VisajClassData and that its first class is the imported
		// root class.
		return ((VisajClassData) importHelloDocument().getData()).getClasses()[0];
	}

	public static Vector roots(ClassInfo ci) {
		// The class's first method is cast to the AWTGranuleMethod holding the design. Its
		// ElfCollection's root elves are the top-level components, which for Hello.gui is just the
		// frame.
		return ((ElfCollection) ((AWTGranuleMethod) ci.getMethods()[0]).getData()).getRootElves();
	}

	static ObjectElf child(ObjectElf parent, int i) {
		// Throws ClassCastException if parent is not an AWTParent, and
		// ArrayIndexOutOfBoundsException if i is past its last child.
		return (ObjectElf) ((AWTParent) parent).getChildren().elementAt(i);
	}

	static Object value(ObjectElf elf, String property) {
		// Goes through the property data and its datum to the stored value. The assertions
		// therefore compare values typed as the designer holds them: Dimension, int[],
		// GBConstraints, Op[].
		return elf.findPropertyData(property).getDatum().getPropertyValue();
	}

	@Test
	public void importsTreeNamesAndProperties() throws Exception {
		ClassInfo ci = importHello();
		assertEquals("HelloRoot", ci.getName());
		assertEquals("demo.ui", ci.getPackageName());
		assertEquals("sunsoft.jws.visual.rt.base.Root", ci.getSuperclass());

		Vector roots = roots(ci);
		assertEquals(1, roots.size());
		ObjectElf frame = (ObjectElf) roots.elementAt(0);
		// Expected tree: frame1 contains gbpanel1, which holds label1 at index 0 and button1 at
		// index 1.
		ObjectElf panel = child(frame, 0);
		ObjectElf label = child(panel, 0);
		ObjectElf button = child(panel, 1);
		assertEquals("frame1", frame.getVarName());
		assertEquals("sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow", frame.getLongClassName());
		assertEquals("gbpanel1", panel.getVarName());
		assertEquals("sunsoft.jws.visual.rt.shadow.GBPanelShadow", panel.getLongClassName());
		assertEquals("label1", label.getVarName());
		assertEquals("button1", button.getVarName());
		assertEquals(2, ((AWTParent) panel).getChildren().size());

		assertEquals("Hello, world", value(frame, "title"));
		assertEquals(new Dimension(320, 200), value(frame, "size"));
		assertEquals("Name:", value(label, "text"));
		assertEquals("OK", value(button, "text"));
		// columnWidths keeps its array form: two columns of 14 each.
		assertArrayEquals(new int[] { 14, 14 }, (int[]) value(panel, "columnWidths"));

		// Read from the property, the label's constraints are GBConstraints. The button's are read
		// below through the layout instead, as AWT GridBagConstraints.
		GBConstraints lc = (GBConstraints) value(label, "GBConstraints");
		assertEquals(0, lc.gridx);
		assertEquals(GridBagConstraints.WEST, lc.anchor);
		// the panel hands the constraints to the designer's layout as grid-bag constraints
		GridBagConstraints bc = (GridBagConstraints) ((com.torvolio.elf.interfaces.ComponentInterface) button).getLayoutConstraints();
		assertEquals(1, bc.gridx);
		assertEquals(GridBagConstraints.HORIZONTAL, bc.fill);
		assertEquals(new Insets(2, 4, 2, 4), bc.insets);

		// The button has a single operation. Its filter matches ACTION_EVENT, and its action keeps
		// the code text exactly as written in the file, including the space before the semicolon.
		Op[] ops = (Op[]) value(button, "operations");
		assertEquals(1, ops.length);
		assertTrue(ops[0].hasCode());
		assertEquals(Event.ACTION_EVENT, ops[0].filter.id);
		assertEquals("System.exit(0) ;", ops[0].action.code);
	}

	/** A flow panel of an imported design reports the alignment it is given (right, center). */
	@Test
	public void flowPanelKeepsItsAlignment() throws Exception {
		ObjectElf frame = (ObjectElf) roots(importHello()).elementAt(0);
		// Built with ObjectElf.newElf in the frame's context rather than taken from the imported
		// tree.
		com.torvolio.elf.sunsoft.jws.visual.rt.shadow.FlowPanelShadowElf flow = (com.torvolio.elf.sunsoft.jws.visual.rt.shadow.FlowPanelShadowElf)
			ObjectElf.newElf("sunsoft.jws.visual.rt.shadow.FlowPanelShadow", frame.getElfContext());
		// Sets 1 and then 2, reading each back, so a getter that returned a fixed value would fail
		// one of the two checks.
		flow.setTRFlowAlignment(1);
		assertEquals(1, flow.getTRFlowAlignment());
		flow.setTRFlowAlignment(2);
		assertEquals(2, flow.getTRFlowAlignment());
	}
}

/*
 * Drives the Class and Method menus of one class designer window, opened once for all tests, and
 * checks what they change in the window's main ClassInfo and in generated source. menuItem finds
 * an item by menu and item label. run refreshes the item's enabled state and invokes its command.
 * find and textFields walk the component tree to reach dialog pages and entry fields. Both tests
 * share the static frame and editor, so one test's changes, such as the class rename, stay in
 * place for the other. The methods test therefore works relative to the method count it reads at
 * its start.
 */
package com.torvolio.jd;

import static org.junit.Assert.*;

import com.torvolio.app.DocumentContext;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.visaj.VisajRepository;

import java.awt.Component;
import java.awt.Container;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Class and Method menus of the class designer, opened as the start opens it (behind the
 * licence check).
 */
public class ClassEditorMenusTest {

	/**
	 * A fresh folder for each test, used as the output directory of source generation.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Shared by every test, set in openDesigner and disposed once in close.
	 */
	static ClassEditorFrame frame;
	static ClassEditor classEditor;

	@BeforeClass
	public static void openDesigner() {
		// Called only for its effect; the result is not kept, and newClass runs after it.
		VisajRepository.getVisajRepository(false, new String[0]);
		// newClass with null opens a new class document, and its window is cast to
		// ClassEditorFrame.
		frame = (ClassEditorFrame)DocumentContext.newClass(null).getDocumentWindow();
		classEditor = frame.getClassEditor();
	}

	@AfterClass
	public static void close() {
		frame.dispose();
	}

	static ClassInfo mainClass() {
		// Reads the main class afresh on each call, so it reflects what the dialog and menus have
		// changed.
		return ((VisajClassDocument)frame.getDocument()).getVisajClassData().getMainClass();
	}

	/** The designer's menu item of that label. */
	static MenuItem menuItem(String menu, String item) {
		MenuBar bar = frame.getMenuBar();
		// Scans every menu with a matching label, not just the first, and returns the first item
		// whose label matches.
		for (int i = 0; i < bar.getMenuCount(); i++) {
			Menu m = bar.getMenu(i);
			if (!m.getLabel().equals(menu))
				continue;
			for (int j = 0; j < m.getItemCount(); j++) {
				MenuItem mi = m.getItem(j);
				if (item.equals(mi.getLabel()))
					return mi;
			}
		}
		// fail throws, reporting the menu path that was not found. The return after it is never
		// reached but is needed to compile.
		fail(menu + " > " + item);
		return null;
	}

	/** Chooses the item, once the menu has enabled it. */
	static void run(MenuItem item) {
		((CommandComponent)item).setSensitivity();
		// setSensitivity recomputes whether the command is enabled. Asserting isEnabled before
		// doCommand makes a disabled item fail the test with its label, rather than being run
		// anyway.
		assertTrue(item.getLabel(), item.isEnabled());
		((CommandComponent)item).doCommand();
	}

	/**
	 * Depth first: a matching component wins over anything inside it, and the first match in
	 * component order is returned. Returns null when none is found.
	 */
	static Component find(Container c, Class type) {
		Component[] parts = c.getComponents();
		for (int i = 0; i < parts.length; i++) {
			if (type.isInstance(parts[i]))
				return parts[i];
			if (parts[i] instanceof Container) {
				Component found = find((Container)parts[i], type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Collects TextFields in depth-first component order without looking inside a TextField. The
	 * methods test relies on this order: field 0 is the type and field 1 the name.
	 */
	static void textFields(Container c, Vector found) {
		Component[] parts = c.getComponents();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] instanceof TextField)
				found.addElement(parts[i]);
			else if (parts[i] instanceof Container)
				textFields((Container)parts[i], found);
		}
	}

	@Test(timeout = 60000)
	public void classPropertiesRenameTheClassAndSetSuperclassAndPackage() throws Exception {
		run(menuItem("Class", "Properties..."));
		// ced is the dialog that Properties... has just shown.
		ClassEditDialog dialog = classEditor.ced;
		assertTrue(dialog.isVisible());
		GeneralClassPage general = (GeneralClassPage)find(dialog, GeneralClassPage.class);
		ClassPackagePage pack = (ClassPackagePage)find(dialog, ClassPackagePage.class);
		general.nameTF.setText("Form");
		general.superclassTF.setText("java.awt.Frame");
		pack.classPackageTF.setText("com.acme.ui");
		pack.importNameTF.setText("java.util.*");
		// Dispatching an action event to the Add button puts the typed import into the dialog
		// before Apply reads it.
		pack.addImportB.dispatchEvent(new ActionEvent(pack.addImportB, ActionEvent.ACTION_PERFORMED, "Add"));
		// the dialog's Apply button
		dialog.onApply();
		ClassInfo ci = mainClass();
		assertEquals("Form", ci.getName());
		assertEquals("java.awt.Frame", ci.getSuperclass());
		assertEquals("com.acme.ui", ci.getPackageName());
		assertTrue(Arrays.asList(ci.getImportStrings()).contains("java.util.*"));
		// The frame title follows the new class name.
		assertEquals("Class editor: Form", classEditor.getTitle());
		dialog.setVisible(false);
		// the generated source follows
		((VisajClassDocument)frame.getDocument()).getVisajClassData().setDirectory(tmp.getRoot().getPath());
		classEditor.doToolbarGenerate();
		String java = new String(Files.readAllBytes(new File(tmp.getRoot(), "Form.java").toPath()));
		assertTrue(java, java.contains("package com.acme.ui;"));
		assertTrue(java, java.contains("import java.util.*;"));
		assertTrue(java, java.contains("class Form extends java.awt.Frame"));
	}

	@Test(timeout = 60000)
	public void addsAMethodEditsItsSignatureMakesItMainAndDeletesIt() throws Exception {
		ClassInfo ci = mainClass();
		// Counted first; the added method is expected at index count, the end of the list.
		int count = ci.getMethods().length;
		run(menuItem("Method", "Add new method"));
		assertEquals(count + 1, ci.getMethods().length);
		MethodInfo m = ci.getMethods()[count];
		// a click on the method in the class view shows it on the Signature page
		classEditor.selectMethod(m);
		// After selectMethod, the Signature page is looked up inside the editor's component tree.
		GeneralMethodPage signature = (GeneralMethodPage)find(classEditor, GeneralMethodPage.class);
		signature.typeTF.setText("int");
		// Setting a field's text alone is not checked; the onTypeChanged and onNameChanged calls
		// that follow are what push the text into the method.
		signature.onTypeChanged();
		signature.nameTF.setText("count");
		signature.onNameChanged();
		// the parameter's type and name fields, then Add
		Vector fields = new Vector();
		textFields(signature.paramsPanel, fields);
		((TextField)fields.elementAt(0)).setText("String");
		((TextField)fields.elementAt(1)).setText("text");
		// doAdd turns the type and name fields into one parameter, which is checked by its name
		// below.
		signature.paramsPanel.doAdd();
		assertEquals("count", m.getName());
		assertEquals("int", m.getTypeString());
		assertEquals(1, m.getParamsList().length);
		assertEquals("text", m.getParamsList()[0].getName());
		// and an exception it throws
		fields.removeAllElements();
		// The exceptions panel's first field takes the exception type.
		textFields(signature.exceptionsPanel, fields);
		((TextField)fields.elementAt(0)).setText("java.io.IOException");
		signature.exceptionsPanel.doAdd();
		assertEquals("java.io.IOException", m.getExceptionsList()[0].getTypeString());

		// Main method and then Delete act on the method just added and selected. After Delete, the
		// method count is back to its starting value.
		run(menuItem("Method", "Main method"));
		assertTrue(m.isMainMethod());
		run(menuItem("Method", "Delete"));
		assertEquals(count, ci.getMethods().length);
	}
}

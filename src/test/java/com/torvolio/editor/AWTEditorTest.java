/*
 * Drives one class designer window, opened once for the whole class, through its Beans page. Each
 * test clears the selection, adds beans with palette clicks and then works the editor's commands,
 * property sheet, customizer, layout editor, binding wizard or menu bar, checking both the elf
 * tree and the live AWT objects. Helpers do the shared walking: addFromPalette, select, children
 * and descendant move through the elf tree, while findComponent, showing, click, menuItem and
 * mouse find and work AWT windows. Modal dialogs are opened with invokeLater, found by polling
 * with showing, and then worked on the event thread with invokeAndWait. The editor is shared, so
 * every test that switches palettes restores the standard one in finally.
 */
package com.torvolio.editor;

import static org.junit.Assert.*;

import com.torvolio.app.DocumentContext;
import com.torvolio.diamonds.Table;
import com.torvolio.beans.swingcustomizers.javax.swing.JTableModel;
import com.torvolio.diamonds.TableModel;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.elf.javax.swing.JTableElf;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.ClassEditorTest;
import com.torvolio.layout.BorderLayoutEditor;
import com.torvolio.palette.PaletteFile;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.translate.TranslatableOrContainer;
import com.torvolio.translate.TranslatablePalette;
import com.torvolio.visaj.VisajRepository;

import ice.htmlbrowser.BrowserTest;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow;

/**
 * The Beans page of the class designer, opened as the start opens it (behind the licence check):
 * palette, Edit, Object and Method menus, the event binding wizard and File > Translate to.
 */
public class AWTEditorTest {

	/**
	 * Shared by every test; beans from earlier tests stay in the design, so tests keep hold of the
	 * elves they add instead of counting roots.
	 */
	static ClassEditorFrame frame;
	static AWTEditor editor;

	@BeforeClass
	public static void openDesigner() {
		// The repository is made first because newClass casts the active repository to
		// AppRepository.
		VisajRepository.getVisajRepository(false, new String[0]);
		// A null file gives a new untitled class, whose window is the class editor frame.
		frame = (ClassEditorFrame)DocumentContext.newClass(null).getDocumentWindow();
		editor = frame.getClassEditor().getAWTEditor();
	}

	@AfterClass
	public static void close() {
		frame.dispose();
	}

	/** Clicks the palette button of a class: the new bean goes into the selected parent (or is a root). */
	static ObjectElf addFromPalette(String className) {
		// The selection is read before the click; with nothing selected the new bean is the last
		// root, otherwise the last child of the first selected elf. For example, with the panel
		// selected, adding a Button returns children(panel).lastElement().
		ObjectElf[] parent = editor.getSelected().getElves();
		// Runs the palette button's command for that class name, just as a click on it would.
		ClassEditorTest.find(editor.getPalette(), className).doCommand();
		// a child that is not auto-selectable leaves its parent selected
		return (ObjectElf)(parent.length == 0 ? editor.getData().getRootElves() : children(parent[0])).lastElement();
	}

	static void select(ObjectElf elf) {
		editor.setSelected(new AWTEditorSelection(new ObjectElf[] { elf }));
	}

	static void run(Command c) {
		// Checking canDo first makes a disabled command fail the test instead of being run anyway.
		assertTrue(c.canDo());
		c.doCommand();
	}

	static Vector children(ObjectElf parent) {
		return ((AWTParent)parent).getChildren();
	}

	@Test(timeout = 60000)
	public void designsAFrameWithTheEditCommands() throws Exception {
		// With nothing selected, the Frame becomes a new root; the panel then lands in it, which
		// shows the new Frame was left selected.
		editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
		ObjectElf frameElf = addFromPalette("java.awt.Frame");
		ObjectElf panel = addFromPalette("java.awt.Panel");
		select(panel);
		ObjectElf button = addFromPalette("java.awt.Button");
		assertSame(panel, children(frameElf).firstElement());
		assertSame(button, children(panel).firstElement());
		// the live Frame holds the live Panel, which holds the live Button
		assertSame(button.getObject(), ((Container)panel.getObject()).getComponent(0));

		// copy the button and paste it into the frame
		select(button);
		// Copy the button and paste into the frame: the frame then has the panel and the copy, 2
		// children.
		run(editor.getCopyCommand());
		select(frameElf);
		run(editor.getPasteCommand());
		assertEquals(2, children(frameElf).size());
		ObjectElf copy = (ObjectElf)children(frameElf).lastElement();
		assertEquals("java.awt.Button", copy.getLongClassName());
		assertNotSame(button, copy);

		// move the panel's button into the frame: cut, then paste
		select(button);
		// The cut empties the panel; pasting into the frame gives 3 children (panel, copy,
		// button), and the live Frame also holds 3 components, so elf tree and live container move
		// together.
		run(editor.getCutCommand());
		assertEquals(0, children(panel).size());
		select(frameElf);
		run(editor.getPasteCommand());
		assertEquals(3, children(frameElf).size());
		assertEquals(3, ((Container)frameElf.getObject()).getComponentCount());

		// undo the paste and the cut, then redo both
		run(editor.getUndoCommand());
		run(editor.getUndoCommand());
		assertEquals(1, children(panel).size());
		assertEquals(2, children(frameElf).size());
		// Two redos reapply the cut and the paste, giving panel 0 and frame 3 again.
		run(editor.getRedoCommand());
		run(editor.getRedoCommand());
		assertEquals(0, children(panel).size());
		assertEquals(3, children(frameElf).size());

		// delete the panel
		select(panel);
		// Clear removes the selected panel, taking the frame from 3 children to 2.
		run(editor.getClearCommand());
		assertEquals(2, children(frameElf).size());
		assertFalse(children(frameElf).contains(panel));
	}

	@Test(timeout = 60000)
	public void editsALabelInThePropertySheetAndUndoesIt() throws Exception {
		editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
		select(addFromPalette("java.awt.Frame"));
		ObjectElf button = addFromPalette("java.awt.Button");
		select(button);
		// the new button is labelled with its name
		String name = ((Button)button.getObject()).getLabel();
		assertEquals(button.getVarName(), name);
		// The property sheet belongs to the shared editor and opens on the current selection, the
		// button.
		run(editor.propertySheetCmd);
		PropertySheet sheet = editor.propertySheet;
		assertTrue(sheet.isVisible());
		// what the label's value editor hands the sheet when the user types OK
		sheet.changeProperty(button.getPropInfo("label"), new SimplePropertyDatum("OK"));
		assertEquals("OK", ((Button)button.getObject()).getLabel());
		assertEquals("OK", shownValue(sheet, "label"));
		// the sheet's Undo button
		sheet.doUndo();
		assertEquals(name, ((Button)button.getObject()).getLabel());
		assertEquals(name, shownValue(sheet, "label"));
		// The sheet is hidden so that later tests open it afresh.
		sheet.setVisible(false);
	}

	@Test(timeout = 60000)
	public void opensThePropertySheetOnASwingFrame() throws Exception {
		// The Swing palette stays in force only for this test; finally puts back the standard
		// palette that later tests expect.
		editor.setPalette(PaletteFile.getSwingPaletteFileName());
		try {
			editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
			ObjectElf jframe = addFromPalette("javax.swing.JFrame");
			select(jframe);
			run(editor.propertySheetCmd);
			// The sheet's title is the bean's full class name, and a new JFrame's title shows its
			// var name.
			assertEquals("javax.swing.JFrame", editor.propertySheet.getTitle());
			assertEquals(jframe.getVarName(), shownValue(editor.propertySheet, "title"));
			// an enumerated Swing property is edited with a choice of its named values
			String[] tags = jframe.getPropInfo("defaultCloseOperation").getPropertyEditor().getTags();
			assertTrue(java.util.Arrays.asList(tags).contains("DISPOSE_ON_CLOSE"));
			editor.propertySheet.setVisible(false);
		} finally {
			editor.setPalette(PaletteFile.getStdPaletteFileName());
		}
	}

	@Test(timeout = 60000)
	public void generatesATableWithABooleanColumn() throws Exception {
		editor.setPalette(PaletteFile.getSwingPaletteFileName());
		try {
			editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
			ObjectElf jframe = addFromPalette("javax.swing.JFrame");
			select(jframe);
			// The JTable goes into the selected JFrame; descendant searches the whole subtree,
			// since the table need not be a direct child.
			addFromPalette("javax.swing.JTable");
			JTableElf table = (JTableElf)descendant(jframe, "javax.swing.JTable");
			// the table customizer's model, with its one column made Boolean, copied to the elf as it does
			JTableModel model = new JTableModel();
			model.setColumnClass(0, Boolean.class);
			model.setDataAt(Boolean.TRUE, 0, 0);
			table.data = model.data;
			table.colNames = model.colNames;
			table.colClasses = model.colClasses;
			table.colResizables = model.colResizables;
			StringWriter source = new StringWriter();
			// The raw and buffered writers wrap the same StringWriter, so all output gathers in
			// source; the row must come out as a Boolean literal.
			table.generateDefineProperties(source, new BufferedWriter(source), 0);
			assertTrue(source.toString(), source.toString().contains("{ new Boolean( true ) }"));
		} finally {
			editor.setPalette(PaletteFile.getStdPaletteFileName());
		}
	}

	@Test(timeout = 60000)
	public void aTabTitleSetInThePropertySheetNamesThePageToTranslate() throws Exception {
		editor.setPalette(PaletteFile.getSwingPaletteFileName());
		try {
			editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
			ObjectElf jframe = addFromPalette("javax.swing.JFrame");
			select(jframe);
			// Adding a JPanel while the tabbed pane is selected makes the panel a page of the
			// tabs.
			addFromPalette("javax.swing.JTabbedPane");
			ObjectElf tabs = descendant(jframe, "javax.swing.JTabbedPane");
			select(tabs);
			ObjectElf page = addFromPalette("javax.swing.JPanel");
			select(page);
			run(editor.propertySheetCmd);
			// The page's first parent-derived property is its tab title, which belongs to the
			// tabbed pane and not to the panel.
			ParentDerivedProperty title = ((AWTComponentElf)page).getParentDerivedProperties()[0];
			assertEquals("Tab title", title.getName());
			// Setting the title through the sheet must reach the translation: the tabs' first
			// translatable child is the page, and its page name is "Orders".
			editor.propertySheet.changeProperty(title, new SimplePropertyDatum("Orders"));
			editor.propertySheet.setVisible(false);
			TranslatableOrComponent translated = (TranslatableOrComponent)((TranslatableOrContainer)tabs).getTRChildren().nextElement();
			assertSame(page, translated);
			assertEquals("Orders", translated.getTRPageName());
		} finally {
			editor.setPalette(PaletteFile.getStdPaletteFileName());
		}
	}

	@Test(timeout = 60000)
	public void aShadowFrameShowsItsBeansAtItsOwnSize() throws Exception {
		editor.setPalette(PaletteFile.getShadowPaletteFileName());
		try {
			editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
			// The FrameShadow stays selected, so both the button and the label shadows become its
			// children.
			ObjectElf frameShadow = addFromPalette("sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow");
			select(frameShadow);
			addFromPalette("sunsoft.jws.visual.rt.shadow.java.awt.ButtonShadow");
			addFromPalette("sunsoft.jws.visual.rt.shadow.java.awt.LabelShadow");
			// The live window is the shadow's body; it must take the shadow's size attribute and
			// hold both child components.
			Window live = (Window)((FrameShadow)frameShadow.getObject()).getBody();
			assertEquals(((FrameShadow)frameShadow.getObject()).get("size"), live.getSize());
			assertEquals(2, live.getComponentCount());
		} finally {
			editor.setPalette(PaletteFile.getStdPaletteFileName());
		}
	}

	/** The value the sheet shows in the row of a property. */
	static Object shownValue(PropertySheet sheet, String property) {
		// Column 1 of the property tree holds the PropertyValue cells; rows are matched by
		// property name, and null comes back when no row matches.
		TableModel rows = (TableModel)sheet.propertyTree.getModel();
		for (int i = 0; i < rows.getRows(); i++) {
			Object cell = rows.getCellData(i, 1);
			if (cell instanceof PropertyValue && ((PropertyValue)cell).getPropInfo().getName().equals(property))
				return ((PropertyValue)cell).getValue();
		}
		return null;
	}

	@Test(timeout = 60000)
	public void customizesAChoiceAndKeepsItsItems() throws Exception {
		// A Choice is added to a new frame, and the Customize command must be ready for it.
		editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
		select(addFromPalette("java.awt.Frame"));
		ObjectElf choice = addFromPalette("java.awt.Choice");
		select(choice);
		assertTrue(editor.customizeCmd.canDo());
		// Object > Customize... shows a modal dialog: run it as the menu would, on the event thread
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				editor.customizeCmd.doCommand();
			}
		});
		// Polls until a customizer dialog is showing.
		Dialog dialog = (Dialog)showing(CustomizerDialog.class);
		// type an item and press Add
		final TextField text = (TextField)findComponent(dialog, TextField.class, null);
		final Button add = (Button)findComponent(dialog, Button.class, editor.localise("ChoiceCustAdd"));
		// Typing and pressing Add are done on the event thread, with an ActionEvent standing for
		// the button press.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				text.setText("Red");
				add.dispatchEvent(new ActionEvent(add, ActionEvent.ACTION_PERFORMED, add.getLabel()));
			}
		});
		// Closing the dialog lets the customize command return; by then the live Choice holds
		// "Red" and the elf counts as customized.
		dialog.dispose();
		assertEquals("Red", ((Choice)choice.getObject()).getItem(0));
		assertTrue(choice.isCustomized());
		// Object > Reset makes the bean again: from the customized one
		Object customized = choice.getObject();
		// Reset builds a new bean object, yet it starts from the customized one, so the single
		// item "Red" is still there.
		run(editor.getResetCommand());
		assertNotSame(customized, choice.getObject());
		assertEquals(1, ((Choice)choice.getObject()).getItemCount());
		assertEquals("Red", ((Choice)choice.getObject()).getItem(0));
	}

	/**
	 * Depth-first in component order, returning the first match or null. A non-null label is
	 * compared with a Button's label, so it is only for searches of Button types.
	 */
	static Component findComponent(Container c, Class type, String label) {
		Component[] parts = c.getComponents();
		for (int i = 0; i < parts.length; i++) {
			if (type.isInstance(parts[i]) && (label == null || label.equals(((Button)parts[i]).getLabel())))
				return parts[i];
			if (parts[i] instanceof Container) {
				Component found = findComponent((Container)parts[i], type, label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test(timeout = 60000)
	public void dragsAButtonToNorthInTheLayoutEditor() throws Exception {
		// A button added to a BorderLayout frame with no constraint sits in the Center cell.
		editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
		ObjectElf frameElf = addFromPalette("java.awt.Frame");
		select(frameElf);
		ObjectElf button = addFromPalette("java.awt.Button");
		Component live = (Component)button.getObject();
		Container liveFrame = (Container)frameElf.getObject();
		assertEquals("Center", ((BorderLayout)liveFrame.getLayout()).getConstraints(live));
		run(editor.layoutEditorCmd);
		// The layout editor window holds the BorderLayoutEditor that draws the cells and takes the
		// mouse.
		final BorderLayoutEditor cells = (BorderLayoutEditor)findComponent(editor.layoutEditor, BorderLayoutEditor.class, null);
		// drag the button from the Center cell into the North cell
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Press at the middle and drag to a quarter of the height: for a 200-pixel-high
				// editor, y goes from 100 to 25, where the test expects the North cell.
				int x = cells.getSize().width / 2, y = cells.getSize().height / 2;
				mouse(cells, MouseEvent.MOUSE_PRESSED, x, y);
				mouse(cells, MouseEvent.MOUSE_DRAGGED, x, y / 4);
				mouse(cells, MouseEvent.MOUSE_RELEASED, x, y / 4);
			}
		});
		assertEquals("North", ((BorderLayout)liveFrame.getLayout()).getConstraints(live));
		// the move is undone with the designer's Undo
		run(editor.getUndoCommand());
		assertEquals("Center", ((BorderLayout)liveFrame.getLayout()).getConstraints(live));
		// a drag that comes back to where it started moves nothing
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				int x = cells.getSize().width / 2, y = cells.getSize().height / 2;
				mouse(cells, MouseEvent.MOUSE_PRESSED, x, y);
				mouse(cells, MouseEvent.MOUSE_DRAGGED, x, y / 4);
				mouse(cells, MouseEvent.MOUSE_DRAGGED, x, y);
				mouse(cells, MouseEvent.MOUSE_RELEASED, x, y);
			}
		});
		assertEquals("Center", ((BorderLayout)liveFrame.getLayout()).getConstraints(live));
		// the editor's select-all command selects the button
		run((Command)BrowserTest.field(cells, "selectAllCmd"));
		assertEquals(java.util.Arrays.asList(button), BrowserTest.field(BrowserTest.field(cells, "model"), "selection"));
		editor.layoutEditor.setVisible(false);
	}

	static void mouse(Component c, int id, int x, int y) {
		// Press and drag carry BUTTON1_DOWN_MASK; the release carries no modifiers, because the
		// button is up by then; the click count is 1.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test(timeout = 60000)
	public void bindsTheButtonsActionToTheFramesDisposeWithTheWizard() throws Exception {
		editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
		final ObjectElf frameElf = addFromPalette("java.awt.Frame");
		select(frameElf);
		ObjectElf button = addFromPalette("java.awt.Button");
		// The selected button becomes the source of the binding the wizard builds.
		select(button);
		// Method > Add event binding shows the modal wizard with the button as the source
		final MenuItem add = menuItem("Method", "Add event binding");
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				((CommandComponent)add).doCommand();
			}
		});
		final EventBindingWizard wizard = (EventBindingWizard)showing(EventBindingWizard.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// The three clicks pick the source event, the destination frame and its method;
				// setSensitivity then recomputes Finish's enabled state before it is pressed.
				EventBindingPage page = (EventBindingPage)findComponent(wizard, EventBindingPage.class, null);
				// the user clicks the event, the frame and its method
				click(page.sourceEventTree, "actionPerformed");
				click(page.destTree, frameElf);
				click(page.destMethodTree, "dispose");
				CommandComponent finish = (CommandComponent)findComponent(wizard, Button.class, editor.localise("WizardDialogFin"));
				finish.setSensitivity();
				assertTrue(((Button)finish).isEnabled());
				finish.doCommand();
			}
		});
		// After Finish the wizard is hidden and the granule holds exactly one binding, valid, from
		// the button to dispose.
		assertFalse(wizard.isVisible());
		Enumeration bindings = editor.myGranule.getEventBindings();
		EventBinding binding = (EventBinding)bindings.nextElement();
		assertFalse(bindings.hasMoreElements());
		assertTrue(binding.isValid());
		assertSame(button, ((ElfWrapper)binding.getTRSourceObject()).getElf());
		assertEquals("dispose", binding.getTRDestMethod().getName());
		// the live display runs the binding: pressing the live button disposes of the live frame
		final Button live = (Button)button.getObject();
		Frame liveFrame = (Frame)frameElf.getObject();
		// addNotify makes the live frame displayable without showing it, so losing displayability
		// after the press shows that dispose ran.
		liveFrame.addNotify();
		assertTrue(liveFrame.isDisplayable());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				live.dispatchEvent(new ActionEvent(live, ActionEvent.ACTION_PERFORMED, live.getLabel()));
			}
		});
		assertFalse(liveFrame.isDisplayable());
	}

	/** What a click on the row of that name (or elf) does in a tree of the wizard. */
	static void click(Table tree, Object row) {
		// The condition has three alternatives, since && binds tighter than ||: an event method
		// matched by its text, a method with no parameters matched by name, or an elf wrapper
		// matched by identity. The first matching row is made current, as a click would; no match
		// fails the test.
		TableModel rows = (TableModel)tree.getModel();
		for (int i = 0; i < rows.getRows(); i++) {
			Object cell = rows.getCellData(i, 0);
			if (cell instanceof BindingAdapterMethod && cell.toString().equals(row)
					|| cell instanceof EventDestination && ((EventDestination)cell).getName().equals(row)
					&& ((EventDestination)cell).getParams().length == 0
					|| cell instanceof ElfWrapper && ((ElfWrapper)cell).getElf() == row) {
				tree.setCurrent(i, 0, false);
				return;
			}
		}
		fail("no row " + row);
	}

	/**
	 * Polls every 100 ms with no limit of its own; the test's 60-second timeout ends the wait if
	 * the window never shows. It returns the first showing window of the type.
	 */
	public static Window showing(Class type) throws InterruptedException {
		while (true) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (type.isInstance(windows[i]) && windows[i].isShowing())
					return windows[i];
		}
	}

	static MenuItem menuItem(String menu, String item) {
		// Searches the menu bar of the shared designer window.
		return menuItem(frame.getMenuBar(), menu, item);
	}

	/**
	 * Only a menu with that label is searched: its items, and the items of its submenus one level
	 * down. Null comes back when nothing matches.
	 */
	static MenuItem menuItem(MenuBar bar, String menu, String item) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			Menu m = bar.getMenu(i);
			for (int j = 0; m.getLabel().equals(menu) && j < m.getItemCount(); j++)
				if (item.equals(m.getItem(j).getLabel()))
					return m.getItem(j);
				else if (m.getItem(j) instanceof Menu)
					for (int k = 0; k < ((Menu)m.getItem(j)).getItemCount(); k++)
						if (item.equals(((Menu)m.getItem(j)).getItem(k).getLabel()))
							return ((Menu)m.getItem(j)).getItem(k);
		}
		return null;
	}

	@Test(timeout = 60000)
	public void translatesTheSelectedFrameToSwingInANewDesign() throws Exception {
		editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
		ObjectElf frameElf = addFromPalette("java.awt.Frame");
		select(frameElf);
		ObjectElf button = addFromPalette("java.awt.Button");
		select(frameElf);
		// Windows open before the command are kept so that the translation's new designer window
		// can be told apart.
		Vector before = new Vector(java.util.Arrays.asList(Window.getWindows()));
		((CommandComponent)menuItem("File", "Swing")).doCommand();
		ClassEditorFrame swing = null;
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			if (windows[i] instanceof ClassEditorFrame && !before.contains(windows[i]))
				swing = (ClassEditorFrame)windows[i];
		AWTEditor swingEditor = swing.getClassEditor().getAWTEditor();
		// The new design uses the Swing palette, and its last root is the translated JFrame.
		assertTrue(swingEditor.getPalette().isCurrentPaletteFile("JFCPaletteJX.txt"));
		ObjectElf jframe = (ObjectElf)swingEditor.getData().getRootElves().lastElement();
		assertEquals("javax.swing.JFrame", jframe.getLongClassName());
		// the button is in the JFrame's content pane, with the same label
		ObjectElf jbutton = descendant(jframe, "javax.swing.JButton");
		assertEquals(((Button)button.getObject()).getLabel(), ((javax.swing.JButton)jbutton.getObject()).getText());
		swing.dispose();
		// the translation's lookups leave the palette's abstractions of a Button as they were
		int panels = 0;
		for (Enumeration e = TranslatablePalette.getAbstractionsFor("java.awt.Button"); e.hasMoreElements();)
			if ("PANEL".equals(e.nextElement()))
				panels++;
		assertEquals(1, panels);
	}

	static ObjectElf descendant(ObjectElf parent, String className) {
		// Depth-first in child order, going only into AWTParent elves; the first elf with that
		// class name wins, or null.
		for (Enumeration e = children(parent).elements(); e.hasMoreElements();) {
			ObjectElf child = (ObjectElf)e.nextElement();
			ObjectElf found = child.getLongClassName().equals(className) ? child
				: child instanceof AWTParent ? descendant(child, className) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}

/*
 * Provides a panel for editing the tree of component objects (elves) that belongs to one method
 * granule, with a scrollable forest view in the centre and a palette on the west side. The
 * constructor builds the Object, View and Palette menus, a popup menu and a toolbar, all driven by
 * Command objects whose enabled state is refreshed through the sensitiveComponents list. setMethod
 * binds a granule and its ElfCollection through setData, which attaches this editor, the forest
 * adapter, the palette and any property sheet as listeners, and then setElfContext hooks
 * superclass changes. Collection, selection, tree, gesture and property events come back through
 * the listener methods and update the granule's instance variables, menu sensitivity, the property
 * sheet and the shared changed flag. onClosing detaches the method first and then nulls the view,
 * the commands, the palette and the toolbar.
 */
package com.torvolio.editor;

import com.torvolio.app.Clipboard;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionEvent;
import com.torvolio.docstruct.ElfCollectionException;
import com.torvolio.docstruct.ElfCollectionInfo;
import com.torvolio.docstruct.ElfCollectionListener;
import com.torvolio.docstruct.ElfCollectionToForestViewAdapter;
import com.torvolio.docstruct.ElfCollectionWarningException;
import com.torvolio.docstruct.MethodEvent;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.MethodListener;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.InstanceVarInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SuperclassEvent;
import com.torvolio.elf.java.lang.SuperclassListener;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandCheckboxMenuItem;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.ExceptionalCommand;
import com.torvolio.ewt.JDImages;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.ToolBar;
import com.torvolio.ewt.ToolBarSeparator;
import com.torvolio.ewt.ToolWindow;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.layout.LayoutEditor;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.njo.zone.ZoneCommand;
import com.torvolio.translate.Translatable;
import com.torvolio.tree.AutoScroll;
import com.torvolio.tree.BadJustificationException;
import com.torvolio.tree.BadLayoutValueException;
import com.torvolio.tree.IconSelectionEvent;
import com.torvolio.tree.IconSelectionListener;
import com.torvolio.tree.Node;
import com.torvolio.tree.TreeViewEvent;
import com.torvolio.tree.TreeViewListener;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.ScrollPane;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One panel implements every listener interface, so the forest view, the property sheet and the
 * collection all report straight into this object's handler methods.
 */
public class AWTEditor extends Panel implements ElfCollectionListener,
		PopupGestureListener, OpenGestureListener, TreeViewListener,
		PropertyChangeListener, IconSelectionListener, MethodEditorPage {

	static final long serialVersionUID = -4464172185499063144L;

	// Keeps exceptions thrown in commands from reaching the
	// event thread; they are reported in a dialog instead
	class ErrorReportingCommand extends Command {

		/**
		 * The wrapped command; canDo and getDescription forward to it, so the wrapper is enabled
		 * and labelled exactly as the inner command is.
		 */
		ExceptionalCommand cmd;

		ErrorReportingCommand(ExceptionalCommand cmd) {
			this.cmd = cmd;
		}

		/**
		 * Shows the wait cursor, runs the inner command and turns any exception into an error
		 * dialog owned by the enclosing frame. An ElfCollectionWarningException is reported with
		 * WARNING severity and other collection exceptions with ERROR. The finally block restores
		 * the default cursor even after a failure.
		 */
		public void doCommand() {
			try {
				setThinking(true);
				cmd.doCommand();
			} catch (ElfCollectionException ex) {
				String msg = ex.getMessage();
				// A null or empty message becomes "Exception: " followed by the exception's
				// toString, so the dialog never shows blank text.
				if (msg == null || msg.equals("")) {
					msg = new StringBuffer("Exception: ").append(ex).toString();
				}
				ErrorDialog.reportError(getFrame(), msg, null,
						(ex instanceof ElfCollectionWarningException) ? ErrorSeverity.WARNING
								: ErrorSeverity.ERROR);
			} catch (Exception ex) {
				String msg = ex.getMessage();
				if (msg == null || msg.equals("")) {
					msg = new StringBuffer("Exception: ").append(ex).toString();
				}
				// Only exceptions that don't come from the collection get a stack trace on stderr
				// before the dialog is shown.
				ex.printStackTrace();
				ErrorDialog.reportError(getFrame(), msg, null,
						ErrorSeverity.ERROR);
			} finally {
				setThinking(false);
			}
		}

		public boolean canDo() {
			return cmd.canDo();
		}

		public String getDescription() {
			return cmd.getDescription();
		}
	}

	/**
	 * Prints the whole forest view through an AWT print job; when the user cancels the print
	 * dialog, getPrintJob returns null and nothing is printed.
	 */
	class PrintCmd extends Command {
		public void doCommand() {
			try {
				setThinking(true);
				PrintJob pJob = AWTEditor.this.getToolkit().getPrintJob(
						getFrame(), "AWT", null);
				if (pJob != null) {
					Graphics pg = pJob.getGraphics();
					if (pg != null) {
						forestView.printAll(pg);
						// Disposing the page graphics sends that page to the printer, so it has to
						// happen before end() closes the job.
						pg.dispose();
					}
					pJob.end();
				}
			} finally {
				setThinking(false);
			}
		}

		public boolean canDo() {
			return true;
		}
	}

	/**
	 * Removes elves that cannot be deleted from the selection before cutting. doCut returns the
	 * selection to show afterwards, and a null result leaves the current selection in place.
	 */
	class CutCmd extends ExceptionalCommand {

		public void doCommand() throws ElfCollectionException {
			AWTEditorSelection vSeln = removeNonDeletableElves(getSelected());
			AWTEditorSelection newVSeln = elfCollection.doCut(vSeln,
					getClipboard());
			// The collection has just changed, so the granule's bindings are checked again.
			myGranule.checkBindingValidity();
			if (newVSeln != null) {
				setSelected(newVSeln);
			}
		}

		/**
		 * Enabled only while this page is showing, a collection is bound and the collection
		 * accepts the deletable part of the selection.
		 */
		public boolean canDo() {
			if (beanPageShowing()
					&& elfCollection != null
					&& elfCollection.canCut(removeNonDeletableElves(getSelected()))) {
				return true;
			} else {
				return false;
			}
		}
	}

	class CopyCmd extends ExceptionalCommand {
		/**
		 * Copy filters out non-deletable elves just as cut does, so an elf that cannot be deleted
		 * cannot be copied either; neither the selection nor the bindings change.
		 */
		public void doCommand() throws ElfCollectionException {

			elfCollection.doCopy(removeNonDeletableElves(getSelected()),
					getClipboard());
		}

		public boolean canDo() {
			if (beanPageShowing()
					&& elfCollection != null
					&& elfCollection.canCopy(removeNonDeletableElves(getSelected()))) {
				return true;
			} else {
				return false;
			}
		}
	}

	class PasteCmd extends ExceptionalCommand {

		/**
		 * Paste works on the unfiltered selection and hands the shared clipboard and this editor's
		 * current ElfContext to the collection.
		 */
		public void doCommand() throws Exception {

			elfCollection.doPaste(getSelected(), getClipboard(),
					getElfContext());
		}

		public boolean canDo() {
			if (beanPageShowing()
					&& elfCollection != null
					&& elfCollection.canPaste(getSelected(), getClipboard())) {
				return true;
			} else {
				return false;
			}
		}
	}

	class ClearCmd extends ExceptionalCommand {
		/**
		 * Works like cut without the clipboard: it clears only the deletable elves, checks the
		 * bindings again and applies a non-null replacement selection.
		 */
		public void doCommand() throws ElfCollectionException {
			AWTEditorSelection vSeln = removeNonDeletableElves(getSelected());
			AWTEditorSelection newVSeln = elfCollection.doClear(vSeln);
			myGranule.checkBindingValidity();
			if (newVSeln != null) {
				setSelected(newVSeln);
			}
		}

		public boolean canDo() {
			if (beanPageShowing()
					&& elfCollection != null
					&& elfCollection.canClear(removeNonDeletableElves(getSelected()))) {
				return true;
			} else {
				return false;
			}
		}
	}

	class LayoutEditorCmd extends Command {
		/**
		 * The layout editor is created once and reused; each run points it at the single selected
		 * component, resizes it to 600 by 450 and shows it.
		 */
		public void doCommand() {
			try {
				setThinking(true);
				ObjectElf[] selected = getSelected().getElves();
				// Only when exactly one component is selected
				if (selected.length == 1
						&& (selected[0] instanceof ComponentInterface)) {
					ComponentInterface container = (ComponentInterface) selected[0];

					if (layoutEditor == null) {
						layoutEditor = new LayoutEditor(AWTEditor.this,
								elfCollection);
					}
					layoutEditor.setContainer(container);
					layoutEditor.setSize(600, 450);
					layoutEditor.show();
				}
			} finally {
				setThinking(false);
			}
		}

		/**
		 * Unlike the edit commands, this does not require the page to be showing, but it excludes
		 * any elf listed in ObjectElf.getElvesWithoutClasses.
		 */
		public boolean canDo() {
			if (elfCollection == null)
				return false;

			ObjectElf[] selected = getSelected().getElves();

			// A single component whose class is available
			if (selected.length == 1
					&& (selected[0] instanceof ComponentInterface)
					&& !ObjectElf.getElvesWithoutClasses().contains(selected[0])) {
				return true;
			} else {
				return false;
			}
		}
	}

	class PropertySheetCmd extends Command {
		/**
		 * Creates the property sheet on first use and makes three links: this editor and the
		 * collection listen to the sheet, and the sheet listens to the collection. setData later
		 * moves the two collection links to a new collection.
		 */
		public void doCommand() {
			try {
				setThinking(true);
				if (propertySheet == null) {
					propertySheet = new PropertySheet(getFrame());
					propertySheet.addPropertyChangeListener(AWTEditor.this);
					propertySheet.addPropertyChangeListener(elfCollection);
					elfCollection.addPropertyChangeListener(propertySheet);
				}
				elfCollection.doPropertySheet(getSelected(), propertySheet);
			} finally {
				setThinking(false);
			}
		}

		public boolean canDo() {
			if (elfCollection != null
					&& elfCollection.canDoPropertySheet(getSelected())) {
				return true;
			} else {
				return false;
			}
		}
	}

	class CustomizeCmd extends Command {
		/**
		 * Delegates to the collection with the selection and the enclosing frame; canDo has
		 * already asked the collection whether customising is possible.
		 */
		public void doCommand() {
			try {
				setThinking(true);
				elfCollection.doCustomize(getSelected(), getFrame());
			} finally {
				setThinking(false);
			}
		}

		public boolean canDo() {
			if (elfCollection != null
					&& elfCollection.canCustomize(getSelected())) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * The checkbox is set by the constructor through setToggle, so doCommand reads its state after
	 * the click has already flipped it.
	 */
	class PaletteLabelsCmd extends Command {
		CheckboxMenuItem paletteLabelsToggle;

		public void setToggle(CheckboxMenuItem toggle) {
			paletteLabelsToggle = toggle;
		}

		public void doCommand() {
			try {
				setThinking(true);
				palette.setLabelView(paletteLabelsToggle.getState());
			} finally {
				setThinking(false);
			}
		}

		public boolean canDo() {
			return true;
		}
	}

	/**
	 * doCommand does not act directly; it hands this command to SecureZone.request, and
	 * getLoadPaletteCmd registers the command with SecureZone under this editor.
	 */
	class LoadPaletteCmd extends Command implements ZoneCommand {

		public void doCommand() {
			SecureZone.request(this);
		}

		/**
		 * Section name that SecureZone gets back from getCritical for this command.
		 */
		final String CRITICAL_SECTION = "com.torvolio.editor.CriticalLoadPalette";

		public String getCritical() {
			return CRITICAL_SECTION;
		}

		public boolean useAsHandler() {
			return false;
		}

		/**
		 * Starts as the command itself; getData returns whatever setData stored most recently.
		 */
		Object cdata = this;

		public Object getData() {
			return cdata;
		}

		void setData(Object d) {
			cdata = d;
		}

		public void doZoneCommand() {
		}

		public boolean canDo() {
			return true;
		}

	}

	/**
	 * Follows the same SecureZone request pattern as LoadPaletteCmd, with its own critical-section
	 * name.
	 */
	class LoadJarCmd extends Command implements ZoneCommand {
		public void doCommand() {
			SecureZone.request(this);
		}

		final String CRITICAL_SECTION = "com.torvolio.editor.CriticalLoadJar";

		public String getCritical() {
			return CRITICAL_SECTION;
		}

		public boolean useAsHandler() {
			return false;
		}

		Object cdata = this;

		public Object getData() {
			return cdata;
		}

		void setData(Object d) {
			cdata = d;
		}

		public void doZoneCommand() {
		}

		public boolean canDo() {
			return true;
		}
	}

	/**
	 * The checkbox state means left justification: checked passes 0 to the forest view and
	 * unchecked passes 1.
	 */
	class JustifyTreeCmd extends Command {
		CheckboxMenuItem leftJustifyToggle;

		public void setToggle(CheckboxMenuItem toggle) {
			leftJustifyToggle = toggle;
		}

		public void doCommand() {
			try {
				setThinking(true);
				// 0 = left, 1 = right
				forestView.setJustification(leftJustifyToggle.getState() ? 0
						: 1);
			} catch (BadJustificationException ex) {
				// Can't happen
				System.err.println(new StringBuffer(
						localise("AWTEditorUnexpected")).append(ex).toString());
			} finally {
				setThinking(false);
			}
		}

		public boolean canDo() {
			return true;
		}
	}

	/**
	 * The checkbox state means horizontal layout: checked passes 1 to the forest view and
	 * unchecked passes 0.
	 */
	class LayoutTreeCmd extends Command {
		CheckboxMenuItem horizontalToggle;

		public void setToggle(CheckboxMenuItem toggle) {
			horizontalToggle = toggle;
		}

		public void doCommand() {
			try {
				setThinking(true);
				// 1 = horizontal, 0 = vertical
				forestView.setLayoutDirection(horizontalToggle.getState() ? 1
						: 0);
			} catch (BadLayoutValueException ex) {
				// Can't happen
				System.err.println(new StringBuffer(
						localise("AWTEditorUnexpected")).append(ex).toString());
			} finally {
				setThinking(false);
			}
		}

		public boolean canDo() {
			return true;
		}
	}

	/**
	 * The constructor starts the checkbox checked, and setData runs this command once for each
	 * collection, guarded by the collection's postCollapseAllChange flag.
	 */
	class CollapseAllCmd extends Command {
		CheckboxMenuItem collapseAllToggle;

		public void setToggle(CheckboxMenuItem toggle) {
			collapseAllToggle = toggle;
		}

		public void doCommand() {
			try {
				setThinking(true);
				// collapseAll returns the selection to restore, and setSelected then replaces any
				// entry that became elided with its nearest visible ancestor.
				setSelected(elfCollection.collapseAll(
						collapseAllToggle.getState(),
						getSelected()));

			} finally {
				setThinking(false);
			}
		}

		public boolean canDo() {
			return true;
		}
	}

	class FoldCmd extends Command {
		/**
		 * Uses the forest view's own node selection and passes shouldPropagate as true, so each
		 * node is folded through forestView.toggleFolding.
		 */
		public void doCommand() {
			try {
				setThinking(true);
				toggleFolds(forestView.getSelection(), true);
			} finally {
				setThinking(false);
			}
		}

		public boolean canDo() {
			if (elfCollection != null && !getSelected().isEmpty()) {
				return true;
			} else {
				return false;
			}
		}
	}

	class CollapseSelnCmd extends Command {
		public void doCommand() {
			try {
				setThinking(true);
				setSelected(elfCollection.collapseSeln(getSelected()));
			} finally {
				setThinking(false);
			}
		}

		/**
		 * Enabled when at least one selected elf is composite. For example, with two selected
		 * elves of which only the second is composite, the loop returns true on its second pass; a
		 * selection with no composite elf returns false.
		 */
		public boolean canDo() {
			if (elfCollection == null)
				return false;

			AWTEditorSelection vSeln = getSelected();
			if (vSeln.isEmpty()) {
				return false;
			} else {
				ObjectElf[] selected = vSeln.getElves();
				for (int i = 0; i < selected.length; i++) {
					if (selected[i].isComposite()) {
						return true;
					}
				}
				return false;
			}
		}
	}

	class UndoCmd extends ExceptionalCommand {
		/**
		 * Checks for a collection in doCommand as well as in canDo, then checks the granule's
		 * bindings again because undo can restore or remove elves.
		 */
		public void doCommand() throws Exception {
			if (elfCollection != null) {
				elfCollection.doUndo();
				myGranule.checkBindingValidity();
			}
		}

		public boolean canDo() {
			if (elfCollection != null && elfCollection.canUndo()) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * Mirrors UndoCmd, calling doRedo and then checking the bindings again.
	 */
	class RedoCmd extends ExceptionalCommand {
		public void doCommand() throws Exception {
			if (elfCollection != null) {
				elfCollection.doRedo();
				myGranule.checkBindingValidity();
			}
		}

		public boolean canDo() {
			if (elfCollection != null && elfCollection.canRedo()) {
				return true;
			} else {
				return false;
			}
		}
	}

	class ResetCmd extends ExceptionalCommand {
		/**
		 * Resets only the deletable part of the selection; unlike cut and clear it neither checks
		 * bindings nor changes the selection.
		 */
		public void doCommand() throws ElfCollectionException {
			AWTEditorSelection vSeln = removeNonDeletableElves(getSelected());
			elfCollection.doReset(vSeln);
		}

		public boolean canDo() {
			if (elfCollection != null
					&& elfCollection
							.canReset(removeNonDeletableElves(getSelected()))) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Registered on the current granule by setMethod and removed again when the method changes.
	 */
	private class MethodChangeAdapter implements MethodListener {

		public void methodChanged(MethodEvent e) {
			// We only care about our own method
			if (e.getSource() != myGranule)
				return;

			// Every event ID other than METHOD_DYING is ignored.
			switch (e.getID()) {
			// METHOD_DYING on this editor's own granule clears the method, which disables the
			// editor.
			case MethodEvent.METHOD_DYING:
				makeUseless();
				break;
			default:
				;
			}
		}
	}

	// When the superclass changes, redraw the forest and update
	// the palette's sensitivity
	private class SuperclassNameAdapter implements SuperclassListener {
		public void superclassChanged(SuperclassEvent e) {
			forestView.repaint();
			palette.setSensitivity();
		}
	}

	/**
	 * Static, so every editor in the JVM shares one clipboard and a cut in one editor can be
	 * pasted in another; it is created on the first call to getClipboard.
	 */
	private static transient Clipboard clipboard = null;

	public static Clipboard getClipboard() {
		if (clipboard == null) {
			clipboard = new Clipboard();
		}
		return clipboard;
	}

	/**
	 * Used by addFileMenu as the number of trailing File-menu items that must stay after the
	 * inserted Translate submenu.
	 */
	private static final int NUM_MENUS = 3;

	/**
	 * Holds the Object, View and Palette menus in that order; getMenus returns it, and onClosing
	 * nulls it.
	 */
	private Vector menus = new Vector();

	private ToolBar toolBar;

	ToolWindow toolWindow;

	ElfCollection elfCollection;

	ElfCollectionView forestView;

	ElfCollectionToForestViewAdapter forestAdapter;

	ScrollPane scrolledForest;

	PopupMenu elfPopupMenu;

	ElfCollectionInfo forestInfo;

	AWTPalette palette;

	AWTGranuleMethod myGranule;

	/**
	 * Every item added here gets setSensitivity called on it by setSensitivity(), which is how
	 * menu items and toolbar buttons follow their commands' canDo results.
	 */
	Vector sensitiveComponents = new Vector();

	/**
	 * Supplied through setChangedObject and handed to each collection in setData; while it is
	 * null, setChanged does nothing.
	 */
	private WatchableBoolean changed;

	/**
	 * Created on first use by PropertySheetCmd and kept across method changes.
	 */
	PropertySheet propertySheet;

	/**
	 * Created on first use by LayoutEditorCmd; setMethod disposes it and sets it to null whenever
	 * the method changes.
	 */
	LayoutEditor layoutEditor;

	public ToolWindow getToolWindow() {
		return toolWindow;
	}

	Command printCmd = new PrintCmd();

	public Command getPrintCommand() {
		return printCmd;
	}

	/**
	 * Commands that can throw are wrapped in ErrorReportingCommand, and the field holds the
	 * wrapper, which is the object the menus, popup and toolbar are bound to.
	 */
	Command cutCmd = new ErrorReportingCommand(new CutCmd());

	public Command getCutCommand() {
		return cutCmd;
	}

	Command copyCmd = new ErrorReportingCommand(new CopyCmd());

	public Command getCopyCommand() {
		return copyCmd;
	}

	Command pasteCmd = new ErrorReportingCommand(new PasteCmd());

	public Command getPasteCommand() {
		return pasteCmd;
	}

	Command clearCmd = new ErrorReportingCommand(new ClearCmd());

	public Command getClearCommand() {
		return clearCmd;
	}

	LayoutEditorCmd layoutEditorCmd = new LayoutEditorCmd();

	PropertySheetCmd propertySheetCmd = new PropertySheetCmd();

	CustomizeCmd customizeCmd = new CustomizeCmd();

	PaletteLabelsCmd paletteLabelsCmd = new PaletteLabelsCmd();

	public static String loadPaletteDir;

	public LoadPaletteCmd loadPaletteCmd;

	public static String loadJarDir;

	public LoadJarCmd loadJarCmd;

	/**
	 * Created on the first call and registered with SecureZone under this editor exactly once;
	 * onClosing unregisters the editor and clears the field.
	 */
	LoadPaletteCmd getLoadPaletteCmd() {
		if (loadPaletteCmd == null) {
			loadPaletteCmd = new LoadPaletteCmd();
			SecureZone.register(this, loadPaletteCmd);
		}
		return loadPaletteCmd;
	}

	LoadJarCmd getLoadJarCmd() {
		if (loadJarCmd == null) {
			loadJarCmd = new LoadJarCmd();
			SecureZone.register(this, loadJarCmd);
		}
		return loadJarCmd;
	}

	JustifyTreeCmd justifyTreeCmd = new JustifyTreeCmd();

	LayoutTreeCmd layoutTreeCmd = new LayoutTreeCmd();

	CollapseAllCmd collapseAllCmd = new CollapseAllCmd();

	Command collapseSelnCmd = new CollapseSelnCmd();

	Command undoCmd = new ErrorReportingCommand(new UndoCmd());

	public Command getUndoCommand() {
		return undoCmd;
	}

	Command redoCmd = new ErrorReportingCommand(new RedoCmd());

	Command foldCmd = new FoldCmd();

	public Command getRedoCommand() {
		return redoCmd;
	}

	/**
	 * The same reset wrapper backs both the Object menu item and the popup item, so one
	 * setSensitivity pass updates both.
	 */
	Command resetCmd = new ErrorReportingCommand(new ResetCmd());

	public Command getResetCommand() {
		return resetCmd;
	}

	/**
	 * The order of steps matters: createForestView must run before the palette is built, because
	 * AWTPalette receives forestView. When the palette commands are added, mmenu still refers to
	 * the Palette menu because that menu was assigned last.
	 */
	public AWTEditor(ToolWindow toolW) {
		super();
		this.toolWindow = toolW;

		// construct menus and pulldowns
		CommandMenuItem mitem;
		Menu mmenu;

		// Object
		mmenu = new Menu(localise("object"));

		mitem = new CommandMenuItem(propertySheetCmd, localise("properties"));
		mmenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(customizeCmd, localise("customize"));
		mmenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(layoutEditorCmd, localise("layout"));
		mmenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(resetCmd, localise("reset"));
		mmenu.add(mitem);
		addSensitiveComponent(mitem);

		menus.addElement(mmenu);

		// View
		mmenu = new Menu(localise("view"));

		mmenu.addSeparator();

		CommandCheckboxMenuItem leftJustifyItem = new CommandCheckboxMenuItem(
				justifyTreeCmd, localise("justifyTree"));
		justifyTreeCmd.setToggle(leftJustifyItem);
		mmenu.add(leftJustifyItem);
		addSensitiveComponent(leftJustifyItem);
		CommandCheckboxMenuItem horizontalItem = new CommandCheckboxMenuItem(
				layoutTreeCmd, localise("layoutTree"));
		layoutTreeCmd.setToggle(horizontalItem);
		mmenu.add(horizontalItem);
		addSensitiveComponent(horizontalItem);
		CommandCheckboxMenuItem collapseAllItem = new CommandCheckboxMenuItem(
				collapseAllCmd, localise("collapseAll"));
		collapseAllCmd.setToggle(collapseAllItem);
		mmenu.add(collapseAllItem);
		addSensitiveComponent(collapseAllItem);

		// Starting the toggle checked means the first collapse-all run triggered from setData
		// collapses the tree.
		collapseAllItem.setState(true);

		mmenu.addSeparator();

		mitem = new CommandMenuItem(foldCmd, localise("fold"));
		mmenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(collapseSelnCmd, localise("collapseSeln"));
		mmenu.add(mitem);
		addSensitiveComponent(mitem);

		menus.addElement(mmenu);

		// Palette
		mmenu = new Menu(localise("palette"));

		CommandCheckboxMenuItem showLabelsItem = new CommandCheckboxMenuItem(
				paletteLabelsCmd, localise("showLabels"));
		paletteLabelsCmd.setToggle(showLabelsItem);
		mmenu.add(showLabelsItem);
		addSensitiveComponent(showLabelsItem);

		mitem = new CommandMenuItem(getLoadPaletteCmd(),
				localise("loadPalette"));
		mmenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(getLoadJarCmd(), localise("loadJar"));
		mmenu.add(mitem);
		addSensitiveComponent(mitem);

		menus.addElement(mmenu);

		// Now the forest view and its popup menu
		scrolledForest = new ScrollPane();
		// The initial size is 400 by 400 pixels, and each scroll-arrow step moves the forest 10
		// pixels in either direction.
		scrolledForest.setSize(400, 400);
		scrolledForest.getHAdjustable().setUnitIncrement(10);
		scrolledForest.getVAdjustable().setUnitIncrement(10);
		createForestView();

		elfPopupMenu = new PopupMenu();

		// Edit Items
		mitem = new CommandMenuItem(cutCmd, localise("cut"));
		elfPopupMenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(copyCmd, localise("copy"));
		elfPopupMenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(pasteCmd, localise("paste"));
		elfPopupMenu.add(mitem);
		addSensitiveComponent(mitem);

		elfPopupMenu.addSeparator();

		mitem = new CommandMenuItem(clearCmd, localise("clear"));
		elfPopupMenu.add(mitem);
		addSensitiveComponent(mitem);

		elfPopupMenu.addSeparator();

		mitem = new CommandMenuItem(resetCmd, localise("reset"));
		elfPopupMenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(propertySheetCmd, localise("properties"));
		elfPopupMenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(layoutEditorCmd, localise("layout"));
		elfPopupMenu.add(mitem);

		mitem = new CommandMenuItem(foldCmd, localise("fold"));
		elfPopupMenu.add(mitem);
		addSensitiveComponent(mitem);

		mitem = new CommandMenuItem(collapseSelnCmd,
				localise("AWTEditorCollapse"));

		elfPopupMenu.add(mitem);
		addSensitiveComponent(mitem);

		// The popup must be a child of this panel to be shown relative to it; popupGestureMade
		// removes it and adds it again before each show.
		add(elfPopupMenu);

		// The forest view becomes the scroll pane's only child.
		scrolledForest.add(forestView);

		// The toolbar
		toolBar = new ToolBar(toolWindow);
		toolBar.add(undoCmd, new StatusString(localise("undo.help")),
				JDImages.getImage("tbUndo.gif", this));
		toolBar.add(redoCmd, new StatusString(localise("redo.help")),
				JDImages.getImage("tbRedo.gif", this));
		toolBar.add(new ToolBarSeparator());
		toolBar.add(cutCmd, new StatusString(localise("cut.help")), JDImages
				.getImage("tbCut.gif", this));
		toolBar.add(copyCmd, new StatusString(localise("copy.help")), JDImages
				.getImage("tbCopy.gif", this));
		toolBar.add(pasteCmd, new StatusString(localise("paste.help")),
				JDImages.getImage("tbPaste.gif", this));
		toolBar.add(clearCmd, new StatusString(localise("clear.help")),
				JDImages.getImage("tbClear.gif", this));
		toolBar.add(new ToolBarSeparator());
		toolBar.add(layoutEditorCmd, new StatusString(localise("layout.help")),
				JDImages.getImage("tbLayout.gif", this));
		toolBar.add(propertySheetCmd, new StatusString(localise("properties.help")),
				JDImages.getImage("tbProps.gif", this));
		toolBar.add(resetCmd, new StatusString(localise("reset.help")),
				JDImages.getImage("tbReset.gif", this));
		toolBar.add(new ToolBarSeparator());
		// The toolbar is registered as one sensitive component, and calling its setSensitivity
		// covers all of its buttons.
		addSensitiveComponent(toolBar);

		// The palette
		palette = new AWTPalette(forestView, toolWindow.getStatusDisplay(), this);

		// Palette commands go into a "Change" submenu of the Palette menu
		Enumeration s = AWTPalette.getPaletteCommands(palette);
		// The submenu is built only when the palette supplies at least one command; a null
		// enumeration is allowed.
		if (s != null && s.hasMoreElements()) {
			Menu delMenu = new Menu("Change");
			while (s.hasMoreElements()) {
				delMenu.add((CommandMenuItem) s.nextElement());
			}
			mmenu.add(delMenu);
		}

		// The palette sits in the west region, and popupGestureMade adds the palette's width to
		// the x coordinate for this reason.
		setLayout(new BorderLayout());

		add(scrolledForest, BorderLayout.CENTER);
		add(palette, BorderLayout.WEST);
	}

	/**
	 * The info object has no model until setData gives it a collection. The adapter forwards
	 * collection events to the view only after setData adds the adapter as a collection listener.
	 */
	void createForestView() {
		forestView = new ElfCollectionView(forestInfo = new ElfCollectionInfo());
		forestView.addIconSelectionListener(this);
		forestView.addTreeViewListener(this);
		forestView.addPopupGestureListener(this);
		forestView.addOpenGestureListener(this);

		forestAdapter = new ElfCollectionToForestViewAdapter();
		forestAdapter.addForestListener(forestView);
	}

	/**
	 * Empties the view but keeps its listeners, so the same view can show the next collection.
	 */
	void clearForestView() {
		if (forestView != null) {
			forestView.onClear();
			forestView.setForest(null, false);
		}
	}

	/**
	 * Undoes createForestView and requires forestView to be non-null; afterwards the view, the
	 * info and the adapter are all null.
	 */
	void closeForestView() {
		forestView.removeIconSelectionListener(this);
		forestView.removeTreeViewListener(this);
		forestView.removePopupGestureListener(this);
		forestView.removeOpenGestureListener(this);
		forestView.onClose();
		forestAdapter.removeForestListener(forestView);
		forestView = null;
		forestInfo.setModel(null);
		forestInfo = null;
		forestAdapter = null;
	}

	/**
	 * setMethod(null, true) runs before the view and palette are torn down, because freeResources
	 * calls setData and setElfContext, which use palette and forestInfo. Closing the forest view
	 * or the palette first would leave those calls with null fields.
	 */
	public void onClosing() {

		// Unregister ourselves from the SecureZone
		SecureZone.unregister(this);

		setMethod(null, true);

		closeForestView();
		foldCmd = null;

		printCmd = null;

		cutCmd = null;
		copyCmd = null;
		pasteCmd = null;
		clearCmd = null;

		layoutEditorCmd = null;

		propertySheetCmd = null;
		resetCmd = null;
		customizeCmd = null;

		paletteLabelsCmd = null;

		loadPaletteCmd = null;

		loadJarCmd = null;

		justifyTreeCmd = null;
		layoutTreeCmd = null;
		collapseAllCmd = null;
		collapseSelnCmd = null;

		undoCmd = null;
		redoCmd = null;

		superclassNameAdapter = null;

		methodChangeAdapter = null;

		if (sensitiveComponents != null)
			sensitiveComponents.removeAllElements();

		if (palette != null) {
			palette.close();
			palette = null;
		}
		if (toolBar != null) {
			toolBar.onClose();
			toolBar = null;
		}
		toolWindow = null;
		// The menus are cleared through getMenus before the field is nulled, since getMenus simply
		// returns that field.
		CommandMenuItem.clearAllMenus(getMenus());
		CommandMenuItem.clearMenu(elfPopupMenu);
		menus = null;

	}

	public AWTPalette getPalette() {
		return palette;
	}

	public ElfCollection getData() {
		return elfCollection;
	}

	/**
	 * Ignored when no collection is bound. newElf must be an ObjectElf, and it and its descendants
	 * receive this editor's context before the collection sees the new root.
	 */
	public void addNewRootElf(Translatable newElf) {
		if (elfCollection == null)
			return;
		ElfContext oldCtx = getElfContext();
		ObjectElf oElf = (ObjectElf) newElf;
		setElfContextOnHierarchy(oElf, oldCtx);
		elfCollection.addNewRootElf(oElf);
	}

	// Set my context on the entire object hierarchy
	void setElfContextOnHierarchy(ObjectElf oElf, ElfContext ctx) {
		if (oElf == null)
			return;
		oElf.setElfContext(ctx);
		Enumeration children;
		if (oElf instanceof AWTParent) {
			children = ((AWTParent) oElf).getChildren().elements();
		} else if (oElf instanceof ContainerInterface) {
			children = (((ContainerInterface) oElf)).getChildren().elements();
		} else {
			return;
		}
		while (children.hasMoreElements()) {
			setElfContextOnHierarchy((ObjectElf) children.nextElement(), ctx);
		}
	}

	public ElfCollectionView getDataView() {
		return forestView;
	}

	/**
	 * Any Throwable is caught and printed on one line; the stack trace is printed only when the
	 * vj.ERRORS system property is set.
	 */
	public void realiseDynamicDisplay() {
		try {
			elfCollection.realise();
		} catch (Throwable e) {
			System.err.println(new StringBuffer("realiseDynamicDisplay: ")
					.append(e.toString()).toString());

			// Stack trace only if this is set
			if (System.getProperty("vj.ERRORS") != null) {
				e.printStackTrace();
			}
		}
	}

	public void setData(ElfCollection newEC) {
		setData(newEC, false);
	}

	/**
	 * Detaches this editor, the forest adapter, the palette and any property-sheet links from the
	 * old collection, then attaches them to the new one with the palette added first. Realising
	 * happens only when the frame is a visible DocumentWindow that is not loading, and the forest
	 * is drawn only when the panel can already produce graphics.
	 */
	public void setData(ElfCollection newEC, boolean preserve) {
		if (elfCollection != null) {
			elfCollection.removeElfCollectionListener(this);
			elfCollection.removeElfCollectionListener(forestAdapter);
			elfCollection.removeElfCollectionListener(palette);
			if (propertySheet != null) {
				elfCollection.removePropertyChangeListener(propertySheet);
				propertySheet.removePropertyChangeListener(elfCollection);
			}
			if (forestView != null) {
				clearForestView();
			}
		}
		elfCollection = newEC;
		palette.setElfCollection(elfCollection, preserve);
		forestInfo.setModel(elfCollection);
		if (elfCollection != null) {
			elfCollection.addElfCollectionListener(palette);

			elfCollection.setChangedObject(changed);
			elfCollection.addElfCollectionListener(this);
			elfCollection.addElfCollectionListener(forestAdapter);
			if (propertySheet != null) {
				elfCollection.addPropertyChangeListener(propertySheet);
				propertySheet.addPropertyChangeListener(elfCollection);
			}

			// The flag makes the automatic collapse-all run once per collection, even when setData
			// is called for it again later.
			if (!elfCollection.postCollapseAllChange) {
				elfCollection.postCollapseAllChange = true;
				collapseAllCmd.doCommand();
			}

			// Only realise once the document window is showing and loaded
			DocumentWindow dw = (DocumentWindow) getFrame();
			if (dw == null) {
				return;
			}
			if (!dw.isVisible()) {
				return;
			}

			if (dw.getLoading()) {
				return;
			}
			try {
				elfCollection.realise();
			} catch (ElfCollectionException eex) {
				// The wrapped source exception is printed only when vj.ERRORS is set, while the
				// wrapper's own trace is always printed.
				Throwable misplaced = eex.getSourceException();
				if (System.getProperty("vj.ERRORS") != null) {
					eex.printStackTrace();
					System.out.println("Source exception was: ");
					if (misplaced != null) {
						misplaced.printStackTrace();
					}
				}
				eex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// getGraphics returns null until the panel is displayable, so it serves only as that test
		// and is disposed at once.
		Graphics g = getGraphics();
		if (g != null) {
			displayElfCollection();
			g.dispose();
		}
	}

	public void setPaletteSensitivity() {
		palette.setSensitivity();
	}

	/**
	 * Does nothing once the palette is gone; otherwise shows the wait cursor while the palette is
	 * replaced from the URL.
	 */
	public void setPalette(String url) {

		AWTPalette pal = getPalette();
		if (pal == null)
			return;

		try {
			setThinking(true);
			pal.replacePalette(url);
		} finally {
			setThinking(false);
		}
	}

	public void updatePalette(File url) {

		AWTPalette pal = getPalette();
		if (pal == null)
			return;

		try {
			setThinking(true);
			pal.updatePalette(url);
		} finally {
			setThinking(false);
		}
	}

	public void displayElfCollection() {
		displayElfCollection(false);
	}

	/**
	 * preserve is inverted into the last argument, so onDisplayed(true) passes false and the plain
	 * displayElfCollection() passes true.
	 */
	public void displayElfCollection(boolean preserve) {
		if (elfCollection != null) {
			forestView.setForest(elfCollection.getRootElves(), true,
					!preserve);
		} else {
			forestView.setForest(null);
		}
	}

	/**
	 * Returns null without a collection; otherwise returns whatever the collection's getRootElves
	 * gives.
	 */
	public Vector getRootComponents() {
		if (elfCollection == null)
			return null;
		else
			return elfCollection.getRootElves();
	}

	/**
	 * Keeps the original order and always returns a new selection, which may be empty. For
	 * example, with elves A, B and C where B reports isNotDeletable, the result holds A and C.
	 * vSeln must not be null.
	 */
	public AWTEditorSelection removeNonDeletableElves(AWTEditorSelection vSeln) {

		Vector deletables = new Vector(vSeln.getElves().length);
		ObjectElf[] elves = vSeln.getElves();
		for (int i = 0; i < elves.length; i++) {
			if (!elves[i].isNotDeletable()) {
				deletables.addElement(elves[i]);
			}
		}
		ObjectElf[] delElves = new ObjectElf[deletables.size()];
		deletables.copyInto(delElves);
		return new AWTEditorSelection(delElves);
	}

	/**
	 * Returns null only after the forest view is closed; otherwise it wraps the view's current
	 * selection in a new selection object.
	 */
	public AWTEditorSelection getSelected() {

		if (forestView == null)
			return null;

		ObjectElf[] elves = forestView.getSelectedElves();
		return new AWTEditorSelection(elves);
	}

	// A null vSeln is ignored
	protected void setSelected(AWTEditorSelection vSeln) {

		if (vSeln != null) {
			ObjectElf[] selected = vSeln.getElves();

			if (selected != null) {
				for (int i = 0; i < selected.length; i++) {
					if (selected[i] != null && selected[i].isElided()) {
						// Select the nearest ancestor that isn't elided
						if (selected[i] instanceof UIComponentInterface) {
							UIComponentInterface findParent = (UIComponentInterface) selected[i];
							while (findParent != null
									&& ((ObjectElf) findParent).isElided()) {
								findParent = (UIComponentInterface) findParent
										.getParent();
							}
							selected[i] = (ObjectElf) findParent;
						} else {
							selected[i] = null;
						}
					}
				}
			}

			forestView.setSelected(selected);
			AutoScroll.autoScroll(forestView, scrolledForest);
		}
	}

	/**
	 * Refreshes the sheet only while it is visible, passing false as the extra argument that
	 * PropertySheetCmd's call omits.
	 */
	protected void resetPropertySheet() {
		if ((elfCollection != null) && (propertySheet != null)
				&& propertySheet.isVisible()) {
			elfCollection.doPropertySheet(getSelected(), propertySheet, false);
		}
	}

	/**
	 * Refreshes command sensitivity, the property sheet and the layout editor, then the
	 * collection's highlights, a ClassInfo context's view of the selection, and finally the
	 * palette.
	 */
	public void selectionChanged(IconSelectionEvent e) {
		setSensitivity();

		// The selection changed so we should change the
		// selected
		// properties shown in the PropertySheet
		resetPropertySheet();

		if (layoutEditor != null && layoutEditor.isVisible()) {
			updateLayoutEditor();
		}

		if (elfCollection != null) {
			ObjectElf[] s = getSelected().getElves();
			elfCollection.setHighlights(s);

			// Tell the class info about the new selection
			ElfContext elfContext = getElfContext();
			if (elfContext instanceof ClassInfo) {
				ClassInfo ci = (ClassInfo) elfContext;
				ci.selectionChanged(s);
			}
		}

		palette.selectionChanged(e);
	}

	public void elfCollectionChanged(ElfCollectionEvent e) {
		int id = e.getType();

		switch (id) {
		case ElfCollectionEvent.ROOT_ELF_ADDED:
		case ElfCollectionEvent.ROOT_ELF_REMOVED:
		case ElfCollectionEvent.ELF_ADDED:
		case ElfCollectionEvent.ELF_REMOVED:
			// The REMOVED events remove instance variables; the ADDED ones add them. Every event,
			// handled or not, marks the document changed.
			informGranule(e.getElf(), id == ElfCollectionEvent.ELF_REMOVED || id == ElfCollectionEvent.ROOT_ELF_REMOVED);
			break;

		// Undo history and clipboard changes alter what undo, redo and paste can do, so only the
		// enabled states need refreshing.
		case ElfCollectionEvent.TASK_HISTORY_CHANGED:
		case ElfCollectionEvent.CLIPBOARD_CHANGED:
			setSensitivity();
			break;
		default:
			;
		}

		setChanged(true);

	}

	// Adds or removes instance variables in the granule, recursing
	// through AWT children
	void informGranule(ObjectElf oElf, boolean remove) {
		if (oElf == null)
			return;
		if (oElf.isInstanceVar()) {
			if (remove) {
				myGranule.removeInstanceVariable(oElf);
			} else {
				myGranule.addInstanceVariable(oElf);
			}
		}
		if (oElf instanceof AWTParent) {
			Enumeration children = ((AWTParent) oElf).getChildren().elements();
			while (children.hasMoreElements()) {
				informGranule((ObjectElf) children.nextElement(), remove);
			}
		}
	}

	public void addSensitiveComponent(CommandComponent cmcomp) {
		sensitiveComponents.addElement(cmcomp);
	}

	/**
	 * Asks each registered component to re-query its command; the list is emptied by onClosing but
	 * never set to null.
	 */
	public void setSensitivity() {
		Enumeration en = sensitiveComponents.elements();

		while (en.hasMoreElements()) {
			CommandComponent mcomp = (CommandComponent) (en.nextElement());
			mcomp.setSensitivity();
		}
	}

	// Points the layout editor at the selected component, if exactly
	// one is selected
	public void updateLayoutEditor() {
		if (layoutEditor != null) {
			ObjectElf[] selected = getSelected().getElves();
			if (selected.length == 1
					&& (selected[0] instanceof ComponentInterface)) {
				ComponentInterface container = (ComponentInterface) selected[0];
				layoutEditor.setContainer(container);

			} else {
				// The editor stays open but is given no container when the selection isn't exactly
				// one component.
				layoutEditor.setContainer(null);
			}
		}
	}

	public void makeUseless() {
		setMethod(null);
	}

	/**
	 * setData(null) detaches every collection listener, and setElfContext(null) drops the
	 * superclass listener and clears the palette's context.
	 */
	void freeResources(boolean preserve) {
		setData(null, preserve);
		setElfContext(null);
	}

	// MethodEditorPage
	public void setMethod(MethodInfo m) {
		setMethod(m, false);
	}

	/**
	 * Always detaches from the old granule and disposes the layout editor. With onClose it only
	 * frees resources and leaves myGranule unchanged. A null method frees resources and disables
	 * the panel. Otherwise it makes sure the granule has a collection, makes the granule a
	 * listener on it, binds it with setData, adopts the granule's context and enables the panel.
	 */
	public void setMethod(MethodInfo m, boolean onClose) {
		// m must be an AWTGranuleMethod or null, or the cast fails.
		AWTGranuleMethod nm = (AWTGranuleMethod) m;
		if (myGranule != null) {
			myGranule.removeMethodListener(methodChangeAdapter);
			if (elfCollection != null)
				elfCollection.removeElfCollectionListener(myGranule);
		}

		if (layoutEditor != null) {
			// Kill it off so it doesn't try and reference something
			// blown away by the new method we're switching to
			layoutEditor.dispose();
			layoutEditor = null;
		}

		if (onClose) {
			freeResources(onClose);
			return;
		}

		myGranule = nm;
		if (myGranule == null) {
			// No method to edit
			freeResources(onClose);
			setEnabled(false);
			return;
		}
		myGranule.addMethodListener(methodChangeAdapter);
		ElfCollection ec = (ElfCollection) myGranule.getData();
		if (ec == null) {
			ec = new ElfCollection();
			myGranule.setData(ec);
		}
		ec.addElfCollectionListener(myGranule);
		setData(ec);
		setElfContext(myGranule.getElfContext());
		setEnabled(true);
	}

	public Vector getMenus() {
		return menus;
	}

	public ToolBar getToolbar() {
		return toolBar;
	}

	private ElfContext myContext;

	public ElfContext getElfContext() {
		return myContext;
	}

	/**
	 * Moves the superclass listener from the old context to the new one and always passes the
	 * context to the palette, so the palette must still exist.
	 */
	public void setElfContext(ElfContext ctx) {
		if (myContext != null)
			myContext.removeSuperclassListener(superclassNameAdapter);
		myContext = ctx;
		if (myContext != null)
			myContext.addSuperclassListener(superclassNameAdapter);
		palette.setElfContext(ctx);
	}

	public void updateEventBindingValidity() {
		myGranule.checkBindingValidity();
	}

	/**
	 * The tool window must be a ClassEditorFrame. A pending missing superclass is removed from
	 * ObjectElf before it is handed on, so it reaches the palette only once.
	 */
	public void verifyJarLoading() {
		updateEventBindingValidity();
		((ClassEditorFrame)getToolWindow()).getClassEditor().refreshEventInspector();

		// Pass a pending missing superclass on to the palette
		String missingSuperclass = ObjectElf.getMissingSuperclass();
		if (missingSuperclass != null) {
			ObjectElf.removeMissingSuperclass();
			palette.setSuperclass(missingSuperclass);
		}
	}

	public String getTitle() {
		return localise("title");
	}

	/**
	 * Returns null when no enclosing Frame exists, for example before the panel is added to a
	 * window.
	 */
	public Frame getFrame() {
		// Walk up the parents to the enclosing Frame
		Component parent = getParent();
		while (!(parent instanceof Frame)) {
			if (parent == null)
				break;
			parent = parent.getParent();
		}
		return (Frame) parent;
	}

	void translateMe() {
		((ClassEditorFrame) getToolWindow()).translateMe();
	}

	/**
	 * Inserts the submenu before the last NUM_MENUS items; for example, a File menu with 7 items
	 * gets it at index 4. A menu with fewer than three items gives a negative index, which
	 * Menu.insert rejects.
	 */
	public void addFileMenu(Menu m) {
		int noTranslate = m.getItemCount() - NUM_MENUS;
		Enumeration t = palette.getPaletteTargets(palette);
		if (t != null && t.hasMoreElements()) {
			Menu tr = new Menu("Translate to");
			while (t.hasMoreElements()) {
				CommandMenuItem cmitem = (CommandMenuItem) t.nextElement();
				tr.add(cmitem);
			}
			m.insert(tr, noTranslate);
		}
	}

	/**
	 * Keeps the palette's enabled state matched to the panel's; the palette must not be null.
	 */
	public void setEnabled(boolean v) {
		palette.setEnabled(v);
		super.setEnabled(v);
	}

	/**
	 * Calls do not nest: the first setThinking(false) restores the default cursor even if an outer
	 * operation is still running. It does nothing while the panel has no frame.
	 */
	public void setThinking(boolean thinking) {
		Cursor oldCursor = thinking ? Cursor
				.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor
				.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		Component parent = getFrame();
		if (parent == null)
			return;
		parent.setCursor(oldCursor);
	}

	public void setChangedObject(WatchableBoolean changed) {
		this.changed = changed;
	}

	public void setChanged(boolean newVal) {
		if (changed != null)
			changed.setValue(newVal);
	}

	/**
	 * POSITIONS_CHANGED re-lays out the scroll pane and scrolls the selection into view. FOLDING
	 * flips the nodes' flags directly with shouldPropagate false instead of calling
	 * forestView.toggleFolding.
	 */
	public void treeViewChange(TreeViewEvent e) {
		switch (e.getEventType()) {
		case TreeViewEvent.POSITIONS_CHANGED:
			forestView.invalidate();
			scrolledForest.validate();
			AutoScroll.autoScroll(forestView, scrolledForest);
			break;
		case TreeViewEvent.FOLDING:
			toggleFolds(e.getNodes(), false);
			break;
		default:
		}
	}

	/**
	 * Nodes are positioned and repainted once, after every node in the vector has been toggled.
	 */
	void toggleFolds(Vector nodes, boolean shouldPropagate) {
		Enumeration en = nodes.elements();
		while (en.hasMoreElements()) {
			Node node = (Node) en.nextElement();
			if (shouldPropagate) {
				forestView.toggleFolding(node);
			} else {
				node.setFolded(!node.isFolded());
			}
		}
		forestView.positionNodes();
		forestView.repaint();
	}

	/**
	 * Reached from the property sheet. Every property change marks the document changed, and only
	 * the instance-variable property also syncs the selected elves into the granule, which
	 * therefore must be set.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		// Keep the granule's instance variables in step with the
		// selected elves
		if (evt.getPropertyName().equals(
				InstanceVarInfo.INSTANCE_VAR_INFO.getName())) {
			ObjectElf[] elves = getSelected().getElves();
			for (int i = 0; i < elves.length; i++) {
				if (elves[i].isInstanceVar()) {
					myGranule.addInstanceVariable(elves[i]);
				} else {
					myGranule.removeInstanceVariable(elves[i]);
				}
			}
		}
		setChanged(true);
	}

	/**
	 * Created with the editor; setMethod and setElfContext attach them and detach them, and
	 * onClosing nulls them after setMethod has detached the method listener.
	 */
	private MethodChangeAdapter methodChangeAdapter = new MethodChangeAdapter();

	private SuperclassNameAdapter superclassNameAdapter = new SuperclassNameAdapter();

	// Popup
	public void popupGestureMade(PopupGestureEvent e) {

		ObjectElf oElf = e.getPrimaryElf();

		int xVal = e.getX();
		int yVal = e.getY();

		// adjust for the palette width and the scroll position
		xVal += palette.getSize().width - scrolledForest.getScrollPosition().x;
		yVal -= scrolledForest.getScrollPosition().y;

		String vname;
		if (oElf != null) {
			vname = oElf.getVarName();
			ObjectElf[] single = new ObjectElf[1];
			single[0] = oElf;
			setSelected(new AWTEditorSelection(single));
		} else {
			vname = localise("selection");
		}
		remove(elfPopupMenu);

		elfPopupMenu.setLabel(vname);
		add(elfPopupMenu);
		elfPopupMenu.show(this, xVal + 5, yVal + 5);
		return;
	}

	public void addEventBindingGestureListener(
			EventBindingGestureListener listener) {
		forestView.addEventBindingGestureListener(listener);
	}

	public void removeEventBindingGestureListener(
			EventBindingGestureListener listener) {
		forestView.removeEventBindingGestureListener(listener);
	}

	/**
	 * Opens the property sheet for the current selection without checking the command's canDo.
	 */
	public void openGestureMade(OpenGestureEvent e) {
		propertySheetCmd.doCommand();
	}

	/**
	 * Set by onDisplayed and cleared by onHidden; cut, copy, paste and clear are enabled only
	 * while it is true.
	 */
	boolean isCurrentPage = false;

	public void onDisplayed() {
		onDisplayed(false);
	}

	/**
	 * Redraws the bound collection before refreshing sensitivity, so the enabled states reflect
	 * the page being shown.
	 */
	public void onDisplayed(boolean preserve) {
		if (elfCollection != null) {
			displayElfCollection(preserve);
		}
		isCurrentPage = true;
		setSensitivity();
	}

	public void onHidden() {
		isCurrentPage = false;
		setSensitivity();
	}

	// True while this page is the one being shown
	public boolean beanPageShowing() {
		return isCurrentPage;
	}

	/**
	 * Looks the key up in Repository's local bundle; every menu label and help string in the
	 * constructor goes through this method.
	 */
	public String localise(String resKey) {
		return Repository.getLocalBundle().getString(resKey);
	}

}

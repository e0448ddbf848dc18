/*
 * Hosts a class design editor in a window, wiring its menus, toolbar and status bar around a
 * `ClassEditor` that does almost all of the actual work. The constructor builds the window once:
 * editor menus come first, then the Windows, plugin and Help menus, then optional toolbar buttons
 * placed ahead of the editor's own ones. Most public methods just forward to the lazily created
 * `ClassEditor`, which `onClose` drops so that a later call would build a fresh one. `translateMe`
 * copies the selected components, or the root components if none are selected, into a new document
 * with Swing versions of them. `doPluginImport` runs an `Importer` and shows whatever documents it
 * produces.
 */
package com.torvolio.jd;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.editor.AWTEditor;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.JDImages;
import com.torvolio.ewt.ShowSelectorCommand;
import com.torvolio.ewt.StatusBar;
import com.torvolio.ewt.StatusDisplay;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.ToolBar;
import com.torvolio.ewt.ToolBarSeparator;
import com.torvolio.ewt.ToolWindow;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.njo.zone.ZoneCommand;
import com.torvolio.palette.PaletteFile;
import com.torvolio.plugin.VisajPlugIn;
import com.torvolio.translate.ComponentFactory;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.util.Repository;
import com.torvolio.visaj.AWTClassApp;
import com.torvolio.visaj.VisajDocumentWindow;
import com.torvolio.visaj.VisajRepository;
import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.Importer;
import com.torvolio.vjimport.ImporterException;

import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ClassEditorFrame extends VisajDocumentWindow implements ToolWindow {
	private AWTClassApp application;

	private ClassEditor classEditor;
	private StatusBar statusBar;

//-----------------------------------------------------------------------------
//	Construction
//-----------------------------------------------------------------------------

	public ClassEditorFrame(VisajClassDocument document, AWTClassApp application) {
		// The window registry and owning application both come from the same `AWTClassApp`, which
		// is also kept for the toolbar's new-document commands.
		super(document, application.getWindowRegistry(), application);
		this.application = application;
		// `getStatusBar` creates the bar on first use, so the status display exists from the start
		// of construction.
		add(getStatusBar(), "South");	
		MenuBar menuBar = getMenuBar();
		
		// Menus supplied by the class editor are appended in enumeration order, so they sit before
		// the Windows, plugin and Help menus added below.
		for (Enumeration e = getMenus(); e.hasMoreElements();)
			menuBar.add((Menu)e.nextElement());
			
		addWindowsMenu();			
		// The colour and font selector items share static commands, so every frame's Windows menu
		// drives the same two selector commands.
		windowsMenu.add(new CommandMenuItem(showColorSelectorCommand, localise("colorMenuItem")));
		windowsMenu.add(new CommandMenuItem(showFontSelectorCommand, localise("fontMenuItem")));
		// The image editor item is offered only when a Swing version is reported and the image
		// editor class can be loaded. Which class is probed depends on
		// `AppRepository.javaxSwing()`. A `ClassNotFoundException` is swallowed, leaving the menu
		// without that item.
		if (Repository.getSwingVersion()!=null) {
			try {
				// Check for presence of image editor
				if (AppRepository.javaxSwing())
					Class.forName("com.jhlabs.ie.ImageApplication");
				else
					Class.forName("com.old.ie.ImageApplication");
				windowsMenu.add(new CommandMenuItem(getShowImageEditorCommand(), localise("imageEditorMenuItem")));
			} catch (ClassNotFoundException ce) {}
		}
		windowsMenu.addSeparator();
		addWindowsMenuHandler();
		
		addPluginMenu();
		addHelpMenu();
		// The Help menu is registered as the bar's help menu, which AWT may place apart from the
		// other menus.
		menuBar.setHelpMenu(helpMenu);
		
		ToolBar toolbar = getToolbar();
		
		// `n` is the insertion index for the leading toolbar buttons, so they land at positions 0,
		// 1, 2… ahead of whatever the editor's toolbar already holds. For example, with projects
		// and file-new allowed but not open, the buttons go to 0, 1 and 2 and the separator to 3.
		int n = 0;
		if (getAllowProjects()) {
			toolbar.add(application.getVisajProjectApp().getNewCommand(), new StatusString(localise("newProject.help")),
				JDImages.getImage("tbNewProject.gif", toolbar), n++);
		}
		if (getAllowFileNew()) {
			toolbar.add(application.getAWTClassApp().getNewCommand(), new StatusString(localise("newDesign.help")),
				JDImages.getImage("tbNew.gif", toolbar), n++);
			toolbar.add(application.getRBEditorApp().getNewCommand(), new StatusString(localise("newRB.help")),
				JDImages.getImage("tbNewRB.gif", toolbar), n++);
		}
		if (getAllowFileOpen()) {
			toolbar.add(getOpenCommand(), new StatusString(localise("open.help")),
				JDImages.getImage("tbOpen.gif", toolbar), n++);
		}
		// The separator is inserted only if at least one leading button was added, so an empty
		// front section gets no stray divider.
		if (n!=0) {
			toolbar.add(new ToolBarSeparator(), n++);
		}
		this.setMenuBar(menuBar);	
		// The metadata and the changed flag reach the class editor before it is placed in the
		// Center region. `setMetaData` also pushes the main class.
		setMetaData(document.getVisajClassData());
		setChangedObject(document.getChangedObject());
		add(getClassEditor(), "Center");
	
		AWTEditor awtEditor = getClassEditor().getAWTEditor();
	
		// The six edit menu items are registered with the AWT editor as sensitive components so
		// that it can update their enabled state.
		awtEditor.addSensitiveComponent(undoMenuItem);
		awtEditor.addSensitiveComponent(redoMenuItem);
		awtEditor.addSensitiveComponent(cutMenuItem);
		awtEditor.addSensitiveComponent(copyMenuItem);
		awtEditor.addSensitiveComponent(pasteMenuItem);
		awtEditor.addSensitiveComponent(clearMenuItem);
		
		// The toolbar is added to North only after its leading buttons have been inserted.
		add(toolbar, "North");
	}

//-----------------------------------------------------------------------------
//	Update the view after metadata changes
//-----------------------------------------------------------------------------
	
	public void updateViewData(Document newDocument) {
		// The cast assumes the document is a `VisajClassDocument`; any other `Document` raises
		// `ClassCastException`. The changed flag and metadata are replaced before `updateView`
		// applies the palette and refreshes the editor.
		VisajClassDocument doc = (VisajClassDocument) newDocument;
		setChangedObject(doc.getChangedObject());
		setMetaData(doc.getVisajClassData());
		updateView(doc);
	}
	
	public DocumentContext getNewDocumentContext() {
		// Each call returns a new `ClassContext` bound to this frame; nothing is cached.
		return new ClassContext(this);
	}
	
//-----------------------------------------------------------------------------
//	Printing this class using the ewt Print framework
//-----------------------------------------------------------------------------

	protected Command getPrintCommand() {
		return getClassEditor().getPrintCommand();
	}

	public void handleJarRefresh() {
		// A jar refresh only rebuilds the event inspector; other editor views are left as they
		// are.
		getClassEditor().refreshEventInspector();
	}
	
	protected void setChangedObject(WatchableBoolean wb) {
		getClassEditor().setChangedObject(wb);
	}
	
//-----------------------------------------------------------------------------
// 	Plug-in menu
//-----------------------------------------------------------------------------

	public void addPluginMenu() {
		// Master plugins put their menu straight on the menu bar. Every other plugin's menu is
		// collected under a "Plugins" menu, created only when the first such menu appears and
		// appended at the end. Plugins returning a null menu contribute nothing. For example, one
		// master and two ordinary plugins give one top-level menu plus a "Plugins" menu with two
		// submenus.
		Enumeration e = VisajRepository.getPluginRepository().getRegisteredPlugins().elements();
		while (e.hasMoreElements()) {						
			VisajPlugIn vplug = (VisajPlugIn) e.nextElement();
			Menu subMenu = vplug.getMenu(getDocumentContext());
			if (subMenu != null) {
				if (vplug.isMaster()) {
					menuBar.add(subMenu);
				} else {
					if (pluginMenu == null) 
						pluginMenu = new Menu("Plugins");
					pluginMenu.add(subMenu);
				}
			}
		}
		if (pluginMenu != null)
			menuBar.add(pluginMenu);
	}
	
//-----------------------------------------------------------------------------
//	File menu
//
//	The File Menu commands are set up by the frame but are (dynamically)
//	added by the editor.
//-----------------------------------------------------------------------------
	
	public void addFileMenu() {
		// The superclass part runs first, then the AWT editor adds its own entries to `fileMenu`.
		super.addFileMenu();
		
		getClassEditor().getAWTEditor().addFileMenu(fileMenu);
	}

//-----------------------------------------------------------------------------
//	Architecture methods
//-----------------------------------------------------------------------------
	
	/**
	 * Translates the Swing version of all the components in the Selection Context
	 * objet. For intance, when the user activates the "To Swing" menu command and
	 * currently some components are selected, then these components are translated
	 * to their swing version.
	 */
	Enumeration getSwingComponentTranslation(SelectionContext selection) throws Throwable {
		// Every selected object is cast to `TranslatableComponent`, so a non-translatable
		// selection throws out to the caller. Components for which the Swing palette's factory
		// returns null are dropped. For example, with three selected and one untranslatable, the
		// enumeration yields two copies.
		Vector delta = new Vector();
		ComponentFactory cf = PaletteFile.getSwingPaletteFile().getComponentFactory();		
		// get the translation of all selected components
		int selectionCount = selection.getSelectionCount();
		for (int i=0; i<selectionCount; i++) {
			selection.getSelectionClassName(i);
			TranslatableComponent compo = (TranslatableComponent) selection.getSelection(i);
			TranslatableComponent swingCopy = cf.translate(compo);
			if (swingCopy != null)
				delta.addElement(swingCopy);
		}		
		return delta.elements();
	}
	
	public void translateMe() {
		// When there is no selection or it is empty, the root components are used instead. An
		// error is reported only if those are empty too.
		SelectionContext selection = getCurrentSelection();
		// If no selection, use root components
		if (selection == null || selection.getSelectionCount()<1)
			selection = getRootComponents();		
		if (selection.getSelectionCount()<1) {	
			ErrorDialog.reportError(this, "Nothing to translate", ErrorSeverity.ERROR);
			return;
		}
		try {		
			Enumeration delta = getSwingComponentTranslation(selection);
			// If no component could be translated, nothing is created and no message is shown.
			if (!delta.hasMoreElements()) return;
	
			// If there is something of interest, create a new document
			// and paste it in.
			ClassContext dc = (ClassContext)DocumentContext.newClass(null);
			dc.loadPalette(PaletteFile.getSwingPaletteFileName());
			
			for (; delta.hasMoreElements();) {
				TranslatableComponent tc = (TranslatableComponent) delta.nextElement();
				dc.addNewRootComponent(tc);
			}			
		} catch (Throwable t) {
			System.err.println("toSwing "+t.toString());
		};
	}
	
//-----------------------------------------------------------------------------
//	Abstraction barrier routines to the AWTEditor.
//-----------------------------------------------------------------------------

	public SelectionContext getCurrentSelection() {
		// A null selection from the editor becomes a null `SelectionContext`, which `translateMe`
		// treats the same as an empty selection.
		ObjectElf[] sel = getClassEditor().getSelectedElves();
		if (sel == null) return null;
		return new SelectionContext(sel, getDocumentContext());
	}
	
	public SelectionContext getRootComponents() {
		// Wraps the AWT editor's root components in a `SelectionContext` bound to this frame's
		// document context.
		Vector sel = getClassEditor().getAWTEditor().getRootComponents();
		return new SelectionContext(sel, getDocumentContext());
	}
	
	public void addNewRootComponent(TranslatableComponent t) {
		getClassEditor().getAWTEditor().addNewRootElf(t);
	}
	
//-----------------------------------------------------------------------------
//	The class editor and methods to get hold of it. Since new "permanent" objects
//	will live in the ClassEditor, all access to metadata and so on must be
//	through the ClassEditor interface.
//-----------------------------------------------------------------------------

	public ClassEditor getClassEditor() {
		// Created on first use. Because `onClose` sets this back to null, any call after closing
		// builds a new `ClassEditor`.
		if (classEditor == null) 
			classEditor = new ClassEditor(this);
		return classEditor;
	}

	// Frame title

	protected String getTitleString() {
		return getDocument().getFrameTitle(this);
	}

	// Toolbar and menu construction

	protected ToolBar getToolbar() {
		// The toolbar and menus used by the constructor both belong to the class editor; the frame
		// only adds to them.
		return getClassEditor().getToolbar();
	}

	protected Enumeration getMenus() {
		return getClassEditor().getMenus();
	}

	// Visaj class data is the metadata supporting this design.

	public void setMetaData(VisajClassData metaData) {
		// `metaData` must not be null, since its main class is read right after the editor
		// receives it.
		getClassEditor().setMetaData(metaData);
		setClass(metaData.getMainClass());
	}

	// Here is the main class info.

	public void setClass(com.torvolio.docstruct.ClassInfo classInfo) {
		getClassEditor().setClass(classInfo);
	}

//-----------------------------------------------------------------------------
//	Status Bar methods
//-----------------------------------------------------------------------------

	public StatusBar getStatusBar() {
		// Lazily created; `onClose` clears it.
		if (statusBar == null)
			statusBar = new StatusBar();
		return statusBar;
	}
	
	/**
	 * The status display is the same object as the status bar.
	 */
	public StatusDisplay getStatusDisplay(){ return getStatusBar();}
	
//-----------------------------------------------------------------------------
//	Images
//-----------------------------------------------------------------------------
	
	public Image getImage(String imageName) {
		// Resolves `imageName` as a file name through the default AWT toolkit.
		return Toolkit.getDefaultToolkit().getImage(imageName);
	}

//-----------------------------------------------------------------------------
//	Update the view, setting the document's palette in the AWTEditor if it
//	has one.
//-----------------------------------------------------------------------------
	
	public void updateView(VisajClassDocument doc) {
		// A document without a palette leaves the editor's current palette in place.
		String newPalette = doc.getPalette();
		AWTEditor awted = getClassEditor().getAWTEditor();
		if (newPalette != null) 
			awted.setPalette(newPalette);
		getClassEditor().updateView();
	}

	public void show() {
		// The no-argument `show` always passes `true`, so every call through it is treated as a
		// first display.
		show(true);
	}
	
	public void show(boolean firstTime) {
		// The window is made visible before the editor is told it is displayed. Sensitivity,
		// palette sensitivity and the dynamic display are then updated in that order.
		super.show();
		getClassEditor().onDisplayed(firstTime);
		setSensitivity();
		getClassEditor().getAWTEditor().setPaletteSensitivity();
		getClassEditor().getAWTEditor().realiseDynamicDisplay();
	}
	
	public void addToolbar() {
		//	Null operation; nop
	}
	
	public void addStatusLine() {
		//	Null operation; nop
	}
	
//-----------------------------------------------------------------------------
//	Deallocate the editors
//-----------------------------------------------------------------------------

	public void onClose() {
		// The editor is closed while it is still referenced, then both lazily created parts are
		// dropped. The Windows menu is cleared before the superclass close runs.
		getClassEditor().onClose();
		classEditor = null;		
		statusBar = null;
		CommandMenuItem.clearMenu(windowsMenu);
		super.onClose();
	}

//-----------------------------------------------------------------------------
//	Editor menu commands
//-----------------------------------------------------------------------------

	public Command getCutCommand() {
		// The edit commands all come from the class editor, so the frame's menu items act on the
		// editor's selection.
		return getClassEditor().getCutCommand();
	}	

	public Command getCopyCommand() {
		return getClassEditor().getCopyCommand();
	}	

	public Command getPasteCommand() {
		return getClassEditor().getPasteCommand();
	}

	public Command getClearCommand() {
		return getClassEditor().getClearCommand();
	}
	
	public Command getUndoCommand() {
		return getClassEditor().getUndoCommand();
	}
	
	public Command getRedoCommand() {
		return getClassEditor().getRedoCommand();
	}

//-----------------------------------------------------------------------------
//	Windows menu commands
//-----------------------------------------------------------------------------
	
	static public Command showColorSelectorCommand = new ShowSelectorCommand(0);
	static public Command showFontSelectorCommand = new ShowSelectorCommand(1);

//-----------------------------------------------------------------------------
//	Image Editor
//-----------------------------------------------------------------------------
		
	protected class ShowImageEditorCommand extends Command implements ZoneCommand {
		/**
		 * Each instance registers itself with `SecureZone` against the frame that created it.
		 * `doCommand` only makes a request through the zone, and `doZoneCommand` is the method
		 * that calls `start` on a new `StartImageEditor`.
		 */
		public ShowImageEditorCommand() {
			SecureZone.register(ClassEditorFrame.this, this);
		}
		
		public void doZoneCommand() { new StartImageEditor().start(); }	
		/**
		 * The name returned by `getCritical` for this command's zone requests.
		 */
		final String	CRITICAL_SECTION = "com.torvolio.jd.CriticalShowImageEditor";
		public String	getCritical() { return CRITICAL_SECTION; }
		public boolean	useAsHandler() { return false; }
		public Object	getData() { return this; }
		public void doCommand() { SecureZone.request(this); }
		public boolean canDo() { return true; }
	};
	
	/**
	 * Static and created lazily by `getShowImageEditorCommand`, so one command instance is shared
	 * by every frame. It is registered with whichever frame requested it first.
	 */
	static public Command showImageEditorCommand = null;
		
	public Command getShowImageEditorCommand() {
		if (showImageEditorCommand == null)
			showImageEditorCommand = new ShowImageEditorCommand();
		return showImageEditorCommand;
	}

//-----------------------------------------------------------------------------
//	Get localised string
//-----------------------------------------------------------------------------
	
	public String localise(String s) {
		// Looks up `s` in the repository's local bundle; the caller passes bundle keys, not
		// display text.
		return Repository.getLocalBundle().getString(s);
	}
	
//-----------------------------------------------------------------------------
//	Import a "foreign" file in plugin format
//----------------------------------------------------------------------------------------
	
	public boolean doPluginImport(File importFile, Object intendedImpl) {
		try {
			// `intendedImpl` must be an `Importer` and the active repository an `AppRepository`;
			// otherwise the cast failure falls into the final catch.
			Importer doImport = (Importer) intendedImpl;
			AppRepository repository = (AppRepository) Repository.getActive();
			doImport.setRepository(repository);
			// The `DataLossDisplayer` collects data-loss notices during the import. They are shown
			// only after the imported documents have been displayed.
			DataLossDisplayer inform = new DataLossDisplayer();
			repository.showImportedDocuments(doImport.doImport(importFile, inform), this);
			inform.displayWarnings();
			return true;		
		} catch (ImporterException ie) {
			ErrorDialog.reportError(this, ie.toString(), null, null, ErrorSeverity.ERROR);
		} catch (IOException ioe) {
			ErrorDialog.reportError(this, localise("ImportComExcWhileImp")+ioe.toString(), null, null, ErrorSeverity.ERROR);
		} catch (Throwable e) {
			System.err.println("internal plugin error "+e.toString());
			e.printStackTrace();
		}
		return false;
	}
}

/*
 * Builds a two-column class editor: a tabbed book of method editor pages (the visual Beans editor,
 * the event bindings inspector and the signature page) on one side, and a scrolling list of the
 * class's methods on the other. Picking a method in the list goes through MethodSelectionAdapter
 * to setMethod, which hands the method to every page and enables or disables the Beans and Event
 * bindings tabs. Each menu item and the toolbar is recorded in commandComponents, so
 * setSensitivity can refresh which commands are enabled after a class or method change. Code
 * generation is requested through SecureZone and carried out by generate(). onClose detaches
 * listeners, closes the pages and drops the commands.
 */
package com.torvolio.jd;

import com.torvolio.app.ClassesNotFoundDuringLoading;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.FileContext;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.codegen.TEException;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.BezelPanel;
import com.torvolio.diamonds.Book;
import com.torvolio.diamonds.BookEvent;
import com.torvolio.diamonds.BookListener;
import com.torvolio.diamonds.DrawnButton;
import com.torvolio.diamonds.FlexiButton;
import com.torvolio.diamonds.Splitter;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.docstruct.ClassEvent;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.editor.AWTEditor;
import com.torvolio.editor.EventBindingGestureEvent;
import com.torvolio.editor.EventBindingGestureListener;
import com.torvolio.editor.EventBindingWizard;
import com.torvolio.editor.EventInspector;
import com.torvolio.editor.MethodEditorPage;
import com.torvolio.ewt.CheckboxAwareCommand;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandCheckboxMenuItem;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.JDImages;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.ToolBar;
import com.torvolio.ewt.ToolBarSeparator;
import com.torvolio.ewt.ToolWindow;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.njo.zone.ZoneCommand;
import com.torvolio.palette.PaletteFile;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.ScrollPane;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
*
 * A composite of a method selector, an AWT GUI editor,
 * an event inspector and a method signature page.
 */
public class ClassEditor extends Splitter {
	/**
	 * createMenus runs menus.size() + NUM_EXTRA_MENUS steps, and the three special indices below
	 * use up the extra slots. For example, with four menus from the AWT editor, steps 0 to 6 give
	 * Class, Method, AWT menu 1, AWT menu 2, Generate, AWT menu 3, AWT menu 4.
	 */
	private static final int NUM_EXTRA_MENUS = 3;
	private static final int CLASS_MENU_INDEX = 0;
	private  static final int METHOD_MENU_INDEX = 1;
	private  static final int GENERATE_MENU_INDEX = 4;

  /**
   * An internal class for housing button and method editor listener.
   * Handles display of the Beans page (AWTEditor is in a separate package
   * so can't check directly if the class has beans)
   */
  class ClassEditorPage {
    FlexiButton myButton;
    String     myTabname;
    /**
     * Constructing a page is enough to install it: the tab button and the page go into the book,
     * and the page joins methodEditorPages.
     */
    public ClassEditorPage(String s,MethodEditorPage m){
      myTabname = s;
      myButton = new FlexiButton(s);
      addMethodEditorPage(myButton,m);
    }

    /**
     * Only enables or disables the tab button; the page component itself stays in the book.
     */
    public void setAccess(boolean access){
      myButton.setEnabled(access);
    }

    public void selectPage(){
      methodEditorBook.setCurrentTab(myButton);
    }

  }
  ClassEditorPage beansPage,eventsPage,sigPage;

	
/**
 * Forwards only page turns of methodEditorBook to onPageTurned; other books and other event IDs
 * are ignored.
 */
private  class PageTurnedAdapter implements BookListener {
		public void bookChanged(BookEvent evt) {
			// only page turns of the method editor book
			if (evt.getSource() != methodEditorBook || evt.getID() != BookEvent.PAGE_TURNED) {
				return;
			}
			onPageTurned(evt.getOldPage(), evt.getNewPage());
		}
	}
	
	private  class MethodSelectionAdapter implements TableSelectionListener {
		/**
		 * Ignores events from any model other than the class view's. It also ignores selections
		 * that are not AWTGranuleMethods, which leaves the previous currentMethod in the pages.
		 */
		public void selectionChanged(TableSelectionEvent evt) {
			if (evt.getSource() != classView.getModel()) return;
			MethodInfo m = classView.getSelectedMethod();
			if (m instanceof AWTGranuleMethod)
				setMethod((AWTGranuleMethod)m);
		}
	}

private class AddMethodCommand extends Command {
		public void doCommand() {
			addNewMethod();
		}
		public boolean canDo() {
			if (classInfo == null) return false;
			return true;
		}
	}
	
	private class DeleteMethodCommand extends Command {
		public void doCommand() {
			deleteMethod(classView.getSelectedMethod());
		}
		public boolean canDo() {
			if (classView.getSelectedMethod() == null) return false;
			return true;
		}
	}
	
private class EditClassCommand extends Command {
		public void doCommand() {
			editClassProperties();
		}

		public boolean canDo() {
			if (classInfo == null) return false;
			return true;
		}
	}
	
/**
 * doCommand does not generate directly. It hands this command to SecureZone.request under its own
 * critical-section name, with a ClassEditorDataCell wrapping this editor as the data. The command
 * is registered with the tool window in the constructor.
 */
private class GenerateCommand extends Command 
	implements ZoneCommand				{

    final String CRITICAL_SECTION = "com.torvolio.jd.CriticalGenerateCommand";

		public void doCommand() {
      SecureZone.request(this);
		}
		
    public String getCritical() {
      return CRITICAL_SECTION;
    }

    public boolean useAsHandler() {
      return false;
    }

    public Object getData() {
      return new ClassEditorDataCell(ClassEditor.this);
    }

    public void doZoneCommand() {
    }

		public boolean canDo() {
			return canGenerate();
		}
}

/**
 * Same zone request as GenerateCommand, differing only in its critical-section name.
 */
private class ToolbarGenerateCommand extends Command 
	implements ZoneCommand					{
    final String CRITICAL_SECTION = "com.torvolio.jd.CriticalToolbarGenerateCommand";

		public void doCommand() {
			SecureZone.request(this);
		}

    public String getCritical() {
      return CRITICAL_SECTION;
    }

    public boolean useAsHandler() {
      return false;
    }

    public Object getData() {
      return new ClassEditorDataCell(ClassEditor.this);
    }

    public void doZoneCommand() {
    }

		public boolean canDo() {
			return canGenerate();
		}
	}
	
	private class AddEventCommand extends Command {
		public void doCommand() {
			doAddEvent(classView.getSelectedMethod());
		}

		public boolean canDo() {
			if (classView.getSelectedMethod() == null) return false;
			return true;
		}
	}
	
	/**
	 * The checkbox shows whether the selected method is the main method; running the command
	 * toggles that through doMakeMain.
	 */
	private class MakeMainCommand extends CheckboxAwareCommand {
		public void doCommand() {
			doMakeMain(classView.getSelectedMethod());
		}

		public boolean canDo() {
			if (classView.getSelectedMethod() == null) return false;
			return true;
		}

		public boolean getCheckboxState() {
			MethodInfo m = classView.getSelectedMethod();
			if (m == null || !m.isMainMethod()) return false;
			return true;
		}
	}
	
	private class AWTOnlyCommand extends Command {
		public void doCommand() {
			doAWTOnly();
		}
		public boolean canDo() {
			return true;
		}
	}
	
	private class AWTAndClassCommand extends Command {
		public void doCommand() {
			doAWTAndClass();
		}
		public boolean canDo() {
			return true;
		}
	}
	
	private  class EventBindingGestureAdapter implements EventBindingGestureListener {
		public void eventBindingGestureMade(EventBindingGestureEvent evt) {
			onEventBindingGesture(evt.getFromElf(), evt.getToElf());
		}
	}
	/**
	 * Holds every menu item and the toolbar that were passed to addCommandComp, so that
	 * setSensitivity can refresh all of them.
	 */
	private Vector commandComponents = new Vector();
	/**
	 * Pages in the order they were added (Beans, Event bindings, Signature); setMethod,
	 * setChangedObject, onDisplayed and onClose reach every page through this list.
	 */
	private Vector methodEditorPages = new Vector();	// method editor is a composite of pages
	Book methodEditorBook;
	private EventInspector myEventInspector;
	private AWTEditor myAWTEditor;
	private GeneralMethodPage generalMethodPage;
	
	private Vector menus;
	private ToolBar toolBar;
	
	private ScrollPane classViewScroller;
	ClassView classView;
	ClassInfo classInfo;
	private VisajClassData metadata;

	/**
	 * Shared modification flag, handed to the class view, to every page and to each
	 * ClassInfoController this editor obtains.
	 */
	private WatchableBoolean changed;
	/**
	 * The method shown in the pages; setMethod returns early when given this same instance.
	 */
	private AWTGranuleMethod currentMethod;
	DocumentWindow myframe;
	public MethodSelectionAdapter methodSelectionAdapter;
	void setDocumentWindow(DocumentWindow doc){myframe = doc;}
	/**
	 * Returns null when the editor was not created from a DocumentWindow, and after onClose.
	 */
	public DocumentWindow getDocumentWindow(){
		if (myframe == null) {
			return null;
		}
		return myframe;
	}
	
	/**
	 * When the method cannot hold beans, both bean-related tabs are disabled and the book switches
	 * to the Signature tab, whose button stays enabled.
	 */
	public void handlePageView(boolean showBeans){
		beansPage.setAccess(showBeans);
		eventsPage.setAccess(showBeans);
		if(!showBeans)sigPage.selectPage();
	}
	
	/**
	 * Field initializers have already run here, so generateCommand and eventBindingGestureAdapter
	 * exist. myAWTEditor must be built before createMenus and createToolbar, because both read the
	 * AWT editor's own menus and toolbar.
	 */
	public ClassEditor(ToolWindow f) {
		super(1, 2);
		if(f instanceof DocumentWindow)setDocumentWindow((DocumentWindow)f);
		SecureZone.register(f,generateCommand);
		// The getter returns Command, so it is cast back to the ZoneCommand that
		// ToolbarGenerateCommand implements.
		SecureZone.register(f, (ZoneCommand) getToolbarGenerateCommand());

		methodEditorBook = new Book();
		
		methodEditorBook.addBookListener(getPageTurnedAdapter());
		
		// the Beans editor page
		myAWTEditor = new AWTEditor(f);
		beansPage = new ClassEditorPage("Beans",myAWTEditor);
		myAWTEditor.addEventBindingGestureListener(eventBindingGestureAdapter);
		
		// the "event binding" page
		myEventInspector = new EventInspector();
		eventsPage = new ClassEditorPage("Event bindings",myEventInspector);
		
		// signature page
		generalMethodPage = new GeneralMethodPage();
		sigPage = new ClassEditorPage("Signature",generalMethodPage);
		menus = createMenus();
		toolBar = createToolbar(f);
		
		methodSelectionAdapter = new MethodSelectionAdapter();
		classView = new ClassView(methodSelectionAdapter);
		classView.setClassEditor(this);
		classViewScroller = new ScrollPane();
		classViewScroller.add(BorderLayout.CENTER, classView);
		
		// Each scroll step moves the class view by 10 pixels.
		classViewScroller.getHAdjustable().setUnitIncrement(10);
		classViewScroller.getVAdjustable().setUnitIncrement(10);
		Container bezel = new BezelPanel(new Insets(3, 3, 3, 3), BezelPanel.NONE, BezelPanel.NONE);
		bezel.setLayout(new BorderLayout());
		bezel.add(methodEditorBook, BorderLayout.CENTER);
		add(bezel, BorderLayout.CENTER);
		// The first column (the bezel holding the book) is flagged to fill and the second (the
		// class view scroller) is not; the two add calls fill those columns in order.
		super.setFillCols(new boolean[]{true, false});
		add(classViewScroller);
	}
	
	/**
	 * Every page passed here must also be an AWT Component, because it is cast before being added
	 * to the book.
	 */
	protected void addMethodEditorPage(DrawnButton b, MethodEditorPage page) {
		methodEditorBook.add(b);
		methodEditorBook.add((Component)page);
		methodEditorPages.addElement(page);
	}

	/**
	*
	 * 	recalculate sizes of components if necessary
	 */
	public void updateView() {
		if (classView == null) return;
		classView.invalidate();
		validate();
	}

	/**
	 * False when there is no document window.
	 */
	boolean getAllowUserCodeGeneration() {
		DocumentWindow doc = getDocumentWindow();
		return doc != null && doc.getAllowUserCodeGeneration();
	}
	
	/**
	 * Appends to the AWT editor's existing toolbar rather than making a new one. The generate
	 * button and its separator appear only when user code generation is allowed.
	 */
	public ToolBar createToolbar(ToolWindow f) {
		ToolBar tb = myAWTEditor.getToolbar();
		if (getAllowUserCodeGeneration()) {
			tb.add(getToolbarGenerateCommand(), new StatusString(localise("generate.help")), JDImages.getImage("tbGenerate.gif", this));
			tb.add(new ToolBarSeparator());
		}
		tb.add(getAddEventCommand(), new StatusString(localise("addevent.help")), JDImages.getImage("tbEvents.gif", this));
		tb.add(new ToolBarSeparator());
		tb.add(getAWTOnlyCommand(), new StatusString(localise("awtonly.help")), JDImages.getImage("tbAWTOnly.gif", this));
		tb.add(getAWTAndClassCommand(), new StatusString(localise("awtnclass.help")), JDImages.getImage("tbAWTAndClass.gif", this));
		addCommandComp(tb);
		return tb;
	}
	
	/**
	 * An external interface for switching between
	 * displaying the class hierarchy or not.
	 */	
	public void showClassInfo(boolean b) {
		if (b) {
			doAWTAndClass();
		} else {
			doAWTOnly();
		}
	}
	
	/**
	 * Interleaves this editor's menus with the AWT editor's menus in order. When generation is not
	 * allowed, step 4 adds nothing. The default branch takes one AWT menu per step, so the AWT
	 * editor must supply at least two menus; with fewer, the loop asks the enumeration for more
	 * elements than it holds.
	 */
	public Vector createMenus() {
		Vector menus = myAWTEditor.getMenus();
		Vector newMenus = new Vector();
		Enumeration e = menus.elements();
		for (int i = 0; i < menus.size() + NUM_EXTRA_MENUS; i++) {
			switch (i) {
			case CLASS_MENU_INDEX:
				newMenus.addElement(getClassMenu());
				break;
			case METHOD_MENU_INDEX:
				newMenus.addElement(getMethodMenu());
				break;
			case GENERATE_MENU_INDEX:
				if (getAllowUserCodeGeneration()) newMenus.addElement(getGenerateMenu());
				break;
			default:
				newMenus.addElement(e.nextElement());
				break;
			}
		}
		return newMenus;
	}
	
	protected Menu getClassMenu() {
		Menu menu = new Menu("Class");
		CommandMenuItem mi = new CommandMenuItem(editClassCommand, "Properties...");
		menu.add(mi);
		addCommandComp(mi);
		return menu;
	}

    /**
   * Deal with the palette changing service
   */
  public void handlePaletteChange(ClassEvent e) {
		File paletteFile = null;
		int i = e.getID();
		switch (i) {
			case ClassEvent.NEEDS_SWING_PALETTE:	// swing palette
				myAWTEditor.setPalette(PaletteFile.getSwingPaletteFileName());
				break;
			case ClassEvent.NEEDS_AWT_PALETTE:	// standard palette
				myAWTEditor.setPalette(PaletteFile.getStdPaletteFileName());
				break;
			case ClassEvent.NEEDS_PALETTE_EXTRAS:	// user palette file
			  paletteFile = (File)e.getData();
				myAWTEditor.updatePalette(paletteFile);
				break;
			default:
			break;
		}
	}
  
		protected Menu getMethodMenu() {
		Menu menu = new Menu("Method");
		CommandMenuItem mi = new CommandMenuItem(addMethodCommand, "Add new method");
		menu.add(mi);
		addCommandComp(mi);
		menu.addSeparator();
		mi = new CommandMenuItem(getAddEventCommand(), "Add event binding");
		menu.add(mi);
		addCommandComp(mi);
		CommandCheckboxMenuItem cmi = new CommandCheckboxMenuItem(getMakeMainCommand(), "Main method");
		menu.add(cmi);
		addCommandComp(cmi);
		menu.addSeparator();
		mi = new CommandMenuItem(deleteMethodCommand, "Delete");
		menu.add(mi);
		addCommandComp(mi);
		return menu;
	}
	
	protected Menu getGenerateMenu() {
		Menu menu = new Menu("Generate");
		CommandMenuItem mi = new CommandMenuItem(generateCommand, "Generate Java...");
		menu.add(mi);
		addCommandComp(mi);
		return menu;
	}
	
	protected void addCommandComp(CommandComponent cc) {
		commandComponents.addElement(cc);
	}
	
	/**
	 * Iterates over a copy, so components added to the list during the refresh are not visited in
	 * this pass.
	 */
	protected void setSensitivity() {
		Vector cc = (Vector)commandComponents.clone();
		for (Enumeration e = cc.elements(); e.hasMoreElements(); ) {
			((CommandComponent)e.nextElement()).setSensitivity();
		}
	}
	
	public void setChangedObject(WatchableBoolean changed) {
		this.changed = changed;
		classView.setChangedObject(changed);
		for (Enumeration e = methodEditorPages.elements(); e.hasMoreElements(); ) {
			((MethodEditorPage)e.nextElement()).setChangedObject(changed);
		}
	}
	
	/**
	 * A null class clears the view. Otherwise a constructor, or else the first method, is
	 * selected, and command sensitivity is refreshed last.
	 */
	public void setClass(ClassInfo classInfo) {
		this.classInfo = classInfo;
		classView.setClass(classInfo);
		if (classInfo != null) {
			MethodInfo[] methods = classInfo.getMethods();
			if (methods != null && methods.length > 0) {
				selectMethod(findMethodToSelect(methods));
			}
		}
		setSensitivity();
	}
	
/**
 * The caller guarantees at least one method. For example, with methods [paint, constructor, init],
 * the constructor is returned; with no constructor, methods[0].
 */
protected MethodInfo findMethodToSelect(MethodInfo[] methods) {
		// Find a constructor, if possible.
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].isConstructor()) return methods[i];
		}
		// Else just return 1st
		return methods[0];
	}
	public void setMetaData(VisajClassData metadata) {
		this.metadata = metadata;
	}
	
	/**
	 * Tab access is updated straight from canHaveBeans here, as well as in setMethod.
	 */
	protected void selectMethod(MethodInfo m) {
		classView.selectMethod(m);
		if(m!=null){
			handlePageView(m.canHaveBeans());
		}
	}
	
	/**
	 * A null method is allowed (onClose uses it): it clears every page but skips the classInfo
	 * notification and the sensitivity and tab updates. A non-null method requires classInfo to be
	 * set.
	 */
	protected void setMethod(AWTGranuleMethod m) {
		if (currentMethod == m) return;
		if (m != null) classInfo.methodSelected(m);
		currentMethod = m;

		for (Enumeration e = methodEditorPages.elements(); e.hasMoreElements(); ) {
			((MethodEditorPage)e.nextElement()).setMethod(m);
		}
		if (m != null) {
			setSensitivity();
			handlePageView(m.canHaveBeans());
		}
	}
	/**
	 * Widens column 1 to the class view's preferred width plus 15; for example, a preferred width
	 * of 200 gives a 215-pixel column.
	 */
	public void showClassView(){
		Dimension classViewSize = classView.getPreferredSize();
		Dimension mySize = this.getPreferredSize();
		int col = classViewSize.width+15;
		setColWidth(1, col);
		classView.invalidate();
		validate();
	}
  
	/**
	 * Changes to methods go through a controller obtained for this class and its changed flag.
	 */
	protected void addNewMethod() {
		ClassInfoController cic = ClassInfoController.getController(classInfo, changed);
		cic.addNewMethod();
	}
	
	protected void deleteMethod(MethodInfo m) {
		ClassInfoController cic = ClassInfoController.getController(classInfo, changed);
		cic.deleteMethod(m);
	}
	
	/**
	 * Uses two thirds of the screen when it is larger than 640x480; for example, 1024x768 gives
	 * 682x512. A screen of exactly 640x480, or smaller, gives 600x400.
	 */
	public Dimension getPreferredSize() {
		Dimension myScreen = getToolkit().getScreenSize();
		if (myScreen.width > 640 && myScreen.height > 480) {
			return new Dimension((myScreen.width*2)/3, (myScreen.height*2)/3);
		} else {
			return new Dimension(600, 400);
		}		
	}
	/**
	 * The properties dialog is reused until it is disposed, after which editClassProperties
	 * creates a new one.
	 */
	transient ClassEditDialog ced;
	public void editClassProperties() {
		try {
			setThinking(true);
			// The wait cursor covers dialog creation; the finally block restores it even if
			// construction throws.
			if (ced == null || ced.disposed) ced = new ClassEditDialog(getFrame(), classInfo, changed);
			if (!ced.isVisible()) ced.show();
			ced.toFront();
		}
		finally {
			setThinking(false);
		}
	}

	public Enumeration getMenus() {
		return menus.elements();
	}

	public ToolBar getToolbar() {
		return toolBar;
	}

	/**
	 * For example, "Class editor: (none)" when no class is loaded.
	 */
	public String getTitle() {
		String title = "Class editor: ";
		if (classInfo == null) {
			return title + "(none)";
		} else return title + classInfo.getName();
	}

	public void refreshEventInspector() {
		myEventInspector.resetTreeSize();
	}

	/**
	 * setMethod(null) runs first, while the pages are still attached, so that they are emptied.
	 * Removal uses getPageTurnedAdapter before pageTurnedAdapter is nulled below; if the order
	 * were reversed, the getter would build a fresh adapter and the registered one would stay
	 * attached.
	 */
	public void onClose() {
		setMethod(null);		// empty editor
		
		methodEditorBook.removeBookListener(getPageTurnedAdapter());

		myAWTEditor.removeEventBindingGestureListener(eventBindingGestureAdapter);
		
		if (classView != null) {
			classView.onClose();
			classView = null;
		}
		awtAndClassCommand = null;
		awtOnlyCommand = null;
		addEventCommand = null;
		addMethodCommand = null;
		deleteMethodCommand = null;
		editClassCommand = null;
		generateCommand = null;
		makeMainCommand = null;
		toolbarGenerateCommand = null;
		eventBindingGestureAdapter = null;
		methodSelectionAdapter = null;
		pageTurnedAdapter = null;

		for (Enumeration e = methodEditorPages.elements(); e.hasMoreElements(); ) {
			((MethodEditorPage)e.nextElement()).onClosing();
		}

		CommandMenuItem.clearAllMenus(menus);
		setDocumentWindow(null);
		setMetaData(null);
		myAWTEditor = null;

		super.onClose();
	}

	public boolean canClose() {
		return true;
	}

	/**
	 * Stops at once with a dialog when classes were missing at load time. metadata must be set
	 * before this is called.
	 */
	public void generate(boolean makeTestOptions) {

    if(ClassesNotFoundDuringLoading.hasClassesMissing()){
      ClassesNotFoundDuringLoading.showClassesNotFoundDuringLoadingDialog("Unable to Generate - Classes not available",false);
      return;
    }

		// No output directory: force the generator to call a dialog.
		if (!makeTestOptions && metadata.getDirectory() == null) makeTestOptions = true;
		VisajGenerator generator;
		try {
			setThinking(true);
			generator = new VisajGenerator(metadata, classInfo);
			// If verifyTheChoices returns false, nothing is generated and no error is shown.
			if (!makeTestOptions || generator.verifyTheChoices(getFrame())) {
				try {
					generator.go(getDocumentWindow());
				} 
				catch (FileNotFoundException e) {
					ErrorDialog.reportError(getFrame(), "Can't generate; file not found "+e.getMessage(), ErrorSeverity.ERROR);
				}
				catch (IOException e) {
					ErrorDialog.reportError(getFrame(), "Can't generate: "+e, ErrorSeverity.ERROR);
				}
				catch (TEException e) {
					ErrorDialog.reportError(getFrame(), "Can't update; problem expanding template: "+e, ErrorSeverity.ERROR);
				}
				catch (com.torvolio.elf.java.lang.CantSerializeException e) {
					ErrorDialog.reportError(getFrame(), e.getLocalMessage(), ErrorSeverity.ERROR);
				}
			}
		}
    catch (CantGenerateException ex) {
			ErrorDialog.reportError(getFrame(), ex.getLocalisedMessage(), ErrorSeverity.ERROR);
			Debug.dumpException(ex);
		} catch (Throwable t) {
      t.printStackTrace();
      ErrorDialog.reportError(getFrame(), t.toString(), ErrorSeverity.ERROR);
			Debug.dumpException(t);
    }
		finally {
			FileContext.setCurrentDocumentWindow(null);
			setThinking(false);
		}
	}

  /**
   * Skips the options check unless no directory is set; doGenerate always runs it.
   */
  public void doToolbarGenerate() {
		generate(false);
	}
	
	public boolean canToolbarGenerate() {
		if (classInfo == null) return false;
		return true;
	}

	public void doGenerate() {
		generate(true);
	}

	public boolean canGenerate() {
		if (classInfo == null) return false;
		return true;
	}

	public void onDisplayed() {
		onDisplayed(true);
	}

	/**
	 * Each page is told onDisplayed(false). Only when adjustDivider is true is the class view
	 * column reopened at its preferred width.
	 */
	public void onDisplayed(boolean adjustDivider) {
		Enumeration e = methodEditorPages.elements();
		while (e.hasMoreElements()) {
			MethodEditorPage page = (MethodEditorPage)e.nextElement();
			page.onDisplayed(false);
		}

		if (adjustDivider == true) showClassView();
	}

	/**
	 * Keeps at most one page active: the page being left is hidden before the new page is
	 * displayed.
	 */
	public void onPageTurned(Component oldPage, Component currentPage) {		
		if (oldPage instanceof MethodEditorPage) {
			((MethodEditorPage)oldPage).onHidden();
		}
		if (currentPage instanceof MethodEditorPage) {
			((MethodEditorPage)currentPage).onDisplayed(true);
		}
	}
	
	/**
	 * Requires the editor to have a Frame ancestor, because getFrame's result is used without a
	 * null check.
	 */
	protected void setThinking(boolean status) {
		getFrame().setCursor(Cursor.getPredefinedCursor(status ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * The fromElf and toElf arguments are suggestions only and are applied when non-null. The
	 * wizard runs between the wait and default cursor changes.
	 */
	protected void doAddEvent(MethodInfo mi, com.torvolio.elf.java.lang.ObjectElf fromElf, com.torvolio.elf.java.lang.ObjectElf toElf ) {
		try {
			setThinking(true);
			EventBindingWizard wizard = new EventBindingWizard(getFrame(), mi);
			if (fromElf != null) wizard.setSuggestedSourceElf(fromElf);
			if (toElf != null) wizard.setSuggestedDestElf(toElf);
			wizard.show();
		}
		finally {
			setThinking(false);
		}
	}
	
	protected void doAddEvent(MethodInfo mi, com.torvolio.elf.java.lang.ObjectElf fromElf) {
		doAddEvent(mi, fromElf, null);
	}

	public com.torvolio.elf.java.lang.ObjectElf[] getSelectedElves() {
		return myAWTEditor.getSelected().getElves();
	}
	
	/**
	 * Only a single selected element is suggested as the event source; zero or several selected
	 * elements give no suggestion.
	 */
	protected void doAddEvent(MethodInfo mi) {
		com.torvolio.elf.java.lang.ObjectElf[] elves = myAWTEditor.getSelected().getElves();
		if (elves.length == 1) {
			doAddEvent(mi, elves[0]);
		} else doAddEvent(mi, null);
	}

	/**
	 * A binding gesture in the AWT editor opens the wizard for the method currently selected in
	 * the class view, with both ends pre-filled.
	 */
	protected void onEventBindingGesture(com.torvolio.elf.java.lang.ObjectElf fromElf, com.torvolio.elf.java.lang.ObjectElf toElf) {
		doAddEvent(classView.getSelectedMethod(), fromElf, toElf);
	}
	
	/**
	 * Toggles the main method: if m is already main, null is passed, which clears it; otherwise m
	 * becomes main.
	 */
	protected void doMakeMain(MethodInfo m) {
		ClassInfoController cic = ClassInfoController.getController(classInfo, changed);
		if (m != null && m.isMainMethod()) m = null;
		cic.setMainMethod(m);
	}
	
	/**
	 * A width of 0 for column 1 hides the class view; doAWTAndClass restores it through
	 * showClassView.
	 */
	protected void doAWTOnly() {
		setColWidth(1, 0);
		invalidate();
		validate();
	}
	
	protected void doAWTAndClass() {
		showClassView();
	}

	/**
	 * Walks up the parent chain; the result is null if no ancestor is a Frame.
	 */
	protected Frame getFrame() {
		Component c = this;
		while (c != null && !(c instanceof Frame)) {
			c = c.getParent();
		}
		return (Frame)c;
	}
	
	public AWTEditor getAWTEditor() { return myAWTEditor; }

	// need to forward these commands to the AWTEditor
	public Command getPrintCommand() { return myAWTEditor.getPrintCommand(); }
	public Command getCutCommand() { return myAWTEditor.getCutCommand(); }
	public Command getCopyCommand() { return myAWTEditor.getCopyCommand(); }
	public Command getPasteCommand() { return myAWTEditor.getPasteCommand(); }
	public Command getClearCommand() { return myAWTEditor.getClearCommand(); }
	public Command getUndoCommand() { return myAWTEditor.getUndoCommand(); }
	public Command getRedoCommand() { return myAWTEditor.getRedoCommand(); }
	// end of commands forwarded to AWTEditor

	// private components
	private PageTurnedAdapter pageTurnedAdapter;
	/**
	 * Created lazily and kept, so that adding and removing the listener act on the same instance.
	 */
	private BookListener getPageTurnedAdapter() {
		if (pageTurnedAdapter == null) pageTurnedAdapter = new PageTurnedAdapter();
		return pageTurnedAdapter;
	}

	private AddMethodCommand addMethodCommand = new AddMethodCommand();
	private DeleteMethodCommand deleteMethodCommand = new DeleteMethodCommand();
	private EditClassCommand editClassCommand = new EditClassCommand();
	private GenerateCommand generateCommand = new GenerateCommand();
	private ToolbarGenerateCommand toolbarGenerateCommand;
	private AddEventCommand addEventCommand;
	private MakeMainCommand makeMainCommand;
	private AWTOnlyCommand awtOnlyCommand;
	private AWTAndClassCommand awtAndClassCommand;
	
	/**
	 * These commands are created on first use. After onClose nulls them, a getter called again
	 * would create a new instance.
	 */
	protected Command getToolbarGenerateCommand() {
		if (toolbarGenerateCommand == null) toolbarGenerateCommand = new ToolbarGenerateCommand();
		return toolbarGenerateCommand;
	}
	
	protected Command getAddEventCommand() {
		if (addEventCommand == null) addEventCommand = new AddEventCommand();
		return addEventCommand;
	}
	
	protected Command getMakeMainCommand() {
		if (makeMainCommand == null) makeMainCommand = new MakeMainCommand();
		return makeMainCommand;
	}
	
	protected Command getAWTOnlyCommand() {
		if (awtOnlyCommand == null) awtOnlyCommand = new AWTOnlyCommand();
		return awtOnlyCommand;
	}
	
	protected Command getAWTAndClassCommand() {
		if (awtAndClassCommand == null) awtAndClassCommand = new AWTAndClassCommand();
		return awtAndClassCommand;
	}

	// end of private components
public String localise(String key) {
  	return Repository.getLocalBundle().getString(key);
	}
	
	/**
	 * Created during field initialization, so it already exists when the constructor registers it
	 * with the AWT editor.
	 */
	private EventBindingGestureAdapter eventBindingGestureAdapter = new EventBindingGestureAdapter();
} /// end of ClassEditor class

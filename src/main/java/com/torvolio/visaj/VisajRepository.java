/*
 * Sets up and runs the single active application repository for the editor. Construction registers
 * the instance as active, picks the Swing package present on the jar loader and chooses a
 * package-renaming map. Plugins then load, and the JavaBeans property-editor and bean-info search
 * paths are rewritten. Files and documents are routed to one of three lazily built incarnations
 * (project, class, resource bundle) by Mac file type, then by file extension, or by document
 * class. Feature permissions come from the plugin master and default to allowed, and emptying the
 * model list either resets this state or ends the process.
 */
package com.torvolio.visaj;

import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.apple.mrj.MRJOpenDocumentHandler;
import com.apple.mrj.MRJQuitHandler;
import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.JavaConsole;
import com.torvolio.app.WindowRegistry;
import com.torvolio.diamonds.FlexiButton;
import com.torvolio.diamonds.WindowDefaults;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.FrameDispose;
import com.torvolio.ewt.JDColours;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.jd.SplashWindow;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.njo.zone.ZoneCR;
import com.torvolio.plugin.PluginRepository;
import com.torvolio.plugin.VisajMaster;
import com.torvolio.resourcebundle.RBEditorDocument;
import com.torvolio.tree.Icon;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajProperties;
import com.torvolio.vjimport.ImportMenu;
import com.torvolio.vjimport.ImporterHandler;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.datatransfer.Clipboard;
import java.beans.Beans;
import java.beans.Introspector;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class VisajRepository extends AppRepository  implements MRJOpenDocumentHandler, MRJQuitHandler {

	static {
      // Opens the Java console unless a property turns it off; any Throwable is printed and
      // swallowed so that loading this class still succeeds.
      try {
      	if(!VisajBaseProperties.getNoJavaConsole())
         	JavaConsole.GetJavaConsole();
      } catch (Throwable e) {
            System.err.println(e.toString()); //debug
      }
	}
   
   /**
    * Holds the Class objects loaded in postInitialize, which keeps them reachable for as long as
    * this class is loaded.
    */
   private static Vector shouldntNeedThis = new Vector();
   /**
    * Package prefix with a trailing dot, either "javax.swing." or "com.sun.java.swing.", or null
    * when neither JFrame class loads; set during construction.
    */
   public static String swingVersion = null;

   /**
    * Built once by getPluginRepository, so the arguments of whichever call comes first are the
    * ones used.
    */
   private static PluginRepository pluginRepositoryInstance = null;
   static boolean locked = false;

   private Visaj visajProjectApp;
   private AWTClassApp awtClassApp;
   private RBEditorApp theRBEditorApp;
   private SplashWindow splash;
   private Clipboard clipboard;
   private WindowRegistry windowRegistry;
   
   /**
    * Routes exit through doExit and enablement through canExit, which returns true in this class.
    */
   private class ExitCommand extends Command {
   public void doCommand() {
         doExit();
      }
      public boolean canDo() {
         return canExit();
      }
   }
   /**
    * The certificate plugin takes precedence, and when it is needed the controlling plugin is not
    * requested; only the first master identifier reaches the plugin repository in any case.
    */
   private static void preInitialize(String[] pluginSearchPath) {
   
   	if(VisajProperties.getNeedsCertificatePlugin()) {
   		String pluginName = VisajProperties.getCertificatePlugin();
   		initializeMasterPlugin(pluginName,pluginSearchPath);
   		return;
   	}
   	if(VisajProperties.getHasControllingPlugin()) {
   		initializeMasterPlugin(VisajProperties.getControllingPluginName(),pluginSearchPath);
   	}
   }
   /**
    * The constructor runs first so that the active repository and the Swing detection exist before
    * plugins load and the search paths are set.
    */
   private static VisajRepository createVisajRepository(boolean ranFromCommandLine, String[] pluginSearchPath) {
      VisajRepository app =  new VisajRepository(ranFromCommandLine);
      preInitialize(pluginSearchPath);
      postInitialize();
      return app;
   }
   private static void postInitialize() 
   {
   	
      	
		try {
			// Forces these two classes to load; a missing class is ignored so startup continues.
			Class c = Class.forName("com.torvolio.elf.java.lang.ElfException");
			shouldntNeedThis.addElement(c);
			c = Class.forName("com.torvolio.app.ErrorSeverity");
			shouldntNeedThis.addElement(c);
		} catch (Throwable e) {
			//ignore occasional missing class
		}
      Icon.setSelectedColour(JDColours.getSelection());
      Icon.setCaptionColour(JDColours.getWorkAreaText());
		//initialize Sun property editor search path to  <torvolio. property.editor.search.path>
		String javaVersion = System.getProperty("java.version");
		// On 1.1 runtimes findEditor is called first, so the manager is initialised before its
		// current search path is read below.
		boolean javaVersion11 = ("1.1".equals(javaVersion) || "1.1_Final".equals(javaVersion));
		if(javaVersion11) {
			PropertyEditorManager.findEditor(boolean.class); //force property editor initialisation on 1.1
		}
		String[] oldPropSearchPath = PropertyEditorManager.getEditorSearchPath();
		String propertyEditorSearchPath = VisajBaseProperties.getPropertyEditorSearchPath();
		StringTokenizer st = null;
		if(propertyEditorSearchPath != null)
			st = new StringTokenizer(propertyEditorSearchPath,System.getProperty("path.separator"));
		int numPackageNames = (propertyEditorSearchPath == null? 0 : st.countTokens());
		if(Repository.getSwingVersion() != null)
			numPackageNames++;
		// The layout is slot 0 for the built-in editors package, then the optional Swing editors
		// package, then the configured packages, then the previous path. For example, configured
		// "a:b" with Swing present gives numPackageNames 3, so the old entries are copied from
		// index 4 and slots 2 and 3 hold a and b.
		String newPropSearchPath[] = new String[numPackageNames +1 +oldPropSearchPath.length];
		System.arraycopy(oldPropSearchPath,0,newPropSearchPath,numPackageNames+1,oldPropSearchPath.length);
		int index = 0;
		newPropSearchPath[index++] = "com.torvolio.beans.editors";
		// The substring drops the last character, so a Swing version ending in a dot yields a
		// package name with no trailing dot.
		if(Repository.getSwingVersion() != null)
			newPropSearchPath[index++] =
								new StringBuffer("com.torvolio.beans.swingeditors.")
									.append(Repository.getSwingVersion().substring(0,Repository.getSwingVersion().length()-1) ) 
								   .toString();
		// Continues from wherever index stopped, through numPackageNames inclusive. With no
		// configured path, st is null but this loop does not run, because index already exceeds
		// numPackageNames.
		for(; index <= numPackageNames ; index++) 
			newPropSearchPath[index] = st.nextToken();
		PropertyEditorManager.setEditorSearchPath(newPropSearchPath);

		String beanInfoSearchPath = VisajBaseProperties.getBeanInfoSearchPath();
		st = null;
		if(beanInfoSearchPath != null)
			st = new StringTokenizer(beanInfoSearchPath,System.getProperty("path.separator"));
		numPackageNames = (beanInfoSearchPath == null? 0 : st.countTokens());
		// Unlike the editor path, the previous bean-info search path is replaced outright: the
		// built-in package goes first, then the configured ones.
		String newBeanInfoSearchPath[] = new String[numPackageNames + 1];
		newBeanInfoSearchPath[0] = "com.torvolio.beans.infos";
		for(int i = 0; i < numPackageNames ; i++) 
			newBeanInfoSearchPath[i+1] = st.nextToken();
		Introspector.setBeanInfoSearchPath(newBeanInfoSearchPath);
		
		Beans.setDesignTime(VisajBaseProperties.getBeanDesignTime());
   }
   /**
    * Returns the already active repository, in which case both arguments are ignored; only the
    * first creation uses them.
    */
   public static VisajRepository getVisajRepository(boolean ranFromCommandLine, String[] pluginSearchPath) {
      VisajRepository instance = (VisajRepository) Repository.getActive();
      if(instance != null)
         return instance;
      return createVisajRepository(ranFromCommandLine,pluginSearchPath);
   }
   public String getSwingVersionName() {
      return swingVersion;
   }

   /**
    * Tries the javax.swing package first, then the older com.sun.java.swing one, through the jar
    * class loader rather than the system loader.
    */
   protected void deriveSwingVersion() {
   	try {
   	   JarClassLoader.ourLoader.loadClass("javax.swing.JFrame");
         swingVersion = "javax.swing.";
      }
      catch (ClassNotFoundException e){
         try {
            JarClassLoader.ourLoader.loadClass("com.sun.java.swing.JFrame");
            swingVersion = "com.sun.java.swing.";
         }
         catch (ClassNotFoundException e1) {
            swingVersion = null;
         }
      }
   }
   public static PluginRepository getPluginRepository() {
      return getPluginRepository(null,null);
   }
   /**
    * Synchronized so that concurrent first callers build a single instance; the no-argument
    * overload creates it with null arguments if it gets there first.
    */
   public static synchronized PluginRepository getPluginRepository(String masterIdentifier, String[] pluginSearchPath) {
      if(pluginRepositoryInstance == null)
         pluginRepositoryInstance = new PluginRepository(masterIdentifier,pluginSearchPath);
      return pluginRepositoryInstance;
   }
   public ZoneCR getZoneCRHandler() {
   	PluginRepository pluginRepository = getPluginRepository();
   	if(pluginRepository == null)
   		return null;
   	return pluginRepository.getZoneCR();
   }
   /**
    * Triggers the same shutdown path as when the last model is closed.
    */
   public void license2Kill() {
   	handleModelListEmptied();
   }
   public static void initializeMasterPlugin(String masterIdentifier, String[] pluginSearchPath) {
      getPluginRepository(masterIdentifier,pluginSearchPath); //cause loading of plugins
   }
   public static String getMasterIdentifier() {
   	PluginRepository pluginRepository = getPluginRepository();
   	if(pluginRepository == null)
   		return null;
   	ZoneCR zone = pluginRepository.getZoneCR();
   	if(zone == null)
   		return null;
   	return zone.getName();
   }
   static VisajMaster getVisajMaster() {
   	PluginRepository pluginRepository = getPluginRepository();
   	if(pluginRepository == null)
   		return null;
   	return pluginRepository.getVisajMaster();
   }
   /**
    * Each of these permission checks returns true when no master plugin is present; otherwise the
    * master decides.
    */
   public static boolean getAllowFileNew() {
   	VisajMaster visajMaster =  getVisajMaster();
   	if(visajMaster == null)
   		return true;
   	else
   		return visajMaster.getAllowFileNew();
   }
   public static boolean getAllowExit() {
   	VisajMaster visajMaster =  getVisajMaster();
   	if(visajMaster == null)
   		return true;
   	else
   		return visajMaster.getAllowExit();
   }
   public static boolean getAllowFileOpen() {
   	VisajMaster visajMaster =  getVisajMaster();
   	if(visajMaster == null)
   		return true;
   	else
   		return visajMaster.getAllowFileOpen();
   }
   public static boolean getAllowUserCodeGeneration() {
   	VisajMaster visajMaster =  getVisajMaster();
   	if(visajMaster == null)
   		return true;
   	else
   		return visajMaster.getAllowUserCodeGeneration();
   }
   public static boolean getAllowProjects() {
   	VisajMaster visajMaster =  getVisajMaster();
   	if(visajMaster == null)
   		return true;
   	else
   		return visajMaster.getAllowProjects();
   }
   public static boolean getAllowAuthentication() {
      VisajMaster visajMaster =  getVisajMaster();
      if(visajMaster == null)
         return true;
      else
         return visajMaster.getAllowAuthentication();
   }
   /**
    * Runs only when package conversion is enabled and some Swing package was found. With
    * javax.swing present it uses the javax map; otherwise the presence of the Sun JFileChooser
    * picks the full Sun map, and its absence picks the preview map.
    */
   protected void setupPackageRenaming() {
      if(!VisajBaseProperties.getConvertPackages() || swingVersion == null)
         return;
      if(swingVersion.startsWith("javax"))
         RenamePackages.setMap(RenamePackages.TO_JAVAX_SWING);
      else {
         //fall back to the preview mapping when JFileChooser is missing
         try {
            JarClassLoader.ourLoader.loadClass("com.sun.java.swing.JFileChooser");
            RenamePackages.setMap(RenamePackages.TO_SUN_COM_SWING);
         }
         catch (Exception e) {
            RenamePackages.setMap(RenamePackages.TO_SUN_COM_SWING_PREVIEW);
         }
      }
   }
   /**
    * Creates a repository marked as not started from the command line if none is active, so a
    * later empty model list resets the state instead of exiting.
    */
   public static synchronized String[] doGenerateFilesFor(File f,String classpath) throws IOException {
      return getVisajRepository(false,null).generateFilesFor(f,classpath);
   }
   
   private boolean ranFromCommandLine = false;
   private ImporterHandler importerHandler;
   private boolean windowCreated = false;
   
   /**
    * The repository becomes active before anything else runs. deriveSwingVersion must precede
    * setupPackageRenaming, because the renaming step reads swingVersion.
    */
   private   VisajRepository(boolean ranFromCommandLine) {
	  	WindowDefaults.setDefaultFont(Repository.WINDOW_FONT);
      Repository.setActive(this);
      this.ranFromCommandLine = ranFromCommandLine;
      MRJApplicationUtils.registerQuitHandler(this);
      deriveSwingVersion();
      setupPackageRenaming();
   }
	/**
	 * The three incarnation getters build on demand; handleModelListEmptied nulls the instances,
	 * so the next request builds fresh ones.
	 */
	public Visaj getVisajProjectApp() {
      if(visajProjectApp == null)
         visajProjectApp = new Visaj(this);
		return visajProjectApp;
	}
	public RBEditorApp getRBEditorApp() {
   	if(theRBEditorApp == null)
         theRBEditorApp = new RBEditorApp(this);
   	return theRBEditorApp;
	}
	public AWTClassApp getAWTClassApp() {
      if(awtClassApp == null)
         awtClassApp = new AWTClassApp(this);
      return awtClassApp;
	}
	public SplashWindow getSplash() {
		if(splash == null)
			splash = new SplashWindow();
		return splash;
	}
	public Clipboard getClipboard() {
      if(clipboard == null)
         clipboard = new Clipboard("JDClipboard");
      return clipboard;
   }
	public WindowRegistry getWindowRegistry() {
      if(windowRegistry == null)
         windowRegistry = new WindowRegistry();
      return windowRegistry;
	}
   
	public Menu getNewImportMenu(DocumentWindow dRef) {
   	return new ImportMenu(dRef,getImporterHandler());
	}
  	/**
  	 * The XDBridge importer always comes first, followed by any comma-separated extra importers
  	 * from the properties; the handler is built only once.
  	 */
  	protected ImporterHandler getImporterHandler() {
      if(importerHandler == null) {
         String importerClassName = "com.torvolio.xdimport.XDBridgeImporter";
         String otherImporters = VisajBaseProperties.getImporterList();
         if(otherImporters != null)
            importerClassName = new StringBuffer(importerClassName).append(",").append(otherImporters).toString();
         importerHandler = new ImporterHandler(importerClassName,this);
      }
      return importerHandler;
   }
	/**
	 * The splash window serves as the general-purpose parent frame.
	 */
	public Frame getAFrame() {
		return getSplash();
	}
   /**
    * Errors from zone cleanup are printed and do not stop the shutdown. Clearing the active
    * repository makes the next getVisajRepository build a new instance; command-line runs exit
    * with status 0 instead.
    */
   public void handleModelListEmptied() {
   	try {
   		SecureZone.cleanup();
   	}
   	catch (Throwable t) {
   		System.out.println(t.toString());
   	}
      Repository.setActive(null);
   	if(ranFromCommandLine)
	   	System.exit(0);
   	else	{
	   	visajProjectApp = null;
	   	theRBEditorApp = null;
	   	awtClassApp = null;
   	}
   }
   /**
    * The Mac file type is checked first. An IOException, or a type that matches none of the three,
    * falls through to the extension check; for example, "Main.vcl" with no type resolves to the
    * class app.
    */
   protected VisajIncarnation getIncarnationFor(File f) {
   	String name = f.getName();
      try {
         MRJOSType type = MRJFileUtils.getFileType(f);
         if(type.equals("VjPj")) {
            return getVisajProjectApp();
         } else if(type.equals("VjCs")) {
            return getAWTClassApp();
         } else if(type.equals("VjRb")) {
            return getRBEditorApp();
         }
      } 
      	catch (IOException ioe) {
         //try by extension
      }
   	if(name.endsWith(".vpj")) {
   		return getVisajProjectApp();
   	} else if(name.endsWith(".vj") || name.endsWith(".vcl")) {
   		return getAWTClassApp();
   	} else if(name.endsWith(".vrb")) {
   		return getRBEditorApp();
   	} 
   	return null;
   }
   /**
    * TextDocument and VisajDocument both go to the project app; any other document class yields
    * null.
    */
   protected VisajIncarnation getIncarnationFor(Document m) {
   	if(m instanceof VisajClassDocument) {
   		return getAWTClassApp();
   	} else if(m instanceof RBEditorDocument) {
   		return getRBEditorApp();
	} else if (m instanceof TextDocument) {
		return getVisajProjectApp();
   	} else if (m instanceof VisajDocument) {
		return getVisajProjectApp();
	} 
   	return null;
   }
   /**
    * Editing in place happens only when the caller asks for it and the target incarnation allows
    * it; otherwise the document opens through the normal path.
    */
   public boolean editModelIfPossible(Document newModel, DocumentWindow oldWindow, boolean openInPlace) {
      if(!openInPlace)	   
         return editModelIfPossible(newModel);
      VisajIncarnation newApp = getIncarnationFor(newModel);
      if(newApp == null || !newApp.getOpenInPlace())
         return editModelIfPossible(newModel);
      return newApp.editModelInPlace(newModel,oldWindow);
   }
   /**
    * The model is registered with its incarnation before editing starts; the timer calls only mark
    * progress points.
    */
   public boolean editModelIfPossible(Document d) {
   	Repository.timer("A");
   	VisajIncarnation app = getIncarnationFor(d);
   	Repository.timer("A1");
   	if(app != null) {
         Repository.timer("A2");
   		app.registerModel(d);
         Repository.timer("A3");
         app.editModel(d);
         Repository.timer("A4");
   		return true;
   	}
   	return false;
   }
   
   /**
    * A missing file is reported and rejected. A file that an incarnation recognises goes to it;
    * otherwise .gif files get an image viewer and .java files get a text document.
    */
   public boolean editFileIfPossible(File f) 
   {
   	if(!f.exists())
   	{
			ErrorDialog.reportError(null,localise("VisajRepCantOpen"),f.getName(),ErrorSeverity.ERROR);
			return false;
		}
   	VisajIncarnation app = getIncarnationFor(f);
   	if(app != null) {
   		app.editFile(f);
   		return true;
      }
      String name = f.getName();
      if(name.endsWith(".gif"))
      {
     		FrameDispose tester = new FrameDispose();
     		Image image = tester.getToolkit().getImage(f.getPath());
     		// the viewer is packed to the picture's size, so the picture is loaded first
     		MediaTracker mt = new MediaTracker(tester);
     		mt.addImage(image, 0);
     		// An interrupt is ignored, and the viewer is built with whatever part of the image has
     		// loaded.
     		try { mt.waitForAll(); } catch (InterruptedException e) { }
     		FlexiButton fb = new FlexiButton(null,image,0);
			tester.add(fb,"Center");
			tester.pack();
			tester.show();
   		return true;
   	} 
   	else if(name.endsWith(".java"))
   	{
   		try
   		{
		TextDocument textDocument = 
			new TextDocument
				(	getVisajProjectApp(),
					f.getPath()
				);
		textDocument.showNewView();
		}
		catch (Exception e)
		{
			// Errors are shown in a dialog, but the method still returns true because the file
			// type was recognised.
			new ErrorDialog
				(
					getSplash(),
					localise("IOError")+e.getMessage(),
					ErrorSeverity.ERROR
				);
		}
		return true;
   	}
   	return false;
   }
   public void handleOpenFile(File f) {
   	editFileIfPossible(f);
   }

   /**
    * Returns null, after printing a message, when no incarnation recognises the file.
    */
   public String[] generateFilesFor(File srcFile, String classPath) throws IOException 
   {
      VisajIncarnation app = getIncarnationFor(srcFile);
      if (app == null)
      {
			System.err.println("Unexpected error: getIncarnationFor returned null");
			return null;
	  }
      return app.generateFilesFor(srcFile,classPath);
   }
   protected boolean canExit() {
   	return true;
   }
   /**
    * A single imported document can replace the old window in place, while several documents each
    * open through the normal path.
    */
   public void showImportedDocuments(Document[] docs, DocumentWindow oldWindow) {
   	
   	if(docs.length == 1) {
         editModelIfPossible(docs[0],oldWindow,true);
   	}
   	else {
   		for(int i = 0; i < docs.length; i++) {
   			editModelIfPossible(docs[i]);
   		}
   	}
   }
   /**
    * Reports whether windowCreated has ever been called; nothing in this class resets the flag.
    */
   public boolean hasWindows() {
   	return windowCreated;
   }
   void windowCreated() {
   	windowCreated = true;
   	
   }
   /**
    * The Mac quit handler exits the same way ExitCommand does.
    */
   public void handleQuit() {
   	doExit();
   }
   private ExitCommand exitCmd = new ExitCommand();
   public Command getExitCommand() {
      return exitCmd;
   }
	/**
	 * ResourceBundle.getString throws MissingResourceException for an unknown key.
	 */
	public String localise(String arg) {
		return Repository.getLocalBundle().getString(arg);
	}
   protected DocumentContext createNewProject(File f) {
   	return createNew(getVisajProjectApp(),f);
   }
   protected DocumentContext createNewClass(File f) {
  		return createNew(getAWTClassApp(),f);
   }
   protected DocumentContext createNewResourceBundle(File f) {
      return createNew(getRBEditorApp(),f);
   }
   /**
    * Works with VisajIncarnation's last-model capture: enable capture, create or open, read the
    * captured document, then clear both. A null file gives an untitled new document, a missing
    * file gives a new document renamed to that path, and an existing file opens in a new window.
    * The result is null if nothing was captured.
    */
   DocumentContext createNew(VisajIncarnation app, File f) {
		boolean rename = false;
		VisajIncarnation.needsSetLastModel(true);
		if(f == null) {
			app.doNew();
		} 
		else if(!f.exists()) {
			rename = true;
			app.doNew();
		} 
		else {
			app.editFileInNewWindow(f);
		}
		Document newM = VisajIncarnation.getLastModel();
		if(newM == null) {
			VisajIncarnation.needsSetLastModel(false);
			return null;
		}
		DocumentContext newContext = newM.getDocumentContext();
		if(rename) {
			newContext.renameDocument(f);
		}
		VisajIncarnation.setLastModel(null);
		VisajIncarnation.needsSetLastModel(false);
		return newContext;
	}
	/**
	 * Uses VisajResourceBundle, whereas localise reads Repository's local bundle.
	 */
	public ResourceBundle getBundle() {
	   return VisajResourceBundle.getLocalBundle();
	}

}

package com.torvolio.visaj;

import com.apple.mrj.MRJApplicationUtils;
import com.torvolio.app.Document;
import com.torvolio.app.DocumentModifyEvent;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.Incarnation;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.app.WindowRegistry;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.IndexedNameGenerator;
import com.torvolio.jd.SplashWindow;
import com.torvolio.jd.VTGP;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.njo.zone.ZoneCommand;
import com.torvolio.util.VisajProperties;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class VisajIncarnation extends Incarnation
{
	public VisajIncarnation (VisajRepository repository)
	{
		this.repository = repository;

		VisajRepository.getPluginRepository();
	}

	public Visaj getVisajProjectApp()
	{
		return repository.getVisajProjectApp();
	}

	public AWTClassApp getAWTClassApp()
	{
		return repository.getAWTClassApp();
	}

	public RBEditorApp getRBEditorApp()
	{
		return repository.getRBEditorApp();
	}

	public SplashWindow getSplash()
	{
		return repository.getSplash();
	}

	public Clipboard getClipboard()
	{
		return repository.getClipboard();
	}

	public WindowRegistry getWindowRegistry()
	{
		return repository.getWindowRegistry();
	}

	public Command getExitCommand()
	{
		return repository.getExitCommand();
	}

	public Menu getNewImportMenu (DocumentWindow window)
	{
		// Setting the OPTIT system property to any value turns the import menu off.
		if ((System.getProperty("OPTIT") != null))
			return null;

		return repository.getNewImportMenu(window);
	}

	/**
		Generate files appropriate to the specified file.
		@param targetFile A Visaj file.
		@param extra Passed on to washYourSocks().
		@return An array of the names of files that were generated.
	*/
    public String[] generateFilesFor(File targetFile, String extra) throws IOException
    {
		Document model = getModel(targetFile);
    	return washYourSocks(model, extra);
  	}

  	/**
		Generate files for the specified document. Returns null unless
		overridden.
	*/
	public String[] washYourSocks (Document doc, String ext)
	{
		return null;
	}

	/**
		Offer the specified file for editing, without a parent frame.
	*/
    public boolean editFileIfPossible (File file)
    {
    	return editFileIfPossible(file, null);
    }

    /**
		Edit the file if it has this incarnation's model extension; otherwise
		offer it to the repository. Returns whether the file was accepted.
	*/
    public boolean editFileIfPossible (File file, Frame frame)
    {
		// Relies on getModelExtension() being overridden, because the default here returns null
		// and endsWith(null) throws.
		if (file.getName().endsWith(getModelExtension()))
		{
			editFile(file, frame);
			return true;
		}

		return repository.editFileIfPossible(file);
    }

	public void editFile (File file)
	{
		editFile(file, null);
	}

	public boolean editModelInPlace(Document model, DocumentWindow window)
	{
		// The MODIFY event id is the same one editFile uses to load into an existing window; here it
		// carries the model rather than a file.
		window.processDocumentModify(new DocumentModifyEvent(window, DocumentModifyEvent.MODIFY, model));
		return true;
	}

	public void editFile (File file, Frame frame)
	{
		try
		{
			if (!file.exists())
			{
				ErrorDialog.reportError(getSplash(), localise("noFile"), file.getName(), ErrorSeverity.ERROR);
				return;
			}

			// Opening in place needs a frame, which the cast below assumes is a DocumentWindow;
			// without a frame a new window is always used.
			if ((frame != null) && getOpenInPlace())
			{
				// Cache keys are canonical paths, so two spellings of one file still match the
				// same open document.
				if (getExistingModel(file) != null)
					return;			   // file is already opened in a document

				DocumentWindow window = (DocumentWindow) frame;

				window.processDocumentModify(new DocumentModifyEvent(window, DocumentModifyEvent.MODIFY, file));
			}
			else
			{
				editFileInNewWindow(file);
			}
		}
		catch (Throwable e)
		{
			// Any failure is only logged and never rethrown; with a null file the path is logged
			// as an empty string.
			String fname = "";

			if (file != null)
				fname = file.getPath();

			System.err.println("editFile: " + e.toString() + " " + fname);
			e.printStackTrace();
		}
	}

	/**
		Edit a file in a new window which is not part of the same document as its parent,
		if any.
	*/
	public void editFileInNewWindow (File file)
	{
		try
		{
			// clear the last model until the file has been loaded and opened
			setLastModel(null);

			Document doc = getModel(file);

			if (doc == null)
				return;

			editModel(doc);

			setLastModel(doc);
		}
		catch (IOException error)
		{
			handleLoadException(file, error);	// Method in subclasses
		}
	}

	/**
		Called to register that a model is now in use.
	*/
	public void registerModel(Document doc)
	{
		repository.registerModel(doc, this);
	}

	/**
		Given the name of the file, get a document that is associated with the file. Do it
		without loading.
	*/
	Document getExistingModel(String path)
	{
		return(Document) filenameToModel.get(path);
	}

	/**
		Given the file, get a document that is associated with the file. Do it
		without loading.
	*/
	Document getExistingModel(File file) throws IOException
	{
		return getExistingModel(file.getCanonicalPath());
	}

	/**
		Get a document that is associated with the file. Do it
		even if it requires loading.
	*/
	public Document getModel (File file)
		throws IOException
	{
		// Canonical form keeps the cache from loading the same file twice under different path
		// spellings.
		String path = file.getCanonicalPath();
		Document model = getExistingModel(path);

		if (model == null)
		{
			model = loadModel(file);

			// A null load result is neither cached nor registered, so the next call tries to load
			// it again.
			if (model != null)
			{
				filenameToModel.put(path, model);
				registerModel(model);
			}
		}

		return model;
	}

	/**
		Removes an entry from the filenameToModel hashtable. It is safe to
		call this routine with a document that is not currently in the hashtable.
		@param document The document whose entry is to be removed.
	*/
	void removeFilenameToModelMapping (Document document)
	{
		// Scans values because the key is unknown; compares by identity and removes only the first
		// match.
		Enumeration keys = filenameToModel.keys();
		Object key = null;

		while (keys.hasMoreElements())
			if (filenameToModel.get(key = keys.nextElement()) == document)
			{	filenameToModel.remove(key);
				return;
			}
	}

	/**
		Remove the association between a model and its canonical pathname.
	*/
	public void closeModel (Document model)
	{
		removeFilenameToModelMapping(model);
		repository.unregisterModel(model);
	}

	/**
		Associate a model with a given file in the cache of loaded models, and
		register it as a model.
	*/
	public void associateModel(File file, Document document)
	{
		try
		{
			filenameToModel.put(file.getCanonicalPath(), document);

			registerModel(document);
		}
		catch (IOException error)
		{
			if (System.getProperty("vj.ERRORS") != null) error.printStackTrace();
		}
	}

	/**
		Associate a model with a given file in the cache of loaded models. It is
		assumed that the specified document is already registered as a model,
		and that its old association should be removed.
	*/
	public void reAssociateModel(File file, Document document)
	{
		try
		{
			// The old path entry is dropped first so the document is never cached under two paths.
			removeFilenameToModelMapping(document);
			filenameToModel.put(file.getCanonicalPath(), document);
		}
		catch (IOException error)
		{
			if (System.getProperty("vj.ERRORS") != null) error.printStackTrace();
		}
	}

	/**
		Load the specified file as a model and return the model.
	*/
	public abstract Document loadModel (File file)
		throws IOException;

	/**
		Display an editor for the specified Document.
	*/
	public abstract void editModel(Document doc);

	/**
		Handle a failure to load the specified file.
	*/
	public abstract void handleLoadException(File file, IOException error);

	public abstract Document createFreshModel();

	/**
		Default file extension for a model
	*/
	public String getModelExtension()
	{
		return null;
	}

	protected void showSplashScreen (boolean okVisible)
	{
		if( !VisajProperties.getVisibleOnStartup() )
			return;

		SplashWindow splash = getSplash();

		splash.setOkVisible(okVisible);
		splash.show();
	}

	protected void hideSplashScreen()
	{
		if( !VisajProperties.getVisibleOnStartup() )
			return;

		getSplash().setVisible(false);
	}

	/** 
		Return whether known runtime conditions may cause problems when
		running Visaj.
	*/
	protected boolean getRuntimeProblems()
	{
		// Exact matches only: 1.0.2, 1.1 and 1.1_Final are flagged, and other versions are not.
		String javaVersion = System.getProperty("java.version");
		if ("1.0.2".equals(javaVersion))
			return true;

		if ("1.1".equals(javaVersion) || "1.1_Final".equals(javaVersion))
			return true;

		return false;
	}

	public IndexedNameGenerator getUntitledIndexGenerator()
	{
		return untitledIndexGenerator;
	}

	private IndexedNameGenerator untitledIndexGenerator = new IndexedNameGenerator("");


	public IndexedNameGenerator getUntitledRBIndexGenerator()
	{
		return untitledRBIndexGenerator;
	}

	private IndexedNameGenerator untitledRBIndexGenerator = new IndexedNameGenerator("");

	// ---------------------------------------------------------------------
	
	
	/**
		Open the specified files for editing. Return 'true' if any of them were
		loaded. Files that cannot be opened for editing due to unrecognized file
		type are not loaded.
	*/
	public boolean loadFiles (String fileNames[])
	{
		boolean opened = false;

		for (int i = 0; i < fileNames.length; ++i)
		{
			if (repository.editFileIfPossible(new File(fileNames[i])))
				opened = true;
		}

		return opened;
	}

	/**
		A thread that waits until it is notified, then shows the document
		windows and hides the splash screen.
	*/
	protected static class InitializeThread extends Thread
	{
		/**
			@param incarnation The incarnation this thread belongs to.
		*/
		public InitializeThread (VisajIncarnation incarnation)
		{
			this.incarnation = incarnation;
			this.incarnation = incarnation;
			// Asks documents to hold back their windows until the thread is notified and calls
			// Document.showWindows().
			Document.setDelayedShow(true);
		}

		public synchronized void run()
		{
			try
			{
				// Set before wait() so notifyThread can tell the thread is about to block; wait()
				// also takes this thread's own monitor, which run() holds because it is
				// synchronized.
				incarnation.thread_is_waiting = true;

				wait();
			}
			catch (Throwable e)
			{
				System.err.println(e.toString());
			}

			if( !VisajProperties.getVisibleOnStartup() )
				return;

			if (Document.showWindows())
				incarnation.hideSplashScreen();
		}

		private VisajIncarnation incarnation;
	}
	boolean thread_is_waiting = false;

	// Wait until the thread is waiting, then wake it
	void notifyThread( Thread init )
	{
	  	// Spins until the flag is set so notify() is not sent before the thread waits, which would
	  	// lose the wakeup.
	  	while( !thread_is_waiting )
		{	Thread.currentThread().yield();
		}

		synchronized( init )
		{	init.notify();
		}
	}

	/**
		The application's main method. 
		Displays a splash screen, and calls loadFiles() with the supplied array.
		If no files are successfully loaded, a new model is created with doNew().
		@param params An array of strings containing command-line parameters.
	*/
    public void run(String params[])
    {
		showSplashScreen(false);

        try
        {
         	// A one-second pause keeps the splash on screen; an interrupt only shortens it.
         	Thread.currentThread().sleep(1000);
        }
        catch (Throwable e)
        {}

		ErrorDialog.setDefaultFrame(getSplash());			// presume no errors yet

		initialize(new InitializeThread(this));

		// doNew runs when no parameters are given or none of the given files could be opened.
		if ((params == null) || (params.length == 0)
			|| !loadFiles(params))
		{
			doNew();
		}

		MRJApplicationUtils.registerOpenDocumentHandler(repository);

		if (!Document.noshow)
			hideSplashScreen();

		repository.windowCreated();
	}

	public void initialize (Thread thread)
	{
		try
		{
 			// Notifying the waiting thread happens only on the catch path; each branch of that
 			// path notifies once, even when the check or the VTGP start throws.
 			SecureZone.enter(thread, new VisajZoneData());
		}
		catch (Throwable t)
		{
			try
			{
		  		SecureZone.check_errors();

		  		( new VTGP(repository) ).start();

			  	notifyThread(thread);			// tell the thread to resume

			} catch( Throwable what ) {

				notifyThread(thread);			// tell the thread to resume
			}
		}
	}

	/** 
		Check whether a 'new' command is allowed. Implementors can override this
		to prevent new models or projects from being created.
	*/
	public boolean canDoNew()
	{
		return true;
	}

	/**
		Create and immediately open a new model.
	*/
	public void doNew()
	{
		// The returned Runtime is discarded.
		Runtime.getRuntime();

		setLastModel(null);				// may have leftovers from last parse

		Document model = createFreshModel();

		if (model != null)
		{
			VisajEvent.monitor(new VisajEvent(VisajEvents.PRE_NEW, model.getFileContext(null)));
			registerModel(model);
			editModel(model);
			setLastModel(model);
			VisajEvent.monitor(new VisajEvent(VisajEvents.POST_NEW, model.getDocumentContext()));
		}
	}

	/**
	 	The last model created or imported.
	*/
	static Document lastModel = null;

	/**
		Whether setLastModel() stores the given model as the 'lastModel'.
	*/
	static boolean setlast;

	public static void needsSetLastModel( boolean set )
	{
		setlast = set;
	}

	public static void setLastModel( Document doc )
	{
		// Has no effect until needsSetLastModel(true) has been called, so lastModel stays null by
		// default.
		if( setlast )
			lastModel = doc;
	}

	/**
	 	Return the last remembered model.
	*/
	public static Document getLastModel()
	{
		return lastModel;
	}

	private NewCommand newCmd;

	/**
	 * Created lazily and registered with SecureZone only once per incarnation.
	 */
	public Command getNewCommand()
	{
		if (newCmd == null)
		{
			newCmd = new NewCommand();
			SecureZone.register(this, newCmd);
		}

		return newCmd;
	}

	private class NewCommand extends Command implements ZoneCommand
	{
		final String CRITICAL_SECTION = "com.torvolio.app.CriticalNewProject";
		Object cdata = this;

		public void doCommand()
		{
			// Execution goes through SecureZone under the CRITICAL_SECTION name; doZoneCommand
			// adds nothing of its own.
			SecureZone.request(this);
		}

		public String getCritical()
		{
			return CRITICAL_SECTION;
		}

		public boolean useAsHandler()
		{
			return false;
		}

		public Object getData()
		{
			return cdata;
		}

		void setData (Object cdata)
		{
			this.cdata = cdata;
		}

		public void doZoneCommand()
		{
			// Nothing to do

		}

		public boolean canDo()
		{
			return canDoNew();
		}
	}

	File getOpenFileName(Frame parent)
	{
		String fileName = com.torvolio.util.Repository.getAFilename(parent, localise("openTitle"));
		if (fileName == null)
			return null;

		return new File(fileName);
	}

	/**
		Prompts the user for a source file to open, and calls editFileIfPossible to
		start the process of opening it. Saves any changes to the model in a document
		window, if appropriate.
	*/
	public void openModel (Frame parent)
	{
		// When opening in place, a refused save cancels the open before the file dialog is shown.
		if (getOpenInPlace() && !doSaveBeforeOpen(parent, true))
			return;

		File openName = getOpenFileName(parent);
		if (openName == null)
			return;						// cancel

		editFileIfPossible(openName, parent);
	}

	public boolean doSaveBeforeOpen(Frame parent, boolean confirm)
	{
		// Assumes the parent is a DocumentWindow; any other Frame throws ClassCastException.
		DocumentWindow window = (DocumentWindow) parent;
		return window.getDocument().saveBeforeOpen(window, confirm);
	}

	/**
		Open a model window in response to Open... and give the chance to save
		any changes first, if appropriate.
	*/
	public void doOpen(Frame parent)
	{
		openModel(parent);
	}

	/**
		Open a model window for an existing file, and optionally give the chance to save changes made
		to an existing model.
	*/
	public void doOpen(File file, Frame parent, boolean promptToSave) throws IOException
	{
		// The result of the save is ignored here, so the file is opened even if saving was
		// declined.
		if (promptToSave)
			doSaveBeforeOpen(parent, false);

		editFileIfPossible(file, parent);
	}

	/**
		Check whether an 'open' command is allowed.
	*/
	public boolean canOpen()
	{
		return true;
	}

	public void showAbout()
	{
		getSplash().setTitle(localise("aboutTitle"));
		showSplashScreen(true);
	}

	public boolean canShowAbout()
	{
		return true;
	}

	private class AboutCommand extends Command
	{
		public void doCommand()
		{
			showAbout();
		}

		public boolean canDo()
		{
			return canShowAbout();
		}
	}

	private Command aboutCommand = new AboutCommand();

	public Command getAboutCommand()
	{
		return aboutCommand;
	}


	private VisajRepository repository;

	public String localise (String text) 
	{    
		return com.torvolio.util.Repository.getLocalBundle().getString(text);
	}

	/**
	 * Maps canonical file paths to loaded documents.
	 */
	private Hashtable filenameToModel = new Hashtable();
}

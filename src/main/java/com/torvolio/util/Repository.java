package com.torvolio.util;

import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * Base for the application's repositories; static helpers act on the single active instance set
 * via setActive.
 */
public abstract class Repository {
    /** Invoke a simple file selection dialog.
     * The directory name is kept between invocations.
     */
		static private String loadingDirectory;
    public abstract Frame getAFrame(); 
    public static String getAFilename(Frame master, String caption) {
		return getAFilename(master, caption, null);
    }

    public static String getAFilename(Frame master, String caption, FilenameFilter filt) {
		FileDialog fd = new FileDialog(master,caption,FileDialog.LOAD);
		if (filt != null)
			fd.setFilenameFilter(filt);
		// The first call seeds the directory from the working directory; later calls reuse the
		// last chosen parent.
		if (loadingDirectory == null) 
			loadingDirectory = VisajProperties.getWorkingDirectory();
		fd.setDirectory(loadingDirectory);
		fd.show();
		String s = fd.getFile();
		String d = fd.getDirectory();
		if (s != null && d != null) {
			File x;
			// An absolute name from the dialog is used as is rather than joined to the directory.
			if (s.startsWith(File.separator))
				x = new File(s);
			else
				x = new File(d,s);
			// do not update loadingDirectory unless we have it
			loadingDirectory = x.getParent();
			try {
				// Canonical form resolves "." and ".." segments; if that fails the whole selection
				// is reported as null.
				return x.getCanonicalPath();
			} catch (IOException ioe) { 
				return null;
			}
		}
		// Null when the dialog is cancelled, so callers must check.
		return null;
	}

    public static Enumeration getContexts() {
	Repository a = getActive();
	if (a == null)
	    return null;
	else
	    return a.getDocumentContexts();
    }
    
   public abstract boolean hasMultipleEdits();

    public static boolean hasMultipleContexts() {
	Repository a = getActive();
	if (a == null)
	    return false;
	else
	    return a.hasMultipleEdits();
    }

    public abstract Enumeration getDocumentContexts();

    protected Enumeration getModelKeys() { return null; }

    private static Repository active = null;
    
    
    public synchronized static Repository getActive() {
	return active;
    }
    
    public synchronized static void setActive(Repository a) {
	active = a;
    }

    /**
     * Throws NullPointerException if no repository is active; unlike getContexts there is no null
     * check.
     */
    public static void terminate() { getActive().handleQuit(); }
    /** Obtain the resource bundle of the active repository.
     * @returns the bundle or null if there is none.
     */
	public static ResourceBundle getLocalBundle() {
	    // Needs an active repository, otherwise NullPointerException.
	    return getActive().getBundle();
	}
	public ResourceBundle getBundle() {return null; }
    /** A last chance to do something before the JVM terminates.
     */
	public void handleQuit() { }

    /** Find out whether to log debugging information. Look up <code>LOGGING</code> in
     * visaj properties once and cache the answer.
     * @returns true if logging is enabled, false otherwise.
     */

    static int needsLogging = -1;
    static boolean getUseLOGGING() {
	// The flag is read once; later changes to the LOGGING property are not seen here.
	if (needsLogging == -1)
	    if (VisajProperties.getUseLOGGING())
		needsLogging = 1;
	    else
		needsLogging = 0;
	if (needsLogging == 1)
	    return true;
	else
	    return false;
    }

    public static void timer(String what) {
	// Writes nothing unless logging is enabled.
	if (!getUseLOGGING()) return;
	String now = (new Date()).toString();
	System.err.println(what+":"+now);
    }

/** Font used in menu bars.
 */ 
public static final Font MENU_FONT = VisajProperties.getMenuFont();
/** Font used in components (eg buttons, labels, lists).
 */ 
public static final Font WINDOW_FONT = VisajProperties.getWindowFont();

/** 
 * Obtains the current swing version string.
 * @returns the string
 */

public static String getSwingVersion() {
    // Fails with NullPointerException when no repository is active.
    return getActive().getSwingVersionName();
}

public String getSwingVersionName() {
    return null;
    }

}

/*
 * Holds the default English strings for menus, dialogs and messages as a list resource bundle, and
 * caches a bundle loaded by its own base name for static lookup. getLocalBundle() lets
 * ResourceBundle.getBundle choose the class for the default locale, and getLocalString() reads one
 * key from that bundle.
 */
package com.torvolio.jd;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DesignResourceBundle extends ListResourceBundle
{
	public static ResourceBundle getLocalBundle ()
	{
		// Loaded on first use and cached in a static field, so later calls return the same bundle
		// even if the default locale changes.
		if (localBundle == null)
		{
			localBundle = ResourceBundle.getBundle (BUNDLE_NAME);
		}

		return localBundle;
	}
	
	public static String getLocalString (String key)
	{
		// An unknown key makes getString throw MissingResourceException.
		return getLocalBundle ().getString (key);
	}
	
	public Object [][] getContents ()
	{
		// ListResourceBundle reads these key and value pairs to build its lookup table.
		return contents;
	}

	/**
	 * Each entry is a key followed by its text; duplicate_param_name holds a {0} placeholder that
	 * getString returns unfilled, so the caller must substitute the parameter name.
	 */
	static final Object[][] contents =
	{
		{ "editors", "Editors" },
		{ "tools", "Tools" },
		{ "genMenu", "Generate" },
		{ "helpMenu", "Help" },
		{ "AWTEditor", "AWT Editor..." },
		{ "helpAboutMenuItem", "About Visaj..." },
		{ "genNewMenuItem", "Generate new files" },
		{ "genUpdMenuItem", "Update existing files" },

		{ "new", "New" },
		{ "open", "Open..." },
		{ "exit", "Exit" },
		{ "browser", "Class browser..." },
		{ "new.help", "Creates a new document" },
		{ "open.help", "Opens a document in a new window" },
		{ "generate.help", "Generates a new set of files" },
		{ "events.help", "Show the event inspector" },

		{ "editGranule", "Granule..." },
		{ "eventBinding", "Event bindings..." },

		{ "insert", "Insert" },
		{ "class", "Class" },
		{ "file", "File" },
		{ "import", "Import statement" },
		{ "interface", "Interface implementation" },
		{ "method", "Method" },
		{ "varMember", "Variable member" },

		{ "colorMenuItem", "Color Selector" },
		{ "fontMenuItem", "Font Selector" },

		{ "browserTitle", "Class browser" },

		{ "change", "Change details..." },
		{ "addClass", "Add class" },
		{ "constructor", "Constructor" },
		{ "addMethod", "Add method" },
		{ "addVariable", "Add member variable" },
		{ "delClass", "Delete this class" },
		{ "delMethod", "Delete this method" },
		{ "delVariable", "Delete this variable" },
		{ "delFile", "Delete this file" },
		{ "addImport", "Add import" },
		{ "addFile", "Add file" },

		{ "popupTitle", "Class popup" },
		{ "subclass", "Subclass" },
		{ "display", "Display" },
		{ "edit", "Edit" },
		{ "delete", "Delete" },

		{ "loading", "Loading classes..." },
		{ "openTitle", "Open" },
		{ "IOError", "Unexpected IOException occurred, Cannot create document" },
		{ "startupMsg", "Starting Visaj..." },
		{ "aboutTitle", "About Visaj" },
		{ "runtime", "Visaj will not work properly with your version of the JDK; we suggest you download 1.1.2 from JavaSoft" },
		{ "classdlog.onclose.title", "Apply changes?" },
		{ "classdlog.onclose.msg", "Closing this dialog will lose data - apply changes first?" },
		{ "apply", "Apply" },
		
		{ "duplicate_param_name", "There is already a parameter called {0}." },
		{ "no_class_name", "Class has no name - cannot work out a file name" }
	};	

	private static ResourceBundle localBundle;
	/**
	 * Base name given to ResourceBundle.getBundle, matching this class's fully qualified name.
	 */
	private static final String BUNDLE_NAME = "com.torvolio.jd.DesignResourceBundle";
}

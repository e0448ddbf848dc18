/*
 * Holds the program's settings as one shared Properties table and offers typed static getters and
 * setters for each named key. The table starts from the JVM system properties whose names begin
 * with "vj.". getBase lazily creates a single VisajProperties instance, and every static accessor
 * reads and writes that instance. Getters turn stored strings into booleans, integers or fonts and
 * fall back to a default when a key is absent. Setters store strings through put, so later gets in
 * the same run see the new value.
 */
package com.torvolio.util;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Properties;

/**
 *
 * The object provides an interface to property access. It caches
 * values initialised from VisajProperties, as well as any properties given on the commandline,
 * and subsequently allows updating of these values.
 * <p>
 * <strong>This class should not be used directly. It will only provide a restricted service!</strong>
 */

public class VisajBaseProperties extends Properties {
	public static final String VJ_PREFIX="vj.";
	public VisajBaseProperties() {
		// Copies only system properties whose names start with VJ_PREFIX, so a launch option
		// -Dvj.LOGGING=true becomes the entry vj.LOGGING=true; all other system properties are
		// left out.
		Enumeration e = System.getProperties().propertyNames();
		while (e.hasMoreElements()) {
			String key = (String)e.nextElement();
			if (key.startsWith(VJ_PREFIX))
				put(key,System.getProperty(key));
		}
	}

	/**
	 * Returns the same shared instance as getVisajProperties, typed as the base class, so all the
	 * static accessors below share one table.
	 */
	public static VisajBaseProperties getBase() { return getVisajProperties(); }
		/**
		 * Holds the single shared instance; it stays null until the first call to
		 * getVisajProperties.
		 */
		static VisajProperties vp = null;
		/**
		 * Property keys, each starting with "vj.", plus the default values used when a key is
		 * absent. VJ_JWS_IMPORTER is a class name, not a key, and only getImporterList uses it.
		 */
		static final String VJ_AWTPALETTE_TABBED = "vj.AWTPalette.tabbed",
				VJ_DEFAULT_PALETTE_FILE = "vj.defaultPalette.file", VJ_AWT_PALETTE_FILE = "vj.AWTPalette.file",
				VJ_IMAGEPATH = "vj.imagePath", DEFAULT_IMAGE_PATH = "/images/",
				VJ_ICONPATH = "vj.iconPath", DEFAULT_ICON_PATH = "/com/torvolio/elf-icons/java/awt/",
				VJ_ASYNC = "vj.loadImagesAsynchronously", VJ_MACTYPE = "vj.macJavaFileType",
				MACDFLT ="CWIE",
				VJ_TEMPLATE_DIR = "vj.templateDir", DEFAULT_TD = "/com/torvolio/templates/",
				VJ_DOCDIR = "vj.docDir",
				VJ_PESP = "vj.propertyEditorSearchPath", VJ_BISP = "vj.beanInfoSearchPath",
				VJ_SHORTPNAMES = "vj.shortPackageName", VJ_DUMP_EXCEPTIONS = "vj.dumpExceptions",
				VJ_DEFVI = "vj.variablesDefaultToInstanceVars", VJ_GBD = "vj.getBuildData",
				VJ_BDT = "vj.beanDesignTime", VJ_NJC = "vj.noJavaConsole", VJ_CVT = "vj.convertPackages",
				VJ_JWS = "vj.JWS", VJ_JWSDEV = "vj.JWSDEV", VJ_JWS_IMPORTER = "com.torvolio.guiimport.GuiImporter",
				VJ_LOGGING = "vj.LOGGING", 
				VJ_IL = "vj.importerList";

 		public static VisajProperties getVisajProperties() {
			if (vp == null) vp = new VisajProperties();
			return vp;
		}

		/**
		 * A null value (key absent) yields dflt. Any other value is true only if it equals "true"
		 * ignoring case, so "TRUE" gives true, while "yes" or "1" gives false even when dflt is
		 * true.
		 */
		boolean isSet(String what,boolean dflt) {
			if (what == null) return (dflt ? true : false);
			return ("true".equalsIgnoreCase(what));
		}
		protected boolean getBooleanProperty(String key) {
			return isSet(getProperty(key),false);
		}
		protected boolean getBooleanProperty(String key,boolean dflt) {
			return isSet(getProperty(key),dflt);
		}

		Font getFontProperty(String key) {
			 String p = getProperty(key);
			 if (p == null) return null;
			 // Font.decode parses specifications such as "Dialog-BOLD-12"; this method returns
			 // null only when the key is absent.
			 return Font.decode(p);
		}
		protected int getIntegerProperty(String key) {
			return getIntegerProperty(key,0);
		}
		protected int getIntegerProperty(String key,int dflt) {
			String p = getProperty(key);
			if (p == null) return dflt;
			// Any parse failure returns dflt, so "12x" or "" yields dflt, the same as a missing
			// key; a value like "-3" parses to -3.
			try {
				return Integer.parseInt(p);
				} catch (Throwable t) {
				return dflt;
				}
		}

		protected void setIntegerProperty(String key,int value) {
			// Stores the decimal string, so getIntegerProperty reads the same number back.
			put(key,Integer.toString(value));
		}

		protected void setBooleanProperty(String key,boolean value) {
			String tf = null;
			// Writes the lowercase strings that isSet recognises, so the value round-trips through
			// getBooleanProperty.
			if (value) tf = "true";
			else tf = "false";
			put(key,tf);
		}

		protected String getStringProperty(String key) {
			return getProperty(key);
		}
		protected String getStringProperty(String key,String dflt) {
			String p = getProperty(key);
			if (p == null) return dflt;
			return p;
		}

		protected void setStringProperty(String key, String p) {
			// Properties is a Hashtable, so a null key or value makes put throw
			// NullPointerException; passing null cannot clear a setting.
			put(key,p);
		}

		public static boolean getUseAWTTabbedPalette() {
			return getBase().getBooleanProperty(VJ_AWTPALETTE_TABBED);
		}

		public static void setUseAWTTabbedPalette(boolean value) {
			getBase().setBooleanProperty(VJ_AWTPALETTE_TABBED,value);
		}

		public static String getDefaultPaletteFile() {
			return getBase().getStringProperty(VJ_DEFAULT_PALETTE_FILE);
		}

		public static void setDefaultPaletteFile(String file) {
			getBase().setStringProperty(VJ_DEFAULT_PALETTE_FILE,file);
		}

		public static String getAWTPaletteFile() {
			return getBase().getStringProperty(VJ_AWT_PALETTE_FILE);
		}

		public static void setAWTPaletteFile(String file) {
			getBase().setStringProperty(VJ_AWT_PALETTE_FILE,file);
		}

		public static String getImagePath() {
			// Returns DEFAULT_IMAGE_PATH only when the key is absent; an empty string stored
			// through setImagePath is returned as is.
			return getBase().getStringProperty(VJ_IMAGEPATH,DEFAULT_IMAGE_PATH);
		}

		public static void setImagePath(String ip) {
			getBase().setStringProperty(VJ_IMAGEPATH,ip);
		}
		public static String getIconPath() {
			return getBase().getStringProperty(VJ_ICONPATH,DEFAULT_ICON_PATH);
		}

		public static void setIconPath(String ip) {
			getBase().setStringProperty(VJ_ICONPATH,ip);
		}
		/** Get whether or not partly loaded images should be displayed. Obtain value of
		<code>VJ_ASYNC</code> from visaj properties file <code>VisajProperties</code>.
		<code>VJ_ASYNC</code> is "vj.loadImagesAsynchronously"
		@returns <code>true</code> if partly loaded images should be loaded, and <code>false</code>
		* otherwise.
		**/
		public static boolean getLoadImagesAsynchronously() {return getBase().getBooleanProperty(VJ_ASYNC); }
		public static void setLoadImagesAsynchronously(boolean value) {
			getBase().setBooleanProperty(VJ_ASYNC,value);
		}

		public static String getMacJavaFileType() {
			return getBase().getStringProperty(VJ_MACTYPE,MACDFLT);
		}

		public static void setMacJavaFileType(String type) {
			getBase().setStringProperty(VJ_MACTYPE,type);
		}
		/** Return the directory where templates are located. The property is read from visaj properties
		* and the default value is <code>DEFAULT_TD</code>, <code>/com/torvolio/templates/</code>.
		* This means that by default, a directory <code>com/torvolio/templates</code>
		* should be visible in the CLASSPATH.
		* @returns a path string
		*/

		public static String getTemplateDir() {
			return getBase().getStringProperty(VJ_TEMPLATE_DIR,DEFAULT_TD);
		}

		public static void setTemplateDir(String dir) {
			getBase().setStringProperty(VJ_TEMPLATE_DIR,dir);
		}

		public static String getDocDir() {return getBase().getStringProperty(VJ_DOCDIR); }
		public static void setDocDir(String dir) {getBase().setStringProperty(VJ_DOCDIR,dir); }
		public static String getPropertyEditorSearchPath() {return getBase().getStringProperty(VJ_PESP); }
		public static void setPropertyEditorSearchPath(String pesp) {getBase().setStringProperty(VJ_PESP,pesp); }
		public static String getBeanInfoSearchPath() {return getBase().getStringProperty(VJ_BISP); }
		public static void setBeanInfoSearchPath(String bisp) {getBase().setStringProperty(VJ_BISP,bisp); }
		public static boolean getUseShortPackageNames() {return getBase().getBooleanProperty(VJ_SHORTPNAMES); }
		public static void setUseShortPackageNames(boolean value) {getBase().setBooleanProperty(VJ_SHORTPNAMES,value); }
		public static boolean getDumpExceptions() {return getBase().getBooleanProperty(VJ_DUMP_EXCEPTIONS); }
		public static void setDumpExceptions(boolean value) {getBase().setBooleanProperty(VJ_DUMP_EXCEPTIONS,value); }
		/**
		 * Unlike the other boolean keys, this one defaults to true when unset.
		 */
		public static boolean getVarsDefaultToInstanceVars() {return getBase().getBooleanProperty(VJ_DEFVI,true); }
		public static void setVarsDefaultToInstanceVars(boolean value) {getBase().setBooleanProperty(VJ_DEFVI,value); }
		public static boolean getShowBuildData() {return getBase().getBooleanProperty(VJ_GBD); }
		public static void setShowBuildData(boolean value) {getBase().setBooleanProperty(VJ_GBD,value); }
		public static boolean getBeanDesignTime() {return getBase().getBooleanProperty(VJ_BDT); }
		public static void setBeanDesignTime(boolean value) {getBase().setBooleanProperty(VJ_BDT,value); }
		public static boolean getNoJavaConsole() {return getBase().getBooleanProperty(VJ_NJC); }
		public static void setNoJavaConsole(boolean value) {getBase().setBooleanProperty(VJ_NJC,value); }
		public static boolean getConvertPackages() {return getBase().getBooleanProperty(VJ_CVT); }
		public static void setConvertPackages(boolean value) {getBase().setBooleanProperty(VJ_CVT,value); }
		
		public static boolean getUseJWS() {return getBase().getBooleanProperty(VJ_JWS); }
		public static void setUseJWS(boolean value) {getBase().setBooleanProperty(VJ_JWS,value); }
		
		public static boolean getUseJWSDEV() {return getBase().getBooleanProperty(VJ_JWSDEV); }
		public static void setUseJWSDEV(boolean value) {getBase().setBooleanProperty(VJ_JWSDEV,value); }
		
		public static boolean getUseLOGGING() {return getBase().getBooleanProperty(VJ_LOGGING); }
		public static void setUseLOGGING(boolean value) {getBase().setBooleanProperty(VJ_LOGGING,value); }
			/** Get a tab separated list of importer class names.
		If this value is null, "" or such, no importer is loaded.
		@returns the importer list as a tab separated string.
		*/
		public static String getImporterList() {
			String importers = getBase().getStringProperty(VJ_IL);
			// When JWSDEV is on, the JWS importer class goes first. With no list or an empty list
			// the result is just that class name, and a list "a.B" becomes that name, a tab, then
			// "a.B". Without JWSDEV the stored list, possibly null, is returned unchanged.
			if (getUseJWSDEV()) {
				if ((importers ==null) || "".equals(importers)) 
					importers = VJ_JWS_IMPORTER;
				else
					importers = VJ_JWS_IMPORTER+"\t"+importers;
			}
			return importers;
		}
			public static void setImporterList(String s) {
				// Replaces the whole tab-separated list; getImporterList still puts the JWS
				// importer first when JWSDEV is set.
				getBase().setStringProperty(VJ_IL,s);
			}
}

package com.torvolio.util;

import java.awt.Font;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Typed static accessors over keyed settings. Keys beginning "vj." are setting names; the
 * remaining constants are class names returned as plugin names.
 */
public class VisajProperties extends VisajBaseProperties {
    static final String VJ_JWS = "vj.JWS";
    static final String VJ_JWS_IMPORTER = "com.torvolio.guiimport.GuiImporter";
    static final String VJ_LOGGING = "vj.LOGGING";
    static final String VJ_SWING = "vj.useSwing";
    static final String VJ_VISIBLE = "vj.visibleOnStartup";
    static final String VJ_PLUGINFILE = "vj.pluginFile";
    static final String VJ_ROOTDIR = "vj.rootDir";
    static final String VJ_MFONT = "vj.menuFont";
    static final String VJ_WFONT = "vj.windowFont";
    static final String VJ_FOLD = "vj.foldLevel";
    static final String VJ_GENERATE_INTERFACE = "vj.generateInterfaces";
    static final String VJ_CERT = "vj.useCertificates";
    static final String VJ_CERTPLUGIN = "com.torvolio.plugin.HamishMacPlugin";
    static final String VJ_JWSDEV_PLUGIN = "com.torvolio.jws.VWPlugin";
    static final String VJ_JWS_PLUGIN = "com.torvolio.jws.VWPlugin";
    static final String VJ_DRIVER = "vj.masterPlugin";
    /** Getter for useJWS property. If true, we use Visaj Web Start.
     *  This is read from the base properties.
     *
     *  @return the boolean for useJWS
     *  @see #setUseJWS
     */
    public static boolean getUseJWS() {
        // Read from the base properties, not from getMe(), so this setting sits with the common
        // palette file and auth server rather than with the Visaj settings.
        return getBase().getBooleanProperty(VJ_JWS); 
    }

    /** Setter for useJWS property. If true, we use Visaj Web Start.
     *
     *  @param value the value of the boolean
     *  @see #getUseJWS
     */

    public static void setUseJWS(boolean value) {
        getBase().setBooleanProperty(VJ_JWS, value);
    }
    /** Getter for useLOGGING property. If true, we use LOGGING
     *
     *  @return the boolean for useLOGGING
     *  @see #setUseLOGGING
     */
    public static boolean getUseLOGGING() {
        return getBase().getBooleanProperty(VJ_LOGGING); 
    }

    /** Setter for useLOGGING property. 
     *
     *  @param value the value of the boolean
     *  @see #getUseLOGGING
     */

    public static void setUseLOGGING(boolean value) {
        getBase().setBooleanProperty(VJ_LOGGING, value);
    }
    /** Getter for usesSwing property. If true, we generate Swing
     *
     *  @return the boolean for usesSwing
     *  @see #setUsesSwing
     */
    public static boolean getUsesSwing() {
        // A missing key reads as false here, unlike visibleOnStartup, which passes an explicit
        // default of true.
        return getMe().getBooleanProperty(VJ_SWING); 
    }

    /** Setter for usesSwing property. If true, we use Swing
     *
     *  @param value the value of the boolean
     *  @see #getUsesSwing
     */

    public static void setUsesSwing(boolean value) {
        getMe().setBooleanProperty(VJ_SWING, value);
    }
///////////////////////////////////////////////////////////
    /** Getter for visibleOnStartup property. Defaults to true.
     *
     *  @return the boolean for visibleOnStartup
     *  @see #setVisibleOnStartup
     */
    public static boolean getVisibleOnStartup() {
        return getMe().getBooleanProperty(VJ_VISIBLE, true); 
    }

    /** Setter for visibleOnStartup property.
     *
     *  @param value the value of the boolean
     *  @see #getVisibleOnStartup
     */

    public static void setVisibleOnStartup(boolean value) {
        getMe().setBooleanProperty(VJ_VISIBLE, value);
    }
/////////////////////////////////////////////////////
    /** Getter for pluginFile property. If not null, this is the name of a jar file we should
     *  get plugins from. This includes a directory if necessary.
     *
     *  @return the String for pluginFile
     *  @see #setPluginFile
     */
    public static String getPluginFile() {
        return getMe().getStringProperty(VJ_PLUGINFILE); 
    }

    /** Setter for pluginFile property. If not null, this is the name of a jar file we should
     *  get plugins from. This includes a directory if necessary.
     *
     *  @param value the value of the String
     *  @see #getPluginFile
     */

    public static void setPluginFile(String value) {
        getMe().setStringProperty(VJ_PLUGINFILE, value);
    }
/////////////////////////////////////////////////////
    /** Getter for the base visaj directory, or null if it has not been set.
     *
     *  @return the String for visaj rootDir
     *  @see #setVisajRootDir
     */
    public static String getVisajRootDir() {
        return getMe().getStringProperty(VJ_ROOTDIR); 
    }

    /** Setter for visaj rootDir property.
     *
     *  @param value the value of the String
     *  @see #getVisajRootDir
     */
    public static void setVisajRootDir(String value) {
        getMe().setStringProperty(VJ_ROOTDIR, value);
    }
    ////////////////////////////////////////////////////
    
    /** Getter for the menu font that will be used by JD
     *
     * @return the Font
     */
    public static Font getMenuFont() {
	// Stored as a description string by setMenuFont and converted to a Font only when read.
	return getMe().getFontProperty(VJ_MFONT);
    }
    
    /** Setter for menuFont property.
     * The description is stored as a string and read back as a Font.
     *
     *  @param value the description of the Font
     *  @see #getMenuFont
     */
    public static void setMenuFont(String value) {
	getMe().setStringProperty(VJ_MFONT,value);
    }
    
    /** Getter for the window font that will be used by JD.
     *
     * @return the Font
     */
    public static Font getWindowFont() {
	return getMe().getFontProperty(VJ_WFONT);
    }
    
    /**
     * The description is stored as a string and read back as a Font by getWindowFont.
     */
    public static void setWindowFont(String value) {
	getMe().setStringProperty(VJ_WFONT, value);
    }
    
    public static VisajProperties getMe() {
	return getVisajProperties();
    }
////////////////////////////////////////////////////////////

    /** The fold level. Default is 2.
     *
     * @return the number
     */
    public static int getFoldLevel() {
        return getMe().getIntegerProperty(VJ_FOLD, 2);
    }

    /** Change the default fold level
     *
     *  @see #getFoldLevel
     *  @param level the new level
     */

    public static void setFoldLevel(int level) {
        getMe().setIntegerProperty(VJ_FOLD, level);
    }

///////////////////////////////////////////////////////////

    /** Are we supposed to generate Interfaces for everything we have to generate normal code for?
     * Default false.
     *
     * @return the boolean.
     * @see #setGenerateInterfaces
     */
    public static boolean getGenerateInterfaces() {
        return getMe().getBooleanProperty(VJ_GENERATE_INTERFACE);
    }

    /** Change the GenInterfaces property.
     *
     * @param value true to generate interfaces for generated classes
     * @see #getGenerateInterfaces
     */
    public static void setGenerateInterfaces(boolean value) {
        getMe().setBooleanProperty(VJ_GENERATE_INTERFACE, value);
    }
    
    /**
     * A missing key reads as false, so certificates are off until set.
     */
    public static boolean getUsesCertificates() {
        return getMe().getBooleanProperty(VJ_CERT);
    }

    public static void setUsesCertificates(boolean value) {
        getMe().setBooleanProperty(VJ_CERT, value);
    }
    /**
     * This returns something whether we have a JWS plugin or not.
     */
    public static String getCertificatePlugin() {
        return VJ_CERTPLUGIN;
    }
    ////////
    
    public static boolean getHasControllingPlugin() {
        if (hasUserDefinedPlugin())
            return true;
        return getUseJWS();
    }
    
    
    // Only needed when there is no controlling plugin and certificates are used
    public static boolean getNeedsCertificatePlugin() {
        if (getHasControllingPlugin())
            return false;
        return getUsesCertificates();
    }
    
    public static boolean hasUserDefinedPlugin() {
        // Only null counts as unset, so an empty string still counts as a user-defined plugin.
        if (getMe().getStringProperty(VJ_DRIVER) == null)
            return false;
        return true;
    }
    public static String getUserDefinedPluginName() {
        return getMe().getStringProperty(VJ_DRIVER);
    }
    /**
     * Precedence is user-defined plugin, then JWS (development or normal variant), otherwise null.
     */
    public static String getControllingPluginName() {
        if (hasUserDefinedPlugin())
            return getUserDefinedPluginName();
        if (!getUseJWS())
            return null;
        if (VisajBaseProperties.getUseJWSDEV())
            return VJ_JWSDEV_PLUGIN;
        else 
            return VJ_JWS_PLUGIN;
    }
    
    /////////////////////////////////////////////////////
    // Important things to do with class names
    
    /**
     * Packages whose classes may be referred to by their short names.
     */
    static Vector commonPackages = null;

    // defaultpackages are always common; extraSwingPackages are appended to the Swing package prefix.
    // Sequence doesn't matter
    static String[] defaultpackages = {"java.applet","java.awt","java.awt.event","java.awt.image",
                        "java.beans","java.io","java.lang","java.math","java.text","java.security",
                        "java.util","java.util.zip"};
    /**
     * Each entry is appended directly to the Swing version string, so that string must end in "."
     * for the results to be package names, e.g. "javax.swing." + "tree".
     */
    static String[] extraSwingPackages = {"border","colorchooser","event","filechooser","plaf",
                        "table","text","html.parser","text.rtf","tree","undo"};
    
    // initialise the common package list
    static void setCommonPackages () {
        // Rebuilt from scratch, so any package added earlier through addCommonPackage is discarded
        // if this runs again.
        commonPackages = new Vector();
        // add the defaultpackages
        for (int i=0; i<defaultpackages.length; i++)
            commonPackages.addElement(defaultpackages[i]);
        // try to find a Swing class version. If this fails, what we have is enough.

        String swingVersion = Repository.getSwingVersion();
        // Without a Swing version, only the default java.* packages are common.
        if (swingVersion == null)
            return;
        
        addCommonPackage(swingVersion);
        for (int i=0; i<extraSwingPackages.length; i++) {
            addCommonPackage(swingVersion + extraSwingPackages[i]);
        }
    }
    
    /**
     * Triggers lazy initialisation first, so a package added before first use is kept alongside
     * the defaults.
     */
    public static void addCommonPackage(String p) {
        if (commonPackages == null)
            setCommonPackages();
        // get rid of trailing . if there is one
        if (p.endsWith("."))
            p = p.substring(0,p.lastIndexOf("."));
        // Duplicates are ignored; insertion order is kept.
        if (!commonPackages.contains(p))
            commonPackages.addElement(p);
    }
    
    public static Enumeration getCommonPackages() {
        if (commonPackages == null)
            setCommonPackages();
        return commonPackages.elements();
    }
    
    /**
     * If this type name is in a common package, return the part
     * after the '.'. Else return the whole name.
     */
    public static String getTypeShorthand(String s) {
        if (commonPackages == null)
            setCommonPackages();
        int dotpos = s.lastIndexOf(".");
        if (dotpos == -1)
            return s;
        String pkg = s.substring(0,dotpos);
        return commonPackages.contains(pkg) ? s.substring(dotpos+1) : s;
    }
    
    /**
     * Get the short name of a Class name, like TextField from java.awt.TextField
     */
    public static String getShortClassName(String cl) {
        // Nested-class names with '$' are not split, e.g. "a.b.C$D" gives "C$D".
        int dotpos = cl.lastIndexOf(".");
        if (dotpos == -1)
           return cl;
        else
            return cl.substring(dotpos+1);
    }
       
    ////////////////////////////////////////////////////
    static final String VJ_OPTEVENTS = "vj.filterEventMethods";
    /** Getter for optimiseEventMethods property. Defaults to true.
     *
     *  @return the boolean for optimiseEventMethods
     *  @see #setOptimiseEventMethods
     */
    public static boolean getOptimiseEventMethods() {
        return getMe().getBooleanProperty(VJ_OPTEVENTS, true); 
    }
    /** Setter for optimiseEventMethods property.
     *
     *  @param value the value of the boolean
     *  @see #getOptimiseEventMethods
     */

    public static void setOptimiseEventMethods(boolean value) {
        getMe().setBooleanProperty(VJ_OPTEVENTS, value);
    }
    
    ////////////////////////////////////////////////////
    /**
     * These are the standard Object methods we always ignore.
     */
    static String[] ignore_methods = {"hashCode","equals","toString"};
    
    /**
     * Built lazily on first call to getStdIgnoreMethods.
     */
    static Vector ignoreMethods = null;
    static void setIgnoreMethods() {
        ignoreMethods = new Vector();
        for (int i=0; i<ignore_methods.length; i++)
            ignoreMethods.addElement(ignore_methods[i]);
    }
    public static Enumeration getStdIgnoreMethods() {
        if (ignoreMethods == null)
            setIgnoreMethods();
        return ignoreMethods.elements();
    } 
    
    //////////////////////////////////////////////////////
    static Properties userproperties = null;
    
    /**
     * Define extra properties to be looked up by getUserProperty.
     */
    public static void setUserProperties(Properties p) {
        userproperties = p;
    }
    /**
     * With no user properties set, every lookup returns defaultValue.
     */
    public static String getUserProperty(String key, String defaultValue) {
        if (userproperties == null)
            return defaultValue;
        return userproperties.getProperty(key,defaultValue);
    }
    
    ////////////////////////////////////////////////////

    public static String VJ_CDIR = "vj.cwd";
    
    static final String VJ_COMMON_PALETTE_FILE = "vj.CommonPalette.file";
    static final String VJ_WEB_SERVER = "vj.authServer";
    
    public static String getWorkingDirectory() {
        // Falls back to the JVM's current directory when no working directory has been stored.
        return getMe().getStringProperty(VJ_CDIR, System.getProperty("user.dir"));
    }
    
    /**
     * Make sure we do not try to set a directory that does not exist.
     */
    public static void setWorkingDirectory(String s) {
        File f = new File(s);
        boolean badfile = false;
        if (!(f.exists())) 
            badfile = true;
        else if (!f.isDirectory())
            badfile = true;    
        if (badfile) {
            System.err.println("Attempt to work in bad directory " + s);
            return;
        }
        getMe().setStringProperty(VJ_CDIR, s);
    }

    public static String getCommonPaletteFile() {
        return getBase().getStringProperty(VJ_COMMON_PALETTE_FILE);
    }

    /**
     * @param s the name of a file with some Beans in it.
     */
    public static void setCommonPaletteFile(String s) {
        getBase().setStringProperty(VJ_COMMON_PALETTE_FILE, s);
    }

    public static String getAuthServer() {
        return getBase().getStringProperty(VJ_WEB_SERVER);
    }


    public static void setAuthServer(String s) {
        getBase().setStringProperty(VJ_WEB_SERVER, s);
    }

}

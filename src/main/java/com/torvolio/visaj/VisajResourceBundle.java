/*
 * Supplies the default text for the application's menus, dialogs, help listings and error messages
 * as one static table of key/value pairs, served through the standard ResourceBundle lookup.
 * getLocalBundle asks ResourceBundle.getBundle for this class's own fully qualified name, which
 * resolves to this class or a locale-specific variant of it. It keeps the result in a static field
 * so later calls reuse the same object. The loaded bundle calls getContents once to build its key
 * table, so the contents array is the only source for every lookup made through it. Most values
 * are strings, some of them carrying {0}-style placeholders, while the help-topic entries hold
 * HelpLink objects instead of text.
 */
package com.torvolio.visaj;

import com.torvolio.app.HelpLink;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 *  Default localised resources for Visaj.
 *
 *  This bundle produces resources that are used by Visaj classes.
 *  
 */
public class VisajResourceBundle extends ListResourceBundle
{
   /**
    * Cached bundle shared by every caller of getLocalBundle. It stays null until the first load
    * succeeds and is never replaced afterwards. So the default locale in effect at that first call
    * decides which variant every caller sees for the rest of the run, even if the default locale
    * is changed later.
    */
   static private ResourceBundle localBundle = null;
   /**
    * Must equal the fully qualified name of this class, because getBundle derives the class names
    * it tries from this base name plus a locale suffix. If the class is renamed or moved to
    * another package without updating this string, no candidate matches and getBundle throws
    * MissingResourceException from getLocalBundle.
    */
   static private final String BUNDLE_NAME = "com.torvolio.visaj.VisajResourceBundle";

   /**
    * Returns the bundle for the JVM default locale, loading it only on the first call and handing
    * back the cached object after that. If getBundle throws MissingResourceException, the field is
    * left null and the exception reaches the caller, so the next call simply tries the load again.
    * Callers read plain text with getString(key) and the help entries with getObject(key). Calling
    * getString on a key whose value is a HelpLink fails with ClassCastException, because getString
    * casts the stored object to String.
    */
   static public ResourceBundle getLocalBundle()
   {	if (localBundle == null)
		{
				// With a default locale of fr_FR, for example, getBundle tries the candidate names
				// ending in _fr_FR and then _fr, and falls back to this class itself if neither
				// exists. When a variant is found, it becomes the cached bundle, and through
				// ResourceBundle's parent chain any key it lacks is still answered from this
				// class's table.
				localBundle = ResourceBundle.getBundle(BUNDLE_NAME);
		}
		// After the first successful load, every call returns this same instance, so holding on to
		// the reference is equivalent to calling again.
		return  localBundle;
   }

	/**
	 * Called by ListResourceBundle itself, normally not by application code, the first time any
	 * key is looked up on an instance. The superclass walks the rows in order and puts each into a
	 * hash map, so when a key appears in more than one row, the value from the row further down is
	 * the one every lookup returns. A row with a null key or a null value makes that table build
	 * throw NullPointerException.
	 */
	public Object[][] getContents() {
		// Hands back the static array itself, not a copy. Every instance of this class therefore
		// builds its table from the same rows and shares the same HelpLink objects. An element
		// changed after an instance has built its table does not affect that instance.
		return contents;
	}

	/**
	 * Each row is {key, value}. Values containing {0} or {1} follow java.text.MessageFormat
	 * syntax, where a doubled quote prints as one quote: formatting "Can''t have ''{0}'' in class
	 * names." with "-" gives Can't have '-' in class names. The rows keyed AWTEditor, RBEditor and
	 * PrjEditor hold "32", "7" and "3" as strings, each equal to the number of numbered rows after
	 * it (AWTEditor1–32, RBEditor1–7, PrjEditor1–3). The HelpLink values are created once, when
	 * the class initialises.
	 */
	static final Object[][] contents = {
		{"helpMenu",               "Help"}
      ,{"helpAboutMenuItem",     "About Visaj..."}
      ,{"localExit",             "Exit"}
      ,{"new.help",				"Creates a new document"}
      ,{"textOpen.help",  		"Opens a document in a new window"}
      ,{"openTitle",			"Open"}

      // GeneratorMenuBar items:
      ,{"genMenu", 				"Generate"}
      ,{"genNewMenuItem", 		"Generate new files"}
      ,{"genUpdMenuItem", 		"Update existing files"}

      // WelcomeWindow items:
      ,{"new",           		"New"}
      ,{"newProject",    		"New Project"}
      ,{"newRB",         		"New Resource Bundle"}
      ,{"newDesign",     		"New Class"}
      ,{"open",          		"Open..."}
      ,{"newProject.help",		"Displays project window to create a new project"}
      ,{"newRB.help",			"Displays Resource Bundle Editor to create a new resource bundle"}
      ,{"newDesign.help",		"Displays Class Editor to create a new class"}
      ,{"open.help",			"Opens a file using the appropriate editor"}
    
      // DesignMenuBar items:
      ,{"project",       		"Project"}
	  ,{"addFiles",				"Add File..."}
	  ,{"addGroup",				"Add Group..."}	
    ,{"removeFiles",			"Remove File"}
      ,{"edit",          		"Edit"}
      ,{"buildMenuItem", 		"Build Project..."}
      
      // PrjFailEx problems:
      ,{"noFile",				"File not found"}
	  ,{"parseFail",			"Syntax error in project file"}
      ,{"IOError",				"IO error reading project file"}

      // Startup message
	  ,{"startupMsg",			"Starting Visaj..."}

      // About message
    ,{"aboutTitle", 			"About Visaj"}
	  ,{"runtime",				"Visaj will not work properly with your version of the JDK; we suggest you download 1.1.2 from JavaSoft"}

	  // Some file I/O-related error dialogs:
	  ,{"file-exists",			"File exists"}
	  ,{"overwrite-file",		"File exists.  Overwrite it?"}
	  ,{"noFile",				"File {0} does not exist."}
	  ,{"noRead",				"File {0} cannot be read (permission denied)"}
	  ,{"badStream",			"File {0} is not a valid save file"}
	  ,{"IOFail",				"File {0} cannot be read (IO Exception)"}
	  ,{"ClassIncompatible",	"Class incompatibility problem; system says {0}"}
	  ,{"noClass",				"Class not found "}
	  ,{"classNotFoundEx",		"Class not found; system says {0}"}
	  ,{"noTitle",				"Untitled"}
	  ,{"noWrite",				"File {0} cannot be opened for writing"}
	  ,{"unexpectedSerializeError",	"Serialization exception when writing: {0}"}
	  ,{"serialDataLoss",		"Please report the following to Vendor: {0}"}
	  ,{"cantSerialize",		"Serialization I/O exception when writing: {0}"}
	  ,{"readOnly",				"File {0} is readonly"}
	  ,{"saveAsk",				"Save changes to {0} ?"}
	  ,{"quitAsk",				"Closing will lose your work. Are you sure?"}

	  // Used in save functions
	  ,{"renameOrig",			"Unable to backup {0}.  Check for write permissions."}
	  ,{"renameBackup",			"Unable to save temporary (._bk) copy as backup {0}.  Check for write permissions."}
	  ,{"deleteBackup",			"Unable to delete backup file: {0}.  Check for write permissions and delete backups by hand."}
	  ,{"removeBackup",			"Unable to remove old backup file: {0}.  Check for write permissions."}
	  ,{"removeTmpBackup",		"Unable to remove old temporary file: {0}.  Check for write permissions."}
	  ,{"restoreOrig",			"Unable to restore {0} from ._bk temporary backup.  Salvage manually immediately."}

	  // These are the names for the menu items:
    ,{"file",                  "File"}
      ,{"view",                  "View"}
      ,{"windows",               "Windows"}
      ,{"optMenu",               "Options"}
    ,{"optLicenseMenuItem",     "Authentication..."}
      ,{"optJavaConsoleMenuItem", "Java Console..."}
      ,{"optPreferencesMenuItem", "Preferences..."}
      ,{"helpOnline",            "User Guide"}
      ,{"helpSwing",             "Swing Compatibility"}
      ,{"helpIndex",             "Index"}
      ,{"helpVisaj",             "Visaj Documentation"}
      ,{"save",                  "Save"}
      ,{"save.help",             "Saves the document"}
      ,{"saveAs",                "Save As..."}
      ,{"revert",                "Revert"}
      ,{"close",                 "Close"}
      ,{"close.help",            "Close this window"}
      ,{"print",                 "Print..."}
      ,{"print.help",            "Print this view"}
      ,{"exit",                  "Exit Visaj"}

      // Edit menu:
      ,{"undo",                  "Undo"}
      ,{"undo.help",             "Undo the last command"}
      ,{"redo",                  "Redo"}
      ,{"redo.help",             "Redo the last command"}
      ,{"cut",                   "Cut"}
      ,{"cut.help",              "Cut the selected items to the clipboard"}
      ,{"copy",                  "Copy"}
      ,{"copy.help",             "Copy the selected items to the clipboard"}
      ,{"paste",                 "Paste"}
      ,{"paste.help",            "Paste the contents of the clipboard"}
      ,{"clear",                 "Clear"}
      ,{"clear.help",            "Delete the selected items"}

      // view menu
      ,{"newWindow",             "New Window"}

      // Help text for awt editor:
      ,{"AWTEditor",			 "32"}
      ,{"AWTEditor1",			 new HelpLink(">About the Online Help", "AWTEditor/abouthelp.htm")}
      ,{"AWTEditor2",			 new HelpLink(">Getting Started", "AWTEditor/started.htm")}
      ,{"AWTEditor3",			 new HelpLink(">The Beans area", "AWTEditor/hierachy.htm")}
      ,{"AWTEditor4",			 new HelpLink(".Cut/Copy/Paste/Clear", "AWTEditor/copy.htm")}
      ,{"AWTEditor5",			 new HelpLink(".Dynamic Window", "AWTEditor/dynamic.htm")}
      ,{"AWTEditor6",			 new HelpLink(".Dummy Frame", "AWTEditor/dummy.htm")}
      ,{"AWTEditor7",			 new HelpLink(".Invisible Beans", "AWTEditor/invisible.htm")}
      ,{"AWTEditor8",			 new HelpLink(".Property Sheet", "AWTEditor/proped.htm")}
      ,{"AWTEditor9",			 new HelpLink(".Setting Color and Font Properties", "AWTEditor/propfont.htm")}
      ,{"AWTEditor10",		     new HelpLink(".Multiple Selection", "AWTEditor/propmult.htm")}
      ,{"AWTEditor11",		     new HelpLink(".Layout Properties", "AWTEditor/proplay.htm")}
      ,{"AWTEditor12",		     new HelpLink(".Customizers", "AWTEditor/customizers.htm")}
      ,{"AWTEditor13",		     new HelpLink(">Layout Editors", "AWTEditor/layouteditor.htm")}
      ,{"AWTEditor14",		     new HelpLink(".Grid Layout", "AWTEditor/layoutgrid.htm")}
      ,{"AWTEditor15",		     new HelpLink(".SuperGrid Layout", "AWTEditor/layoutsuper.htm")}
      ,{"AWTEditor16",		     new HelpLink(".Flow Layout", "AWTEditor/layoutflow.htm")}
      ,{"AWTEditor17",		     new HelpLink(".Border Layout", "AWTEditor/layoutborder.htm")}
      ,{"AWTEditor18",		     new HelpLink(".GridBag Layout", "AWTEditor/layoutgridbag.htm")}
      ,{"AWTEditor19",		     new HelpLink(".Box Layout", "AWTEditor/layoutbox.htm")}
      ,{"AWTEditor20",		     new HelpLink(">Generating Code", "AWTEditor/generating.htm")}
      ,{"AWTEditor21",		     new HelpLink(">Palette", "AWTEditor/palette.htm")}
      ,{"AWTEditor22",		     new HelpLink(".ResourceBundle", "AWTEditor/rbundle.htm")}
      ,{"AWTEditor23",		     new HelpLink(".CheckboxGroup", "AWTEditor/cboxgrp.htm")}
      ,{"AWTEditor24",		     new HelpLink(".ButtonGroup", "AWTEditor/buttgrp.htm")}
      ,{"AWTEditor25",		     new HelpLink(".Diamonds", "AWTEditor/diamonds.htm")}
      ,{"AWTEditor26",		     new HelpLink(">Events", "AWTEditor/events.htm")}
      ,{"AWTEditor27",		     new HelpLink(">Signature", "AWTEditor/signature.htm")}
      ,{"AWTEditor28",		     new HelpLink(">Class Structure View", "AWTEditor/clsview.htm")}
      ,{"AWTEditor29",		     new HelpLink(".Resizing", "AWTEditor/resizing.htm")}
      ,{"AWTEditor30",		     new HelpLink(">Image Editor", "AWTEditor/imageed.htm")}
      ,{"AWTEditor31",		     new HelpLink(">X-Designer Bridge File Import", "AWTEditor/xdesigner.htm")}
      ,{"AWTEditor32",		     new HelpLink(">SwingBridge - importing GUI files", "AWTEditor/swingbridgehelp.htm")}

      // Help text for Resource Bundle editor:
      ,{"RBEditor",			 "7"}
      ,{"RBEditor1",		     new HelpLink(">About the Online Help", "AWTEditor/abouthelp.htm")}
      ,{"RBEditor2",		     new HelpLink(">Getting Started", "RBEditor/started.htm")}
      ,{"RBEditor3",		     new HelpLink(">Import", "RBEditor/import.htm")}
      ,{"RBEditor4",		     new HelpLink(">Export", "RBEditor/export.htm")}
      ,{"RBEditor5",		     new HelpLink(">Keys", "RBEditor/keys.htm")}
      ,{"RBEditor6",		     new HelpLink(">Languages", "RBEditor/languages.htm")}
      ,{"RBEditor7",		     new HelpLink(">Generating Code", "RBEditor/generating.htm")}

      // Help text for Project editor:
      ,{"PrjEditor",			 "3"}
      ,{"PrjEditor1",		     new HelpLink(">About the Online Help", "AWTEditor/abouthelp.htm")}
      ,{"PrjEditor2",		     new HelpLink(">Getting Started", "PrjEditor/started.htm")}
      ,{"PrjEditor3",		     new HelpLink(">Projects", "PrjEditor/project.htm")}

      // AWT Editor string stuff:
      ,{"noClassName",           "** UNNAMED CLASS **"}
      ,{"defaultPackage",        "<Default>"}
      ,{"title",                 "AWT Editor:"}

      // BeanPanel stuff:
      ,{"object",                "Object"}
      ,{"palette",               "Palette"}
      ,{"import",                "Import"}

      // ElementSelectionTool buttons:
      ,{"layout",                "Layout..."}
      ,{"layout.help",           "Start a layout editor"}
      ,{"properties",            "Properties..."}
      ,{"properties.help",       "Show the property sheet"}
      ,{"reset",				 "Reset"}
      ,{"returnvar",			 "Return Variable"}
      ,{"reset.help",			 "Recreates the selected objects in the dynamic display"}
      ,{"events",				 "Events"}
      ,{"addevent.help",		 "Add an event binding"}
      ,{"generate.help",         "Generate the code"}
      ,{"awtonly.help",		     "Show the method editors only"}
      ,{"awtnclass.help",        "Show both method editors and class view"}

      // Strings for Customizer
      ,{"customize",             "Customize..."}
      ,{"customize.help",        "Customize the selected object"}

      // Class structure view:
      ,{"newView",         		"New View"}
      ,{"newView.help",    		"Open a new view onto this hierarchy"}
      ,{"justifyTree",     		"Left justify tree"}
      ,{"justifyTree.help",		"Toggle the layout justification of the tree hierarchy"}
      ,{"layoutTree",      		"Layout horizontally"}
      ,{"layoutTree.help", 		"Toggle the horizontal/vertical alignment of the tree hierarchy"}
      ,{"collapseAll",     		"Collapse all composite components"}
      ,{"collapseAll.help",		"Toggle the collapsing of all the composite components"}
      ,{"fold",				"Fold/Unfold nodes"}
      ,{"fold.help",			"Toggle the elision of the selected nodes"}
      ,{"collapseSeln",			"Collapse/Expand selected composites"}
      ,{"collapseSeln.help",	"Toggle the collapsed state of all selected composite components"}
      ,{"showLabels",			"Show labels"}
      ,{"showLabels.help",			"Toggle whether labels are shown in the palette"}
      ,{"loadPalette",			"Merge palette file..."}
      ,{"loadPalette.help",			"Merge a specified palette file into existing palette"}
      ,{"loadJar",				"Load Jar file..."}
      ,{"loadJar.help",			"Load a specified Jar file into existing palette"}

      // ImportDialog stuff:
      ,{"data_loss_leadin",      "<HTML><HEAD><TITLE>Data loss during import</TITLE> <BODY><H1>Warning - data loss</H1><P>Some data from your file has not been imported into Visaj: <UL>"}
      ,{"more_info",             "Click here for more"}
      ,{"data_loss_runout",      "</UL></BODY></HTML>"}

      // More file dialog stuff:
      ,{"ok",					"Ok"}
      ,{"cancel",				"Cancel"}

      // Resourcebundle editor menu items
      ,{"rbOpen.help",			"Open a saved file of resource bundles"}
      ,{"rbSave.help",			"Save table in a file"}
      ,{"saveAs.help",			"Save table using specified filename"}
      ,{"rbImport",				"Import language"}
      ,{"merge",				"Merge..."}
      ,{"merge.help",			"Read in a file of resources and merge with existing data"}
      ,{"append",				"Append..."}
      ,{"append.help",			"Read in a file of resources and append to existing data"}
      ,{"export",				"Export language..."}
      ,{"export.help",			"Write out a portable file of resources for the selected language"}
      ,{"exportTitle", 			"Character Encoding"}
      ,{"exportLabel", 			"Name of encoding for file:"}
      ,{"generate",				"Generate"}
      ,{"generateFiles",		"Generate all files"}
      ,{"generateFiles.help",	"Generate a file for each language"}
      ,{"rbProperties",	"Set properties..."}
      ,{"rbProperties.help",	"Set the class properties for code generation"}
      ,{"classTitle",	"Generate Properties"}
      ,{"classLabel",	"Class name for generated files:"}
      ,{"packageLabel",	"Package name:"}

      // Resource Bundle browser:
      ,{"delKey",				"Delete key"}
      ,{"delKey.help",			"Delete the selected key"}
      ,{"delLang",			"Delete language"}
      ,{"delLang.help",			"Delete the selected language"}
      ,{"addKey",				"Add Key"}
      ,{"addKey.help",			"Add a new key"}
      ,{"addLang",				"Add language..."}
      ,{"addLang.help",			"Add a new language"}

      ,{"localeTitle",			"New Language"}
      ,{"localeLanguage",		"Language"}
      ,{"localeCountry",		"Country"}

      // ResourceBundle tables:
      ,{"keysHeader",			"Keys"}
      ,{"defaultHeader",			"Default"}

      // ResourceBundle Generate text stuff:
      ,{"exportFileText",       "language resources for {0} in {1}"}
      ,{"infoDialogTitle",			"Generated Files"}

      ,{"infoDialogText",       "The following files have been generated in {0} :"}

      // Resource Bundle import dialog:
      ,{"rbImportFile",			"Import"}

      // Duplicate name dialog:
      ,{"nameExistsDialogTitle", "Duplicate Key Warning"}
      ,{"nameExistsDialogText",  "The key ''{0}'' already exists - add anyway?"}
      ,{"nameExistsDialogYes",	"Yes"}
      ,{"nameExistsDialogNo",	"No"}

      // Layout manager editors
      ,{"editorTitle",			"Layout Editor: "}
      ,{"noSelection",			"No Selection"}

      // Strings for Class browser
      ,{"editors",				"Editors"}
      ,{"tools",				"Tools"}
      ,{"browser",				"Class browser..."}
      ,{"rbGenerate.help",		"Generates a new set of files"} 
      ,{"events.help",			"Show the event inspector"}
      ,{"editGranule",			"Granule..."}
      ,{"eventBinding",			"Event bindings..."}
      ,{"insert",				"Insert"}

      ,{"class",				"Class"}
      ,{"interface",			"Interface implementation"}
      ,{"method",				"Method"}
      ,{"varMember",			"Variable member"}
      ,{"colorMenuItem",		"Color Selector"}
      ,{"fontMenuItem",			"Font Selector"}
      ,{"imageEditorMenuItem",	"Image Editor"}

      ,{"browserTitle",			"Class browser"}
      ,{"change",				"Change details..."}
      ,{"addClass",				"Add class"}
      ,{"constructor",			"Constructor"}
      ,{"addMethod",			"Add method"}
      ,{"addVariable",			"Add member variable"}
      ,{"delClass",				"Delete this class"}
      ,{"delMethod",			"Delete this method"}
      ,{"delVariable",			"Delete this variable"}
      ,{"delFile",				"Delete this file"}
      ,{"addImport",			"Add import"}
      ,{"addFile",				"Add file"}
      ,{"popupTitle",			"Class popup"}

      // Strings for Class structure view pane
      ,{"subclass",				"Subclass"}
      ,{"display",				"Display"}
      ,{"delete",				"Delete"}

      // Strings for DDisplay
      ,{"loading",				"Loading classes..."}
	  ,{"runtime",				"Visaj will not work properly with your version of the JDK; we suggest you download 1.1.5 from JavaSoft"}
	  //AWTException and UnrealisePanel strings
	  ,{"duplicate_param_name",	"There is already a parameter called {0}."}
	  ,{"duplicate_exception_name",	"The exception already exists."}
	      // Strings for DesignClassFactory
      ,{"no_class_name", "Class has no name - cannot work out a file name"}

      // MethodsEditor:
      ,{"newButton",				"New"}
      ,{"editButton",			"Edit"}
      ,{"deleteButton",			"Delete"}
      ,{"closeButton",			"Close"}
      ,{"upButton",				"Up"}
      ,{"downButton",			"Down"}
      ,{"OKButton",				"OK"}
      ,{"cancelButton",			"Cancel"}

      // ImageBridge editor:
      ,{"select-image-file",		"Select an image file"}
      ,{"design-time-file",		"Design-time file:"}
      ,{"runtime-resource-path",		"Runtime resource path:"}
      ,{"browse",				"Browse..."}

      ,{"apply",				"Apply"}

      // PropertySheet strings:
      ,{"PropertySheetFollowingError",		"The following error occured trying to set the {0} property: {1}"}

      // PropertyTree model strings:
      ,{"PropertyTreeModelCodeProperties",		"Code Properties"}

      // Value editing strings
      ,{"PropertyValueAnArrayOf",		"An array of: "}
      ,{"PropertyValueNull",		"Null "}
      ,{"PropertyValueAnInstanceOf",		"An instance of: "}
      ,{"PropertyValueUnknown",		"Unknown"}
      ,{"PropertyValueEditorNoPropertiesAssigned",		"[No properties of an appropriate type]"}
      ,{"PropertyValueEditorProperty",		"Property"}
      ,{"MethodValueEditorProperty",		"Method"}
      ,{"MethodValueEditorEdit",		"Edit..."}
      ,{"ValueValueEditorDialog",		"Dialog"}
      ,{"ValueValueEditorExceptionInSetting",		"Exception in setting value editor "}
      ,{"ValueValueEditorSorryNoEditor",		"Sorry, no editor is available. Value = "}
      ,{"ValueValueEditorValue",		"Value"}

      // ComponentElfStrings
      ,{"ComponentElfChildMustBePopup",	"Child must be a PopupMenu."}
      ,{"ComponentElfDummyFrame",	"Dummy Frame"}
      ,{"ContainerElfChildComponentOrPopup",	"Child must be a Component or PopupMenu."}
      ,{"ContainerElfChildNotWindow",	"Child must not be a Window."}

      // Code value editor
      ,{"CodeValueEditorCodeExpr",		"Code expression"}

      // Event binding editor
      ,{"EventBindingPageEvent",		"Event:"}
      ,{"EventBindingPageHandler",		"Handler:"}
      ,{"EventBindingPageSource",	"Source"}
      ,{"EventBindingPageType",	"Type"}
      ,{"EventBindingPageObject",	"Object"}
      ,{"EventBindingPageMethod",	"Method"}
      ,{"EventBindingWizTitle",	"Event Binding Editor"}
      ,{"MethodWizTitle",	"Method Selector"}
      ,{"EventBindingWizAnother",	"Another"}
      ,{"EventBindingWizCannotCompileEvBind",	"Cannot compile event binding; binding will not work in dynamic display"}
      ,{"EventInspectorEvBindIn",	"Event bindings in "}
      ,{"EventValueEdEvent",	"Event"}
      ,{"MethodPageHandler",	"Type: "}
      ,{"MethodParamsPageSelectParam",	"Select parameters:"}
      ,{"MethodParamsPageConf",	"Configure:"}
      ,{"ParamBindingEditorNoParamSel",	"No parameter selected"}
      ,{"ParamBindingEditorUnEdit",	"uneditable"}
      ,{"ParamBindingEditorEdit",	"editor"}

	  // EventBinding
	  ,{"EventBindingExceptionLinkAdapt",	"Exception in instantiating link adapter"}
	  ,{"GenericEventAdapterErrInvok",	"Error invoking link: "}
	  ,{"GenericEventAdapterWithSub",	" with subexception "}

      // Colour dialog strings
      ,{"ColorDialogReset",	"Reset"}
      ,{"ColorDialogHelp",	"Help"}

      // JarClassLoader
      ,{"JarClassLoaderTheDef",	"The definition for "}
      ,{"JarClassLoaderJARFile",	" in the JAR file"}
      ,{"JarClassLoaderFormatErr",	"has a format error."}
      ,{"JarClassLoaderWarnMismatch",	"\nWARNING: file name versus class name mismatch"}
      ,{"JarClassLoaderJAREntry",	"    JAR entry \""}
      ,{"JarClassLoaderExpClass",	"\" was expected to contain class \""}
      ,{"JarClassLoaderInstClass",	"    but instead contained class \""}
      ,{"JarClassLoaderCauseProb",	"    This may cause future class-loading problems.\n"}

      ,{"JarClassLoaderNoAccess",	"No access through getResource() to .class in 1.1"}
      ,{"JarClassLoaderNoSuchResource",	"no such resource"}

      // JarResourceConnection
      ,{"JarResourceConnectionStartWithExc",	"JarResource file should start with /JAR"}

      // AWTClassGen
      ,{"AWTClassGenGenJava",	"Generate Java"}
      ,{"AWTClassGenUpdateFiles",	"Update existing files"}
      ,{"AWTClassGenCantRename",	"Can't rename"}

      // ClassPackagePage
      ,{"ClassPackagePageStartType",	"Can''t have ''{0}'' starting package types."}
      ,{"ClassPackagePageType",	"Can''t have ''{0}'' in package types."}
      ,{"ClassPackagePageStartName",	"Can''t have ''{0}'' starting package names."}
      ,{"ClassPackagePageName",	"Can''t have ''{0}'' in package names."}

      // EditorDialog
      ,{"EditorDialogApply",	"Apply"}

      // GeneralClassPage
      ,{"GeneralClassPageStartClassNamesErr",	"Can''t have ''{0}'' starting class names."}
      ,{"GeneralClassPageClassNamesErr",	"Can''t have ''{0}'' in class names."}
      ,{"GeneralClassPageStartSupClassNamesErr",	"Can''t have ''{0}'' starting superclass names."}
      ,{"GeneralClassPageSupClassNamesErr",	"Can''t have ''{0}'' in superclass names."}
      ,{"GeneralClassPageStartIntTypesErr",	"Can''t have ''{0}'' starting interface types."}
      ,{"GeneralClassPageIntTypesErr",	"Can''t have ''{0}'' in interface types."}


      // GeneralMethodPage
      ,{"GeneralMethodPageSpecifyTypeName",	"Please specify a type name"}
      ,{"GeneralMethodPageStartTypeErr",	"Can''t have ''{0}'' starting types."}
      ,{"GeneralMethodPageTypeErr",	"Can''t have ''{0}'' in types."}
      ,{"GeneralMethodPageSpecifyMethName",	"Please specify a method name"}
      ,{"GeneralMethodPageStartMethErr",	"Can''t have ''{0}'' starting method names."}
      ,{"GeneralMethodPageMethErr",	"Can''t have ''{0}'' in method names."}

      // GeneralClassImpl
      ,{"GeneralClassImplAbstract",	"abstract"}
      ,{"GeneralClassImplSuperclass",	"Superclass"}
      ,{"GeneralClassImplName",	"Name:"}
      ,{"GeneralClassImplImplements",	"Implements:"}
      ,{"GeneralClassImplAccess",	"Access:"}

      // GeneralClassPage
      ,{"GeneralClassPagePublic",	"Public"}
      ,{"GeneralClassPageDefault",	"<Default>"}
      ,{"GeneralClassPageMustHaveName",	"Class must have name"}

      // GeneralMethodImpl
      ,{"GeneralMethodImplType",	"Type:"}

      // GeneralMethodPage
      ,{"GeneralMethodPageProtected",	"Protected"}
      ,{"GeneralMethodPagePrivate",	"Private"}

      // SplashWindow
      ,{"SplashWindowSouth",	"South"}
      ,{"SplashWindowVersion",	"Version:   "}
      ,{"SplashWindowJava",	"JVM:   "}
      ,{"SplashWindowOs",	"On:   "}
      ,{"SplashWindowDate",	"Date:      "}
      ,{"SplashWindowReference",	"Reference: "}
      ,{"SplashWindowExpires",	"Expires:   "}

      // VTGP
      ,{"VTGPFailMessage1",	"Visaj is web-licensed"}
      ,{"VTGPFailMessage2",	"If you need a proxy to connect to the web, "}
      ,{"VTGPFailMessage3",	"you should find the machine's NAME and PORTNUMBER,"}
      ,{"VTGPFailMessage4",	"and set VISAJOPTS, eg"}
      ,{"VTGPFailMessage5",	"If you cannot connect to the web from your machine,"}
      ,{"VTGPFailMessage6",	"you can request a stand-alone license"}
      ,{"VTGPFrom",	"from "}
      ,{"VTGPOr",	"or   "}
      
      // Class Editor Frame
      ,{"VisajClassDocClassEditor",	"Class Editor: "}

      // LayoutEditors
      ,{"LayoutEditorAlignLeft",	"Align left"}
      ,{"LayoutEditorAlignRight",	"Align right"}
      ,{"LayoutEditorAlignTop",	"Align top"}
      ,{"LayoutEditorAlignBottom",	"Align bottom"}
      ,{"LayoutEditorEditProp",	"Edit LayoutManager Properties"}
      ,{"LayoutEditorZoomIn",	"Zoom in"}
      ,{"LayoutEditorZoomOut",	"Zoom out"}
      ,{"LayoutEditorZoomNorm",	"Zoom normal"}

      // RuntimeException
      ,{"FormCircularAttExcInfo",	"No cycle information."}

      // FormLayoutConstraints
      ,{"FormLayoutConstraintsTopEq",	"top = "}
      ,{"FormLayoutConstraintsBotEq",	" bottom = "}
      ,{"FormLayoutConstraintsLeftEq",	" left = "}
      ,{"FormLayoutConstraintsRightEq",	" right = "}

      // FormLayoutGraphNode
      ,{"FormLayoutGraphNodeTop",	"Form top node\n"}
      ,{"FormLayoutGraphNodeBot",	"Form bottom node\n"}
      ,{"FormLayoutGraphNodeLeft",	"Form left node\n"}
      ,{"FormLayoutGraphNodeRight",	"Form right node\n"}
      ,{"FormLayoutGraphNodeRandom",	"Some random FormLayoutGraphNode\n"}

      // FormLayoutManager
      ,{"FormLayoutManagerBailed",	"Bailed out after 10000 iterations"}
      ,{"FormLayoutManagerCircAtt",	"Circular attachment in form..."}

      // FormLayoutWidgetGNode
      ,{"FormLayoutWidgetGNodeWidthEq",	"width = "}
      ,{"FormLayoutWidgetGNodeHeightEq",	", height = "}
      ,{"FormLayoutWidgetGNodeTopEq",	", top = "}
      ,{"FormLayoutWidgetGNodeBotEq",	", bottom = "}
      ,{"FormLayoutWidgetGNodeLeftEq",	", left = "}
      ,{"FormLayoutWidgetGNodeRightEq",	", right = "}
      ,{"FormLayoutWidgetGNodeNoAboveNode",	"No above node\n"}
      ,{"FormLayoutWidgetGNodeAboveNode",	"aboveNode =\n"}
      ,{"FormLayoutWidgetGNodeNoBelowNode",	"No below node\n"}
      ,{"FormLayoutWidgetGNodeBelowNode",	"belowNode =\n"}
      ,{"FormLayoutWidgetGNodeNoLeftNode",	"No left node\n"}
      ,{"FormLayoutWidgetGNodeLeftNode",	"leftNode =\n"}
      ,{"FormLayoutWidgetGNodeNoRightNode",	"No right node\n"}
      ,{"FormLayoutWidgetGNodeRightNode",	"rightNode =\n"}

      // IconMessagePanel
      ,{"IconMessagePanelInfo",	"Info"}
     ,{"IconMessagePanelQuestion",	"Question"}
     ,{"IconMessagePanelWorking",	"Working"}

      // SelectionPanel
      ,{"SelectionPanelItems",	"Items"}
     ,{"SelectionPanelSelection",	"Selection"}

      // RBEditorDocument
      ,{"RBEditorDocumentRBE",	"Resource Bundle Editor: "}
      ,{"RBEditorDocumentRBFor",	" resource bundle for "}

      // RBEditorWindow
      ,{"RBEditorWindowNewLang",	"New language"}
      ,{"RBEditorWindowExport",	"Export"}
      ,{"RBEditorWindowClassName",	"Class Name"}
      ,{"RBEditorWindowGenResBund",	"Generate Resource Bundle Files"}

      ,{"NavajoExceptionMod",	"Unauthorized File Modification"}
      ,{"SecureZoneCantAuth",	"Cannot authenticate Visaj"}
      ,{"NavajoInterfaceLicGranted",	"License Granted"}
      ,{"NavajoInterfaceExc",	"Exception. please notify"}
      ,{"NavajoInterfaceNoLic",	"No license available"}
      ,{"NjoAuthorisationCannotLocate",	"Cannot locate "}
      ,{"NjoAuthorisationNoLicManRun",	"No License Manager running on "}
      ,{"NjoAuthorisationConFail",	"Connection Failed ("}
      ,{"NjoAuthorisationLicManNotRun",	"License Manager no longer running"}

      // Navajo...
      ,{"ConnectionCannotWriteTo",	"Cannot write data to "}
      ,{"ConnectionCannotRestFrom",	"Cannot restore data from "}
      ,{"ConnectionMustEnterKey",	"You must enter your Product Key first"}
      ,{"ConnectionNotConnect",	"Cannot connect, check proxy settings"}

      // Navajo Dialogs
      ,{"LicenseDialogContinue",	"Continue"}
      ,{"LicenseDialogConfigure",	"Configure Licensing..."}
      ,{"LicenseDialogSetupAndTest",	"Setup and Test your Navajo(TM) License"}
      ,{"LicenseDialogDemo",	"Demonstration (unlicensed)"}
      ,{"LicenseDialogWebLic",	"Web Licensing"}
      ,{"LicenseDialogKey",	"Key"}
      ,{"LicenseDialogPort",	"Port"}
      ,{"LicenseDialogUsesSocks",	"Uses SOCKS"}
      ,{"LicenseDialogConnect",	"Connect"}
      ,{"LicenseDialogHost",	"Host"}
      ,{"LicenseDialogProxySet",	"Proxy Settings:"}
      ,{"LicenseDialogLocLic",	"Local Licensing"}
      ,{"LicenseDialogNetLic",	"Floating (network) License"}
      ,{"LicenseDialogHostCol",	"Host:"}
      ,{"LicenseDialogLockLic",	"Node-Locked License"}
      ,{"LicenseDialogLicRunOn",	"Yor license server is running on:"}
      ,{"LicenseDialogEvalLic",	"Evaluation License"}

      // MyLicenseDialog
      ,{"MyLicenseDialogTitle",	"Licensing"}
      ,{"MyLicenseDialogDemo1",	"Demonstration (request assistance)"}
      ,{"MyLicenseDialogDemo2",	"Demonstration (unlicensed)"}
      ,{"MyLicenseDialogDemo3",	"Web Licensed (evaluation)"}
      ,{"MyLicenseDialogDemo4",	"Web Licensed"}
      ,{"MyLicenseDialogDemo5",	"Licensed (evaluation)"}
      ,{"MyLicenseDialogDemo6",	"Licensed"}
      ,{"MyLicenseDialogDemo7",	"License Manager terminated"}
      ,{"MyLicenseDialogJavaDesigner",	"java designer"}
      ,{"MyLicenseDialogConnecting",	"Connecting..."}
      ,{"MyLicenseDialogConEst",	"Connection Established"}
      ,{"MyLicenseDialogConWarnMsg",	"You will not be able to reconnect to your local license manager during the session"}
      ,{"MyLicenseDialogSOCKSWarn",	"SOCKS Warning"}
      ,{"MyLicenseDialogSOCKSWarnMsg",	"Are you sure you want to connect via a SOCKS proxy?"}
      ,{"MyLicenseDialogConnectedAlr",	"You are already connected"}

      // SyncLicenseDialog
      ,{"SyncLicMessage1",	"Visaj now utilizes full user licensing of Visaj"}
      ,{"SyncLicMessage2",	"Please contact Vendor(licensing@vendor.example) for more information"}
      ,{"SyncLicMessage3",	"We apologize if this has caused you inconvenience"}
      ,{"TGPHandlerPassedUseByDate",	"Software has passed its use-by-date"}

      // OldWizardDialog
      ,{"OldWizardDialogWiz",	"Wizard"}
      ,{"OldWizardDialogLabel",	"For now, just type in a filename and press the Finish button..."}
      ,{"OldWizardDialogCouldNotCreate",	"could not create file"}

      // TextDocEditor
      ,{"TextDocEditor",	"Editor: "}

      // Visaj Repertoire
      ,{"VisajRepCantOpen",	"Can''t open file {0}"}

      // VisajWindow
      ,{"VisajWindowAddFile",	"Add File"}
      ,{"VisajWindowName",	"Name"}

      // ImportCommand
      ,{"ImportComExcWhileImp",	"Exception while importing: "}
      ,{"ImportComImpFile",	"Import file..."}

      // XDBridgeImporter
      ,{"XDBridgeImpXDBridgeFile",	"X-Designer bridge file"}

      // GuiImportFileFilter
      ,{"GuiImpGuiFile",	"Java Workshop 2 GUI file"}

      // AWTHelpWindow
      ,{"AWTHelpTitle",	"Help Window - Class Editor"}

      // DirectorySelector
      ,{"DirectorySelectorTitle",	"Select a directory"}
      ,{"DirectorySelectorDirLabel",	"Directory:"}

      // ErrorSeverity
      ,{"ErrorSeverityError",	"Error"}
      ,{"ErrorSeverityWarning",	"Warning"}
      ,{"ErrorSeverityInfo",	"Information"}

      // HelpWindow
      ,{"HelpWindowTitle",	"Help Window"}
      ,{"HelpWindowSelect",	"Select a Help Topic"}

      // ObjectParser
      ,{"ObjectParserObject",	"Syntax error: object type expected on line "}
      ,{"ObjectParserOpenBrace",	"Syntax error: '{' expected on line "}
      ,{"ObjectParserUnknown1",	"Syntax error: unknown object type '"}
      ,{"ObjectParserUnknown2",	"' found on line "}
      ,{"ObjectParserValue",	"Syntax error: value expected on line "}
      ,{"ObjectParserEquals",	"Syntax error: '=' expected on line "}
      ,{"ObjectParserCloseBrace",	"Syntax error: '}' expected on line "}


      // PrjHelpWindow
      ,{"PrjHelpTitle",	"Help Window - Project Editor"}
      // RBHelpWindow
      ,{"RBHelpTitle",	"Help Window - ResourceBundle Editor"}

      // SaveChanges
      ,{"SaveChangesDont",	"Don't Save"}
      ,{"SaveChangesSave",	"Save Changes?"}
      ,{"SaveChangesExitQuestion",	"Exit?"}

      // SerializationSelector
      ,{"Serialization",	"Default Java serialization"}

      // WizardDialog
      ,{"WizardDialogPrev",	"< Previous"}
      ,{"WizardDialogNext",	"Next >"}
      ,{"WizardDialogFin",	"Finish"}

      // ChoiceCust
      ,{"ChoiceCustAdd",	"Add"}
      ,{"ChoiceCustCng",	"Change"}
      ,{"ChoiceCustRem",	"Remove"}

      // ClipboardReplace
      ,{"ClipboardReplace",	"Writing "}

      // ColorSelectorButton...
      ,{"ColorSelectorButton",	"Color Selector..."}

      // ColorSelectorPanel...
      ,{"colWhite",	"white"}
      ,{"colLightGray",	"lightGray"}
      ,{"colGray",	"gray"}
      ,{"colDarkGray",	"darkGray"}
      ,{"colBlack",	"black"}
      ,{"colRed",	"red"}
      ,{"colPink",	"pink"}
      ,{"colOrange",	"orange"}
      ,{"colYellow",	"yellow"}
      ,{"colGreen",	"green"}
      ,{"colMagenta",	"magenta"}
      ,{"colCyan",	"cyan"}
      ,{"colBlue",	"blue"}

      // DimensionDialog
      ,{"width",	"Width"}
      ,{"height",	"Height"}

      // FontSelectorButton (or FontSelectorDialog...)
      ,{"fontSampleText",	"Abcde..."}
      ,{"FontSelectorButton",	"Font Selector..."}
      ,{"styleItalic",	"italic"}
      ,{"styleBold",	"bold"}
      ,{"stylePlain",	"plain"}
      ,{"noFontException",	"Couldn't create font "}

      // IconEditButton
      ,{"IconEditButton",	"Load Image file..."}

      // ImageSelectorButton
      ,{"image",	"Image"}
      ,{"top",	"top"}
      ,{"left",	"left"}
      ,{"bottom",	"bottom"}
      ,{"right",	"right"}

      // LayoutSelector
      ,{"layoutClassNotFound",	"Class not found: "}
      ,{"layoutInstantiate",	"Instantiation Exception: "}
      ,{"illegalExcept",	"Illegal Access Exception: "}
      ,{"classIsNotAn",	"Class is not an"}
      ,{"classIsNotA",	"Class is not a"}
      ,{"error",	"Error: "}

      // MultiValuePanel stuff...
      ,{"xCoord",	"X"}
      ,{"yCoord",	"Y"}
      ,{"littleXCoord",	"x"}
      ,{"littleYCoord",	"y"}

      // ScopeButton
      ,{"instanceVariable",	"Instance Variable"}
      ,{"classVariable",	"Class Instance Variable"}
      ,{"localVariable",	"Local Variable"}
      ,{"VarScopeDefault",	"Default"}
      ,{"public",	"public"}
      ,{"private",	"private"}
      ,{"protected",	"protected"}

      ,{"CENTER",	"CENTER"}
      ,{"LEFT",	"LEFT"}
      ,{"RIGHT",	"RIGHT"}

      //number select
      ,{"HORIZONTAL",	"HORIZONTAL"}
      ,{"VERTICAL",	"VERTICAL"}

      // Model info
      ,{"InfoTypeBadFirst",	"Type has bad first character"}
      ,{"InfoTypeBadChar",	"Type contains bad character"}
      ,{"InfoTypeEmpty",	"Empty Type!"}
      ,{"InfoNameBadFirst",	"Name has bad first character"}
      ,{"InfoNameBadChar",	"Name contains bad character"}
      ,{"InfoNameEmpty",	"Empty Name!"}

      // ParamInfo
      ,{"ParamInfoTypeBadFirst",	"Type has bad first character"}
      ,{"ParamInfoTypeBadChar",	"Type contains bad character"}
      ,{"ParamInfoNameBadFirst",	"Name has bad first character"}
      ,{"ParamInfoNameBadChar",	"Name contains bad character"}
      ,{"ParamInfoEmptyName",	"Empty name!"}
  
      ,{"AWTEditorUnexpected",  "Unexpected Error: "}
      ,{"AWTEditorJarTitle",     "Choose JAR file"}
      ,{"AWTEditorPaletteTitle", "Choose palette file"}
      ,{"AWTEditorCollapse",     "Collapse/Expand nodes"}
      ,{"AWTEditorClassNotFound",    "Warning: class {0} not found. Editing is restricted. Load it via your CLASSPATH or \"Load Jar file...\""}
  
      // AWTGranule
      ,{"AWTGranuleSaveClipboard", "Error occurred saving to clipboard: "}
      ,{"AWTGranuleClipboard",   "Error accessing clipboard: "}
  
      // AWTHierarchy
      ,{"AWTHierarchyCannotParent", "AWT Component cannot be a parent."}
      ,{"AWTHierarchyCreateForest", "createForest: Error cloning children: "}
      ,{"AWTHierarchyCreateElf", "Cannot create Elf: "}
      ,{"AWTHierarchyCreateDisplay", "Cannot create Dynamic Display component: "}
      ,{"AWTHierarchyCannotAdd", "Cannot add "}
      ,{"AWTHierarchyTo",        " to "}
      ,{"AWTHierarchySingleRoot", "The tree can only have a single root."}
      ,{"AWTHierarchyNameInUse", "The variable name \"{0}\" is already in use."}
  
      ,{"AWTPaletteErrorReading", "Error reading file {0}"}
      ,{"AWTPaletteErrorInFile", "Error in file {0} {1}"}
      ,{"AWTPaletteNoManifest",  "No manifest file found."}
      ,{"AWTPaletteMergePalette", "Merge Palette"}
      ,{"AWTPaletteHandleClass", "Cannot handle class "}
      ,{"AWTPaletteContinue", "Continue loading Palette"}
      ,{"AWTPaletteNotAWT", "Class {0} is not an AWT class"}
      ,{"AWTPaletteCreateInstance", "Cannot create an instance of class {0} ({1})"}
      ,{"AWTPaletteNullSelection", "Error! Attempt to add child to null selection."}
      ,{"AWTPaletteCannotCreate", "Can't create "}
      ,{"AWTPaletteCannotHandle", "Cannot handle the {0} class."}
      ,{"AWTPaletteUnknownKey",  "Error: unknown key"}
      ,{"AWTPaletteFoundOnLine", "found on line "}
      ,{"AWTPaletteErrorLoadJar", "Error loading jar:"}
      ,{"AWTPaletteUnableLoad",  "Unable to load"}
      ,{"AWTPaletteSelectJar",   "Select Jar File"}
      ,{"AWTPaletteIgnore",      "Ignore"}
      ,{"AWTPaletteNoFilename",  "No filename specified."}

      ,{"cant-unrealise-ser",	"Cannot unrealise {0} - it (or one of its property settings) is not serializable"}

      ,{"deserialize-from",		"Deserialize from {0}"}

      ,{"deserialization",		"Deserialization"}
      ,{"beans-instantiation",	"Beans instantiation"}
      ,{"unknown",				"Unknown"}
      ,{"selection",			"Selection"}
      ,{"parent-derived-properties",	"Parent-derived properties"}

      ,{"name-not-known",		"(name not known)"}

      ,{"time-out1", 			"Time out while obtaining Authentication."}
      ,{"time-out2", 			"Please contact support@vendor.example for assistance."}

      ,{"SwingNotFound",		"Visaj was unable to find Swing in your CLASSPATH.  Loading AWT palette..."}
      ,{"PaletteNotFound",		"Visaj was unable to find the specified palette.  Loading AWT palette..."}
      ,{"customizerDialogClose", "Close"}
	};
  
}

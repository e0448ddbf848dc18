/*
 * Holds the AWT editor's user-visible strings as a fixed table mapping keys to text. The table
 * covers menu titles, command labels and their help texts, the actions of the resource-table
 * editor such as open, merge, append, export and generate, and column headers. The only method
 * overridden is getContents, which hands the ImageResourceBundle superclass one static array. That
 * array is therefore shared by every instance and by any subclass that does not override
 * getContents, as AWTEditorResourceBundle_en does not.
 */
package com.torvolio.editor;

import com.torvolio.ewt.ImageResourceBundle;

/**
 * The strings are defined in one place, so locale subclasses can inherit them whole or supply
 * their own table from getContents.
 */
public class AWTEditorResourceBundle extends ImageResourceBundle
{
  /**
   * Returns the static array itself rather than a copy. Any change to its entries is seen by every
   * bundle instance that uses this table.
   */
  @Override
  public Object[][] getContents ()
  {
    return contents;
  }

  /**
   * Each entry is a key and its text; a "*.help" key holds the longer help text for the command of
   * the same base name. The {0} and {1} in "exportFileText" are positional format arguments filled
   * in by the caller.
   */
  static final Object[][] contents = {
       {"title", "AWT Editor:"}
      ,{"file", "File"},{"edit", "Edit"}, {"object", "Object"}, {"view", "View"}, {"palette", "Palette"}
      ,{"close", "Close"},{"close.help","Close this window"},{"print", "Print..."},
      {"print.help","Print this view"}, {"undo", "Undo"}, {"undo.help","Undo the last command"},
      {"redo", "Redo"}, {"redo.help","Redo the last command"},{"cut","Cut"},
      {"cut.help","Cut the selected items to the clipboard"}, {"copy", "Copy"},
      {"copy.help","Copy the selected items to the clipboard"},
      {"paste", "Paste"},{"paste.help","Paste the contents of the clipboard"},
      {"clear", "Clear"},{"clear.help","Delete the selected items"},
      {"layout", "Layout"},{"layout.help","Start a layout editor"},
      {"properties", "Properties"},{"properties.help", "Show the property sheet"},
      {"events", "Events"},{"events.help", "Show the event inspector"},
      {"addevent.help","Add an event binding"},
      {"generate.help","Generate the code"},
      {"awtonly.help","Show the method editors only"},
      {"awtnclass.help","Show both method editors and class view"},
      {"customize", "Customize..."}, {"customize.help", "Customize the selected object"},
      {"newView", "New View"}, {"newView.help", "Open a new view onto this hierarchy"},
      {"justifyTree", "Left justify tree"}, {"justifyTree.help", "Toggle the layout justification of the tree hierarchy"},
      {"layoutTree", "Layout horizontally"}, {"layoutTree.help", "Toggle the horizontal/vertical alignment of the tree hierarchy"},
      {"fold", "Fold/Unfold nodes"}, {"fold.help","Toggle the elision of the selected nodes"},
      {"showLabels", "Show labels"}, {"showLabels.help", "Toggle whether labels are shown in the palette"},
      {"loadPalette", "Merge palette file..."}, {"loadPalette.help", "Merge a specified palette file into existing palette"},
      {"loadJar", "Load Jar file..."}, {"loadJar.help", "Load a specified Jar file into existing palette"},
      {"editorTitle", "Layout Editor"},
      {"open", "Open..."}, {"open.help", "Open a saved file of resource bundles"},
      {"save", "Save"}, {"save.help", "Save table in a file"},
      {"saveAs", "Save As..."}, {"saveAs.help", "Save table using specified filename"},
      {"import", "Import"},
      {"merge", "Merge..."}, {"merge.help", "Read in and merge a file of resources"},
      {"append", "Append..."}, {"append.help", "Read in and append a file of resources"},
      {"export", "Export..."}, {"export.help", "Export a file of resources"},
      {"generate", "Generate"},
      {"generateFiles", "Generate all files"}, {"generateFiles.help", "Generate a file for each language"},
      {"delKey", "Delete key"}, {"delKey.help", "Delete the selected key"},
      {"delLang", "Delete language"}, {"delLang.help", "Delete the selected language"},
      {"addKey", "Add Key"}, {"addKey.help", "Add a new key"},
      {"addLang", "Add Language..."}, {"addLang.help", "Add a new language"},
      {"keysHeader", "Keys"},
      {"defaultHeader", "Default"},
      {"exportFileText", "language resources for {0} in {1}"}


  };
}

package com.torvolio.resourcebundle;

import java.util.ListResourceBundle;

/**
 * Attributes for RBEditorResourceBundle are stored in this class.
 *
 */
public class RBEditorResourceBundle extends ListResourceBundle {

    /**
     * Return the table of localised attributes.
     *
     * @return The table of localised attributes.
     */
    public Object[][] getContents() { return contents; }

    /**
     * The table of localised attributes.
     */
    static final Object[][] contents = {
            {"file", "File"},
            {"edit", "Edit"},
            {"genMenu", "Generate"},
            {"helpMenu", "Help"},

            {"close", "Close"},
            {"close.help", "Close this window"},
            {"undo", "Undo"},
            {"undo.help", "Undo the last command"},
            {"redo", "Redo"},
            {"redo.help", "Redo the last command"},
            {"cut", "Cut"},
            {"cut.help", "Cut the selected items to the clipboard"},
            {"copy", "Copy"},
            {"copy.help", "Copy the selected items to the clipboard"},
            {"paste", "Paste"},
            {"paste.help", "Paste the contents of the clipboard"},
            {"clear", "Clear"},
            {"clear.help", "Delete the selected items"},
            {"ok", "Ok"},
            {"cancel", "Cancel"},

            {"new", "New"},
            {"open", "Open..."},
            {"open.help", "Open a saved file of resource bundles"},
            {"save", "Save"},
            {"save.help", "Save table in a file"},
            {"saveAs", "Save As..."},
            {"saveAs.help", "Save table using specified filename"},
            {"import", "Import language"},
            {"merge", "Merge..."},
            {"merge.help", "Read in a file of resources and merge with existing data"},
            {"append", "Append..."},
            {"append.help", "Read in a file of resources and append to existing data"},
            {"export", "Export language..."},
            {"export.help", "Write out a portable file of resources for the selected language"},
            {"exportTitle", "Character Encoding"},
            {"exportLabel", "Name of encoding for file:"},

            {"generate", "Generate"},
            {"generateFiles", "Generate all files"},
            {"generateFiles.help", "Generate a file for each language"},
            {"properties", "Set properties..."},
            {"properties.help", "Set the class properties for code generation"},
            {"classTitle", "Generate Properties"},
            {"classLabel", "Class name for generated files:"},
            {"packageLabel", "Package name:"},

            {"delKey", "Delete key"},
            {"delKey.help", "Delete the selected key"},
            {"delLang", "Delete language"},
            {"delLang.help", "Delete the selected language"},
            {"addKey", "Add Key"},
            {"addKey.help", "Add a new key"},
            {"addLang", "Add language..."},
            {"addLang.help", "Add a new language"},

            {"localeTitle", "New Language"},
            {"localeLanguage", "Language"},
            {"localeCountry", "Country"},

            {"keysHeader", "Keys"},
            {"defaultHeader", "Default"},

            // "language resources for <language> in <file>"
            {"exportFileText", "language resources for {0} in {1}"},

            {"infoDialogTitle", "Generated Files"},
            // "The following files have been generated in <url> :"
            {"infoDialogText", "The following files have been generated in {0} :"},

            {"nameExistsDialogTitle", "Duplicate Key Warning"},
            // "The key <key> already exists - add anyway?"
            {"nameExistsDialogText", "The key {0} already exists - add anyway?"},
            {"nameExistsDialogYes", "Yes"},
            {"nameExistsDialogNo", "No"},
    };
}

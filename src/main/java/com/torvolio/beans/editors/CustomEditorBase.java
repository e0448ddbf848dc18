/*
 * Base panel for custom editors. Subclasses supply getValue and update, and takeValue pushes the
 * current text to the editor given by setEditor, which must be set first.
 */
package com.torvolio.beans.editors;

import java.awt.Panel;

public class CustomEditorBase extends Panel {

    PropertyEditorBase myEditor;

    CustomEditorBase() {
    }

    public void setEditor(PropertyEditorBase editor) {
        myEditor = editor;
    }

    public void update(Object bean, String text) {
    }

    public String getValue() {
        return null;
    }

    public void takeValue() {
        changeValue(getValue());
    }

    void changeValue(String txt) {
        myEditor.changeValue(txt);
    }
}

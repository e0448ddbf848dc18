/*
 * Boolean property editor whose tags, False and True, are shared with its BooleanCustomEditor
 * choice.
 */
package com.torvolio.beans.editors;

public class BooleanEditor extends PropertyEditorBase {
    private String[] booleanNames = {
        "False",
        "True"
    };

    public BooleanEditor() {
    }

    public void setValue(Object newValue) {

        Boolean newBoolean = (Boolean) newValue;
        // A null value is stored as false.
        if (newBoolean == null) {
            newBoolean = new Boolean(false);
        }
        super.setValue(newBoolean);
    }

    public String getAsText() {
        if (value.equals(Boolean.FALSE)) {
            return "False";
        } else {
            return "True";
        }
    }

    /**
     * Yields Boolean.FALSE or Boolean.TRUE.
     */
    public String getJavaInitializationString() {
        return "Boolean." + getAsText().toUpperCase();
    }

    public String[] getTags() {
        return booleanNames;
    }

    public CustomEditorBase newEditorInstance() {
        return new BooleanCustomEditor(booleanNames);
    }

    public void changeValue(String newval) {

        Boolean oldval = (Boolean) getMyValue();
        // Boolean.valueOf ignores case, so "True" gives true and any other text gives false.
        setMyValue(Boolean.valueOf(newval));
        Boolean newBoolean = (Boolean) getMyValue();
        firePropertyChange("", oldval, newBoolean);
    }

}

/*
 * Property editor for AlignmentEnum values. Its tags are the current value's descriptions, and its
 * custom editor is AlignmentEnumCustomEditor.
 */
package com.torvolio.beans.editors;

import sunsoft.jws.visual.rt.type.AlignmentEnum;
import sunsoft.jws.visual.rt.type.BaseEnum;

public class AlignmentEnumEditor extends PropertyEditorBase {

    public String getAsText() {
        return ( (AlignmentEnum) value).toString();
    }

    /**
     * Produces "new <runtime class>( <int value>)" using the value's concrete class, or "null".
     */
    public String getJavaInitializationString() {
        AlignmentEnum en = (AlignmentEnum) getMyValue();

        if (en == null) {
            return "null";
        } else {
            return "new " + en.getClass().getName() + "( " + en.intValue() + ")";
        }
    }

    public String[] getTags() {
        AlignmentEnum en = (AlignmentEnum)getValue();
        return en.descriptions();
    }

    CustomEditorBase newEditorInstance() {
        return new AlignmentEnumCustomEditor();
    }

    /**
     * Creates an instance of the old value's own runtime class through its no-argument
     * constructor, so a subclass keeps its type, then sets it from the description. This needs a
     * non-null current value. If reflection fails, the error is printed and no change is fired.
     */
    public void changeValue(String text) {
        AlignmentEnum oldEnum;
        BaseEnum newEnum;

        oldEnum = (AlignmentEnum) getMyValue();

        try {
            setMyValue( oldEnum.getClass().newInstance() );
            newEnum = (AlignmentEnum) getMyValue();

            newEnum.set( text );

            firePropertyChange("", oldEnum, newEnum);
        } catch (IllegalAccessException e) {
            System.err.println("Illegal Access Exception: " + e.getMessage());
        } catch (InstantiationException e) {
            System.err.println("Class is not a AlignmentEnum: " +  e.getMessage());
        }
    }
}

/*
 * Describes the String-typed variable-name property through one shared VAR_NAME_INFO instance, a
 * single simple datum type, and an editor looked up through PropertyEditorManager.
 */
package com.torvolio.elf.java.lang;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public class VarNameInfo extends PropertyInfo {

    static final long serialVersionUID = 3824485984838794215L;

    private static PropertyDatum[] datumTypes = new PropertyDatum[] {
        new SimplePropertyDatum()
    };

    static Class stringType;

    public static final VarNameInfo VAR_NAME_INFO =
        new VarNameInfo();

    public String getName() {
        return "Variable Name";
    }

    public PropertyEditor getPropertyEditor() {
        // Whichever of this method or getPropertyType runs first caches String.class in
        // stringType, and both methods then reuse it.
        return PropertyEditorManager.findEditor(
            stringType != null
            ? stringType
            : (stringType = String.class));
    }

    public PropertyDatum[] getDatumTypes(
        ObjectElf[] objectElfs
    ) {
        // Ignores objectElfs and returns the same shared array on every call.
        return datumTypes;
    }

    public Class getPropertyType() {
        return stringType != null
            ? stringType
            : (stringType = String.class);
    }
}

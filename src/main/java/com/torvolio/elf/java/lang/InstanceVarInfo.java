/*
 * Describes the "Variable Scope" pseudo-property, typed as VarScope and edited by whatever editor
 * PropertyEditorManager finds for VarScope.
 */
package com.torvolio.elf.java.lang;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public class InstanceVarInfo extends PropertyInfo
{
	static final long serialVersionUID = -7020070103921127758L;

    /**
     * One shared array is returned to every caller whatever the selection, so all callers see the
     * same SimplePropertyDatum instance.
     */
    private static PropertyDatum[] datumTypes =
        new PropertyDatum[] 
	    { 
	        new SimplePropertyDatum()
	    };
    
    public String getName() 
   {
        return "Variable Scope";    
    }
    
    public PropertyEditor getPropertyEditor() 
   {
    	return PropertyEditorManager.findEditor(VarScope.class);
    }
    
    public PropertyDatum[] getDatumTypes(ObjectElf[] beans) 
   {  
        return datumTypes;
    }

    public Class getPropertyType() 
   {  
        return VarScope.class;
    }
  
    public static final InstanceVarInfo INSTANCE_VAR_INFO = 
    	new InstanceVarInfo();
}

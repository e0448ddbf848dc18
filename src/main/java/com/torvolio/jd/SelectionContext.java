package com.torvolio.jd;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.translate.Translatable;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds a selection of ObjectElf entries for a document window and looks them up by index.
 */
public class SelectionContext extends DocumentContext {
    Vector selection;
    
    public SelectionContext(ObjectElf[] selection, DocumentContext dc) {
        super((DocumentWindow)dc.getFrame());
        // A null array gives an empty selection rather than a null one.
        this.selection = makeSelection(selection);
    }
    
    Vector makeSelection(ObjectElf[] selection) {
        Vector ret = new Vector();
		
		if (selection == null)
		    return ret;
			
		for (int i = 0; i<selection.length; i++)
			ret.addElement(selection[i]);
		
		return ret;
    }
    
    public SelectionContext(Vector sel, DocumentContext dc) {
        super((DocumentWindow)dc.getFrame());
        // The vector is kept as given, not copied. It may be null, and getSelectionCount allows
        // for that.
        this.selection = sel;
    }

    /**
     * Return an Enumeration of ObjectElves
     */
        
    public Enumeration getSelection() {
        if (selection == null)
            return new Vector().elements();
        return selection.elements();
    }
    
    public int getSelectionCount() {
        if (selection == null)
            return 0;
        return selection.size();
    }

    /**
     * Return the ObjectElf at the specified position or null if none exists
     */
        
    ObjectElf getElf(int index) {
        // Only a null selection or indices past the end give null. A negative index is passed on to Vector.elementAt.
        if (selection == null || index >= selection.size())
            return null;
        return (ObjectElf)selection.elementAt(index);
    }
    
    /**
     * Return the variable name of the object at the specified position
     */
        
    public String getSelectionVarName(int index) {
        ObjectElf e = getElf(index);
        if (e == null)
            return null;
        return e.getVarName();
    }
    
    /**
     * Return the Translatable object at the specified position
     */
        
    public Translatable getSelection(int index) {
        ObjectElf e = getElf(index);
        if (e == null)
            return null;
        // An ObjectElf is returned here as a Translatable, so ObjectElf must implement that
        // interface.
        return e;
    }
    
    /**
     * Return the class name of the object at the specified position
     */
        
    public String getSelectionClassName(int index) {
        ObjectElf e = getElf(index);
        if (e == null)
            return null;
        return e.getLongClassName();
    }
}

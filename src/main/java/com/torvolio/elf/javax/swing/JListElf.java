/*
 * Wraps a JList and keeps the translator's choice items both in the live list model and in a
 * serialized listItems vector. initialiseObjectProperties applies listItems to the list, a
 * successful serialization to an array drops it, and a non-empty copy restored by deserialization
 * marks the elf customized. Reads of the items go only to the live model.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableChoice;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

public class JListElf extends JComponentElf implements TranslatableChoice {
	static final long serialVersionUID = 5615711876545585391L;
	/**
	 * Pending choice items; null until setTRChoiceItems first runs.
	 */
	private Vector listItems;
	/** Applies any stored list items to the list. */
	public void initialiseObjectProperties(){
		super.initialiseObjectProperties();
		if (listItems == null) return;
		try {
			((JList)getObject()).setListData(listItems);
		} catch (CreateObjectElfException e){
			e.printStackTrace();
		}
	}
	protected byte[] doSerializationToArray() throws IOException {
		byte[] buffer = super.doSerializationToArray();
		// Cleared only when a buffer was produced, so the items are kept if none is.
		if (buffer != null)
			listItems = null;
		return buffer;
	}
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        // defaultReadObject must run first because it restores listItems.
        if ((listItems != null) && (listItems.size() > 0)){
        	try {
        		setCustomized(true);
        	} catch (CantSerializeException e){
        		e.printStackTrace();
        	}
        }
    }
    public boolean hasTRChoiceItemsSet(){
    	try {
	    	ListModel model = ((JList)getObject()).getModel();
	    	// False also when the list object cannot be created.
	    	if (model.getSize() > 0) return true;
    	} catch (CreateObjectElfException e){
    		e.printStackTrace();
    	}
    	return false;
    }
    public String[] getTRChoiceItems(){
    	String[] result = null;
    	try {
	    	ListModel model = ((JList)getObject()).getModel();
	    	result = new String[model.getSize()];
	    	for (int i=0;i<result.length;i++)
	    		result[i] = (String) model.getElementAt(i);
    	} catch (CreateObjectElfException e){
    		e.printStackTrace();
    	}
    	return result;
    }
    /**
     * With a live list the model is replaced and any stored listItems are cleared; otherwise
     * listItems is cleared.
     */
    public void clearItems(){
    	try {
	    	JList jl = (JList)getObject();
	    	if (jl != null){
	    		jl.setModel(new DefaultListModel());
	    		if (listItems != null) listItems.removeAllElements();
	    		return;
	    	}
    	} catch (CreateObjectElfException e){}
		listItems.removeAllElements();
    }
    /**
     * Null input is ignored; items replace the contents of listItems, so repeated calls do not
     * accumulate entries there.
     */
    public void setTRChoiceItems(String[] items){
    	if (items == null) return;
    	try {
	    	JList jl = (JList) getObject();
	    	if (jl != null){
		    	// Builds a fresh model, e.g. items {"a","b"} give a two-element model in that
		    	// order.
		    	DefaultListModel model = new DefaultListModel();
		    	for (int i=0;i<items.length;i++)
		    		model.addElement(items[i]);
		    	jl.setModel(model);
	    	}
    	} catch (CreateObjectElfException e){}
    	if (listItems == null) listItems = new Vector();
    	else listItems.removeAllElements();
    	for (int i=0;i<items.length;i++)
    		listItems.addElement(items[i]);
    	try {
    		// Customized is set even when no live list was available.
    		setCustomized(true);
    	} catch (CantSerializeException e){
    		e.printStackTrace();
    	}
    }
}

/*
 * Lets translation read and replace the items of a combo box element, and keeps a copy of the last
 * items set in listItems. setTRChoiceItems writes both the live model and that copy and marks the
 * element customized. After deserialization, a non-empty copy marks the element customized again,
 * and initialiseObjectProperties rebuilds the live model from it. Once doSerializationToArray
 * returns data, the copy is dropped.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.translate.TranslatableChoice;
import com.sun.java.swing.DefaultComboBoxModel;
import com.sun.java.swing.JComboBox;
import com.sun.java.swing.ListModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

public class JComboBoxElf extends JComponentElf implements TranslatableChoice {

	static final long serialVersionUID = -5870234295091012488L;

	/**
	 * Holds the items last set through setTRChoiceItems; it is null until then, and null again
	 * after a serialization that produced data.
	 */
	private Vector listItems;

	public void initialiseObjectProperties() {
		super.initialiseObjectProperties();
		if (listItems == null) {
			return;
		}
		try {
			((JComboBox)getObject()).setModel(new DefaultComboBoxModel(listItems));
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	protected byte[] doSerializationToArray() throws IOException {
		byte[] barray = super.doSerializationToArray();
		// The copy is dropped only when the superclass produced data.
		if (barray != null) {
			listItems = null;
		}
		return barray;
	}


	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		if (listItems != null && listItems.size() > 0) {
			// Set customized...
			try {
				setCustomized(true);
			}
			catch (com.torvolio.elf.java.lang.CantSerializeException e) { e.printStackTrace(); }
		}
	}

	// Has some new items been set?
	public boolean hasTRChoiceItemsSet() {
		ListModel itemsModel;
		try {
			itemsModel = ((JComboBox)getObject()).getModel();
			// True only when the live model holds at least one item; a creation failure gives
			// false.
			if (itemsModel.getSize() > 0) {
				return true;
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return false;
	}

	public String[] getTRChoiceItems() {
		String[] items = null;
		ListModel itemsModel;
		try {
			itemsModel = ((JComboBox)getObject()).getModel();
			items = new String[itemsModel.getSize()];
			// Every model element must be a String or the cast fails; a creation failure returns
			// null.
			for (int i=0; i<items.length; i++) {
				items[i] = (String)itemsModel.getElementAt(i);
			}
			return items;
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return items;
	}



	public void clearItems() {
		JComboBox x = null;

		try {
			x = (JComboBox)getObject();
			// When a live combo box exists, its model is replaced by an empty one; listItems is
			// cleared below as well.
			if (x != null) {
				x.setModel(new DefaultComboBoxModel());
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { /* Ignore */ }
		// Delete list items
		if (listItems != null) {
			listItems.removeAllElements();
		}
	}

	// Set new items for the choice control...
	public void setTRChoiceItems(String[] items) {
		// A null array changes nothing; an empty one clears both the model and the copy but still
		// marks the element customized.
		if (items == null) return;
		DefaultComboBoxModel itemsModel = null;
		JComboBox x = null;

		try {
			x = (JComboBox)getObject();
			if (x != null) {
				itemsModel = new DefaultComboBoxModel();
				for (int i=0; i<items.length; i++) {
					itemsModel.addElement(items[i]);
				}
				x.setModel(itemsModel);
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { /* Ignore */ }
		// Save list items
		if (listItems == null) listItems = new Vector();
		else listItems.removeAllElements();
		for (int i=0; i<items.length; i++) {
			listItems.addElement(items[i]);
		}
		// Set customised property
		try {
			setCustomized(true);
		}
		catch (com.torvolio.elf.java.lang.CantSerializeException e) { e.printStackTrace(); }
	}

}

package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.CollectionInterface;
import com.torvolio.translate.TranslatableChoice;

import java.awt.Choice;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ChoiceElf extends ComponentElf 
					implements CollectionInterface,TranslatableChoice {

	static final long serialVersionUID =  -4558523650705148376L; 
	
	/**
	 * Holds items added before the Choice is realised; null until the first such item, and
	 * replayed into the Choice at initialisation.
	 */
	private Vector choiceItems; // AWT Choice has private items attribute
	
	
	/**
	 *   If the choice has not yet been realised, then 
	 * the items are stored in a vector.  If it has, then they are added
	 * to the object.  This way we avoid adding things twice.
	 */
	public void addItem (String item) {
		
		try {
			// Once realised, items go straight to the Choice and the cache is bypassed, so no item
			// is added twice.
			Choice choice = (Choice) getObject();
			if (choice !=null) {
				choice.addItem(item);
				return;
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {
			// Ignore this exception
			// It means that the object wasn't
			// realised at this point
		}
		
		// we only reach here if the object isn't realised
		
		if (choiceItems == null) {
			choiceItems = new Vector();
		}
		choiceItems.addElement(item);
	}

	public void clearItems() {
		try {
			Choice choice = (Choice) getObject();
			if (choice !=null) {
				choice.removeAll();
				return;
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {
			// Ignore this exception
			// It means that the object wasn't
			// realised at this point
		}
		
		if (choiceItems != null) {
			choiceItems.removeAllElements();
		}
	}

	public void initialiseObjectProperties () {
		super.initialiseObjectProperties();
		// Nothing was cached, so there is nothing to replay.
		if (choiceItems == null) {return;}
		try {
			Choice choice = (Choice) getObject();
			Enumeration items = choiceItems.elements();
				
			while (items.hasMoreElements()) {
				choice.add((String) items.nextElement());
			}
		}	
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {
			e.printStackTrace();
		}
	}
	
	protected byte[] doSerializationToArray() throws IOException {
		byte[] result = super.doSerializationToArray();
		if (result != null) {
			// only empty the cache if we can realise component
			choiceItems = null;
		}
		return result;
	}

	private void readObject (ObjectInputStream inStream) 
			throws java.io.IOException, ClassNotFoundException {
		inStream.defaultReadObject();
		// the object is immediately realised after deserialization
		// when cached items are present
		if (choiceItems != null && choiceItems.size() > 0) {
			try {
				setCustomized(true);
			}
			catch (com.torvolio.elf.java.lang.CantSerializeException e) {
				e.printStackTrace();
			}
		}
	}
	
	// TranslatableChoice interface
	
	public boolean hasTRChoiceItemsSet () {
		try {
			// Returns false when the object cannot be created, not just when it has no items.
			if (((Choice) getObject()).getItemCount() > 0)
				return true;
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {
					e.printStackTrace();
		}
		return false;
	}
	
	public String[] getTRChoiceItems () {
		// Stays null if the object cannot be created, so callers must handle a null array.
		String[] result = null;
		try {
			Choice choice = (Choice) getObject();
			result = new String[choice.getItemCount()];
			for (int i = 0; i < result.length; i++) {
				result[i] = choice.getItem(i);
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void setTRChoiceItems (String[] inItems) {
		// A null array leaves the current items untouched, whereas an empty array clears them all.
		if (inItems == null) {return;}
		clearItems();
		for (int i = 0; i < inItems.length; i++) {
			addItem(inItems[i]);
		}
		try {
			setCustomized(true);
		}
		catch (com.torvolio.elf.java.lang.CantSerializeException e) {
			e.printStackTrace();
		}
	}
}

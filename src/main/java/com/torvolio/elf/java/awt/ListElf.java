/*
 * List elf that holds items added before its List object exists and replays them when object
 * properties are initialised. Items go straight to the List when getObject returns one; otherwise
 * they go into the pending vector, and clearItems empties whichever applies. After deserialization
 * a non-empty pending vector marks the elf customized, and a successful serialization to an array
 * drops it. The translation methods read items from the List or replace them, marking the elf
 * customized.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableChoice;

import java.awt.List;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the elf for AWT lists.
 */
public class ListElf extends ComponentElf 
						implements TranslatableChoice {
  static final long serialVersionUID = 5615711876545585391L;

  public void addItem(String s) {
    try {
      List l = (List)getObject();
      if (l != null) {
        l.addItem(s);
        return;
      }
    } catch (CreateObjectElfException e) {}
    // No List object yet: keep the item until it exists.
    if (listItems == null)
      listItems = new Vector();
    listItems.addElement(s);
  }

  public void initialiseObjectProperties() {
    super.initialiseObjectProperties();
    if (listItems == null) return;
    try {
      List l = (List)getObject();
      for(Enumeration e = listItems.elements(); e.hasMoreElements(); ) { 
        String s = (String)e.nextElement();
        // The pending vector is kept after this replay; only a successful doSerializationToArray
        // drops it.
        l.add(s);
      }
    } catch (CreateObjectElfException ce) {
      ce.printStackTrace();
    }
  }

  /**
   * Items added while no List object exists.  They are added to the List in
   * initialiseObjectProperties and discarded once the elf has been
   * serialized to an array.
   */
  private Vector listItems;

  protected byte [] doSerializationToArray() throws IOException {
    byte result [] = super.doSerializationToArray();
    // A null result leaves the pending items in place.
    if (result != null)
      listItems = null;
    return result;
  }

  private void readObject(ObjectInputStream s) 
			throws IOException, ClassNotFoundException 
  {
    s.defaultReadObject();
    // Pending items mean the list has been customized.
    if (listItems != null) {
      // An empty vector leaves the customized flag untouched.
      if (listItems.size() > 0) {
        try {
          setCustomized(true);
        } catch (CantSerializeException ce) {
          ce.printStackTrace();
        }
      }
    }
  }

  public boolean hasTRChoiceItemsSet() {
    try {
      List l = (List)getObject();
      // Only items already in the List count; pending items do not.
      if (l.getItemCount() > 0)
	return true;
    } catch (CreateObjectElfException ce) {
      ce.printStackTrace();
    }
    return false;
  }

  public String[] getTRChoiceItems() {
    String [] result = null;
    try {
      List l = (List)getObject();
      // The array is sized to the List's count; if getObject throws, null is returned.
      result = new String[l.getItemCount()];
      for (int i = 0; i < result.length; i++)
        result[i] = l.getItem(i);
    } catch (CreateObjectElfException ce) {
      ce.printStackTrace();
    }
    return result;
  }

  public void clearItems() {
    try {
      List l = (List)getObject();
      if (l != null) {
        l.removeAll();
        return;
      }
    } catch (CreateObjectElfException e) {}
    if (listItems != null)
      listItems.removeAllElements();
  }

  public void setTRChoiceItems(String itemList[]) {
    if (itemList == null) return;
    // Existing items are cleared before the new ones are added in order; a null array returns
    // early, changing no items and leaving the customized flag alone.
    clearItems();
    for (int i = 0; i < itemList.length; i++)
      addItem(itemList[i]);
    try {
      setCustomized(true);
    } catch (CantSerializeException e) {
      e.printStackTrace();
    }
  }

}

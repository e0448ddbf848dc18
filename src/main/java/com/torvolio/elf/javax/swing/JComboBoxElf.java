/*
 * Wraps a JComboBox and keeps its items in listItems so they can be put back into the live model.
 * setTRChoiceItems writes items into a new DefaultComboBoxModel and into listItems, then marks the
 * wrapper customized. initialiseObjectProperties rebuilds the model from listItems, readObject
 * marks the wrapper customized when a non-empty list is read, and doSerializationToArray drops the
 * list once a buffer is produced. The translation getters read the live model.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableChoice;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListModel;

public class JComboBoxElf extends JComponentElf implements TranslatableChoice {

    static final long serialVersionUID = -5870234295091012488L;
    /**
     * Saved copy of the combo box items; null means nothing to restore.
     */
    private Vector listItems;

    @Override
    public void initialiseObjectProperties() {

        super.initialiseObjectProperties();
        // With no saved items the model left by the superclass is kept.
        if (listItems == null) {
            return;
        }

        try {
            // RESTORE SAVED ITEMS INTO THE COMBO BOX MODEL
            ((JComboBox) getObject()).setModel(new DefaultComboBoxModel<>(listItems));
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected byte[] doSerializationToArray() throws IOException {

        byte[] buff = super.doSerializationToArray();
        if (buff != null) {
            // Once a buffer is produced, a later initialiseObjectProperties leaves the model
            // untouched until items are stored again.
            listItems = null;
        }
        return buff;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

        in.defaultReadObject();
        // A null or empty list leaves the customized flag as read.
        if (listItems == null || listItems.size() <= 0) {
            return;
        }

        try {
            setCustomized(true);
        } catch (CantSerializeException e) {
            e.printStackTrace();
        }
    }

    public boolean hasTRChoiceItemsSet() {
        try {
            JComboBox jcb = (JComboBox) getObject();
            ListModel model = jcb.getModel();
            // True only when the model holds at least one element; false also when the object
            // cannot be obtained.
            if (model.getSize() > 0) {
                return true;
            }
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String[] getTRChoiceItems() {
        String items[] = null;
        try {
            JComboBox jcb = (JComboBox) getObject();
            ListModel model = jcb.getModel();
            // Stays null if getObject throws; each element is cast to String, so any other element
            // type throws ClassCastException.
            items = new String[model.getSize()];
            for (int i = 0; i < items.length; i++) {
                items[i] = (String) model.getElementAt(i);
            }
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
        }
        return items;
    }

    public void clearItems() {
        boolean cleared = false;
        try {
            JComboBox jcb = (JComboBox) getObject();
            if (jcb != null) {
                // listItems is emptied but stays non-null, so a later initialiseObjectProperties
                // installs an empty model.
                jcb.setModel(new DefaultComboBoxModel<>());
                cleared = true;
            }
        } catch (CreateObjectElfException e) {
        }
        // listItems is cleared along with the live model.
        if (listItems != null) {
            listItems.removeAllElements();
        }
    }

    public void setTRChoiceItems(String[] items) {
        // A null array leaves both the model and listItems unchanged.
        if (items == null) {
            return;
        }
        try {
            JComboBox jcb = (JComboBox) getObject();
            if (jcb != null) {
                // Example: {"Red","Green"} yields a model and a listItems holding Red then Green,
                // in that order.
                DefaultComboBoxModel model = new DefaultComboBoxModel<>();
                for (int i = 0; i < items.length; i++) {
                    model.addElement(items[i]);
                }
                jcb.setModel(model);
            }
        } catch (CreateObjectElfException e) {
        }
        if (listItems == null) {
            listItems = new Vector<>();
        } else {
            listItems.removeAllElements();
        }
        // Items replace the previous contents of listItems, matching the live model.
        for (int i = 0; i < items.length; i++) {
            listItems.addElement(items[i]);
        }

        try {
            setCustomized(true);
        } catch (CantSerializeException e) {
            e.printStackTrace();
        }
    }
}

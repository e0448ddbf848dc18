package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableChoice;
import com.sun.java.swing.DefaultListModel;
import com.sun.java.swing.JList;
import com.sun.java.swing.ListModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

/**
 * Wrapper for a JList that also keeps the choice items in a Vector, so they can be serialized and
 * reapplied to a freshly created list.
 */
public class JListElf extends JComponentElf implements TranslatableChoice
{
    static final long serialVersionUID = 5615711876545585391L;

    private Vector 	listItems;

    public JListElf ()
    {
        // Do nothing
    }

    public void initialiseObjectProperties ()
    {
        super.initialiseObjectProperties ();

        // With no saved items there is nothing to push into the list, so the list keeps whatever
        // the superclass set up.
        if (listItems == null) return;

        try
        {
            JList jList = (JList)getObject ();
            // Reapplies the saved items each time properties are initialised, so a list rebuilt
            // after deserialization shows the same entries.
            jList.setListData (listItems);
        }
        catch (CreateObjectElfException caeex)
        {
            caeex.printStackTrace ();
        }
    }

    /**
     * Once the superclass has produced a non-null byte array the items are considered saved and
     * the Vector is dropped to free it.
     */
    protected byte[] doSerializationToArray () throws IOException
    {
        byte[] bites = super.doSerializationToArray ();
        if (bites != null)
        {
            // We must have saved everything ok if the data returned is non-null, so let's dump the items...
            listItems = null;
        }
        return bites;
    }

    private void readObject (ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject ();

        // Marking the component as customized only when items were actually read keeps empty or
        // absent lists from counting as changes.
        if (listItems != null && listItems.size () > 0)
        {
            try
            {
                setCustomized (true);
            }
            catch (CantSerializeException csex)
            {
                csex.printStackTrace ();
            }
        }
    }

    // TranslatableChoice method overrides...

    public boolean hasTRChoiceItemsSet ()
    {
        try
        {
            JList jList = (JList)getObject ();
            ListModel lm = jList.getModel ();
            // Only the live model is checked, not the saved Vector, so an item set that was never
            // pushed into a list reports false.
            if (lm.getSize () > 0)
            {
                return true;
            }
        }
        catch (CreateObjectElfException caeex)
        {
            caeex.printStackTrace ();
        }
        return false;
    }

    public String[] getTRChoiceItems ()
    {
        String[] result = null;
        try
        {
            JList jList = (JList)getObject ();
            ListModel lm = jList.getModel ();

            // Every model element is cast to String, so a model holding any other type throws
            // ClassCastException here.
            result = new String[lm.getSize ()];
            for (int i = 0; i < result.length; i++)
                result[i] = (String)lm.getElementAt (i);
        }
        catch (CreateObjectElfException caeex)
        {
            caeex.printStackTrace ();
        }
        // Stays null when the list object cannot be created, rather than returning an empty array.
        return result;
    }

    public void clearItems ()
    {
        JList jList = null;
        try
        {
            jList = (JList)getObject ();
            if (jList != null)
            {
                // When a live list exists, it gets an empty model and the saved Vector is emptied
                // before the method returns.
                jList.setModel (new DefaultListModel ());
                if (listItems != null)
                    listItems.removeAllElements ();
                return;
            }
        }
        catch (CreateObjectElfException caeex)
        {
            // Do nothing
        }

        if (listItems != null)
            listItems.removeAllElements ();
    }

    public void setTRChoiceItems (String[] items)
    {
        // A null array is ignored, while an empty array still marks the component as customized.
        if (items == null)
            return ;

        try
        {
            JList jList = (JList)getObject ();
            if (jList != null)
            {
                // If we have a real JList to setList too,
                // might as well do that too... just pour the strings!


                DefaultListModel dlm = new DefaultListModel ();

                    for (int i = 0; i < items.length; i++)
                    dlm.addElement (items[i]);

                    // A new model replaces any existing entries in the live list, and the Vector
                    // below is refilled.
                    jList.setModel (dlm);

            }
        }
        catch (CreateObjectElfException caeex)
        {
            // Do nothing
        }
        if (listItems == null)
        {
            listItems = new Vector ();
        }
        else
        {
            listItems.removeAllElements ();
        }

        // The Vector is refilled on each call, so it mirrors the items most recently set.
        for (int i = 0; i < items.length; i++)
            listItems.addElement (items[i]);

        try
        {

            setCustomized (true);
        }
        catch (CantSerializeException csex)
        {
            csex.printStackTrace ();
        }
    }
}

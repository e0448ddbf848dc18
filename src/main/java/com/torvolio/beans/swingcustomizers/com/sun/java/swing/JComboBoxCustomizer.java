/*
 * Bean customizer that edits a JComboBox's items as strings through an AWT list, a text field and
 * add, change and remove buttons. setObject copies the combo's items into the list and makes sure
 * the combo holds a DefaultComboBoxModel, which actionPerformed relies on when it casts the model.
 * After that, each button press updates the list and the model at the same index so the two stay
 * in step. enableButtons keeps change and remove usable only while a list item is selected.
 */
package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.util.Repository;
import com.sun.java.swing.DefaultComboBoxModel;
import com.sun.java.swing.JComboBox;
import com.sun.java.swing.ListModel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

public class JComboBoxCustomizer extends Panel implements Customizer, ActionListener, ItemListener
{
    List       list;
    TextField  text;
    Button     add;
    Button     remove;
    Button     change;
    JComboBox target;

    public JComboBoxCustomizer()
    {
        setLayout(new BorderLayout());

	// Build east side panel:
        Panel p1 = new Panel();
        add(p1, "East");
        p1.setLayout(new SuperGridLayout(2, 1, 0, 0, 4, 0));

	// Add buttons to east side panel:
        p1.add (add = new Button(localise("ChoiceCustAdd")));
        p1.add (change = new Button(localise("ChoiceCustCng")));
        p1.add (remove = new Button(localise("ChoiceCustRem")));

	// Add center and south components
        add(list = new List(), "Center");
        add(text = new TextField(), "South");
        
	// Add listeners:
        list.addItemListener(this);
        add.addActionListener(this);
        change.addActionListener(this);
        remove.addActionListener(this);
        text.addActionListener(this);
    }

    /**
     * Constant 400 by 250 size; preferredSize delegates here for callers using the older AWT name.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(400, 250);
    }

    public Dimension preferredSize()
    {
        return getPreferredSize();
    }

    // implements java.beans.Customizer
    public void setObject(Object bean)
    { 
        target = (JComboBox)bean;
        ListModel lm = target.getModel();
        int       n  = lm.getSize();
        Vector    v  = new Vector(1);
        for (int i = 0; i < n; i++)
        {
            v.addElement(lm.getElementAt(i));
        }
        // Each item is cast to String, so a combo holding non-String items throws
        // ClassCastException.
        for (int i = 0; i < v.size(); i++)
        {
            list.addItem((String)v.elementAt(i));
        }
        // Other models are replaced by a DefaultComboBoxModel holding the same strings, since the
        // action handler needs addElement and removeElementAt.
        if (!(lm instanceof DefaultComboBoxModel))
        {
            DefaultComboBoxModel dcm = new DefaultComboBoxModel();
            for (int i = 0; i < v.size(); i++)
            {
                dcm.addElement((String)v.elementAt(i));
            }
            target.setModel(dcm);
        }
        enableButtons();
    }

    // end of java.beans.Customizer

    // implements java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event)
    {
        Object obj    = event.getSource();
        int    idx    = -1;
        String str    = null;
        DefaultComboBoxModel lm = (DefaultComboBoxModel)target.getModel();

        // Pressing Enter in the text field acts the same as the add button; the new item is
        // appended and selected.
        if ((obj == add) || (obj == text))
        {
            str = text.getText();
            list.addItem(str);
            list.select(list.getItemCount() - 1);
            lm.addElement(str);
        }
        else if (obj == remove)
        {
            idx = list.getSelectedIndex();
            list.remove(idx);
            // Keeps a selection after removal: with three items and index 2 removed, two remain,
            // so index 1 is selected; removing index 0 selects the new index 0.
            if (idx >= list.getItemCount())
            {
                list.select(list.getItemCount() - 1);
            }
            else
            {
                list.select(idx);
            }
            lm.removeElementAt(idx);
        }
        else if (obj == change)
        {
            idx = list.getSelectedIndex();
            str = text.getText();
            list.replaceItem(str, idx);
            // Replacement is an insert after idx followed by a removal at idx: for idx 1, the new
            // string goes to index 2, and removing index 1 then moves it into slot 1.
            lm.insertElementAt(str, idx + 1);
            lm.removeElementAt(idx);
        }
        enableButtons();
    }

    // end of java.awt.event.ActionListener

    // implements java.awt.event.ItemListener
    public void itemStateChanged(ItemEvent event)
    {
        enableButtons();
        // Copies the selected item into the text field so change can edit it, or clears the field
        // when nothing is selected.
        text.setText(list.getSelectedItem() != null ? list.getSelectedItem() : "");
    }

    // end of java.awt.event.ItemListener

    public void enableButtons()
    {
        // Index -1 means no selection; add stays enabled, but remove and change need a selected
        // index.
        int idx = list.getSelectedIndex();
        remove.setEnabled(idx != -1);
        change.setEnabled(idx != -1);
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl)
    {
        support.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl)
    {
        support.removePropertyChangeListener(pcl);
    }

    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public String localise(String s)
    {
        return Repository.getLocalBundle().getString(s);
    }
}

/*
 * Edits the items of a Swing JList through an AWT panel. setObject copies the list's model into an
 * AWT List and makes sure the JList holds a DefaultListModel. From then on, every add, change or
 * remove is applied at the same index to both the AWT List and that model, so the two stay in
 * step. Selecting an item copies it into the text field, and the Change and Remove buttons are
 * enabled only while something is selected.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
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

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

public class JListCustomizer
	extends Panel
	implements Customizer, ActionListener, ItemListener
{
    static final long serialVersionUID = -6510695668181115808L;

    /**
     * Puts the buttons in one column on the east edge, the item list in the centre and the text
     * field below, with the panel listening to all of them.
     */
    public JListCustomizer() {
	setLayout(new BorderLayout());

	Container 	buttons = new Panel();
	add(buttons, BorderLayout.EAST);
	buttons.setLayout(new SuperGridLayout(2,1,0,0, 4, 0));

	buttons.add(add = new Button(localise("ChoiceCustAdd")));
	buttons.add(change = new Button(localise("ChoiceCustCng")));
	buttons.add(remove = new Button(localise("ChoiceCustRem")));

	add(list = new List(), BorderLayout.CENTER);    
	add(text = new TextField(), BorderLayout.SOUTH);
    
	list.addItemListener(this);
    	add.addActionListener(this);
	change.addActionListener(this);
	remove.addActionListener(this);
	// Pressing Enter in the text field is handled exactly like the Add button.
	text.addActionListener(this);
    }


    public Dimension getPreferredSize() {
	return(new Dimension(400, 250));
    }
 
    public Dimension preferredSize() {
	return(getPreferredSize());
    }

    /**
     * Each model element is cast to String, both when it is shown and when it is copied into a
     * replacement model.
     */
    public void setObject(Object bean) {
	target = (JList)bean;
	ListModel lm = target.getModel();

	int s = lm.getSize();
	Vector v = new Vector(1);
	for (int i = 0; i < s; i++) {
	    v.addElement( (lm.getElementAt(i) ) );
	}

        for (int i = 0; i < v.size(); i++) {
            list.addItem((String)v.elementAt(i));
        }

	// the customizer edits the list through a DefaultListModel
	if (!(lm instanceof DefaultListModel)) {
	    DefaultListModel nlm = new DefaultListModel();
	    for (int i = 0; i < v.size(); i++) {
                nlm.addElement((String)v.elementAt(i));
	    }
	    // The replacement holds the same items, which lets actionPerformed cast the model to
	    // DefaultListModel.
	    target.setModel(nlm);
	}

        enableButtons();
    }


    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if (source == add || source == text) {
            String s;
            s = text.getText();

            list.addItem(s);
            // Selects the newly appended item; with three items already there, it lands at index
            // 3.
            list.select(list.getItemCount()-1);


            DefaultListModel lm = (DefaultListModel)target.getModel();
            lm.addElement(s);
        }

        else if (source == remove) {
            int i = list.getSelectedIndex();
            list.remove(i);
            // Reselects the item that moved into the removed slot, or the new last item. Removing
            // index 2 of three leaves two items, so 2 >= 2 selects index 1.
            if (i >= list.getItemCount()) {
                list.select(list.getItemCount()-1);
            }
            else {
                list.select(i);
            }

            DefaultListModel lm = (DefaultListModel)target.getModel();
            lm.remove(i);
        }

        else if (source == change) {
            int i;
            String s;

            i = list.getSelectedIndex();
            s = text.getText();

            list.replaceItem(s, i);

            DefaultListModel lm = (DefaultListModel)target.getModel();
            lm.set(i, s);
        }
        enableButtons();
    }


    /**
     * Copies the selection into the text field, or clears it when nothing is selected, so Change
     * starts from the current text.
     */
    public void itemStateChanged(ItemEvent ie) {
	enableButtons();
	String item = list.getSelectedItem();
	text.setText((item == null ? "" : item));
    }


    /**
     * getSelectedIndex is -1 when nothing is selected, which disables Change and Remove.
     */
    public void enableButtons() {
	int i = list.getSelectedIndex();

	remove.setEnabled(i != -1);
	change.setEnabled(i != -1);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    List list;
    TextField text;
    Button add, remove, change;
    JList target;

    /**
     * Looks up button labels by key in the bundle from Repository.getLocalBundle.
     */
    public String localise(String k) {
        return(Repository.getLocalBundle().getString(k));
    }
}

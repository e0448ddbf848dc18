/*
 * Edits the items of an AWT List bean in a panel that holds a List mirror, a text field and add,
 * change and remove buttons. setObject copies the target's items in, and each action then makes
 * the same edit to the mirror and to the target at the same index. Selecting a row copies its text
 * into the field and enables change and remove. The button labels reuse the bundle keys of the
 * Choice customizer.
 */
package com.torvolio.beans.customizers;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.util.Repository;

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
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** Beans Customizer for List
  */

public class ListCustomizer extends Panel implements java.beans.Customizer, ActionListener, ItemListener {
    static final long serialVersionUID = -6510695668181115808L;

    List list;
    TextField text;
    Button add, remove, change;

    /**
     * Set by setObject, which must run before any action because the handlers write to it.
     */
    List target;

    public ListCustomizer() {
        setLayout(new BorderLayout());

        Panel buttons = new Panel();
        add(buttons, "East");
        buttons.setLayout(new SuperGridLayout(2, 1, 0, 0, 4, 0));
        buttons.add(add = new Button( localise( "ChoiceCustAdd")));
        buttons.add(change = new Button(localise("ChoiceCustCng")));
        buttons.add(remove = new Button(localise("ChoiceCustRem")));

        add(list = new List(), "Center");
        add(text = new TextField(), "South");

        list.addItemListener(this);
        add.addActionListener(this);
        change.addActionListener(this);
        remove.addActionListener(this);
        text.addActionListener(this);
    }

    public Dimension getPreferredSize() {
        return new Dimension(400, 250);
    }

    public Dimension preferredSize() {
        return getPreferredSize();
    }

    /**
     * Appends without clearing the mirror, so it should be called once per customizer.
     */
    public void setObject(Object bean) {
        target = (List)bean;
        int count = target.getItemCount();
        for (int index = 0; index < count; index++) {
            list.addItem(target.getItem(index));
        }
        enableButtons();
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        // Pressing Enter in the text field adds an item like the button. The field keeps its text
        // here, so pressing Enter again adds the same text again.
        if (obj == add || obj == text) {
            String str = text.getText();
            list.addItem(str);
            list.select(list.getItemCount() - 1);
            target.addItem(str);
        } else if (obj == remove) {
            int index = list.getSelectedIndex();
            list.remove(index);
            // Removing the last of three rows (index 2) selects row 1; removing any other row
            // selects the row that moved into its place.
            if (index >= list.getItemCount()) {
                list.select(list.getItemCount() - 1);
            } else {
                list.select(index);
            }

            target.remove(index);
        } else if (obj == change) {
            int index = list.getSelectedIndex();
            String str = text.getText();
            list.replaceItem(str, index);
            // List supports replaceItem, so a change replaces the item in place in both lists.
            target.replaceItem(str, index);
        }
        enableButtons();
    }

    public void itemStateChanged(ItemEvent e) {
        enableButtons();
        String selItem = list.getSelectedItem();
        text.setText(selItem == null ? "" : selItem);
    }

    public void enableButtons() {
        // getSelectedIndex is -1 when no row is selected, which disables remove and change.
        boolean state = (list.getSelectedIndex() != -1);
        remove.setEnabled(state);
        change.setEnabled(state);
    }

    //
    // PropertyChange public interfaces
    //

    public void addPropertyChangeListener(PropertyChangeListener x) {
        support.addPropertyChangeListener(x);
    }

    public void removePropertyChangeListener(PropertyChangeListener x) {
        support.removePropertyChangeListener(x);
    }

    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public String localise(String message) {
        return Repository.getLocalBundle().getString(message);
    }

}

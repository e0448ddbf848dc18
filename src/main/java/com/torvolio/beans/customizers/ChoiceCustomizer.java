/*
 * Edits the items of an AWT Choice bean in a panel that holds a List mirror, a text field and add,
 * change and remove buttons. setObject copies the target's items into the mirror. Each action then
 * makes the same edit to the mirror and to the target at the same index, so both keep the same
 * item order. Selecting a mirror row copies its text into the field and enables change and remove.
 */
package com.torvolio.beans.customizers;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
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

/** Beans Customizer for Choice
  */

public class ChoiceCustomizer extends Panel implements java.beans.Customizer, ActionListener, ItemListener {
    static final long serialVersionUID = 4153619016524602762L;

    /**
     * Mirror of the target's items; all index-based edits rely on its indices matching the
     * target's.
     */
    List list;
    TextField text;
    Button add, remove, change;

    /**
     * Set by setObject, which must run before any action because the handlers write to it.
     */
    Choice target;

    public ChoiceCustomizer() {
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
        target = (Choice)bean;
        int count = target.getItemCount();
        for (int index = 0; index < count; index++) {
            list.addItem(target.getItem(index));
        }
        enableButtons();
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        // Read before any edit, so remove and change act on the row that was selected when the
        // event arrived.
        int index = list.getSelectedIndex();

        // Pressing Enter in the text field adds an item just like the button; the new row is
        // selected and the field is cleared.
        if (obj == add || obj == text) {
            String str = text.getText();
            list.addItem(str);
            list.select(list.getItemCount() - 1);
            target.addItem(str);
            text.setText("");
        } else if (obj == remove) {
            list.remove(index);
            // Keeps a selection after removing: removing the last of three rows (index 2) leaves
            // two rows and selects row 1, while removing row 0 selects the new row 0.
            if (index >= list.getItemCount()) {
                list.select(list.getItemCount() - 1);
            } else {
                list.select(index);
            }

            target.remove(index);
        } else if (obj == change) {
            // Choice has no replaceItem, so a change is a remove followed by an insert at the same
            // index.
            target.remove(index);
            String str = text.getText();
            list.replaceItem(str, index);
            target.insert(str, index);

        }
        enableButtons();
    }

    public void itemStateChanged(ItemEvent e) {
        enableButtons();
        String selItem = list.getSelectedItem();
        text.setText(selItem == null ? "" : selItem);
    }

    public void enableButtons() {
        // getSelectedIndex is -1 when no row is selected, which disables the index-based actions.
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

/*
 * Offers the given names in a Choice; selecting one sends that name to the owning editor through
 * takeValue. update selects the entry whose label matches the text.
 */
package com.torvolio.beans.editors;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class BooleanCustomEditor extends CustomEditorBase implements ItemListener {
    private Choice choice;

    String[] booleanNames;

    public BooleanCustomEditor(String[] names) {
        booleanNames = names;

        choice = new Choice();
        for (int i = 0; i < booleanNames.length; i++) {
            choice.addItem(booleanNames[i]);
        }
        choice.addItemListener(this);
        this.add(choice);
    }

    public void update(Object bean, String text) {
        choice.select(text);
    }

    public void itemStateChanged(ItemEvent ie) {
        takeValue();
    }

    /**
     * The selected index maps back into the name array because the items were added from it in
     * order.
     */
    public String getValue() {
        return booleanNames[choice.getSelectedIndex()];
    }
}

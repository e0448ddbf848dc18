/*
 * Shows the descriptions of an AlignmentEnum in a Choice and passes the chosen description to the
 * owning editor. update rebuilds the list from the given bean before it selects the text, and each
 * selection calls takeValue.
 */
package com.torvolio.beans.editors;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sunsoft.jws.visual.rt.type.AlignmentEnum;

public class AlignmentEnumCustomEditor extends CustomEditorBase implements ItemListener {

    public AlignmentEnumCustomEditor() {
        this.add(choice);
        choice.addItemListener(this);
    }
    /**
     * Field initializers run before the constructor body, so choice already exists when the
     * constructor adds it.
     */
    private Choice choice = new Choice();
    private String[] enumNames;
    private int[] enumValues;

    public void update(Object bean, String text) {
        initialiseData(bean);
        choice.select(text);
    }

    private void initialiseData(Object bean) {
        AlignmentEnum en = (AlignmentEnum) bean;
        enumNames = en.descriptions();
        choice.removeAll();
        for (int i = 0; i < enumNames.length; i++) {
            choice.add(enumNames[i]);
        }
        choice.invalidate();
        this.validate();
    }

    public void itemStateChanged(ItemEvent ie) {
        takeValue();
    }

    public String getValue() {
        return enumNames[choice.getSelectedIndex()];
    }

}

/*
 * Edits a java.awt.Dimension through width and height text fields and through a "width = W, height
 * = H" text form whose labels come from the localised bundle. Field edits commit when Enter is
 * pressed or focus leaves a field. Every path that sets a value ends in changeDimension, which
 * replaces the held Dimension and notifies listeners. setAsText finds the numbers by the = and ,
 * marks rather than by the labels, so the label wording does not affect parsing as long as it
 * holds neither character.
 */
package com.torvolio.beans.editors;

import com.torvolio.util.Repository;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class DimensionEditor extends Panel implements PropertyEditor,
                                                      FocusListener, ActionListener {

    private Dimension dim;
    private TextField width = new TextField("0", 3);
    private TextField height = new TextField("0", 3);
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public DimensionEditor() {
        setLayout(new FlowLayout());
        add(new Label( localise( "width")));
        add(width);
        add(new Label( localise( "height")));
        add(height);
        width.addActionListener(this);
        height.addActionListener(this);
        width.addFocusListener(this);
        height.addFocusListener(this);
    }

    public void focusGained(FocusEvent e)       {
    }

    public void focusLost(FocusEvent e) {
        doit();
    }


    public void actionPerformed(ActionEvent e) {
        doit();
    }

    /**
     * A field that is not a whole number keeps the current component: entering "abc" as the width
     * while 40x30 is held gives width 40. This needs a held Dimension, so setValue or setAsText
     * must have run first.
     */
    void doit() {
        int width = 0, height = 0;
        try {
            width = Integer.parseInt(this.width.getText());
        } catch (NumberFormatException ex) {
            width = this.dim.width;
        }
        try {
            height = Integer.parseInt(this.height.getText());
        } catch (NumberFormatException ex) {
            height = this.dim.height;
        }
        changeDimension( width, height );
    }

    /**
     * PropertyChangeSupport sends no event when the old and new dimensions are equal and non-null.
     * The first change has a null old value, so it is sent.
     */
    private void changeDimension(int width, int height) {
        Dimension oldval = this.dim;
        this.dim = new Dimension(width, height);

        support.firePropertyChange("", oldval, this.dim);
    }

    public Object getValue() {
        // Returns a copy, so callers cannot alter the held value through it.
        return new Dimension(this.dim);
    }

    public void setValue(Object r) {
        Dimension dim = (Dimension) r;
        if (dim == null) {
            // A null value yields a default of 50 by 50.
            dim = new Dimension(50, 50);
        }
        this.width.setText(String.valueOf(dim.width));
        this.height.setText(String.valueOf(dim.height));
        changeDimension(dim.width, dim.height);
    }

    public String getAsText() {
        return localise( "width") + " = " + this.dim.width + ", " + localise( "height") +
            " = " + this.dim.height;
    }

    public void setAsText(String text) throws IllegalArgumentException {

        int width = 0, height = 0;
        // Trace for "width = 10, height = 20": idx0 is the first =, idx1 the comma after it and
        // idx2 the second =. idx3, with no later comma, becomes the text length, so the parsed
        // parts are " 10" and " 20", which are then trimmed.
        int idx0 = text.indexOf('=');
        int idx1 = text.indexOf(',', idx0);
        int idx2 = text.indexOf('=', idx1);
        int idx3 = text.indexOf(',', idx2);
        if (idx3 < 0) {
            idx3 = text.length();
        }

        // Any missing mark rejects the text, and a later parse failure is also rethrown as an
        // IllegalArgumentException carrying the text.
        if (idx0 < 0 || idx1 < 0 || idx2 < 0 || idx3 < 0) {
            throw new IllegalArgumentException(text);

        }
        try {
            width = Integer.parseInt(text.substring(idx0 + 1, idx1).trim());
            height = Integer.parseInt(text.substring(idx2 + 1, idx3).trim());
            changeDimension(width, height);
        } catch (Exception e) {
            throw new IllegalArgumentException(text);
        }
    }

    public String getJavaInitializationString() {
        return "new java.awt.Dimension(" + this.dim.width + "," + this.dim.height +
            ")";
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics g, Rectangle rectangle) {
    }

    public String[] getTags() {
        return null;
    }

    public java.awt.Component getCustomEditor() {
        return this;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }


    /**
     * Looks the key up in the bundle from Repository; used for the labels and for getAsText.
     */
    public String localise(String message) {
        return Repository.getLocalBundle().getString(message);
    }
}

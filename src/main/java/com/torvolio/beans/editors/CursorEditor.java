/*
 * Edits a java.awt.Cursor value both as text and through a Choice of predefined cursor names. Two
 * parallel arrays map each name to its Cursor type constant. getAsText goes from value to name,
 * while setAsText and choice selection go from name to value by reading the same-named static
 * field of Cursor through reflection. Each name-driven change goes through changeCursor, which
 * fires a property change to registered listeners.
 */
package com.torvolio.beans.editors;

import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class CursorEditor extends Panel implements PropertyEditor,
                                                      ItemListener {

    /**
     * Kept in the same order as cursorValues, so entry i names the constant at cursorValues[i].
     * Each name is also the field name that changeCursor looks up.
     */
    private String[] cursorNames = {
        "DEFAULT_CURSOR",
        "CROSSHAIR_CURSOR",
        "HAND_CURSOR",
        "MOVE_CURSOR",
        "TEXT_CURSOR",
        "WAIT_CURSOR",
        "N_RESIZE_CURSOR",
        "S_RESIZE_CURSOR",
        "E_RESIZE_CURSOR",
        "W_RESIZE_CURSOR",
        "NE_RESIZE_CURSOR",
        "NW_RESIZE_CURSOR",
        "SE_RESIZE_CURSOR",
        "SW_RESIZE_CURSOR"
    };
    private int[] cursorValues = {
        Cursor.DEFAULT_CURSOR,
        Cursor.CROSSHAIR_CURSOR,
        Cursor.HAND_CURSOR,
        Cursor.MOVE_CURSOR,
        Cursor.TEXT_CURSOR,
        Cursor.WAIT_CURSOR,
        Cursor.N_RESIZE_CURSOR,
        Cursor.S_RESIZE_CURSOR,
        Cursor.E_RESIZE_CURSOR,
        Cursor.W_RESIZE_CURSOR,
        Cursor.NE_RESIZE_CURSOR,
        Cursor.NW_RESIZE_CURSOR,
        Cursor.SE_RESIZE_CURSOR,
        Cursor.SW_RESIZE_CURSOR
    };
    private Cursor cursor;
    private Choice choice;
    private PropertyChangeSupport support;

    public CursorEditor() {
        this.support = new PropertyChangeSupport( this);
        this.choice = new Choice();
        for (int i = 0; i < cursorNames.length; i++) {
            this.choice.addItem(cursorNames[i]);
        }
        this.add(this.choice);
        this.choice.addItemListener(this);
    }

    public Object getValue() {
        return this.cursor;
    }

    public void setValue(Object newValue) {
        // Accepts null, in which case getAsText yields DEFAULT_CURSOR and the choice shows that
        // entry. This setter fires no change.
        this.cursor = (Cursor) newValue;
        this.choice.select( getAsText() );
    }

    public String getAsText() {

        // Falls back to index 0, DEFAULT_CURSOR, when the value is null or its type has no entry
        // in the table.
        int index = 0;
        if ( this.cursor != null) {
            for (int i = 0; i < cursorValues.length; i++) {
                if (cursorValues[i] == this.cursor.getType()) {
                    index = i;
                    break;
                }
            }
        }
        return cursorNames[index];
    }

    public void setAsText(String text) throws IllegalArgumentException {
        changeCursor(text);
    }

    public String getJavaInitializationString() {
        if ( this.cursor == null) {
            return "null";
        } else {
               // For example, a hand cursor gives
               // java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR).
               return "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor." + getAsText() +
                ")";
        }
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics g, Rectangle rectangle) {
    }

        public String[] getTags() {
        return cursorNames;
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

    private void changeCursor(String text) {
        Cursor oldval = this.cursor;
        try {
            // The text must be a public field name of Cursor, such as HAND_CURSOR. An unknown name
            // raises NoSuchFieldException, which the Throwable branch catches.
            java.lang.reflect.Field field = Cursor.class.getField(
                text);
            // The looked-up fields are static, so reflection ignores the object argument and a
            // null cursor is accepted here.
            int val = field.getInt( this.cursor );
            this.cursor = new Cursor(val);
            this.choice.select( text);
        } catch (IllegalAccessException e) {
            System.err.println("Illegal Access Exception: " + e.getMessage());
        } catch ( ClassCastException e) {
            System.err.println("Class is not a Cursor: " + e.getMessage() );
        } catch (Throwable e) {
            System.err.println(e);
            System.err.println("Error: " + e.getMessage());
        }
        // Runs even after a failure. The cursor is then unchanged, and PropertyChangeSupport sends
        // nothing when old and new are the same non-null object.
        support.firePropertyChange("", oldval, this.cursor );
    }

    public void itemStateChanged(ItemEvent ie) {
        // The choice index maps straight to a name because the items were added from cursorNames
        // in order.
        this.changeCursor( cursorNames[ this.choice.getSelectedIndex() ] );
    }
}

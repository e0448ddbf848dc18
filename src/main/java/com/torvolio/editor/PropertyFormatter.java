/*
 * Table formatter that paints and measures a PropertyValue by its display data, passing any other
 * data to the base Formatter unchanged.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.Formatter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Formatter for editor
 */
class PropertyFormatter extends Formatter {
    /**
     * Null and non-PropertyValue objects fail the instanceof test and are returned as given.
     */
    Object getData(Object data) {
        if ((data instanceof PropertyValue)) {
            data = ((PropertyValue)data).getDisplayData();
        }
        return data;
    }
    public void paint(Object data,Rectangle where,Component c,Graphics g) {
        super.paint(getData(data),where,c,g);
    }
    public Dimension measure(Object data,Rectangle where,Component c,Graphics g) {
        return super.measure(getData(data),where,c,g);
    }
}

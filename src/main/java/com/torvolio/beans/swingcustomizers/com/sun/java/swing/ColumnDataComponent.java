/*
 * Edits one ColumnData through a title field, a type combo box and a resizable checkbox stacked in
 * three rows. Each widget's listener writes straight into the shared value object and then calls
 * columnChanged. columnChanged sends a bare notification to every registered ColumnListener, which
 * reads the result through getValue. setValue swaps in another object and pushes its fields into
 * the widgets, which can itself fire those listeners.
 */
package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.sun.java.swing.JCheckBox;
import com.sun.java.swing.JComboBox;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;
import com.sun.java.swing.SwingConstants;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

// Component for editing a single
// JTable column properties

public class ColumnDataComponent extends JPanel
{
    static final long serialVersionUID = 8269571546110631326L;
    transient JTextField    tfTitle;
    transient JComboBox     cbTypes;
    transient JCheckBox     cbResizable;
    /**
     * Created on the first addColumnListener; while it is null, columnChanged notifies nobody.
     * Being transient, it is null again after deserialization.
     */
    private transient Vector watchers;

    /**
     * Parallel to types: combo index i selects clsTypes[i], so both arrays must keep the same
     * order and length.
     */
    Class[]  clsTypes = {
                String.class,
                Long.class,
                Double.class
            };
    String[] types    = {
                "String",
                "Long",
                "Double"
            };

    /**
     * Starts with all three fields null until the widgets change it or setValue replaces it.
     */
    ColumnData value = new ColumnData();

    public ColumnDataComponent()
    {
        GridLayout gl = new GridLayout();
        gl.setRows(3);
        setLayout(gl);
        tfTitle = new JTextField();
        tfTitle.setColumns(5);
        
	// The title is committed on Enter and again on focus loss, so leaving the field without
	// pressing Enter still updates value.
	tfTitle.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    value.title = tfTitle.getText();
                    columnChanged();
                }
	}
        );
        
	tfTitle.addFocusListener(
            new FocusListener()
            {
                public void focusGained(FocusEvent fe)
                {
                }
                public void focusLost(FocusEvent fe)
                {
                    value.title = tfTitle.getText();
                    columnChanged();
                }
	}
        );
	
        cbTypes = new JComboBox(types);
        
	cbTypes.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    int i;
                    // Index -1 means nothing is selected; it is skipped so clsTypes is never read
                    // out of range.
                    if ((i = cbTypes.getSelectedIndex()) >= 0)
                    {
                        value.type = clsTypes[i];
                        columnChanged();
                    }
                }
            }
        );
        
	cbResizable = new JCheckBox();
        cbResizable.setText("");
        cbResizable.setHorizontalAlignment(SwingConstants.CENTER);
	
        cbResizable.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent ie)
                {
                    value.resizable = new Boolean(cbResizable.isSelected());
                    columnChanged();
                }
            }
        );
        
	add(tfTitle, null);
        add(cbTypes, null);
        add(cbResizable, null);
    }

    public void setValue(ColumnData cd)
    {
        // value is replaced before the widgets are set, so listener events fired below write into
        // cd rather than into the old object.
        value = cd;
        tfTitle.setText(value.title);
        // A type not in clsTypes, including null, leaves the combo on its previous choice; a match
        // fires the combo's action listener and so columnChanged.
        for (int i = 0; i < clsTypes.length; i++)
        {
            if (clsTypes[i].equals(cd.type)) cbTypes.setSelectedIndex(i);
        }
        // cd.resizable must be non-null here, or booleanValue throws NullPointerException.
        cbResizable.setSelected(value.resizable.booleanValue());
    }

    public ColumnData getValue()
    {
        return value;
    }

    public void columnChanged()
    {
        if (watchers != null)
        {
            for (int i = 0; i < watchers.size(); i++)
            {
                ColumnListener cl = (ColumnListener)watchers.elementAt(i);
                cl.columnChanged();
            }
        }
    }

    public void addColumnListener(ColumnListener cl)
    {
        if (watchers == null) watchers = new Vector();
        watchers.addElement(cl);
    }

    public void removeColumnListener(ColumnListener cl)
    {
        if (watchers == null) return;
        watchers.removeElement(cl);
    }
}

/*
 * Shows one ColumnData as three stacked controls, a title field, a type combo box and a resizable
 * checkbox, and writes each user change straight into the held ColumnData before telling every
 * registered ColumnListener. setValue keeps the caller's object itself, so edits change that
 * object rather than a copy.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
Displays and edits a ColumnData item.
*/
public class ColumnDataComponent 
	extends JPanel
{
	static final long serialVersionUID = 8269571546110631326L;
	
	transient JTextField tfTitle;
	transient JComboBox cbTypes;
	transient JCheckBox cbResizable;
	Class clsTypes[] = { String.class, Long.class, Double.class };
	String types[] = { "String", "Long", "Double" };
	
	ColumnData value = new ColumnData();
	
	public ColumnDataComponent()
	{
		GridLayout gl = new GridLayout();
		// With no column count set, three rows give one control per row, top to bottom.
		gl.setRows(3);
		setLayout(gl);
		tfTitle = new JTextField();
		tfTitle.setColumns(5);
		tfTitle.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
			value.title = tfTitle.getText();
			columnChanged(); } });
		// Losing focus also commits the title, so it is kept when the user tabs away without
		// pressing Enter.
		tfTitle.addFocusListener(new FocusListener(){
			public void focusLost(FocusEvent e){ value.title = tfTitle.getText(); columnChanged(); }
			public void focusGained(FocusEvent e){ }
		});
		cbTypes = new JComboBox(types);
		cbTypes.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
			int index = cbTypes.getSelectedIndex();
			// The index is -1 with no selection; otherwise it matches both types and clsTypes,
			// e.g. 2 gives Double.
			if(index >= 0)
			{
				value.type = clsTypes[index];
				columnChanged();
			}
		} });
		cbResizable = new JCheckBox();
		cbResizable.setText("");
		cbResizable.setHorizontalAlignment(JCheckBox.CENTER);
		cbResizable.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				value.resizable = new Boolean(cbResizable.isSelected());
				columnChanged();
			}
		});
		
		add(tfTitle, null, -1);
		add(cbTypes, null, -1);
		add(cbResizable, null, -1);
	}
	
	/**
	 * The value is replaced before the controls are set, so any listener those controls fire
	 * writes into the new object. A type not among the three leaves the combo box on its previous
	 * choice, and resizable must be non-null.
	 */
	public void setValue(ColumnData columnData)
	{
		value = columnData;
		tfTitle.setText(value.title);
		for(int i=0; i<clsTypes.length; i++)
		{
			if(clsTypes[i].equals(columnData.type))
				cbTypes.setSelectedIndex(i);
		}
		cbResizable.setSelected(value.resizable.booleanValue());
	}
	
	public ColumnData getValue()
	{
		return value;
	}

	public void columnChanged()
	{
		if(watchers != null)
			for(int i=0; i<watchers.size(); i++)
				((ColumnListener)watchers.elementAt(i)).columnChanged();
	}
	
	/**
	 * Created on first registration; being transient it is null again after deserialization, which
	 * columnChanged and removeColumnListener allow for.
	 */
	private transient Vector watchers;
	public void addColumnListener(ColumnListener l)
	{
		if(watchers == null)
			watchers = new Vector();
		watchers.addElement(l);
	}
	
	public void removeColumnListener(ColumnListener l)
	{
		if(watchers == null)
			return;
		else
			watchers.removeElement(l);
	}


static Class classForName(String className)
{
try
{
return Class.forName(className);
}
catch (ClassNotFoundException e)
{
throw new NoClassDefFoundError(e.getMessage());
}
}



}

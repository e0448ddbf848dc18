/*
 * Edits the item list of a JComboBox as a bean Customizer: an AWT list mirrors the combo box's
 * model, a text field supplies new or replacement text, and Add, Change and Remove buttons update
 * list and model together at the same index. setObject must be called before any button or Enter
 * press, because actionPerformed reads the target's model.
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListModel;

public class JComboBoxCustomizer extends Panel implements Customizer, ActionListener, ItemListener
{
	List list;
	TextField text;
	Button add, change, remove;
	JComboBox target;
	
	public JComboBoxCustomizer()
	{
		setLayout(new BorderLayout());

		Container container = new Panel();
		add(container, "East");
		container.setLayout(new SuperGridLayout(2, 1, 0, 0, 4, 0));
		container.add( add = new Button(localise("ChoiceCustAdd")) );
		container.add( change = new Button(localise("ChoiceCustCng")) );
		container.add( remove = new Button(localise("ChoiceCustRem")) );
		add(list = new List(), "Center");
		add(text = new TextField(), "South");

		list.addItemListener(this);
		add.addActionListener(this);
		change.addActionListener(this);
		remove.addActionListener(this);
		text.addActionListener(this);
	}	
	
	public Dimension getPreferredSize()
	{
		return new Dimension(400, 250);
	}

	/**
<p>Use getPreferredSize instead.</p>
@deprecated use getPreferredSize
*/
	public Dimension preferredSize()
	{
		return getPreferredSize();
	}

	public void setObject(Object object)
	{
		// Items are copied into the list as Strings, so the model must hold only Strings.
		target = (JComboBox)object;
		ListModel lm = target.getModel();
		int size = lm.getSize();
		
		Vector v = new Vector(1);
		for(int i=0; i<size; i++)
			v.addElement(lm.getElementAt(i));
		
		for(int i=0; i<v.size(); i++)
			list.addItem((String)v.elementAt(i));

		// the editing below needs a DefaultComboBoxModel
		if(!(lm instanceof DefaultComboBoxModel))
		{
			DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
			for(int i=0; i<v.size(); i++)
				dcbm.addElement((String)v.elementAt(i));
			target.setModel(dcbm);
		}
		// With nothing selected yet, Change and Remove start disabled.
		enableButtons();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		
		DefaultComboBoxModel dcbm = (DefaultComboBoxModel)target.getModel();
		
		// Pressing Enter in the text field adds its text just as the Add button does, and selects
		// the new last entry.
		if(src == add || src == text)
		{
			String newItem = text.getText();
			list.addItem( newItem );
			list.select(list.getItemCount() - 1);
			dcbm.addElement(newItem);
		}
		else
		if(src == remove)
		{
			// After removal the same position stays selected, or the new last one if the end was
			// removed, e.g. removing index 2 of three items selects index 1.
			int index = list.getSelectedIndex();
			list.remove(index);
			if(index >= list.getItemCount())
				list.select(list.getItemCount() - 1);
			else
				list.select(index);
			dcbm.removeElementAt(index);
		}
		else
		if(src == change)
		{
			int index = list.getSelectedIndex();
			String newItem = text.getText();
			list.replaceItem( newItem, index );
			// Inserting after the old item and then removing it leaves the new text at the same
			// index, e.g. for index 1: insert at 2, remove 1, new item now at 1.
			dcbm.insertElementAt(newItem, index+1);
			dcbm.removeElementAt(index);
		}
		
		enableButtons();
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		// Copies the selected entry into the text field for editing, or clears it when nothing is
		// selected.
		enableButtons();
		String selected = list.getSelectedItem();
		text.setText(selected==null ? "": selected);
	}
	
	public void enableButtons()
	{
		// Change and Remove need a selected index, so disabling them keeps -1 from reaching those
		// branches.
		int listIndex = list.getSelectedIndex();
		remove.setEnabled(listIndex != -1);
		change.setEnabled(listIndex != -1);
	}
	
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		support.removePropertyChangeListener(listener);
	}
	
	/**
	 * Looks the key up in the resource bundle supplied by Repository.
	 */
	public String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}
	
}

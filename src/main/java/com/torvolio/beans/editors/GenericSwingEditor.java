package com.torvolio.beans.editors;

import com.torvolio.util.Repository;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.Vector;

/**
 * A generic <code>PropertyEditor</code> for Swing objects.
 */
public class GenericSwingEditor
extends Panel
implements PropertyEditor, ItemListener {

	/**
	 * The three option vectors are parallel by position: entry i of each belongs to the same
	 * option. Each is created on its first add, so it is null until then.
	 */
	private Vector optionNames;
	private Vector optionValues;
	private Vector optionInitializers;
	private Choice choice;
	private Object option; 			// selected object

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	/**
	 * Returns the selected option index.
	 */
	private int getSelectedOption() {
		// indexOf compares with equals. A value that is not among the options falls back to index
		// 0, so the first option's name and initializer are reported for it.
		int index = optionValues.indexOf(option);
		if (index < 0) index = 0;
		return index;
	}

	/**
	 * The choice stays disabled until addOptionName supplies its first item.
	 */
	public GenericSwingEditor() {
	
		choice = new Choice();
		add(choice);
		choice.setEnabled(false);
		choice.addItemListener(this);
	}

	/**
	 * Returns the selected option.
	 */
	public Object getValue() {
		return option;
	}

	/**
	 * Selects the option matching the given value and shows its name in the
	 * choice.  A null value selects the first option.
	 */
	public void setValue(Object value) {
		// A null value selects the first option, which needs at least one option value to have
		// been added.
		if (value == null) value = optionValues.elementAt(0);
		this.option = value;
		// Only the choice is updated here. No property change event is fired.
		choice.select(getAsText());
	}

	/**
	 * Returns the asText of the current Option.
	 */
	public String getAsText() {
		return (String) optionNames.elementAt(getSelectedOption());
	}

	/**
	 * Perform any "microscopic" changes to the choice to reflect the
	 * text parameter.
	 */
	public void setAsText(String s) throws IllegalArgumentException {
		changeOption(s);
	}

	/**
	 * Return a Java initialization string.
	 */
	public String getJavaInitializationString() {
		if (option == null)
			return "null";
		return (String) optionInitializers.elementAt(getSelectedOption());
	}
	
	/**
     	 * Does this editor paint its values or use text instead?
     	 * @return 	always returns false as everything gets drawn via text.
     	 */
	public boolean isPaintable() {
		return false;
	}

	/**
	 * Does nothing; this editor isn't paintable.
	 */
	public void paintValue(Graphics gfx, Rectangle box) { }

	/** 
	 * Tags returns the <B>optionNames</B> Vector converted to a String array
	 * rather than the <B>optionValues</B> data.
	 * <P>
	 * @return	array of Strings reflecting the <B>optionNames</B> Vector
	 */
	
	public String[] getTags() {
		String[] results = new String[optionNames.size()];
		optionNames.copyInto(results);
		return results;
	}

	/**
	 * Return a custom editor for this object.
	 */
	public Component getCustomEditor() {
		return this;
	}
	
	/**
	 * Does this editor support custom editing?
	 * Of course this editor supports a custom editor.
	 */
	public boolean supportsCustomEditor() {
		return true;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	/**
	 * Helper function assists the various ways of completing the change to the
	 * choice.
	 * Calls the <code>select</code> method of the <code>Choice</code> and
	 * fires the new value to all custom editors via the 
	 * <code>PropertyChangeSupport</code> object.
	 */
	private void changeOption(String text) {
		// The value is read back from the choice's selected index after select, so it always
		// matches what the choice shows.
		Object old = option;
		choice.select(text);
		option = optionValues.elementAt(choice.getSelectedIndex());
		// PropertyChangeSupport drops the event when old and new are equal and non-null.
		support.firePropertyChange("", old, option); // no source name
	}

	/**
	 * Applies the option picked in the choice.
	 */
	public void itemStateChanged(ItemEvent e) {
		changeOption((String) optionNames.elementAt(choice.getSelectedIndex()));
	}

	/**
	 * Helper function adds a single option text to the choice and enables it.
	 */
	public void addOptionName(String s) {
		// Adding a name enables the choice that the constructor disabled.
		if (optionNames == null) optionNames = new Vector(2);
		optionNames.addElement(s);
		choice.addItem(s);
		choice.setEnabled(true);
	}

	/**
	 * Helper function adds a single option value, matched to the option
	 * names by position.
	 */
	public void addOptionValue(Object paintable) {
		if (optionValues == null) optionValues = new Vector(2);
		optionValues.addElement(paintable);
	}

	/**
	 * Adds an initializer string, prefixed with the Swing version.
	 */
	public void addOptionInitializer(String s) {
		if (optionInitializers == null) optionInitializers = new Vector(2);
		// The stored initializer is the text of Repository.getSwingVersion() followed directly by
		// s, with no separator.
		optionInitializers.addElement(new StringBuffer(
		     String.valueOf(Repository.getSwingVersion())).append(s).toString());
	}
}

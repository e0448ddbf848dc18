package com.torvolio.beans.specificeditors;

import com.torvolio.diamonds.ArrowButton;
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
import java.lang.reflect.Field;

/**
	Provides an easy way of displaying and changing the orientation of one instance of
	<code>ArrowButton</code>.
	
	Summing up the chain of events during Bean customizing (or in simpler words, how it works):
	
	1 - An instance of property editor implementing PropertyEditor interface 
		is created by the environment.

	2 - getValue method is used to obtain the current value of the property.

	3 - setValue method is used to communicate the current value of the property
		to this property editor.

	4 - getCustomEditor is called to get access to the component that does the actual job.

	5 - supportsCustomEditor returns whether the editor supports the very editing

	6 - addPropertyChangeListener and removePropertyChangeListener are used to (what else) 
		attach the property change listener to the object and propagate the property change events.

	7 - getJavaInitializationString yields the source code to reproduce current property value.

	8 - getAsText and setAsText are used by generic property editors by making possible 
		the reduction of the property value to the text form and lately to its restauration.

	9 - getTags returns valid values for the property. Could be used in generic property editors.

	10 - isPaintable returns whether the property editor can paint a representation of the value.

	11 - paintValue is called to paint a representation of the value in the case if the isPaintable
		returned true.
*/
public class ArrowOrientationEditor extends Panel implements PropertyEditor, ItemListener {

	/**
	 * names[i] pairs with values[i]. The order must also match the Choice entries, since
	 * itemStateChanged maps the selected position back through this table.
	 */
	private String [] arrowButtonNames = {"NORTH", "NORTHEAST", "EAST", "SOUTHEAST", "SOUTH", "SOUTHWEST", "WEST", "NORTHWEST", "CENTER"};
	private int [] arrowButtonValues = {
		ArrowButton.NORTH, ArrowButton.NORTHEAST, ArrowButton.EAST, ArrowButton.SOUTHEAST, ArrowButton.SOUTH,
		ArrowButton.SOUTHWEST, ArrowButton.WEST, ArrowButton.NORTHWEST, ArrowButton.CENTER
	};

	private ArrowButton arrowButton;
	private Choice choice;
	private PropertyChangeSupport support = new PropertyChangeSupport (this);
	
	public ArrowOrientationEditor () {

		choice = new Choice ();
		for (int i = 0; i < arrowButtonNames.length; i++) {			
			choice.addItem (arrowButtonNames [i]);
		}
		
		add (choice);
		choice.addItemListener (this);
	}

	/**
	 * Needs setValue first; before that arrowButton is null.
	 */
	public Object getValue () {	return new Integer (arrowButton.getOrientation ()); }
	
	public void setValue (Object value) {
		// The value must be an Integer. Anything else throws ClassCastException.
		arrowButton = new ArrowButton (((Integer) value).intValue ());
		choice.select (getAsText ());
	}

	public String getAsText () { 
		
		// An orientation not in the table, or no value set yet, falls back to index 0 and reads as
		// "NORTH".
		int i = 0;
		if (arrowButton != null)
		for (int j = 0; j < arrowButtonValues.length; j++) {
			if (arrowButtonValues [j] == arrowButton.getOrientation ()) {
				i = j;
				break;
			}
		}

		return arrowButtonNames [i];
	}

	public void setAsText (String s) throws IllegalArgumentException {
		changeArrowButton (s); 
	}


	public String getJavaInitializationString () { 
	
		// For orientation 3 this yields "com.torvolio.diamonds.ArrowButton.EAST".
		if (arrowButton == null) return "null";
		else	return "com.torvolio.diamonds.ArrowButton." + getAsText (); 
	}

	public boolean isPaintable () {	return false; }

	public void paintValue (Graphics gfx, Rectangle box) {}

	/**
	 * Returns the internal array itself, so a caller that changes it changes this editor's names.
	 */
	public String [] getTags () { return arrowButtonNames;	}

	public Component getCustomEditor () {	return this; }

	public boolean supportsCustomEditor () {return true;};

	public void addPropertyChangeListener (PropertyChangeListener listener) { support.addPropertyChangeListener (listener); } 

	public void removePropertyChangeListener (PropertyChangeListener listener) { support.removePropertyChangeListener (listener); }

//	selection of a new ArrowButton    

	private void changeArrowButton (String property) {

		ArrowButton oldArrowButton = arrowButton;
		try {
			
			// The name is resolved as a public field of the button's class and read as an int.
			// With no value set yet the lookup fails and ends in the Throwable branch.
			Field arrowField = oldArrowButton.getClass ().getField (property);
			int newOrientation = arrowField.getInt (oldArrowButton);
			arrowButton = new ArrowButton (newOrientation);
			choice.select (property);
			
		} catch (IllegalAccessException e) {

			System.err.println (localise ("illegalExcept") + e.getMessage ());
		} catch (ClassCastException e) {
			System.err.println (localise ("classIsNotAn") + " ArrowButton: " + e.getMessage ());
		} catch (Throwable e) {
			System.err.println (e);
			System.err.println (localise ("error") + e.getMessage ());
		}
		
		// After a failed lookup, old and new are the same non-null object, so
		// PropertyChangeSupport sends nothing. The event carries an empty property name.
		support.firePropertyChange("", oldArrowButton, arrowButton);
	}

//	this method makes this class an item listener for Choice component selection event

	public void itemStateChanged (ItemEvent ie) { changeArrowButton (arrowButtonNames [choice.getSelectedIndex ()]);	}

	public String localise (String key) {	return Repository.getLocalBundle ().getString (key); 	}
	
}

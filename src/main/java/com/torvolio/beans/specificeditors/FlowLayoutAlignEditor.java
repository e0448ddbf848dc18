/*
 * Edits a FlowLayout alignment int through a Choice of three localized names. setValue wraps the
 * int in a private FlowLayout and syncs the Choice. User selections and setAsText both pass
 * through changeFlowLayout, which resolves a FlowLayout field by name, replaces the held layout
 * and notifies listeners. The localized names, the field names and the int constants are parallel
 * arrays that share one index.
 */
package com.torvolio.beans.specificeditors;

import com.torvolio.util.Repository;

import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.lang.reflect.Field;

public class FlowLayoutAlignEditor extends Panel implements PropertyEditor, ItemListener {

	/**
	 * Filled from the resource bundle at construction. These strings feed the Choice, getAsText
	 * and getTags, and changeFlowLayout maps them to FlowLayout field names through alignmentFieldNames.
	 */
	private String[] alignmentNames = {
		localise ("CENTER"), localise ("LEFT"), localise ("RIGHT")
	};
	/**
	 * getAsText searches this array for the held alignment and returns the name at the same index.
	 * FlowLayout.LEFT is 0, CENTER 1 and RIGHT 2.
	 */
	private int[] alignmentValues = {
		FlowLayout.CENTER, FlowLayout.LEFT, FlowLayout.RIGHT
	};
	/**
	 * Parallel to alignmentNames. The FlowLayout field names, independent of the locale.
	 */
	private String[] alignmentFieldNames = {
		"CENTER", "LEFT", "RIGHT"
	};
	private FlowLayout flowLayout;
	private Choice choice;
	private PropertyChangeSupport support;

	public FlowLayoutAlignEditor() {
		support = new PropertyChangeSupport(this);
		choice = new Choice();
		for (int i = 0; i < alignmentNames.length; i++) {
			choice.addItem(alignmentNames[i]);
		}

		add(choice);
		choice.addItemListener(this);
	}

	/**
	 * setValue must have run first, or the null layout throws NullPointerException.
	 */
	public Object getValue() {
		return new Integer(flowLayout.getAlignment ());
	}

	/**
	 * The argument must be an Integer. Selecting its name programmatically fires no ItemEvent, so
	 * itemStateChanged is not re-entered.
	 */
	public void setValue(Object obj) {
		flowLayout = new FlowLayout();
		flowLayout.setAlignment(((Integer) obj).intValue());
		choice.select(getAsText());
	}

	/**
	 * A null layout, or any alignment outside the three such as FlowLayout.LEADING, falls back to
	 * index 0, the CENTER name.
	 */
	public String getAsText() {
		int i = 0;
		if (flowLayout != null) {
			for (int j = 0; j < alignmentValues.length; j++) {
				if (alignmentValues[j] != flowLayout.getAlignment ())
					continue;
				i = j;
				break;
			}

		}
		return alignmentNames[i];
	}

	public void setAsText(String s) throws IllegalArgumentException {
		changeFlowLayout(s);
	}

	public String getJavaInitializationString() {
		if (flowLayout == null)
			return "null";
		// For LEFT (0), getAsText gives the translated LEFT entry, and fieldName turns it back
		// into java.awt.FlowLayout.LEFT.
		return "java.awt.FlowLayout." + fieldName(getAsText());
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics graphics, Rectangle rectangle) {
	}

	public String[] getTags() {
		return alignmentNames;
	}

	public Component getCustomEditor() {
		return this;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener propertychangelistener) {
		support.addPropertyChangeListener(propertychangelistener);
	}

	public void removePropertyChangeListener(PropertyChangeListener propertychangelistener) {
		support.removePropertyChangeListener(propertychangelistener);
	}

	/**
	 * Before any setValue the old layout is null, so getClass throws; the catch-all prints the
	 * error and the layout stays null.
	 */
	private void changeFlowLayout(String s) {
		FlowLayout oldFlowLayout = flowLayout;
		try {
			// getField finds only public fields. For a static field getInt ignores the instance
			// argument. A name from alignmentNames is first mapped to its field name; otherwise
			// the lookup resolves only when s equals a field name such as "LEFT".
			Field field = oldFlowLayout.getClass().getField(fieldName(s));
			// Any public int field is accepted. LEADING stores 3, which getAsText then shows as
			// the CENTER entry.
			int i = field.getInt(oldFlowLayout);
			flowLayout = new FlowLayout();
			flowLayout.setAlignment(i);
			choice.select(s);
		} catch (IllegalAccessException illegalaccessexception) {

			System.err.println(localise ("illegalExcept") + illegalaccessexception.getMessage());
		} catch (ClassCastException classcastexception) {
			System.err.println(localise ("classIsNotA") + " FlowLayout: " + classcastexception.getMessage());
		} catch (Throwable throwable) {
			System.err.println(throwable);
			System.err.println(localise ("error") + throwable.getMessage());
		}

		// A successful change always notifies, because the new FlowLayout is a different object.
		// After a failure, an event fires only if no layout was held, because
		// PropertyChangeSupport skips equal non-null values.
		support.firePropertyChange("", oldFlowLayout, flowLayout);
	}

	/**
	 * Strings that are not localized names pass through unchanged, so raw field names also
	 * resolve.
	 */
	private String fieldName(String s) {
		for (int j = 0; j < alignmentNames.length; j++) {
			if (alignmentNames[j].equals(s))
				return alignmentFieldNames[j];
		}
		return s;
	}

	/**
	 * The Choice items were added in alignmentNames order, so the selected index picks the
	 * matching name.
	 */
	public void itemStateChanged(ItemEvent itemevent) {
		changeFlowLayout(alignmentNames[choice.getSelectedIndex()]);
	}

	public String localise (String key) {

		return Repository.getLocalBundle ().getString (key);
	}
}

/*
 * Edits a Label alignment int through a Choice of three localized names. setValue builds a private
 * Label that holds the alignment and selects its name. Choice selections and setAsText pass
 * through changeLabel, which resolves the Label constant by field name, replaces the Label and
 * notifies listeners. Names, field names and constants are parallel arrays indexed together.
 */
package com.torvolio.beans.specificeditors;

import com.torvolio.util.Repository;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.lang.reflect.Field;

public class LabelAlignEditor extends Panel implements PropertyEditor, ItemListener {

	/**
	 * Loaded from the bundle at construction. changeLabel maps them to the Label field names in
	 * alignmentFields.
	 */
	private String[] alignmentNames = {
		localise ("CENTER"), localise ("LEFT"), localise ("RIGHT")
	};
	private String[] alignmentFields = {
		"CENTER", "LEFT", "RIGHT"
	};
	/**
	 * getAsText finds the held alignment here and returns the name at that index. CENTER sits at
	 * index 0 although Label.CENTER is 1.
	 */
	private int[] alignmentValues = {
		Label.CENTER, Label.LEFT, Label.RIGHT
	};
	private Label label;
	private Choice choice;
	private PropertyChangeSupport support;

	public LabelAlignEditor() {
		support = new PropertyChangeSupport(this);
		choice = new Choice();
		for (int i = 0; i < alignmentNames.length; i++) {
			choice.addItem(alignmentNames[i]);
		}

		add(choice);
		choice.addItemListener(this);
	}

	/**
	 * Throws NullPointerException if called before setValue.
	 */
	public Object getValue() {
		return new Integer(label.getAlignment ());
	}

	/**
	 * The Label is replaced before setAlignment runs. An out-of-range int, which Label rejects
	 * with IllegalArgumentException, therefore leaves a fresh left-aligned Label and the Choice
	 * unchanged.
	 */
	public void setValue(Object obj) {
		label = new Label();
		label.setAlignment(((Integer) obj).intValue());
		choice.select(getAsText());
	}

	/**
	 * Only a null label falls back to index 0, the CENTER name.
	 */
	public String getAsText() {
		int i = 0;
		if (label != null) {
			for (int j = 0; j < alignmentValues.length; j++) {
				if (alignmentValues[j] != label.getAlignment ())
					continue;
				i = j;
				break;
			}

		}
		return alignmentNames[i];
	}

	public void setAsText(String s) throws IllegalArgumentException {
		changeLabel(s);
	}

	/**
	 * For Label.RIGHT this yields java.awt.Label.RIGHT in any locale, because fieldName maps the
	 * translated name back.
	 */
	public String getJavaInitializationString() {
		if (label == null)
			return "null";
		else
			return "java.awt.Label." + fieldName(getAsText());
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
	 * With no prior setValue, getClass on the null label throws; the catch-all prints the error
	 * and label stays null.
	 */
	private void changeLabel(String s) {
		Label oldlabel = label;
		try {
			// Resolves s as a public static field of Label and reads its int. It succeeds only
			// when s is one of alignmentNames or equals a field name such as "RIGHT".
			Field field = oldlabel.getClass().getField(fieldName(s));
			int i = field.getInt(oldlabel);
			label = new Label();
			label.setAlignment(i);
			// Choice.select matches item text, so a raw field name that is not also a translated
			// name leaves the selection as it was. This call fires no ItemEvent.
			choice.select(s);
		} catch (IllegalAccessException illegalaccessexception) {
			System.err.println(localise ("illegalExcept") + illegalaccessexception.getMessage());
		} catch (ClassCastException classcastexception) {
			System.err.println(localise ("classIsNotA") + " Label: " + classcastexception.getMessage());
		} catch (Throwable throwable) {
			System.err.println(throwable);
			System.err.println(localise ("error") + throwable.getMessage());
		}
		// A replaced Label always notifies, while an unchanged non-null Label does not.
		support.firePropertyChange("", oldlabel, label);
	}

	private String fieldName(String s) {
		for (int j = 0; j < alignmentNames.length; j++) {
			if (alignmentNames[j].equals(s))
				return alignmentFields[j];
		}
		return s;
	}

	/**
	 * The Choice items follow alignmentNames order, so the index maps straight to a name.
	 */
	public void itemStateChanged(ItemEvent itemevent) {
		changeLabel(alignmentNames[choice.getSelectedIndex()]);
	}

	public String localise (String key) {

		return Repository.getLocalBundle ().getString (key);
	}
}

/*
 * Edits a Scrollbar orientation int through a Choice of HORIZONTAL and VERTICAL. setValue stores
 * the int in a private Scrollbar and selects its name. Choice selections and setAsText go through
 * changeScrollbar, which reads the Scrollbar constant whose field name equals the string, swaps in
 * a new Scrollbar and notifies listeners.
 */
package com.torvolio.beans.specificeditors;

import com.torvolio.util.Repository;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.lang.reflect.Field;

public class ScrollbarOrientationEditor extends Panel implements PropertyEditor, ItemListener {

	/**
	 * Kept untranslated. The same strings serve as Scrollbar field names in
	 * changeScrollbar.
	 */
	private String[] orientationNames = {
		"HORIZONTAL", "VERTICAL"
	};
	/**
	 * Parallel to orientationNames; Scrollbar.HORIZONTAL is 0 and VERTICAL is 1.
	 */
	private int[] orientationValues = {
		Scrollbar.HORIZONTAL, Scrollbar.VERTICAL
	};
	private Scrollbar scrollbar;
	private Choice choice;
	private PropertyChangeSupport support;

	public ScrollbarOrientationEditor() {
		support = new PropertyChangeSupport(this);
		choice = new Choice();
		for (int i = 0; i < orientationNames.length; i++) {
			choice.addItem(orientationNames[i]);
		}

		add(choice);
		choice.addItemListener(this);
	}

	/**
	 * Needs a prior setValue; otherwise the null scrollbar throws NullPointerException.
	 */
	public Object getValue() {
		return new Integer(scrollbar.getOrientation ());
	}

	/**
	 * Scrollbar rejects any int other than the two constants with IllegalArgumentException. By
	 * then the new Scrollbar has already replaced the old one.
	 */
	public void setValue(Object obj) {
		scrollbar = new Scrollbar();
		scrollbar.setOrientation(((Integer) obj).intValue());
		choice.select(getAsText());
	}

	/**
	 * A null scrollbar falls back to index 0, HORIZONTAL.
	 */
	public String getAsText() {
		int i = 0;
		if (scrollbar != null) {
			for (int j = 0; j < orientationValues.length; j++) {
				if (orientationValues[j] != scrollbar.getOrientation ())
					continue;
				i = j;
				break;
			}

		}
		return orientationNames[i];
	}

	public void setAsText(String s) throws IllegalArgumentException {
		changeScrollbar(s);
	}

	/**
	 * Because the names are field names, orientation 1 gives java.awt.Scrollbar.VERTICAL with no
	 * mapping.
	 */
	public String getJavaInitializationString() {
		if (scrollbar == null)
			return "null";
		else
			return "java.awt.Scrollbar." + getAsText();
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics graphics, Rectangle rectangle) {
	}

	public String[] getTags() {
		return orientationNames;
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

	private void changeScrollbar(String s) {
		Scrollbar oldscrollbar = scrollbar;
		try {
			// The string must be the exact field name. VERTICAL reads 1, while vertical throws
			// NoSuchFieldException, which the catch-all prints, and the old scrollbar is kept.
			Field field = oldscrollbar.getClass().getField(s);
			int i = field.getInt(oldscrollbar);
			scrollbar = new Scrollbar();
			scrollbar.setOrientation(i);
			// Programmatic selection fires no ItemEvent, so this call does not loop back into
			// itemStateChanged.
			choice.select(s);
		} catch (IllegalAccessException illegalaccessexception) {

			System.err.println(localise ("illegalExcept") + illegalaccessexception.getMessage());
		} catch (ClassCastException classcastexception) {
			System.err.println(localise ("classIsNotA") + " Scrollbar: " + classcastexception.getMessage());
		} catch (Throwable throwable) {
			System.err.println(throwable);
			System.err.println(localise ("error") + throwable.getMessage());
		}

		// A replaced Scrollbar always notifies. After a failure the old and new references are
		// equal, so nothing fires unless both are null.
		support.firePropertyChange("", oldscrollbar, scrollbar);
	}

	/**
	 * The Choice items were added in orientationNames order, so the index selects the matching
	 * name.
	 */
	public void itemStateChanged(ItemEvent itemevent) {
		changeScrollbar(orientationNames[choice.getSelectedIndex()]);
	}

	/**
	 * The field initializers and error paths call this.
	 */
	public String localise (String key) {

		return Repository.getLocalBundle ().getString (key);
	}
}

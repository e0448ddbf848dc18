/*
 * Edits a mnemonic that is stored as a single char and exchanged as an Integer code, through a
 * labeled three-column text field. Typing goes through setAsText, which keeps only one-letter
 * input. Listeners are told only when the stored char actually changes.
 */
package com.torvolio.beans.specificeditors;

import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class MnemonicEditor extends Panel implements PropertyEditor, TextListener {

	private TextField entry;
	/**
	 * Starts as the zero char, so before any value arrives getValue gives 0 and getAsText gives
	 * (not set).
	 */
	private char data;
	private PropertyChangeSupport support;

	public MnemonicEditor() {
		support = new PropertyChangeSupport(this);
		setLayout(new BorderLayout());
		add(new Label("Mnemonic:"), "West");
		entry = new TextField();
		entry.setColumns(3);
		add(entry, "Center");
		entry.addTextListener(this);
	}

	public Object getValue() {
		return new Integer(data);
	}

	/**
	 * Null is ignored. A non-letter code is still stored, but the text field is cleared.
	 */
	public void setValue(Object obj) {
		if (obj == null)
			return;
		char c = (char) ((Integer) obj).intValue();
		if (!Character.isLetter(c))
			entry.setText("");
		else
			entry.setText(String.valueOf(c));
		data = c;
	}

	public String getAsText() {
		if (!Character.isLetter(data))
			return "(not set)";
		else
			return String.valueOf(data);
	}

	/**
	 * Rejects input silently: null, any length other than one, or a non-letter leave data as it
	 * was. For example, k is stored, while 7 and ab are not.
	 */
	public void setAsText(String s) throws IllegalArgumentException {
		if (s == null)
			return;
		if (s.length() != 1)
			return;
		try {
			char c = s.charAt(0);
			if (!Character.isLetter(c))
				return;
			data = c;
		} catch (Throwable throwable) {
			return;
		}
	}

	public String getJavaInitializationString() {
		return "'" + data + "'";
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics graphics, Rectangle rectangle) {
	}

	public String[] getTags() {
		// Null signals that the value has no fixed set of tags.
		return null;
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
	 * Compares the char before and after parsing, so clearing the field or typing a second
	 * character fires nothing. The event carries null as its old value.
	 */
	public void textValueChanged(TextEvent textevent) {
		String s = entry.getText();
		char c = data;
		setAsText(s);
		if (data != c)
			support.firePropertyChange("", null, getValue());
	}

	public String localise (String key) {

		return Repository.getLocalBundle ().getString (key);
	}
}

/*
 * Edits a parameter value of one class with a standard JavaBeans property editor and turns the
 * edited value back into a ValueParamBinding. initialise must run first: it records the type,
 * takes the starting value from an existing value binding or from a fresh instance, and builds the
 * editor component. getValue later reads the property editor's current value. Changes made in the
 * property editor call doApply through a listener added each time a component is built.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.Table;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.ValueParamBinding;
import com.torvolio.ewt.Command;
import com.torvolio.util.ClassRef;
import com.torvolio.util.Repository;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public
class ValueValueEditor
	extends ParamValueEditor
{
	private ClassRef editedType;
	private Object editedValue;
	private PropertyEditor theEditor;
	/**
	 * Set to false when initialise gets a null type, which makes getValue return null.
	 */
	private boolean canBeUsed;

	public ValueValueEditor(Table table, Command command)
	{
		super(table, command);
	}

	public boolean initialise(
		DestinationParamBinding paramBind,
		Class type,
		String className)
	{
		// A null type only disables the editor and leaves the previous type, value and editor
		// fields untouched.
		if (type == null) {
			canBeUsed = false;
			setEnabled(false);
			return false;
		}
		else {
			setEnabled(true);
			canBeUsed = true;
		}
		editedType = new ClassRef(type);

		boolean returnVal = false;

		// The result is true only when an existing value binding supplied the starting value.
		if (paramBind != null &&
			paramBind instanceof ValueParamBinding) {
			setEditedValue(((ValueParamBinding) paramBind).getValue());
			returnVal = true;
		}
		else {
			setEditedValue(null);
		}

		setEditor(createPropertyEditor());

		return returnVal;
	}

	protected void setEditedValue(Object value)
	{
		editedValue = value;

		// A value that was passed in is kept; only null leads to creating a default instance.
		if (editedValue != null) {
			return;
		}

		// If instantiation fails with one of these errors, fixed defaults are used for the four
		// AWT types listed at the bottom of the class, and the value stays null for any other
		// type.
		try {
			editedValue = editedType.newInstance();
		}
		catch (NoSuchMethodError e) {
			editedValue = handleParamWithBadCtor(editedType.getTheClass());
		}
		catch (IllegalAccessException e) {
			editedValue = handleParamWithBadCtor(editedType.getTheClass());
		}
		catch (InstantiationException e) {
			editedValue = handleParamWithBadCtor(editedType.getTheClass());
		}

		return;
	}

	protected Object handleParamWithBadCtor(Class theClass)
	{	
		// Matches against the Class objects loaded once in the static fields below; any other
		// class returns null.
		if (jlColor.equals(theClass)) {
			return Color.black;
		}
		if (jlCursor.equals(theClass)) {
			return Cursor.getDefaultCursor();
		}
		if (jlFont.equals(theClass)) {
			// The font name comes from the localised resource bundle rather than from a literal.
			return new Font(localise("ValueValueEditorDialog"), Font.PLAIN, 12);
		}
		if (jlInsets.equals(theClass)) {
			return new Insets(0, 0, 0, 0);
		}

		return null;
	}

	protected Component createPropertyEditor()
	{
		Component returnVal;

		// Lookup an editor for the given value.
		theEditor = PropertyEditorManager.findEditor(editedType.getTheClass());

		// With no registered editor, a label showing the value is returned and theEditor stays
		// null, so getValue then returns null.
		if (theEditor != null) {

			// Now give the property editor our value.
			try {
				theEditor.setValue(editedValue);
			} catch (Exception ex) {
				// A failure while setting the value is only logged, and building the component
				// carries on.
				System.err.println(localise("ValueValueEditorExceptionInSetting") + ex);
			}

			if (theEditor.supportsCustomEditor()) {

				// If the editor has a custom GUI, add it to the panel.
				returnVal = theEditor.getCustomEditor();
			}
			else {
				// Editors without their own GUI are wrapped in a generic component built around
				// the property editor.
				returnVal = new com.torvolio.elf.java.lang.GenericCustomEditor(theEditor);
			}

			// Now listen for changes to the property editor's value.
			theEditor.addPropertyChangeListener(applyAdapter);
		}
		else {
			returnVal = new Label(localise("ValueValueEditorSorryNoEditor") + editedValue);
		}

		return returnVal;
	}

	public Component createEditor()
	{
		// Only an empty placeholder; the working component comes from createPropertyEditor through
		// setEditor in initialise.
		return new Canvas();
	}

	public String getName()
	{
		return localise("ValueValueEditorValue");
	}

	public DestinationParamBinding getValue()
	{
		if (!canBeUsed) {
			return null;
		}

		if (theEditor == null) {
			return null;
		}

		final Class theClass = editedType.getTheClass();

		// A primitive type cannot take null, so a null editor value gives no binding; a reference
		// type may still be bound to null.
		if (theClass.isPrimitive()) {
			if (theEditor.getValue() == null) {
				return null;
			}
		}

		return new ValueParamBinding(theEditor.getValue(), theClass);
	}

	public String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}

	/**
	 * One listener instance is shared by every property editor that this object builds.
	 */
	private PropertyChangeListener applyAdapter = new ApplyAdapter();

	private class ApplyAdapter
		implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent event)
		{
			// The listener is never removed, so editors from earlier initialise calls still send
			// events; only events from the current editor are applied.
			if (event.getSource() != theEditor) {
				return;
			}
			doApply();
		}
	}

	/**
	 * These are resolved once when the class is initialised; a missing class is rethrown as
	 * NoClassDefFoundError.
	 */
	static Class jlColor   = classForName("java.awt.Color");
	static Class jlCursor  = classForName("java.awt.Cursor");
	static Class jlFont    = classForName("java.awt.Font");
	static Class jlInsets  = classForName("java.awt.Insets");

	static Class classForName(String className)
	{
		Class theClass;

		try {
			theClass = Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}

		return theClass;
	}
}

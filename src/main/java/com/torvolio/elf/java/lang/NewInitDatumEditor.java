/*
 * Builds a read-only panel for the "New" initialization choice showing the wrapped object's
 * generated text. propertyChange replaces the datum with one built from the property editor's
 * value and fires a change, named after the PropertyInfo, to the listeners registered here.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class NewInitDatumEditor
    extends Panel
    implements PropertyDatumEditor, PropertyChangeListener
{
	static final long serialVersionUID = 5426954344524368675L;

    private NewInitDatum datum;
    private PropertyInfo propInfo;
    private PropertyEditor pe;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
	private Component forErrors;

    public NewInitDatumEditor(PropertyInfo key, NewInitDatum datum, Component parent) {
	super();
	this.datum = datum;
	this.propInfo = key;
	this.forErrors = parent;
	// The label is fixed at construction and reads "Unknown" without a datum or value; a Button
	// elf with empty constructor params would show "new Button()".
	add(new Label(this.datum == null 
			? "Unknown" 
			: (this.datum.getPropertyValue() == null) 
				? "Unknown" 
				: this.datum.getPropertyValue().toString()));
    }
    public PropertyDatum getPropertyDatum() {
	return datum;
    }
    /**
     * Ignores its argument, so the datum changes only through propertyChange.
     */
    public void setPropertyDatum(PropertyDatum p) {
    }
    public void addPropertyChangeListener(PropertyChangeListener prop) {
	support.addPropertyChangeListener(prop);
    }
    public void removePropertyChangeListener(PropertyChangeListener prop) {
	support.removePropertyChangeListener(prop);
    }
    public void propertyChange(PropertyChangeEvent evt) {
	NewInitDatum old = datum;

	datum = new NewInitDatum((NewInitObject)pe.getValue());
	support.firePropertyChange(propInfo.getName(), old, datum);
    }
}

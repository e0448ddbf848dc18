/*
 * Binds the two-field image editor UI to an IconPropertyDatum. The fields start from the given
 * datum, and Apply builds a new datum from the field text and fires a change named after the
 * PropertyInfo.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class IconPropertyDatumEditor
    extends ImagePropertyDatumEditorUI
    implements PropertyDatumEditor
{
    private IconPropertyDatum datum;
    private PropertyInfo propInfo;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private Component forErrors;

    public IconPropertyDatumEditor(PropertyInfo key, IconPropertyDatum datum, Component parent) {
	if (datum != null) {
	    designTimeFileTF.setText(datum.getDesignTimeFile());
	    runtimeResourceTF.setText(datum.getRuntimeResource());
	    this.datum = datum;
	} else {
	    // With no datum the fields stay empty and an empty-path datum is held until the first
	    // Apply.
	    this.datum = new IconPropertyDatum("", "");
	}
	this.propInfo = key;
	this.forErrors = parent;
    }
    protected IconPropertyDatum extractData() {
	return new IconPropertyDatum(designTimeFileTF.getText(),
	    runtimeResourceTF.getText());
    }

    protected void onSet() {
	setPropertyDatum(extractData());
    }

    public PropertyDatum getPropertyDatum() {
	return datum;
    }
    public void setPropertyDatum(PropertyDatum datum) {
	// Compares by reference only; extractData builds a fresh object on every Apply, so each Apply
	// fires unless PropertyChangeSupport finds old and new equal.
	if (datum == this.datum
	) {
	    return;
	}
	IconPropertyDatum old = this.datum;

	this.datum = (IconPropertyDatum)datum;
	support.firePropertyChange(propInfo.getName(), old, datum);	
    }

    public void addPropertyChangeListener(PropertyChangeListener prop) {
	support.addPropertyChangeListener(prop);
    }
    public void removePropertyChangeListener(PropertyChangeListener prop) {
	support.removePropertyChangeListener(prop);
    }

}

/*
 * Binds the shared image editor UI to an ImagePropertyDatum. The fields show the datum's two
 * paths, and Apply replaces the datum with one built from the field text, notifying listeners
 * under the PropertyInfo's name.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ImagePropertyDatumEditor
    extends ImagePropertyDatumEditorUI
    implements PropertyDatumEditor
{
    private ImagePropertyDatum datum;
    private PropertyInfo propInfo;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private Component forErrors;

    public ImagePropertyDatumEditor(PropertyInfo key, ImagePropertyDatum datum, Component parent) {
	if (datum != null) {
	    designTimeFileTF.setText(datum.getDesignTimeFile());
	    runtimeResourceTF.setText(datum.getRuntimeResource());
	    this.datum = datum;
	} else {
	    // With no datum the fields stay empty and an empty-path datum is held instead.
	    this.datum = new ImagePropertyDatum("", "");
	}
	this.propInfo = key;
	this.forErrors = parent;
    }
    protected ImagePropertyDatum extractData() {
	return new ImagePropertyDatum(designTimeFileTF.getText(),
	    runtimeResourceTF.getText());
    }

    protected void onSet() {
	setPropertyDatum(extractData());
    }

    public PropertyDatum getPropertyDatum() {
	return datum;
    }
    public void setPropertyDatum(PropertyDatum datum) {
	// Compares by reference; extractData creates a new object on every Apply, so an event fires
	// each time unless PropertyChangeSupport judges old and new equal.
	if (datum == this.datum
	) {
	    return;
	}
	ImagePropertyDatum old = this.datum;

	this.datum = (ImagePropertyDatum)datum;
	support.firePropertyChange(propInfo.getName(), old, datum);	
    }

    public void addPropertyChangeListener(PropertyChangeListener prop) {
	support.addPropertyChangeListener(prop);
    }
    public void removePropertyChangeListener(PropertyChangeListener prop) {
	support.removePropertyChangeListener(prop);
    }

}

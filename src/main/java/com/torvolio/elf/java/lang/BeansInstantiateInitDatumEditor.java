/*
 * A panel that only shows a datum's display text in a label and never edits it. setPropertyDatum
 * ignores its argument, and the listener support here is never fired, so registered listeners
 * receive no changes.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class BeansInstantiateInitDatumEditor extends Panel implements PropertyDatumEditor {

    private BeansInstantiateInitDatum datum;
    private PropertyInfo propInfo;
    private Component forErrors;
    private PropertyChangeSupport support = new PropertyChangeSupport( this );

    public BeansInstantiateInitDatumEditor( PropertyInfo _info,
					    BeansInstantiateInitDatum data,
					    Component fe ) {
	datum = data;
	propInfo = _info;
	forErrors = fe;

	// A null datum shows the localised "unknown" text. Otherwise the display value is cast to
	// String, which BeansInstantiateInitDatum.getDisplayValue always returns.
	Label theLabel =
	    new Label( ( datum == null
			 ? localise( "unknown" )
			 : (String)datum.getDisplayValue() ) );
	this.add( theLabel );
    }
    
    public PropertyDatum getPropertyDatum() {
	return datum;
    }
    
    public void setPropertyDatum( PropertyDatum _datum ) {
    }

    public void addPropertyChangeListener( PropertyChangeListener listener ) {
	support.addPropertyChangeListener( listener );
    }
    
    public void removePropertyChangeListener( PropertyChangeListener listener ) {
	support.removePropertyChangeListener( listener );
    }

    public String localise( String key ) {
	return Repository.getLocalBundle().getString( key );
    }
}

/*
 * AWT panel that edits a SimplePropertyDatum by embedding the PropertyEditor supplied by its
 * PropertyInfo. start() seeds the editor with the current value, listens to it and adds its
 * component. Each later change becomes a new SimplePropertyDatum, refired to this panel's
 * listeners. A value that is not Serializable is rejected with a warning dialog, and the held
 * datum stays unchanged. setPropertyDatum ignores its argument, so the datum changes only through
 * the embedded editor.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.Serializable;

/**
 * The property editor class for a simple SPD. Delegates everything to a 
 * contained PropertyEditor.
 */
public class SimplePropertyDatumEditor extends Panel implements PropertyDatumEditor, PropertyChangeListener
{
	static final long serialVersionUID = -2479838877740271633L;
	private SimplePropertyDatum datum;

	private PropertyInfo propInfo;
	private PropertyChangeSupport support = new PropertyChangeSupport( this );
	private PropertyEditor pe;
	private Component forErrors;

public SimplePropertyDatumEditor( PropertyInfo propInfo, SimplePropertyDatum spd, Component forErrors )
{
  this.datum = spd;
  this.propInfo = propInfo;
  this.forErrors = forErrors;

  pe = this.propInfo.getPropertyEditor();
  // Without an editor the panel only shows the value as text and never fires events.
  if ( pe != null )
  { start(); }
  else
  { add( new Label( "Sorry, no property editor is available. Value = " + (this.datum == null ? "Unknown" : this.datum.getPropertyValue() == null ? "Null" : this.datum.getPropertyValue().toString() ) ) ); }
}
/**
 * Start up our PropertyEditor. Try to set the current value if there is a datum.
 */
private void start()
{
  if ( datum != null )
  {
    Object oValue = datum.getPropertyValue();
    try
    {
      pe.setValue( oValue );
    }
    catch ( Exception e )
    { 
      // A rejected initial value is reported as a warning and setup continues, so the editor still
      // appears with whatever value it had.
      ErrorDialog.reportError( forErrors, "Property editor does not like the current value: {0}. Please try continuing anyway.", oValue == null ? "Null" : oValue, ErrorSeverity.WARNING );
    }
  }
  // Added after setValue, so the initial seeding does not fire propertyChange.
  pe.addPropertyChangeListener( this );

  Component ce;
  if ( pe.supportsCustomEditor() )
    ce = pe.getCustomEditor();
  else
    ce = new GenericCustomEditor( pe );

  add( ce );
}

public PropertyDatum getPropertyDatum()
{
  return datum;
}
/**
 * We do nothing here.
 */
public void setPropertyDatum( PropertyDatum pd )
{
}

public void addPropertyChangeListener( PropertyChangeListener pcl )
{
  support.addPropertyChangeListener( pcl );
}

public void removePropertyChangeListener( PropertyChangeListener pcl )
{
  support.removePropertyChangeListener( pcl );
}
/**
 * PropertyChangeListener interface.
 */
public void propertyChange( PropertyChangeEvent pce )
{
  PropertyDatum pdOld = datum;
  
  Object oNewValue = pe.getValue();
  // A null value passes this check and becomes a datum with no value.
  if ( oNewValue != null && !(oNewValue instanceof java.io.Serializable) )
  {
    ErrorDialog.reportError( forErrors, "Setting value failed for property: {0}. You can only set property values whose Type is Serializable.", propInfo.getName(), ErrorSeverity.WARNING );
    return;
  }
      
  // Changed now; is wholly immutable
  this.datum = new SimplePropertyDatum( (java.io.Serializable) oNewValue );
  support.firePropertyChange( propInfo.getName(), pdOld, datum );
}
}

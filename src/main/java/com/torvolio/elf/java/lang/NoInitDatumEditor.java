package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class NoInitDatumEditor extends Panel
                              implements PropertyDatumEditor,
				PropertyChangeListener
{
  static final long serialVersionUID = 34661795305778359L;
  private NoInitDatum datum; 
  private PropertyInfo propInfo;
  private PropertyEditor pe;
  private PropertyChangeSupport support 
    = new PropertyChangeSupport(this);
  private Component forErrors; 

  public NoInitDatumEditor(PropertyInfo propInfo, 
                                NoInitDatum datum,
				Component forErrors)
  {
    this.datum = datum;
    this.propInfo = propInfo;
    this.forErrors = forErrors;
      // The label is fixed here; a null datum or a null property value shows "Unknown".
      add(new Label(datum==null? "Unknown": (datum.getPropertyValue()==null)?
                    "Unknown": datum.getPropertyValue().toString()));
  }

  public PropertyDatum
  getPropertyDatum()
  {
    return datum;
  }

  /**
   * Ignores its argument, so the shown datum changes only through propertyChange.
   */
  public void
  setPropertyDatum(PropertyDatum pd)
  {
  }

  public void
  addPropertyChangeListener(PropertyChangeListener pcl)
  {
    support.addPropertyChangeListener(pcl);
  }

  public void
  removePropertyChangeListener(PropertyChangeListener pcl)
  {
    support.removePropertyChangeListener(pcl);
  }
 
  public void
  propertyChange(PropertyChangeEvent pce)
  {
    NoInitDatum oldValue = datum;
    // pe is never assigned in this class, so the call is made only when pe is set.
    if (pe != null)
      pe.getValue();
    // A fresh datum is created so the event carries separate old and new objects.
    datum = new NoInitDatum();
    // firePropertyChange sends nothing when old and new are equal; since every NoInitDatum equals
    // every other, the event is delivered to each listener directly.
    PropertyChangeEvent evt
      = new PropertyChangeEvent(this, propInfo.getName(), oldValue, datum);
    PropertyChangeListener[] listeners = support.getPropertyChangeListeners();
    for (int i = 0; i < listeners.length; i++)
      listeners[i].propertyChange(evt);
  }
}

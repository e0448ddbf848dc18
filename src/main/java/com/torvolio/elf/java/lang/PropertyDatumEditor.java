/*
 * Contract for a datum editor: get and replace the datum, and notify PropertyChangeListeners.
 */
package com.torvolio.elf.java.lang;

import java.beans.PropertyChangeListener;

public interface PropertyDatumEditor 
{
  public PropertyDatum 
  getPropertyDatum(); 

  public void
  setPropertyDatum(PropertyDatum pd); 

  public void
  addPropertyChangeListener(PropertyChangeListener pcl);

  public void
  removePropertyChangeListener(PropertyChangeListener pcl);
}

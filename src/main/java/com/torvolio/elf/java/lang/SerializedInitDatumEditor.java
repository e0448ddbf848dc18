/*
 * AWT panel with a labelled text field for the runtime resource path of a SerializedInitDatum.
 * Pressing Enter in the field builds a new datum from the typed path and the held class name,
 * stores it and fires a property change named after the property. The held datum is never null: a
 * null argument is replaced by one with an empty path and class name "Component".
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Editor for the runtime resource path of a SerializedInitDatum.
 */
public class SerializedInitDatumEditor extends Panel implements PropertyDatumEditor
{
	private TextField resourcePathTF;
	private SerializedInitDatum datum;
	private PropertyInfo propInfo;
	private Component forErrors;
	
	private class DoSetAdapter implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			onSet();
		}
	}
	private PropertyChangeSupport support = new PropertyChangeSupport( this );

public SerializedInitDatumEditor( PropertyInfo propInfo, SerializedInitDatum datum, java.awt.Component forErrors )
{
  setLayout( new GridBagLayout() );
  GridBagConstraints gbc = new GridBagConstraints();
  Label lbl = new Label( localise("runtime-resource-path") );
  gbc.anchor = GridBagConstraints.EAST;
  add( lbl, gbc, -1 );
  
  gbc.anchor = GridBagConstraints.CENTER;
  gbc.fill   = GridBagConstraints.BOTH;
  gbc.weightx= 1;
  resourcePathTF = new TextField(); 
  add( resourcePathTF, gbc, -1 );
  // doSetAdapter is initialized further down the class, but Java runs field initializers before
  // the constructor body, so it is already set here.
  resourcePathTF.addActionListener( doSetAdapter );
    
  if(datum != null)
  {
    // The field shows the resolved path, which already ends in ".ser".
    resourcePathTF.setText(datum.getRuntimeResource());
    this.datum = datum;
  }
  else
    this.datum = new SerializedInitDatum( "", "Component" );
  
  this.propInfo = propInfo;
  this.forErrors = forErrors;
}

protected SerializedInitDatum extractData()
{
  return new SerializedInitDatum(resourcePathTF.getText(), datum.getClassName());
}

protected void onSet()
{
  setPropertyDatum( extractData() );
}

public PropertyDatum getPropertyDatum()
{
  return datum;                  
}

public void setPropertyDatum( PropertyDatum pd )
{
  // This is only an identity check. onSet always passes a new object, but PropertyChangeSupport
  // still suppresses the event when old and new are equal.
  if ( datum == pd )
    return;

  PropertyDatum pdOld = datum;
  datum = (SerializedInitDatum) pd;
  support.firePropertyChange( propInfo.getName(), pdOld, pd );
}

public void addPropertyChangeListener( PropertyChangeListener pcl )
{
  support.addPropertyChangeListener( pcl );
}

public void removePropertyChangeListener( PropertyChangeListener pcl )
{
  support.removePropertyChangeListener( pcl );
}

    private DoSetAdapter doSetAdapter = new DoSetAdapter();

	public String localise(String key) {
	    return Repository.getLocalBundle().getString(key);
	}

}

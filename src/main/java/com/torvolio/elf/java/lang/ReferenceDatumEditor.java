/*
 * AWT panel that edits a ReferenceDatum by wrapping the String PropertyEditor. If an editor is
 * found, start() seeds it with the current variable name and embeds its component; otherwise a
 * label shows the value. Each change reported by the wrapped editor replaces the held datum with a
 * new ReferenceDatum and is refired to this panel's listeners under the property's name.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * A ReferenceDatumEditor is similar to a general java.lang.String PropertyEditor,
 * but it differs in that its content is only the text for the variable name that 
 * the user enters.
 */
public class ReferenceDatumEditor extends Panel implements PropertyDatumEditor, PropertyChangeListener
{
	static final long serialVersionUID = -6198797235122272717L;
	private ReferenceDatum datum;
	private PropertyInfo propInfo;
	private PropertyChangeSupport support = new PropertyChangeSupport( this );
	private PropertyEditor pe;
	private Component forErrors;
	
      static Class stringClass;

public ReferenceDatumEditor( PropertyInfo propInfo, ReferenceDatum rd, Component forErrors )
{
  this.datum = rd;
  this.propInfo = propInfo;
  this.forErrors = forErrors;

  // Uses the same lazy, cached String class lookup as ReferenceDatum.
  pe = PropertyEditorManager.findEditor( stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) ) );
  // Without an editor the panel only shows text and never fires events.
  if ( pe != null )
  { start(); }
  else
  { add( new Label( "Sorry, no property editor is available. Value = " + (this.datum == null ? "Unknown" : this.datum.getVarName() == null ? "Null" : this.datum.getVarName() ) ) ); }
}
      static Class classForName( String typeName )
      {
         try
        {
          return Class.forName( typeName );
          }
         catch ( ClassNotFoundException e )
        {
          throw new NoClassDefFoundError ( e.getMessage() );
          }
      }
/**
 * Start up our PropertyEditor with the current variable name.
 */
private void start()
{
  String strValue;
  // A null datum or a null name is fed to the editor as "", so the editor always receives a
  // String.
  if ( datum == null )
    strValue = "";
  else
  {
    strValue = datum.getVarName();            
    if ( strValue == null )
      strValue = "";
  }
  pe.setValue( strValue );
  // Registered after setValue, so seeding the initial value does not trigger propertyChange.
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
  // Changed now; is wholly immutable
  this.datum = new ReferenceDatum( (String) oNewValue );
  // PropertyChangeSupport does not fire when old and new are equal, for example when the same name
  // is entered again.
  support.firePropertyChange( propInfo.getName(), pdOld, datum );
}
}

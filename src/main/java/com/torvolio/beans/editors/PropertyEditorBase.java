/*
 * Abstract PropertyEditor that keeps the edited value in one field and leaves text conversion,
 * Java source output and the custom component to subclasses. getCustomEditor builds a new
 * component through newEditorInstance, links it back with setEditor and pushes the current value
 * and text into it. After that, setValue refreshes the component, and getValue first calls its
 * takeValue before returning the stored value. setAsText delegates to the subclass's changeValue,
 * and listener calls go to one shared PropertyChangeSupport.
 */
package com.torvolio.beans.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * Base property editor which does most of the work.
 * @see PropertyEditor
 * @see PropertyEditorBase
**/
public abstract class PropertyEditorBase implements PropertyEditor {

// private instance data
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    CustomEditorBase myEditor;

    Object value;

// PropertyEditor implementation

   public boolean isPaintable() {return false;}
 
   public void paintValue(Graphics g, Rectangle b){} 

   public boolean supportsCustomEditor() {return true;}

   public Component getCustomEditor() {
      // Each call replaces myEditor, so only the most recently created component is refreshed by
      // setValue or read by getValue.
      myEditor = newEditorInstance();
      myEditor.setEditor(this);
      updateEditor();
      return myEditor;
   }
   
   public abstract String[] getTags();

   public java.lang.Object getValue() {
      if (myEditor != null) {
          myEditor.takeValue();
      }
      return getMyValue();
   }

   public void setValue(Object value) {
      setMyValue(value);
      if (myEditor != null) {
          updateEditor();
      }
   }

   public abstract String getJavaInitializationString();

   public void setAsText(String text) throws IllegalArgumentException {
      changeValue(text);
   }

   public abstract String getAsText();   
   
// PropertyEditor registration methods   
   
   void updateEditor() {
      myEditor.update(getMyValue(), getAsText());
   }

   public void addPropertyChangeListener(PropertyChangeListener l) {
      support.addPropertyChangeListener(l);
   }

   public void removePropertyChangeListener(PropertyChangeListener l) {
      support.removePropertyChangeListener(l);
   }

   void firePropertyChange(String p, Object o, Object n) {
      support.firePropertyChange(p, o, n);
   }

// internal methods   

   abstract CustomEditorBase newEditorInstance();

   public abstract void changeValue(String c);
      
   Object getMyValue() {return this.value;}
    
   void setMyValue(Object v) {this.value = v;}

}

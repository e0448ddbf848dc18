/*
 * Text-field custom editor for StringEditor: update shows the editor's text, and pressing Enter or
 * leaving the field calls takeValue, inherited from CustomEditorBase, to hand the field's contents
 * back.
 */
package com.torvolio.beans.editors;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 *
 *@see PropertyEditor
 *@see StringEditor
**/
public class StringCustomEditor extends CustomEditorBase
                         implements ActionListener, FocusListener {

   public StringCustomEditor() {
      super();
      // The field initialiser for text has already run by this point, after super(), so the field
      // is non-null here.
      text.addActionListener(this);
      text.addFocusListener(this);
      add(text);
   }

// internal 
      
   private TextField text = new TextField(30);
    
   public void update(Object value, String text) {
      this.text.setText(text);  
   }
   
   public void focusGained(FocusEvent e) {
   }
   
   public void focusLost(FocusEvent e) {
      takeValue();
   }
      
   public void actionPerformed(ActionEvent e) {
      takeValue();
   }   
   
   public String getValue() {
      return text.getText();
   }

}

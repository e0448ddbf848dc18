/*
 * PropertyEditorBase for String values, where the value is its own text; edits from the text field
 * replace it and fire a change, and the Java initialisation string is the text in double quotes
 * with each embedded quote escaped.
 */
package com.torvolio.beans.editors;

import java.util.StringTokenizer;

public class StringEditor extends PropertyEditorBase {

   public CustomEditorBase newEditorInstance() {
      return new StringCustomEditor();
   } 

   public String[] getTags() {
     return null;
   }

   public String getJavaInitializationString() {
      StringBuffer result = new StringBuffer("\"");
      result.append(backslashifyValue(getAsText())).append("\"");
      return result.toString();
   }

   private String backslashifyValue(String text) {
      String result = "";
      // Delimiters come back as tokens, so say"hi" splits into say, ", hi, " and is rebuilt as
      // say\"hi\".
      StringTokenizer tokens = new StringTokenizer(text, "\"",true);
      while (tokens.hasMoreTokens()) {
         String token = tokens.nextToken();
         if ("\"".equals(token)) {
            result = result + "\\\"";
         } else {
            result += token;
         }
      }
      return result;
   }   

   public void changeValue(String s) {
      String oldValue = (String) getMyValue();
      setMyValue(s);
      // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
      // re-entering the same text notifies nobody.
      firePropertyChange("", oldValue, value);
   }

   public String getAsText() {
      return (String) getMyValue(); 
   }

}

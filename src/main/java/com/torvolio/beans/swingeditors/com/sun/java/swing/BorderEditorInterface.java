/*
 * Lets editor-built borders report their initialization code and border kind name.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

public interface BorderEditorInterface
{
   public String getJavaInitializationString();
   public String getBorderClassName();
}

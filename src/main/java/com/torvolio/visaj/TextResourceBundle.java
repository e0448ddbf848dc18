/*
 * Default bundle of English strings for the text editor's menus, help text and error messages,
 * served by ListResourceBundle from the static key and value table that getContents returns.
 */
package com.torvolio.visaj;

import java.util.ListResourceBundle;

/**
 * Class TextResourceBundle
 */
public class TextResourceBundle extends ListResourceBundle
{
  //
  // Operations
  //

  public Object[][] getContents() { return contents; }
  
  static final Object[][] contents = {
    { "helpMenu","Help" },
    { "helpAboutMenuItem","About Visaj..." },
    { "new","New" },
    { "open","Open..." },
    { "exit","Exit" },
    { "new.help","Creates a new document" },
    { "open.help","Opens a document in a new window" },
    { "openTitle","Open" },
    { "IOError","Unexpected IOException occurred, Cannot create document" },
    { "aboutTitle","About Text Editor" }
  };
};

/*
 * Supplies the yes, no and cancel strings through ResourceBundle lookup. The bundle is loaded by
 * name on first use and kept in a static field, and this class's own list serves as the default
 * contents.
 */
package com.torvolio.ewt;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class EWTResourceBundle extends ListResourceBundle
{
  private static ResourceBundle localBundle= null;
  private static final String BUNDLE_NAME= "com.torvolio.ewt.EWTResourceBundle";
  
  public static ResourceBundle getLocalBundle()
  {
    if (localBundle == null)
    localBundle= ResourceBundle.getBundle(BUNDLE_NAME);
    return localBundle;
  }
  
  public static String getLocalString(String key)
  {
    // ResourceBundle.getString throws MissingResourceException for a key not in the bundle.
    return getLocalBundle().getString(key);
  }
  
  public Object[][] getContents()
  {
    return contents;
  }

  private final static Object[][] contents= 
    {  {"yes", "Yes"},
       {"no", "No"},
       {"cancel", "Cancel"}
    };  
  }

/*
 * Parse exception for values that cannot be converted on import, carrying an error key and up to
 * four arguments. The shorter constructors fill unused arguments with the text null. toString
 * looks the key up through translateKey and substitutes the arguments into the resulting pattern
 * with MessageFormat.
 */
package com.torvolio.vjimport;

import com.torvolio.util.VisajParseException;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CantConvertImportException extends VisajParseException {
  private String errorKey;
  private String arg1;
  private String arg2;
  private String arg3;
  private String arg4;

  public CantConvertImportException() {
  }

  public CantConvertImportException(String errorKey) {
    this(errorKey, 
        "null",
        "null",
        "null", 
        "null"
        );
  }

  public CantConvertImportException(String errorKey, String arg1) {
    this(errorKey, 
        arg1,
        "null",
        "null", 
        "null"
        );
  }

  public CantConvertImportException(String errorKey ,
      String arg1,
      String arg2) {
    this(errorKey, 
         arg1,
         arg2,
        "null", 
        "null"
        );
  }

  public CantConvertImportException(String errorKey,
      String arg1,
      String arg2,
      String arg3) {
    this(errorKey, 
        arg1,
        arg2,
        arg3, 
        "null"
        );
  }

  public CantConvertImportException(String errorKey ,
      String arg1,
      String arg2,
      String arg3,
      String arg4) {
    super(errorKey);
    this.errorKey = errorKey;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
    this.arg4 = arg4;
  }
  /**
   * toString of the exception
   */
  public String toString() {
    // With getResourceBundle returning null, translateKey falls back to the key itself, so the key
    // serves as the pattern: a key of "bad {0}" with arg1 "x" yields "bad x".
    String keyString = translateKey(errorKey);
    String argString = MessageFormat.format(keyString, 
        new Object[] {
                      arg1,
                      arg2,
                      arg3,
                      arg4
                      });
    return argString;
  }
  /**
   * Get resource bundle for error list
   */
  public ResourceBundle getResourceBundle() {
    // Returning null sends translateKey into its NullPointerException branch, which returns the
    // untranslated key; an override that returns a bundle enables lookup.
    return null;
  }
  /**
   * Translate an error key using the resource bundle
   * @param errorKey
   * @return string from bundle, or the key itself if not found
   */
  protected String translateKey(String errorKey) {
    try {
      // A missing key and a missing bundle both yield the key unchanged.
      return getResourceBundle().getString(errorKey);
    } catch (MissingResourceException e) {
      // no corresponding key - return original
      return errorKey;
    } catch (NullPointerException e) {
      // no resource bundle - return original
      return errorKey;
    }
  }
}

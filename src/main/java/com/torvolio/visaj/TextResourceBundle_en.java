/*
 * English bundle that inherits every key and value from TextResourceBundle.
 */
package com.torvolio.visaj;

/**
 * Class TextResourceBundle_en
 */
public class TextResourceBundle_en extends TextResourceBundle
{
  public TextResourceBundle_en() { super(); }
};

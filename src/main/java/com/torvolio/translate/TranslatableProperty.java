/*
 * A property given by name, with its initialization string.
 */
package com.torvolio.translate;

public interface TranslatableProperty {
  String getTRPropertyName ();
  String getTRPropertyInitializationString ();
}

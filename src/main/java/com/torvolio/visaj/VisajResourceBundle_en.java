/*
 * English-locale bundle that inherits every entry from VisajResourceBundle unchanged.
 */
package com.torvolio.visaj;

public class VisajResourceBundle_en extends VisajResourceBundle{
}

/*
 * Base for converters, whose convert copies state from one object into another.
 */
package com.torvolio.translate;

public abstract class Translator {
  public abstract void convert(Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException;
}

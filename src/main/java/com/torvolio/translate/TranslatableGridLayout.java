/*
 * Declares a layout that reports its row and column counts and can lift a component out of its
 * container or drop one back at an index. Its shared converter's two methods cast their arguments
 * to this type, so a non-grid argument throws ClassCastException to the caller.
 */
package com.torvolio.translate;

public interface TranslatableGridLayout extends TranslatableLayout {

    public final static Converter converter = new Converter();

    int getTRRows ();
    int getTRColumns ();
    void liftComponentFromContainer(TranslatableComponent component);
    void dropComponentIntoContainer(TranslatableComponent component, int index);


  final static class Converter extends Translator {
    protected Converter () {;}
    public void convert(Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException {
        TranslatableGridLayout fromLayout = (TranslatableGridLayout)from;
        TranslatableGridLayout toLayout = (TranslatableGridLayout)to;
    }

    public void write(StructuredWriter out, Translatable from) throws ClassCastException {
        TranslatableGridLayout fromLayout = (TranslatableGridLayout)from;
    }
  }


}

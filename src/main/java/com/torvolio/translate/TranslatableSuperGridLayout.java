/*
 * Declares a layout kind with no members beyond TranslatableLayout, plus the shared converter that
 * TranslatableLayout's dispatch reaches when isSuperGridLayout holds. Both methods cast their
 * arguments to this type, so a wrong type throws ClassCastException to the caller.
 */
package com.torvolio.translate;

public interface TranslatableSuperGridLayout extends TranslatableLayout {

    public final static Converter converter = new Converter();

    final static class Converter extends Translator {
        protected Converter () {;}

        public void convert (Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException
            {
                TranslatableSuperGridLayout fromLayout =
                    (TranslatableSuperGridLayout)from;
                TranslatableSuperGridLayout toLayout =
                    (TranslatableSuperGridLayout)to;
            }

        public void write (StructuredWriter out, Translatable from) throws ClassCastException
            {
                TranslatableSuperGridLayout fromLayout =
                    (TranslatableSuperGridLayout)from;
            }
    }

}

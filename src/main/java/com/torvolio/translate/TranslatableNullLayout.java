/*
 * Declares a layout kind with no members beyond TranslatableLayout, plus the shared converter that
 * TranslatableLayout's dispatch reaches when isNullLayout holds. Both methods cast their arguments
 * to this type, so a wrong type throws ClassCastException to the caller.
 */
package com.torvolio.translate;

public interface TranslatableNullLayout extends TranslatableLayout {

    public final static Converter converter = new Converter();

    final static class Converter extends Translator {
        protected Converter () {;}

        public void convert (Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException
            {
                TranslatableNullLayout fromLayout =
                    (TranslatableNullLayout)from;
                TranslatableNullLayout toLayout =
                    (TranslatableNullLayout)to;
            }

        public void write (StructuredWriter out, Translatable from) throws ClassCastException
            {
                TranslatableNullLayout fromLayout =
                    (TranslatableNullLayout)from;
            }
    }

}

/*
 * Describes a text component with column and row counts and an editable flag, each with a set
 * flag, and for the counts also a flagged fallback default. The converter copies the values to
 * another text object and write sends them to a StructuredWriter, both by the same choice rules.
 */
package com.torvolio.translate;

public interface TranslatableText extends Translatable {

    public final static Converter converter = new Converter();

    boolean hasTRNumColumnsSet();
    int getTRNumColumns ();
    void setTRNumColumns (int value);

    boolean hasTRSensibleDefaultNumColumnsSet();
    int getTRSensibleDefaultNumColumns();

    boolean hasTRNumRowsSet();
    int getTRNumRows ();
    void setTRNumRows (int value);

    boolean hasTRSensibleDefaultNumRowsSet();
    int getTRSensibleDefaultNumRows();

    boolean hasTRTextEditableSet ();
    boolean getTRTextEditable ();
    void setTRTextEditable (boolean value);

    final static class Converter extends Translator {
        protected Converter () {;}

        public void convert(Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException {
            TranslatableText fromText = (TranslatableText)from;
            TranslatableText toText = (TranslatableText)to;
            // An explicit count wins over the default. With columns set to 20 and a default of 10,
            // the result is 20; with columns unset and the default flagged, it is 10; with
            // neither, the target is left unchanged.
            if (fromText.hasTRNumColumnsSet()) {
                toText.setTRNumColumns(fromText.getTRNumColumns());
            } else if (fromText.hasTRSensibleDefaultNumColumnsSet()) {
                toText.setTRNumColumns(fromText.getTRSensibleDefaultNumColumns());
            }
            if (fromText.hasTRNumRowsSet()) {
                toText.setTRNumRows(fromText.getTRNumRows());
            } else if (fromText.hasTRSensibleDefaultNumRowsSet()) {
                toText.setTRNumRows(fromText.getTRSensibleDefaultNumRows());
            }

            // Editable has no default, so it is copied only when set.
            if (fromText.hasTRTextEditableSet()) {
                toText.setTRTextEditable(fromText.getTRTextEditable());
            }
        }

        /**
         * There is no try block here, so unlike in the label converter, a non-text argument throws
         * ClassCastException to the caller.
         */
        public void write(StructuredWriter out, Translatable from) throws ClassCastException {
            TranslatableText fromText = (TranslatableText)from;
            if (fromText.hasTRNumColumnsSet()) {
                out.writeTextNumColumns(from, fromText.getTRNumColumns());
            } else if (fromText.hasTRSensibleDefaultNumColumnsSet()) {
                out.writeTextNumColumns(from, fromText.getTRSensibleDefaultNumColumns());
            }
            if (fromText.hasTRNumRowsSet()) {
                out.writeTextNumRows(from, fromText.getTRNumRows());
            } else if (fromText.hasTRSensibleDefaultNumRowsSet()) {
                out.writeTextNumRows(from, fromText.getTRSensibleDefaultNumRows());
            }

            if (fromText.hasTRTextEditableSet()) {
                out.writeTextEditable(from, fromText.getTRTextEditable());
            }
        }
    }

}

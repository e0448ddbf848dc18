/*
 * Describes a label whose text, horizontal alignment and vertical alignment each come with a "set"
 * flag, plus a shared converter that handles only the flagged values. convert copies them from one
 * label to another, and write sends each one to a StructuredWriter together with the source
 * object.
 */
package com.torvolio.translate;

public interface TranslatableLabel extends Translatable {

    /**
     * The converter passes alignment ints along as they are, without checking them against these
     * codes.
     */
    public final static int ALIGN_LEFT = 0;
    public final static int ALIGN_RIGHT = 1;
    public final static int ALIGN_CENTER = 2;
    public final static int ALIGN_TOP = 3;
    public final static int ALIGN_BOTTOM = 4;

    public final static Converter converter = new Converter();


  boolean hasTRLabelStringSet ();
  void setTRLabelString (String value);
  String getTRLabelString ();
  boolean hasTRLabelHorizAlignmentSet ();
  void setTRLabelHorizAlignment(int value);
  int getTRLabelHorizAlignment();

  boolean hasTRLabelVertAlignmentSet ();
  void setTRLabelVertAlignment (int trLabelVertAlignment);
  int  getTRLabelVertAlignment ();

    final static class Converter extends Translator {
        protected Converter () {;}
        public void convert(Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException {
            try {
                TranslatableLabel fromLabel = (TranslatableLabel)from;
                TranslatableLabel toLabel= (TranslatableLabel)to;
                // A field is copied only when the source marks it set, so an unset source value
                // leaves the target's current value in place; a source with only its text set
                // changes only the target's text.
                if (fromLabel.hasTRLabelStringSet()) {
                    toLabel.setTRLabelString(fromLabel.getTRLabelString());
                }
                if (fromLabel.hasTRLabelHorizAlignmentSet()) {
                    toLabel.setTRLabelHorizAlignment(fromLabel.getTRLabelHorizAlignment());
                }
                if (fromLabel.hasTRLabelVertAlignmentSet()) {
                    toLabel.setTRLabelVertAlignment(fromLabel.getTRLabelVertAlignment());
                }

            }
            catch (ClassCastException cce)
            {
                // A ClassCastException anywhere in the block, from either cast included, ends
                // conversion quietly, and fields already copied stay copied.
                return;
            }
        }

        public void write(StructuredWriter out, Translatable from) throws ClassCastException {
            try {
                TranslatableLabel fromLabel = (TranslatableLabel)from;
                if (fromLabel.hasTRLabelStringSet()) {
                    out.writeLabelString(from, fromLabel.getTRLabelString());
                }
                if (fromLabel.hasTRLabelHorizAlignmentSet()) {
                    out.writeLabelHorizAlignment(from, fromLabel.getTRLabelHorizAlignment());
                }
                if (fromLabel.hasTRLabelVertAlignmentSet()) {
                    out.writeLabelVertAlignment(from, fromLabel.getTRLabelVertAlignment());
                }

            }
            catch (ClassCastException cce)
            {
                // Writes fail the same way: values already written stay in the output, and nothing
                // is thrown.
                return;
            }
        }

    }

}

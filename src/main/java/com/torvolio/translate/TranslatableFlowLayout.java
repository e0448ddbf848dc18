/*
 * Describes a flow layout's alignment and its horizontal and vertical gaps, each behind a
 * has...Set flag, along with methods to lift a component out or drop one in at a position. The
 * shared converter first marks the destination as a flow layout, then copies each value that is
 * set. Its write method only casts and writes nothing.
 */
package com.torvolio.translate;

/**
 * Flow-specific objects and the flow layout translator interface
 */
public interface TranslatableFlowLayout extends TranslatableLayout {
	/**
	 * The converter does not refer to these codes; it copies the alignment integer as stored.
	 */
	static final int ALIGN_LEFT = 0;
	static final int ALIGN_RIGHT = 1;
	static final int ALIGN_CENTER = 2;
	Converter converter = new Converter();

	public final class Converter extends Translator {

		protected Converter() {
		}

		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
			TranslatableFlowLayout src_flow = (TranslatableFlowLayout) src;
			TranslatableFlowLayout dst_flow = (TranslatableFlowLayout) dst;

			// This runs even when no flow value is set, so the destination is marked as a flow
			// layout in every case.
			dst_flow.setTRFlowLayout();

			if (src_flow.hasTRFlowAlignmentSet()) {
				dst_flow.setTRFlowAlignment(src_flow.getTRFlowAlignment());
			}
			if (src_flow.hasTRFlowHGapSet()) {
				dst_flow.setTRFlowHGap(src_flow.getTRFlowHGap());
			}
			if (src_flow.hasTRFlowVGapSet()) {
				dst_flow.setTRFlowVGap(src_flow.getTRFlowVGap());
			}
		}

		public void write(StructuredWriter writer, Translatable src) throws ClassCastException {
			TranslatableFlowLayout flow = (TranslatableFlowLayout) src;
		}
	}

	public void liftComponentFromContainer(TranslatableComponent c);

	public void dropComponentIntoContainer(TranslatableComponent c, int position);

	public boolean hasTRFlowVGapSet();

	public int getTRFlowVGap();

	public void setTRFlowVGap(int val);

	public boolean hasTRFlowHGapSet();

	public int getTRFlowHGap();

	public void setTRFlowHGap(int val);

	public boolean hasTRFlowAlignmentSet();

	public int getTRFlowAlignment();

	public void setTRFlowAlignment(int align);

	public void setTRFlowLayout();
}

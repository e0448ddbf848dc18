/*
 * Holds a grid bag layout's column and row weights, column widths and row heights as arrays. The
 * shared converter marks the destination as a grid bag layout and passes all four arrays across.
 * There is no has...Set check, unlike the flow and border converters, so each array is copied
 * whatever the getter returns. The write method only casts and writes nothing.
 */
package com.torvolio.translate;

/**
 * The grid bag layout translation interface: column and row weights,
 * column widths and row heights.
 *
 */
public interface TranslatableGridBagLayout extends TranslatableLayout {
	public static final Converter converter = new Converter();

	final class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
			TranslatableGridBagLayout src_gbl = (TranslatableGridBagLayout) src;
			TranslatableGridBagLayout dst_gbl = (TranslatableGridBagLayout) dst;
			
			// indicate there is a grid bag layout
			dst_gbl.setTRGridBagLayout();

			dst_gbl.setTRGridBagColumnWeights(src_gbl.getTRGridBagColumnWeights());
			dst_gbl.setTRGridBagRowWeights(src_gbl.getTRGridBagRowWeights());
			dst_gbl.setTRGridBagColumnWidths(src_gbl.getTRGridBagColumnWidths());
			dst_gbl.setTRGridBagRowHeights(src_gbl.getTRGridBagRowHeights());

			// Constraint conversion runs last. Its exception is printed and discarded, so the four
			// arrays already set on dst remain even when it fails.
			try {
				TranslatableLayout.converter.convertConstraints(src_gbl, dst_gbl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void write(StructuredWriter writer, Translatable instance) throws ClassCastException {
			TranslatableGridBagLayout gbl = (TranslatableGridBagLayout) instance;
		}

	}

	void setTRGridBagLayout();

	double[] getTRGridBagColumnWeights();

	void setTRGridBagColumnWeights(double[] weights);

	double[] getTRGridBagRowWeights();

	void setTRGridBagRowWeights(double[] weights);

	int[] getTRGridBagColumnWidths();

	void setTRGridBagColumnWidths(int[] widths);

	int[] getTRGridBagRowHeights();

	void setTRGridBagRowHeights(int[] heights);
}

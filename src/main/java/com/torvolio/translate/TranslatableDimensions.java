/*
 * Exposes a component's size, margins and position, each behind a has...Set flag, and a shared
 * converter that copies or writes those three values when they are set. The converter methods do
 * not touch bounds or the instance preferred, maximum and minimum sizes. Unlike the color and font
 * converters, this one does not catch ClassCastException, so a wrong type throws to the caller.
 */
package com.torvolio.translate;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * DimensionsAccess defines access rules for the dimensional data used to
 * specify the size and position of a component.
 * 
 */
public interface TranslatableDimensions extends Translatable {
	Converter converter = new Converter();

	final class Converter extends Translator {
		protected Converter() {
		}

		/**
		 * Each value is checked on its own. For example, a source with only margins set leaves the
		 * destination's size and position unchanged.
		 */
		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
			TranslatableDimensions src_dims = (TranslatableDimensions) src;
			TranslatableDimensions dst_dims = (TranslatableDimensions) dst;

			if (src_dims.hasTRDimensionsSet()) {
				dst_dims.setTRDimensions(src_dims.getTRDimensions());
			}

			if (src_dims.hasTRMarginsSet()) {
				dst_dims.setTRMargins(src_dims.getTRMargins());
			}

			if (src_dims.hasTRXYSet()) {
				dst_dims.setTRXY(src_dims.getTRXY());
			}
		}

		public void write(StructuredWriter writer, Translatable instance) throws ClassCastException {
			TranslatableDimensions dims = (TranslatableDimensions) instance;

			if (dims.hasTRDimensionsSet()) {
				writer.writeDimensions(instance, dims.getTRDimensions());
			}

			if (dims.hasTRMarginsSet()) {
				writer.writeMargins(instance, dims.getTRMargins());
			}

			if (dims.hasTRXYSet()) {
				writer.writeXY(instance, dims.getTRXY());
			}
		}
	}

	boolean hasTRDimensionsSet();

	void setTRDimensions(Dimension dimensions);

	Dimension getTRDimensions();

	Dimension getTRInstancePreferredSize();

	Dimension getTRInstanceMaximumSize();

	Dimension getTRInstanceMinimumSize();

	boolean hasTRMarginsSet();

	void setTRMargins(Insets margins);

	Insets getTRMargins();

	boolean hasTRXYSet();

	void setTRXY(Point xy);

	Point getTRXY();

	boolean hasTRBoundsSet();

	void setTRBounds(Rectangle bounds);

	Rectangle getTRBounds();
}

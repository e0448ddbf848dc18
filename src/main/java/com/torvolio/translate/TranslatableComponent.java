package com.torvolio.translate;

import java.io.Serializable;

/**
 * The most basic translatable component; it can be added in a hierarchy and have classes instantiated 
 * from it, and laid out.
 */
public interface TranslatableComponent extends TranslatableObject {
	TranslatableComponent.Converter converter = new TranslatableComponent.Converter();

	static final class Converter extends Translator {
		protected Converter() {
		}

		/**
		 * Creates an empty counterpart only; properties are copied by convert, which callers must
		 * run afterwards.
		 */
		public TranslatableComponent translateTo(TranslatableComponent component, ComponentFactory factory) {
			return factory.newInstance(component);
		}

		/**
		 * Each facet's converter runs only when src implements that facet. The Access and
		 * Dimensions converters do not catch ClassCastException, so dst must implement every facet
		 * that src has. TranslatableObject runs last, unconditionally.
		 */
		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
			if (src instanceof TranslatableDimensions) {
				TranslatableDimensions.converter.convert(src, dst, factory);
			}
			if (src instanceof TranslatableAccess) {
				TranslatableAccess.converter.convert(src, dst, factory);
			}
			if (src instanceof TranslatableLabel) {
				TranslatableLabel.converter.convert(src, dst, factory);
			}
			if (src instanceof TranslatableText) {
				TranslatableText.converter.convert(src, dst, factory);
			}
			if (src instanceof TranslatableChoice) {
				TranslatableChoice.converter.convert(src, dst, factory);
			}
			if (src instanceof TranslatableColors) {
				TranslatableColors.converter.convert(src, dst, factory);
			}
			if (src instanceof TranslatableFonts) {
				TranslatableFonts.converter.convert(src, dst, factory);
			}
			TranslatableObject.converter.convert(src, dst, factory);
		}

		/**
		 * Unlike convert, the object-level data is written first, before the facets.
		 */
		public void write(StructuredWriter writer, Translatable instance) throws ClassCastException {
			TranslatableObject.converter.write(writer, instance);
			if (instance instanceof TranslatableDimensions) {
				TranslatableDimensions.converter.write(writer, instance);
			}
			if (instance instanceof TranslatableAccess) {
				TranslatableAccess.converter.write(writer, instance);
			}
			if (instance instanceof TranslatableLabel) {
				TranslatableLabel.converter.write(writer, instance);
			}
			if (instance instanceof TranslatableText) {
				TranslatableText.converter.write(writer, instance);
			}
			if (instance instanceof TranslatableChoice) {
				TranslatableChoice.converter.write(writer, instance);
			}
			if (instance instanceof TranslatableColors) {
				TranslatableColors.converter.write(writer, instance);
			}
			if (instance instanceof TranslatableFonts) {
				TranslatableFonts.converter.write(writer, instance);
			}
		}
	}

	/**
	 * Get the layout for this component; defines the layout policy for its
	 * sub-components.
	 * 
	 * In the event your container does not use a layout; this implementation
	 * should return <b>null</b>.
	 * 
	 * @return the component's layout
	 */
	TranslatableLayout getChildrenLayout();

	/**
	 * Obtain the layout-specific constraints for this component.
	 * 
	 * @return the layout constraint for this component if one exists.
	 */
	Serializable getTRLayoutConstraints();

	/**
	 * Sets the constraints for this component based on the layout dictated by
	 * its container.
	 * 
	 * @param constraints
	 */
	void setTRLayoutConstraints(Serializable constraints);
}

/*
 * Converts or writes a container together with its children. Component-level properties always
 * come first. A source that is a card layout is then handed to the or-container converter.
 * Otherwise each child is recreated by the factory, converted and added, and the layout is
 * converted after all the children. Failures are absorbed at two levels: for each child inside the
 * loops, and for the whole hierarchy step in convert and write.
 */
package com.torvolio.translate;

import java.util.Enumeration;

public interface TranslatableContainer extends TranslatableComponent {
	TranslatableContainer.Converter converter = new TranslatableContainer.Converter();

	static final class Converter extends Translator {
		protected Converter() {
		}

		public void convertAndHierarchy(Translatable src, Translatable dst, ComponentFactory factory)
				throws ClassCastException {
			TranslatableContainer src_container = (TranslatableContainer) src;
			TranslatableContainer dst_container = (TranslatableContainer) dst;

			Object o = null;

			// For each child, factory.newInstance builds the copy, converter.convert fills it, and
			// addTRChild attaches it. For a child that is not a container, convert still copies
			// its component properties, and the hierarchy cast failure is swallowed inside
			// convert. Any exception thrown for one child drops only that child, and the loop goes
			// on.
			for (Enumeration children = src_container.getTRChildren(); children.hasMoreElements();) {
				TranslatableComponent tc = (TranslatableComponent) children.nextElement();
				try {
					TranslatableComponent converted = TranslatableComponent.converter.translateTo(tc, factory);
					converter.convert(tc, converted, factory);
					dst_container.addTRChild(converted);
				} catch (Exception e) {

				}
			}

			// This runs only after the loop, so the layout conversion sees dst with its translated
			// children already added.
			TranslatableLayout.converter.convert(src, dst, factory);

		}

		public void convertOrHierarchy(Translatable src, Translatable dst, ComponentFactory factory)
				throws ClassCastException {

			TranslatableOrContainer.converter.convert(src, dst, factory);

		}

		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
			TranslatableComponent.converter.convert(src, dst, factory);
			try {
				// Only a source that is a TranslatableLayout and reports isCardLayout takes the
				// or-hierarchy path. Every other source, including one that is not a layout at
				// all, takes the and-hierarchy path. Any Throwable from either path is swallowed,
				// so the component properties copied just before stay in place.
				if (src instanceof TranslatableLayout && ((TranslatableLayout) src).isCardLayout()) {
					converter.convertOrHierarchy(src, dst, factory);
				} else {
					// do andHierarchy
					converter.convertAndHierarchy(src, dst, factory);
				}
			} catch (java.lang.Throwable e) {
				// hierarchy failures are ignored
				return;
			}
		}

		public void write(StructuredWriter writer, Translatable instance) throws ClassCastException {
			TranslatableComponent.converter.write(writer, instance);
			try {
				if (instance instanceof TranslatableLayout && ((TranslatableLayout) instance).isCardLayout()) {
					converter.writeOrHierarchy(writer, instance);
				} else {
					// do andHierarchy
					converter.writeAndHierarchy(writer, instance);
				}
			} catch (java.lang.Throwable e) {
				// hierarchy failures are ignored
				return;
			}
		}

		/**
		 * Writes the layout first, then each child's properties, and only then links the child
		 * with writeChild. A child whose write throws gets no writeChild call, but the remaining
		 * children are still written.
		 */
		public void writeAndHierarchy(StructuredWriter writer, Translatable instance) throws ClassCastException {

			TranslatableContainer container = (TranslatableContainer) instance;

			TranslatableLayout.converter.write(writer, instance);

			for (Enumeration children = container.getTRChildren(); children.hasMoreElements();) {
				TranslatableComponent tc = (TranslatableComponent) children.nextElement();
				try {
					converter.write(writer, tc);
					writer.writeChild(container, tc);
				} catch (Exception e) {

				}
			}

		}

		public void writeOrHierarchy(StructuredWriter writer, Translatable instance) throws ClassCastException {
			TranslatableOrContainer.converter.write(writer, instance);
		}
	}

	Enumeration getTRChildren();

	void addTRChild(TranslatableComponent child) throws Exception;
}

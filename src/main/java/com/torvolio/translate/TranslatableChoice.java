/*
 * Exposes a choice control's item strings with a has...Set flag, and a shared converter that
 * copies the list to another choice or hands it to StructuredWriter.writeChoiceItems. Both methods
 * return quietly when the list is unset or when any ClassCastException is raised inside them, so
 * the exception their signatures declare does not reach the caller.
 */
package com.torvolio.translate;

public interface TranslatableChoice extends Translatable {
	Converter converter = new Converter();

	final class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
			try {
				TranslatableChoice src_cho = (TranslatableChoice) src;
				TranslatableChoice dst_cho = (TranslatableChoice) dst;

				if (!src_cho.hasTRChoiceItemsSet()) {
					return;
				}
				dst_cho.setTRChoiceItems(src_cho.getTRChoiceItems());
			} catch (ClassCastException e) {
				// not a TranslatableChoice component
				return;
			}
		}

		public void write(StructuredWriter writer, Translatable instance) throws ClassCastException {
			try {
				TranslatableChoice choice = (TranslatableChoice) instance;

				if (!choice.hasTRChoiceItemsSet()) {
					return;
				}
				writer.writeChoiceItems(instance, choice.getTRChoiceItems());
			} catch (ClassCastException e) {
				// not a TranslatableChoice component
			}
		}
	}

	public String[] getTRChoiceItems();

	public void setTRChoiceItems(String[] items);

	boolean hasTRChoiceItemsSet();
}

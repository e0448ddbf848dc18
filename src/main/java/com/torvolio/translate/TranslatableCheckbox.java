/*
 * Exposes a checkbox's on/off state with a has...Set flag, and a shared converter that copies the
 * state only when the source's flag is set. A failed cast on either argument is caught, so passing
 * an object of any other type does nothing instead of throwing.
 */
package com.torvolio.translate;

public interface TranslatableCheckbox extends Translatable {
  Converter converter = new Converter();

	static final class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
			try {
				TranslatableCheckbox src_cb = (TranslatableCheckbox) src;
				TranslatableCheckbox dst_cb = (TranslatableCheckbox) dst;

				if (!src_cb.hasTRCheckboxStateSet()) {
					// nothing to do
					return;
				}
				// set state
				dst_cb.setTRCheckboxState(src_cb.getTRCheckboxState());
			} catch (ClassCastException e) {
				// not our component, do nothing
				return;
			}
		}
	}

	boolean hasTRCheckboxStateSet();

	void setTRCheckboxState(boolean state);

	boolean getTRCheckboxState();
	
}

/*
 * Exposes a component's font with a has...Set flag, and a shared converter that copies the font or
 * passes it to StructuredWriter.writeFont only when the flag is set. A failed cast on any argument
 * is caught and ignored, so objects without fonts are left unchanged.
 */
package com.torvolio.translate;

import java.awt.Font;

public interface TranslatableFonts extends Translatable {
	Converter converter = new Converter();

	final class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
			try {
				TranslatableFonts fs = (TranslatableFonts) src;
				TranslatableFonts fd = (TranslatableFonts) dst;

				if (!fs.hasTRFontSet()) {
					return;
				}
				fd.setTRFont(fs.getTRFont());
			} catch (ClassCastException e) {
				// not our component, do nothing
				return;
			}
		}

		public void write(StructuredWriter w, Translatable instance) throws ClassCastException {
			try {
				TranslatableFonts f = (TranslatableFonts) instance;

				if (!f.hasTRFontSet()) {
					return;
				}
				w.writeFont(instance, f.getTRFont());
			} catch (ClassCastException e) {
				// not our component, do nothing
				return;
			}
		}
	}

	boolean hasTRFontSet();

	void setTRFont(Font font);

	Font getTRFont();
}

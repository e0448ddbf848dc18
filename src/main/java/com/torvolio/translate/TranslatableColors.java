/*
 * Exposes background and foreground colors, each behind a has...Set flag, and a shared converter
 * that copies them to another component or passes them to a StructuredWriter. Both methods handle
 * the background first and the foreground second, and skip a color whose flag is false. A failed
 * cast is swallowed, so objects of other types are left alone.
 */
package com.torvolio.translate;

import java.awt.Color;

public interface TranslatableColors extends Translatable {
	Converter converter = new Converter();

	final class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
			try {
				TranslatableColors cc_src = (TranslatableColors) src;
				TranslatableColors cc_dst = (TranslatableColors) dst;

				if (cc_src.hasTRBackgroundColorSet()) {
					cc_dst.setTRBackgroundColor(cc_src.getTRBackgroundColor());
				}
				// This early return skips only the foreground step, because the background is
				// already handled above. Any step added after this point would also be skipped
				// whenever the foreground is unset.
				if (!cc_src.hasTRForegroundColorSet()) {
					return;
				}
				cc_dst.setTRForegroundColor(cc_src.getTRForegroundColor());
			} catch (ClassCastException e) {
				// not our component, do nothing
				return;
			}
		}

		public void write(StructuredWriter w, Translatable instance) throws ClassCastException {
			try {
				TranslatableColors cc = (TranslatableColors) instance;

				if (cc.hasTRBackgroundColorSet()) {
					w.writeBackgroundColor(instance, cc.getTRBackgroundColor());
				}
				if (!cc.hasTRForegroundColorSet()) {
					return;
				}
				w.writeForegroundColor(instance, cc.getTRForegroundColor());
			} catch (ClassCastException e) {
				// not our component, do nothing
				return;
			}
		}
	}

	boolean hasTRForegroundColorSet();

	public void setTRForegroundColor(Color color);

	public Color getTRForegroundColor();

	boolean hasTRBackgroundColorSet();

	public void setTRBackgroundColor(Color color);

	public Color getTRBackgroundColor();
}

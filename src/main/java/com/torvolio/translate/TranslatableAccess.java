/*
 * Carries a component's enabled and visible flags, each with a has...Set test, and a shared
 * converter that copies or writes only the flags that are set. An unset flag leaves the
 * destination's value as it was. Both methods cast without catching, so a wrong type throws
 * ClassCastException to the caller; the component converter tests only the source with instanceof
 * first.
 */
package com.torvolio.translate;

public interface TranslatableAccess extends Translatable {
	Converter converter = new Converter();

	static final class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
		  TranslatableAccess cas = (TranslatableAccess) src;
		  TranslatableAccess cad = (TranslatableAccess) dst;

	    if (cas.hasTREnabledSet()) {
	    	cad.setTREnabled(cas.getTREnabled());
	    }
	    if (cas.hasTRVisibleSet()) {
	    	cad.setTRVisible(cas.getTRVisible());
	    }

		}

		public void write(StructuredWriter writer, Translatable instance) throws ClassCastException {
      TranslatableAccess target = (TranslatableAccess) instance;

      if (target.hasTREnabledSet()) {
      	writer.writeEnabled(target, target.getTREnabled());
      }
      if (target.hasTRVisibleSet()) {
      	writer.writeVisible(target, target.getTRVisible());
      }
		}
	}

  boolean hasTREnabledSet();
  boolean getTREnabled();
  void setTREnabled(boolean value);
  boolean hasTRVisibleSet();
  boolean getTRVisible();
  void setTRVisible(boolean value);
}

package com.torvolio.translate;

public interface TranslatableBoxLayout extends TranslatableLayout {
	TranslatableBoxLayout.Converter converter = new TranslatableBoxLayout.Converter();

	final class Converter extends Translator {
    protected Converter() {}

    /**
     * Only the casts run, so the sole effect is a ClassCastException on a type mismatch.
     */
    public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
      TranslatableBoxLayout src_bl = (TranslatableBoxLayout) src;
      TranslatableBoxLayout dst_bl = (TranslatableBoxLayout) dst;
    }
    public void write(StructuredWriter writer, Translatable instance) throws ClassCastException {
    	TranslatableBoxLayout boxLayout = (TranslatableBoxLayout) instance;
    }
	}

  /**
   * Retrieve the orientation-flag value for this container.
   * @return the orientation flag.
   */
  int getTROrientation();
  /**
   * <code>changeTROrientation</code> changes the orientation
   * value for the box layout.
   */
  void changeTROrientation();
  
  /**
   * Row and column counts are not transferred by convert.
   */
  int getTRBoxRows();
  int getTRBoxColumns();
}

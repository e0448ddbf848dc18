/*
 * Marks a layout as a card layout and gives it a shared converter. The converter's convert and
 * write only cast their arguments and copy or write nothing, so a ClassCastException from either
 * cast is their only effect.
 */
package com.torvolio.translate;

/**
 * Card layout translation interface.
 * 
 */
public interface TranslatableCardLayout extends TranslatableLayout {
	TranslatableCardLayout.Converter converter = new TranslatableCardLayout.Converter();
	
	final class Converter extends Translator {
    protected Converter() {}

    public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
      TranslatableCardLayout src_bl = (TranslatableCardLayout) src;
      TranslatableCardLayout dst_bl = (TranslatableCardLayout) dst;
    }
    public void write(StructuredWriter writer, Translatable instance) throws ClassCastException {
    	TranslatableCardLayout cardLayout = (TranslatableCardLayout) instance;
    }
	}
  
}

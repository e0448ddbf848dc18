package com.torvolio.translate;

/**
 * BorderLayout:
 * 
 * Components are dropped into the container by name
 * [north, south, east, west or center].
 */
public interface TranslatableBorderLayout extends TranslatableLayout {
	/**
	 * Shared stateless converter for all border layouts.
	 */
	TranslatableBorderLayout.Converter converter = new TranslatableBorderLayout.Converter();

	final class Converter extends Translator {
    protected Converter() {}

    public void convert(Translatable src, Translatable dst, ComponentFactory factory) throws ClassCastException {
      TranslatableBorderLayout src_bl = (TranslatableBorderLayout) src;
      TranslatableBorderLayout dst_bl = (TranslatableBorderLayout) dst;

      // Mark dst as a border layout before copying gaps and constraints, which depend on that
      // layout being in place.
      dst_bl.setTRBorderLayout();
      if (src_bl.hasTRBorderHGapSet()) {
      	dst_bl.setTRBorderHGap(src_bl.getTRBorderHGap());
      }
      if (src_bl.hasTRBorderVGapSet()) {
      	dst_bl.setTRBorderVGap(src_bl.getTRBorderVGap());
      }
      // Constraints are copied last, after the gaps, so they apply to the fully configured layout.
      TranslatableLayout.converter.convertConstraints(src_bl, dst_bl);
    }
    /**
     * Writes nothing yet; only the cast is performed, so a wrong type still throws.
     */
    public void write(StructuredWriter writer, Translatable instance) throws ClassCastException {
    	TranslatableBorderLayout borderLayout = (TranslatableBorderLayout) instance;
    }
	}

	void setTRBorderLayout();

	/**
	 * Verify if the border Vgap has been set.
	 */
	boolean hasTRBorderVGapSet();

	/**
	 * The vertical gap for this border layout.
	 * @return
	 */
	int getTRBorderVGap();

	/**
	 * Set the vertical gap for this border layout.
	 */
	void setTRBorderVGap(int value);

	/**
	 * Verify whether the border layout's horizontal gap has been set.
	 */
	boolean hasTRBorderHGapSet();

	/**
	 * The horizontal gap for the border layout.
	 * @return
	 */
	int getTRBorderHGap();

	void setTRBorderHGap(int value);

	/**
	 * Counterpart of dropComponentIntoBorderContainer.
	 */
	void liftComponentFromBorderContainer(TranslatableComponent c);

	/**
	 * The name is a border region: north, south, east, west or center.
	 */
	void dropComponentIntoBorderContainer(TranslatableComponent c, String name);
}

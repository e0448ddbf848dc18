package com.torvolio.palette;

/** Factory enhanced to be able to generate
  * components from a palette.
  */
  
public class AWTComponentFactory
  extends PaletteComponentFactory
	{
  
  /**
   * Adds no behaviour; all translation logic lives in PaletteComponentFactory.
   */
  public AWTComponentFactory(PaletteFile pf)
    {
    super(pf);
    }

  }

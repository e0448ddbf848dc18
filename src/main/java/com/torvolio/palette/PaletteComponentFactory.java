package com.torvolio.palette;

import com.torvolio.translate.ComponentFactory;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;
import com.torvolio.translate.TranslatablePalette;

import java.util.Enumeration;

/** Factory enhanced to be able to generate
  * components from a palette.
  */
  
public abstract class PaletteComponentFactory
  extends ComponentFactory
	{
  public PaletteComponentFactory(PaletteFile pf)
    {
    paletteFile = pf;
    }

  /** Translates a component into its palette implementation.
    */
  public TranslatableComponent translate(TranslatableComponent tc)
    {
    TranslatableComponent replace = newInstance(tc); 
    // A missing or non-translatable replacement is returned without conversion.
    if(replace == null || !replace.isTranslatable())
      {
      return replace;
      }
    TranslatableContainer.converter.convert(tc,replace,this);
    return replace;
    }
    
  /** Subclasses fish around and tell us if you
    * handle certain components.
    */
  public TranslatableComponent primeTranslatable(TranslatableComponent itc,TranslatableComponent tc)
    {
    return tc;
    }
    
  /** Returns the text before the first space.
    */
  String getAbstractionFor(String instance)
    {
    // Example: "Button awt" gives "Button"; text without a space is returned whole.
    int z = instance.indexOf(' ');
    if(z == -1)
      {return instance; }
    else
      {return instance.substring(0,z); }
    }

  /** Returns an instance of the abstraction
    * @return
    * A primed instance of the substitution, a non-translatable
    * clone of the original when no abstraction is known, or null.
    */
  public TranslatableComponent newInstance(TranslatableComponent tc)
    {
    Enumeration e = TranslatablePalette.getAbstractionsFor(tc.getTRClassName());
    if(e== null || (!e.hasMoreElements()) )
      { 
      // With no known abstraction, a clone marked non-translatable is returned, so translate skips
      // conversion.
      TranslatableComponent cl = (TranslatableComponent)tc.cloneTranslatable();
      cl.setTranslatable(false);
      return cl;
      }
      
    do
      {
      String abname = getAbstractionFor(((String)e.nextElement()).trim());
      Enumeration substitutions = getImplementationsOf(tc,abname);
      // Only the first implementation of each abstraction is tried; abstractions are tried in
      // order until one builds.
      if(substitutions.hasMoreElements())
        {
        String techname = (String)substitutions.nextElement();
        try
          {
          com.torvolio.elf.java.lang.ObjectElf elf =
            com.torvolio.elf.java.lang.ObjectElf.newElf(techname,((com.torvolio.elf.java.lang.ObjectElf)tc).getElfContext());
          elf.allocateVariableNames();
          // Assumes the component is an ObjectElf; a failed build is printed and the next
          // abstraction is tried.
          return primeTranslatable(tc,(TranslatableComponent)elf);
        } catch(com.torvolio.elf.java.lang.ElfException ne)
          { ne.printStackTrace(); }
          }
        } while(e.hasMoreElements());
    // Reached when every abstraction lacks an implementation or fails to build; translate then
    // returns the null unconverted.
    return null;
    }
  
  /** Given an abstraction, returns implementations
    * @param abname
    * Base name.
    */
  protected Enumeration getImplementationsOf(TranslatableComponent tc,String abname)
    {
    // Looked up through the palette file's current palette each time.
    return paletteFile.getPalette().getTranslatablePalette().getImplementationsOf(abname);
    }
    
  PaletteFile paletteFile;
	}

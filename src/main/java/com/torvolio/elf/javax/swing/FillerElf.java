/*
 * Builds Box.Filler objects directly from explicit sizes chosen by type. Once setShape has
 * supplied all three sizes, it reapplies them to the realised object. It neither tracks which size
 * changed nor generates changeShape code, and its only import is Box.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.ewt.JDImages;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.util.Vector;

/**
 * Elf Class for javax.swing.Box.Filler
 */
public class FillerElf extends ComponentElf {

  String type;
  Dimension min;
  Dimension max;
  Dimension pref;

  protected Object newObject() throws CreateObjectElfException {
    if ( getLongClassName().equals( "javax.swing.Box$Filler" ) ) {
      // "vGlue" starts at 0 by 0 with a maximum of 0 by Short.MAX_VALUE, so it stretches only
      // vertically. Struts are fixed at 5 along their own axis but may grow across it. Any other
      // type gives a rigid 5 by 5 filler.
      if (type.equals("vGlue"))
        return new javax.swing.Box.Filler(new Dimension(0,0),new Dimension(0,0), new Dimension(0,Short.MAX_VALUE));
      else if (type.equals("vStrut"))
        return new javax.swing.Box.Filler(new Dimension(0,5),new Dimension(0,5), new Dimension(Short.MAX_VALUE,5));
      else if (type.equals("hGlue"))
        return new javax.swing.Box.Filler(new Dimension(0,0),new Dimension(0,0), new Dimension(Short.MAX_VALUE,0));
      else if (type.equals("hStrut"))
        return new javax.swing.Box.Filler(new Dimension(5,0),new Dimension(5,0), new Dimension(5,Short.MAX_VALUE));
      else
        return new javax.swing.Box.Filler(new Dimension(5,5),new Dimension(5,5),new Dimension(5,5));
    } else {
      return super.newObject();
    }
  }

  public void initialiseObjectProperties() {
    super.initialiseObjectProperties();
    // All three sizes are required; if any is null, the shape from newObject is left as is.
    if (min != null && pref != null && max != null) {
      try {
        ((javax.swing.Box.Filler) getObject()).changeShape(min,pref,max);
      } catch (CreateObjectElfException ex) {
        ex.printStackTrace();
      }
    }
  }

  public void setShape( Dimension min, Dimension pref, Dimension max ) {
    // The references are stored as given, with no comparison or change tracking.
    this.min = min;
    this.pref = pref;
    this.max = max;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public Image getImage() {
    return JDImages.getImage(type+".gif",new Frame());
  }

  /**
     Returns the fully qualified names of the classes the generated
     code needs to import.
  */
  public Vector getNecessaryImports(){
    Vector imp = new Vector(1);
    imp.addElement("javax.swing.Box");
    return imp;
  }
}

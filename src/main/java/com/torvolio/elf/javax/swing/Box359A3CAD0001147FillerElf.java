/*
 * Builds glue, strut or rigid-area fillers according to a type string and tracks which of the
 * minimum, preferred and maximum sizes were changed. It reapplies those sizes to the realised
 * filler and emits both the factory call and a changeShape statement. type must be set before
 * newObject, getImage or getInitDatum run, since each calls methods on it. Generated variables are
 * typed Component, and the import list is fixed.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.ewt.JDImages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Elf Class for javax.swing.Box.Filler
 */
public class Box359A3CAD0001147FillerElf extends ComponentElf {

  static final long serialVersionUID = 3597890351939797430L;

  /**
   * Recognised values are "vGlue", "vStrut", "hGlue" and "hStrut"; any other value is treated as a
   * rigid area.
   */
  String type;
  Dimension min;
  Dimension max;
  Dimension pref;

  /**
   * Set by setShape and never cleared here; they decide whether the shape is reapplied and whether
   * changeShape code is generated.
   */
  boolean minChanged = false;
  boolean maxChanged = false;
  boolean prefChanged = false;

  protected Object newObject() throws CreateObjectElfException {
    Component comp = null;
    // Only the exact Filler class name uses the Box factories; any other class name falls back to
    // the superclass.
    if ( getLongClassName().equals( "javax.swing.Box$Filler" ) ) {
      // Struts start at length 5 and rigid areas at 5 by 5; the sizes written into generated code
      // come later from the preferred size.
      if (type.equals("vGlue"))
	comp = javax.swing.Box.createVerticalGlue();
      else if (type.equals("vStrut"))
	comp = javax.swing.Box.createVerticalStrut(5);
      else if (type.equals("hGlue"))
	comp = javax.swing.Box.createHorizontalGlue();
      else if (type.equals("hStrut"))
	comp = javax.swing.Box.createHorizontalStrut(5);
      else
	comp = javax.swing.Box.createRigidArea(new Dimension(5,5));
    } else {
      comp = (Component) super.newObject();
    }
    return comp;
  }

  public void initialiseObjectProperties() {
    super.initialiseObjectProperties();
    // All three sizes are passed even if only one flag is set.
    if (minChanged || prefChanged || maxChanged) {
      try {
	((javax.swing.Box.Filler) getObject()).changeShape(min,pref,max);
      } catch (CreateObjectElfException ex) {
	ex.printStackTrace();
      }
      
    }
  }

  public void setShape( Dimension min, Dimension pref, Dimension max ) {
    // Dimension.equals(null) is false, so the first call marks all three sizes as changed and
    // stores them. This means min, pref and max are non-null whenever any flag is set.
    if (!min.equals(this.min)) {
      minChanged = true;
      this.min = min;
    }
    if (!max.equals(this.max)) {
      maxChanged = true;
      this.max = max;
    }
    if (!pref.equals(this.pref)) {
      prefChanged = true;
      this.pref = pref;
    }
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
     Overridden to generate 'Component' as code gen type for our fillers.
  */
  public String getCodeGenType() {
    return "Component";
  }

  public PropertyDatum getInitDatum() {
    // The generated sizes are taken from the realised object's preferred size
    Dimension size = null;
    try {
      // For example, a horizontal strut whose preferred size is 12 by 0 generates
      // "Box.createHorizontalStrut( 12 )".
      size = ((Component) getObject()).getPreferredSize();
    } catch (CreateObjectElfException ex) {
      ex.printStackTrace();
      size = new Dimension(5,5);
    }

    SwingInitialisationObject initObj = null;
    if (type.equals("vGlue"))
      initObj = new SwingInitialisationObject(this,"Box.createVerticalGlue()");
    else if (type.equals("vStrut"))
      initObj = new SwingInitialisationObject(this,"Box.createVerticalStrut( "+size.height+" )");
    else if (type.equals("hGlue"))
      initObj = new SwingInitialisationObject(this,"Box.createHorizontalGlue()");
    else if (type.equals("hStrut"))
      initObj = new SwingInitialisationObject(this,"Box.createHorizontalStrut( "+size.width+" )");
    else {      
      initObj = new SwingInitialisationObject(this,"Box.createRigidArea( new Dimension( "+size.width+", "+size.height+" ) )");
    }
    return new NewInitDatum(initObj);
  }

  public void generateDefineProperties(StringWriter sw, BufferedWriter bw, int indnt) {
    super.generateDefineProperties(sw, bw, indnt);
    generateChangeOfShape(sw, bw, indnt);
  }

  public void generateChangeOfShape(StringWriter sw, BufferedWriter bw, int indnt) {
    // A preferred-size change alone is emitted only for glue; for struts and rigid areas the
    // preferred size is already in the factory call from getInitDatum.
    if (minChanged || maxChanged || (prefChanged && type.endsWith("Glue"))) {
      try {
	TemplateExpander.indent(sw,indnt);
	// The cast is needed because the variable is declared as Component through getCodeGenType.
	sw.write("((Filler)"+getVarName()+").changeShape("+
		 "new Dimension( "+min.width+", "+min.height+" ), "+
		 "new Dimension( "+pref.width+", "+pref.height+" ), "+
		 "new Dimension( "+max.width+", "+max.height+" ) );");
	bw.newLine();
	bw.flush();

      } catch (Throwable t) {
	t.printStackTrace();
      }
    }
  }
  /**
     Returns the fully qualified names of the classes the generated
     code needs to import.
  */
  public Vector getNecessaryImports() {
    Vector imp = new Vector(4);
    imp.addElement("javax.swing.Box");
    imp.addElement("javax.swing.Box.Filler");
    imp.addElement("java.awt.Dimension");
    imp.addElement("java.awt.Component");
    return imp;
  }

}

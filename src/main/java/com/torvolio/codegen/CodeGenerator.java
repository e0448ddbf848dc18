/*
 * Builds the generated source by walking the file list that a subclass supplies and handing each
 * entry to the subclass's generateFile, with the shared GenerateParams held for both. The static
 * factory chooses the AWT, Shadow or Interface generator by looking at the first root element of
 * the main class's first method data and at the interface-generation property.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.sunsoft.jws.visual.rt.base.ShadowElf;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.util.VisajProperties;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 Class to generate the class code
 */
abstract public class CodeGenerator {

  protected GenerateParams gp;

  /**
  Constructor
  @param  gp the GenerateParams
  */
  public CodeGenerator(GenerateParams gp)  {
    this.gp = gp;
  }

  public GenerateParams getGenerateParams() { return gp; }

  String getSeparator() {
    return "/";
  }

  public void generateFiles() throws
    FileNotFoundException, IOException,
    TEException, com.torvolio.elf.java.lang.CantSerializeException {

    // Each element of getFiles must be a CodeGeneratorPageBase, or the cast below throws
    // ClassCastException.
    Enumeration e = getFiles().elements();
    while (e.hasMoreElements())  {
      generateFile((CodeGeneratorPageBase )(e.nextElement()));
    }
  }

  protected abstract Vector getFiles();

  protected abstract void generateFile(CodeGeneratorPageBase cgp)
    throws FileNotFoundException, IOException,
      TEException, com.torvolio.elf.java.lang.CantSerializeException;

  public static CodeGenerator newCodeGenerator(GenerateParams gp) {

    final int AWT = 0;
    final int SHADOW = 1;
    final int INTERFACE = 2;

    int style = AWT; // default is AWT

    // The main class must have at least one method, and its first method must be an
    // AWTGranuleMethod whose data is an ElfCollection.
    AWTGranuleMethod mi = (AWTGranuleMethod )(gp.getMetaData().getMainClass().getMethods()[0]);
    ElfCollection elfCollection = (ElfCollection )mi.getData();
    Vector v = elfCollection.getRootElves();
    // With no root elements, the style stays AWT even when interface generation is enabled.
    if (!v.isEmpty()) {
        com.torvolio.elf.java.lang.ObjectElf rootElement = (com.torvolio.elf.java.lang.ObjectElf )v.elementAt(0);
        if (rootElement instanceof ShadowElf) {
          style = SHADOW;
        }
        // This check runs after the Shadow test, so the interface setting overrides SHADOW.
        if (VisajProperties.getGenerateInterfaces()) {
          style = INTERFACE;
        }
    }

    switch (style) {
      case AWT:
        return new AWTCodeGenerator(gp);
      case SHADOW:
        return new ShadowCodeGenerator(gp);
      case INTERFACE:
        return new InterfaceCodeGenerator(gp);
    }
    return null;
  }
}

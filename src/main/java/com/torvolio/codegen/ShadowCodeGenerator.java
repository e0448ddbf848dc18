/*
 * Builds the list of output pages for the shadow style, four pages per class in the metadata. Each
 * page is built from the shared GenerateParams and generates itself when generateFile is called.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.CantSerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public class ShadowCodeGenerator extends CodeGenerator {

  public ShadowCodeGenerator(GenerateParams gp) {
    super(gp);
  }

  public void generateFile(CodeGeneratorPageBase cgp)
    throws IOException, FileNotFoundException, TEException, CantSerializeException {
    cgp.generateFile();
  }

  public Vector getFiles() {
    Vector cPages = new Vector();

    ClassInfo[] classes = gp.getMetaData().getClasses();
    for (int i = 0; i < classes.length; i++) {
      // The first page uses the full class name, while the other three use the name from
      // getClassName with "Ops", "Main" or nothing added.
      cPages.addElement(new ShadowCodeGeneratorPage(gp, classes[i].getName() + ".java", "shadow" + getSeparator() + "design.template") );
      // The four pages would share one last generated file, so each update would delete the page
      // before it; as for the interface style, they are written afresh.
      gp.setUpdate(false);
      cPages.addElement(new ShadowCodeGeneratorPage(gp, getClassName(classes[i]) + "Ops.java", "shadow" + getSeparator() + "ops.template") );
      cPages.addElement(new ShadowCodeGeneratorPage(gp, getClassName(classes[i]) + "Main.java", "shadow" + getSeparator() + "main.template") );
      cPages.addElement(new ShadowCodeGeneratorPage(gp, getClassName(classes[i]) + ".java", "shadow" + getSeparator() + "group.template") );
    }
    return cPages;
  }


  private String getClassName(ClassInfo ci) {
      String cname = ci.getName();

      // Drops the last four characters, so a 10-character name keeps its first 6. A name shorter
      // than four characters throws StringIndexOutOfBoundsException.
      return cname.substring(0, cname.length() - 4);
    }

}

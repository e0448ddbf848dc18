package com.torvolio.codegen;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Defines the AWT elf tree depth-first; the first node defined, the root, is added to the
 * enclosing container.
 */
public class ShadowAWTGenerator extends AWTGenerator {

  private boolean addedFirstRootElfToRoot = false;

  protected void defineMembers(StringWriter classWriter, BufferedWriter classBufWriter, ObjectElf node) {

    Vector children = null;
    if (node instanceof AWTParent)
      children = ((AWTParent)node).getChildren();

    // if this causes a null ptr exception then implement the generateDefineSelf method for
    // theElf

    // define yourself
    node.generateDefineSelf(classWriter, classBufWriter, level);

    node.generateDefineProperties(classWriter, classBufWriter, level);

    // if you havent added the first root elf, then add it
    if (!addedFirstRootElfToRoot) {
      try {
        indent(classWriter, level);
        classWriter.write("add( " + node.getVarName() + " );");
        classBufWriter.newLine();
        classBufWriter.flush();
        addedFirstRootElfToRoot = true;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (children == null || children.isEmpty())
      return;

    // Children are defined before the parent adds them, so each child variable exists before the
    // parent's add, special and pack/show code.
    for (int c = 0; c < children.size(); c++) {
      ObjectElf anElf = (ObjectElf)children.elementAt(c);
      defineMembers(classWriter, classBufWriter, anElf);
    }

    node.generateAddChildren(classWriter, classBufWriter, level);
    node.generateSpecialCode(classWriter, classBufWriter, level);
    // if you are a frame then you MUST pack" and show yourself
    // when all children have been added.
    node.generatePackShowCode(classWriter, classBufWriter, level);
  }

}

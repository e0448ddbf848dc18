/*
 * Plugs shadow-style method generation into the AWT class generator. It supplies
 * ShadowMethodGenerator instances and the method and abstract method template paths under the
 * "shadow" directory.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;

import java.io.Reader;

public class ShadowClassGenerator extends AWTClassGenerator {
  
  public ShadowClassGenerator(Reader in, ClassInfo classInfo, int level, boolean useTemplate, int inputLength) {
    super(in, classInfo, level, useTemplate, inputLength);
  }
  
  protected MethodGenerator getMethodGenerator(Reader in, MethodInfo methodInfo, int level, boolean useTemplate, int inputLength) {
    return new ShadowMethodGenerator(in, methodInfo, level, useTemplate, inputLength);
  }
  
  protected String getMethodTemplate() {
    // Built with the platform separator, for example "shadow/method.template" on Unix-like
    // systems.
    return "shadow" + getSeparator() + "method.template";
  }
  
  protected String getAbstractMethodTemplate() {
    return "shadow" + getSeparator() + "abstractmethod.template";
  }
}

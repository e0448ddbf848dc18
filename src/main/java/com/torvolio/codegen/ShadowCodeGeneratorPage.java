/*
 * Lets the page base class produce its output through a ShadowFileGenerator built with the reader,
 * file info, template flag and input length it supplies.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.FileInfo;

import java.io.Reader;

public class ShadowCodeGeneratorPage extends CodeGeneratorPageBase {
  public ShadowCodeGeneratorPage(GenerateParams gp, String filename, String template) {
    super(gp, filename, template);
  }
  
  protected FileGenerator getFileGenerator(Reader in, FileInfo fileInfo, boolean useTemplate, int inputLength) {
    return new ShadowFileGenerator(in, fileInfo, useTemplate, inputLength);
  }
}

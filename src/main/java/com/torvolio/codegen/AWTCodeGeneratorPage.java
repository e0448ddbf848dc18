/*
 * Page type whose only role is to supply an AWTFileGenerator, so that files written from this page
 * use the AWT generator chain.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.FileInfo;

import java.io.Reader;

public class AWTCodeGeneratorPage extends CodeGeneratorPageBase {

	public AWTCodeGeneratorPage(GenerateParams params, String filename, String templateName) {
		super(params, filename, templateName);
	}

	protected FileGenerator getFileGenerator(Reader fileReader, FileInfo fi, boolean useTemplate, int fileLength){
		return new AWTFileGenerator(fileReader, fi,useTemplate,fileLength);
	}

	
}

package com.torvolio.codegen;

import com.torvolio.docstruct.FileInfo;

import java.io.Reader;

public class InterfaceCodeGeneratorPage extends CodeGeneratorPageBase {

	public InterfaceCodeGeneratorPage(
			GenerateParams gp, 
			String fileName, 
			String template) {
		
		super (gp, fileName, template);
	}

	/**
	 * Returns the file generator used for interface generation.
	 * @param aFile the template being read.
	 * @param meta the metadata of the file.
	 * @return an InterfaceFileGenerator for the file.
	 */
	protected FileGenerator getFileGenerator(
		Reader aFile,
		com.torvolio.docstruct.FileInfo meta,
		boolean useTemplate,
		int fileLength
	){
		// Each page gets an InterfaceFileGenerator, which is how the "Interface" template key and
		// the interface imports are supported.
		return new InterfaceFileGenerator(aFile, meta, useTemplate, fileLength);
	}

}

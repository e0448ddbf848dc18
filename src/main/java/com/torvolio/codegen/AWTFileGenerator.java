package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.FileInfo;

import java.io.Reader;

/**
 * File generator whose classes come from AWTClassGenerator, using the awt class template.
 */
public class AWTFileGenerator extends FileGenerator {
	
	public AWTFileGenerator(Reader in, FileInfo fi, boolean oldIndentCode, int methodIndentLevel){
		super(in,fi,oldIndentCode,methodIndentLevel);
	}
	
	protected ClassGenerator getClassGenerator(Reader fileReader, ClassInfo ci, int sourceIndent, boolean oldIndentCode, int methodIndentLevel){
		return new AWTClassGenerator(fileReader,ci,sourceIndent,oldIndentCode,methodIndentLevel);
	}
	
	protected String getClassTemplate(){
		return "awt"+getSeparator()+"class.template";
	}
}

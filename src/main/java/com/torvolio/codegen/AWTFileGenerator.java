/*
 * File generator for AWT output: it creates an AWTClassGenerator for each class and names the
 * class template under the awt directory.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.FileInfo;

import java.io.Reader;

public class AWTFileGenerator extends FileGenerator {
	
	public AWTFileGenerator(Reader in, FileInfo fi, boolean useTemplate, int fileLength){
		super(in,fi,useTemplate,fileLength);
	}
	
	protected ClassGenerator getClassGenerator(Reader fileReader, ClassInfo ci, int level, boolean useTemplate, int fileLength){
		return new AWTClassGenerator(fileReader,ci,level,useTemplate,fileLength);
	}
	
	/**
	 * For example, with "/" as the separator this returns "awt/class.template".
	 */
	protected String getClassTemplate(){
		return "awt"+getSeparator()+"class.template";
	}
}

/*
 * Method generator for AWT output: it supplies AWT class generators for nested classes, an
 * AWTGenerator for GUI creation code, and awt-directory template names.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;

import java.io.Reader;

public class AWTMethodGenerator extends MethodGenerator {

	public AWTMethodGenerator(Reader reader, MethodInfo currentMethod, int l, boolean useTemplate, int inputLength){ 
		super(reader,currentMethod, l, useTemplate, inputLength);
	}
	
	protected ClassGenerator getClassGenerator(Reader reader, ClassInfo classInfo, int l, boolean useTemplate, int inputLength){
		return new AWTClassGenerator(reader,classInfo,l,useTemplate,inputLength);
	}

	protected String getClassTemplate(){
		return "awt"+getSeparator()+"class.template";
	}
	
	/**
	 * A new AWTGenerator is returned on each call, so no expansion state is shared between uses.
	 */
	protected AWTGenerator getAWTGenerator(){
		return new AWTGenerator();
	}
	
	/**
	 * Names the awted template that is expanded to produce the GUI creation code.
	 */
	protected String getGUICreationTemplate(){
		return "awt"+getSeparator()+"awted.template";
	}

}

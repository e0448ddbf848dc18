package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;

import java.io.Reader;

/**
 * Method generator for AWT output; it uses AWTGenerator to expand the GUI creation template.
 */
public class AWTMethodGenerator extends MethodGenerator {

	public AWTMethodGenerator(Reader reader, MethodInfo currentMethod, int l, boolean m, int methodIndentLevel){ 
		super(reader,currentMethod, l, m, methodIndentLevel);
	}
	
	protected ClassGenerator getClassGenerator(Reader reader, ClassInfo classInfo, int l, boolean m, int indentAmount){
		return new AWTClassGenerator(reader,classInfo,l,m,indentAmount);
	}

	protected String getClassTemplate(){
		return "awt"+getSeparator()+"class.template";
	}
	
	protected AWTGenerator getAWTGenerator(){
		return new AWTGenerator();
	}
	
	protected String getGUICreationTemplate(){
		return "awt"+getSeparator()+"awted.template";
	}

}

/*
 * AWT flavour of ClassGenerator. It overrides the factory and template-name hooks so that nested
 * classes get an AWTClassGenerator, methods get an AWTMethodGenerator, and every template is
 * looked up under an awt directory joined with getSeparator().
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;

import java.io.Reader;

public class AWTClassGenerator extends ClassGenerator {
	public AWTClassGenerator(Reader reader, ClassInfo myClass, int l, boolean useTemplate, int inputLength){ 
		super(reader,myClass,l,useTemplate,inputLength);
	}

	/**
	 * Nested classes are generated by another AWT class generator, which receives all arguments
	 * unchanged.
	 */
	protected ClassGenerator getClassGenerator(Reader reader, ClassInfo myClass, int l, boolean useTemplate, int inputLength){
		return new AWTClassGenerator(reader,myClass,l,useTemplate,inputLength);
	}
	
	protected String getClassTemplate(){
		return "awt"+getSeparator()+"class.template";
	}
	
	protected MethodGenerator getMethodGenerator(Reader reader, MethodInfo myMethod, int l, boolean useTemplate, int inputLength){ //From ClassGenerator
		return new AWTMethodGenerator(reader,myMethod,l,useTemplate,inputLength);
	}
	protected String getMethodTemplate(){
		return "awt"+getSeparator()+"method.template";
	}

	/**
	 * If getSeparator() returns "/", this yields "awt/abstractmethod.template".
	 */
	protected String getAbstractMethodTemplate(){
		return "awt"+getSeparator()+"abstractmethod.template";
	}
}

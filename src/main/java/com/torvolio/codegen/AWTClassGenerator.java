package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;

import java.io.Reader;

/**
 * Class generator for AWT output; every factory method returns an AWT variant and reads templates
 * from the awt folder.
 */
public class AWTClassGenerator extends ClassGenerator {
	public AWTClassGenerator(Reader reader, ClassInfo myClass, int l, boolean m, int indentAmount){ 
		super(reader,myClass,l,m,indentAmount);
	}

	/**
	 * Nested classes are also generated in AWT style.
	 */
	protected ClassGenerator getClassGenerator(Reader reader, ClassInfo myClass, int l, boolean m, int indentAmount){
		return new AWTClassGenerator(reader,myClass,l,m,indentAmount);
	}
	
	protected String getClassTemplate(){
		return "awt"+getSeparator()+"class.template";
	}
	
	/**
	 * Methods in this class are produced by the AWT method generator.
	 */
	protected MethodGenerator getMethodGenerator(Reader reader, MethodInfo myMethod, int l, boolean m, int indentAmount){ //From ClassGenerator
		return new AWTMethodGenerator(reader,myMethod,l,m,indentAmount);
	}
	protected String getMethodTemplate(){
		return "awt"+getSeparator()+"method.template";
	}

	protected String getAbstractMethodTemplate(){
		return "awt"+getSeparator()+"abstractmethod.template";
	}
}

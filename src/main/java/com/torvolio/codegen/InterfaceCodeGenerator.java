package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.CantSerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public class InterfaceCodeGenerator extends com.torvolio.codegen.CodeGenerator {

	public InterfaceCodeGenerator(GenerateParams params) {
		super(params);
	}
	
	public void generateFile(CodeGeneratorPageBase cgPage)
		throws
			IOException,
			java.io.FileNotFoundException,
			TEException,
			CantSerializeException {
			
			// Generation is delegated wholly to the page; this generator adds nothing around it.
			cgPage.generateFile();
	}	

	/**
	 * Returns the InterfaceCodeGeneratorPage objects for the generation task,
	 * two for each class: the design file and the interface file.
	 * @return a vector of InterfaceCodeGeneratorPage objects.
	 */
	public Vector getFiles() {
		
		Vector v = new Vector();
		ClassInfo[] classes = gp.getMetaData().getClasses();
		
		for (int i=0;i< classes.length;i++) {
			// generate the design file
			v.addElement(
				new InterfaceCodeGeneratorPage(
					gp,
					classes[i].getName()+".java",
					"awt"+getSeparator()+"design.template"));
			// Update mode is turned off after the first design page is built, so every later page,
			// including this class's interface page, is built with update set to false.
			gp.setUpdate(false);
			// generate the file for the interface
			v.addElement(
				new InterfaceCodeGeneratorPage(
					gp,
					classes[i].getName()+"interface.java",
					"awt"+getSeparator()+"interface.template"));
				
		}
		return v;
	}
}

/*
 * AWT code generator: it creates one page per class in the metadata, each using the awt design
 * template, and generating a file is delegated entirely to that page.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public class AWTCodeGenerator extends CodeGenerator {
	
	public AWTCodeGenerator(GenerateParams gp){
		super(gp);
	}
	public void generateFile(CodeGeneratorPageBase page) throws IOException, FileNotFoundException, TEException, com.torvolio.elf.java.lang.CantSerializeException {
		page.generateFile();
	}
	/**
	 * An empty class array yields an empty Vector. Classes named Foo and Bar yield pages for
	 * Foo.java and Bar.java, in array order.
	 */
	public Vector getFiles(){
		Vector files = new Vector();
		
		ClassInfo[] classes = gp.getMetaData().getClasses();
		
		for(int i=0; i<classes.length;i++)
			files.addElement(new AWTCodeGeneratorPage(gp,classes[i].getName()+".java",
					"awt" + getSeparator() + "design.template"));
		
		return files;
	}
}

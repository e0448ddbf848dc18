/*
 * Generates method bodies for the shadow output. It emits no event listener classes and replaces
 * listener registration with a single statement that adds the matching Ops instance to the group.
 * That statement appears only if some elf in the first class's tree has operations. The tree walk
 * and the name trimming match those in ShadowFileGenerator, so the emitted Ops name matches the
 * class it generates.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.jd.AWTGranuleMethod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.type.Op;

public class ShadowMethodGenerator extends AWTMethodGenerator {
    public ShadowMethodGenerator(Reader template, MethodInfo info,
                                 int level, boolean useTemplate, int inputLength) {
	super(template, info, level, useTemplate, inputLength);
    }

    /**
     * An empty reader makes the template emit nothing for listener classes.
     */
    public BufferedReader generateEventListenerClasses() {
	return new BufferedReader(new StringReader(""));
    }

    public BufferedReader generateAddEventListeners() {
	StringWriter	sw;
	BufferedWriter	writer;
	ClassInfo	classInfo;
	Vector		rootElves, v;

	sw = new StringWriter();
	writer = new BufferedWriter(sw);
	
	// Climbs method to class to file and takes the file's first class, which may not be the class
	// that owns this method.
	classInfo = ((FileInfo)((ClassInfo)methodInfo.getParent()).getParent()).getClasses()[0];
	rootElves = ((ElfCollection)((AWTGranuleMethod)classInfo.getMethods()[0]).getData()).getRootElves();
	v = new Vector();
	for (int i = 0; i < rootElves.size(); i++) {
	    getAllOperations((com.torvolio.elf.java.lang.ObjectElf)rootElves.elementAt(i), v);
	    // Only emptiness matters, so the walk stops after the first root that contributes any op.
	    if (!v.isEmpty())
		break;
	}
	if (v.isEmpty()) {
	    return new BufferedReader(new StringReader(""));
	}
	
	try {
	    TemplateExpander.indent(sw, level + 1);
	    // Names the class as group name plus "Ops", the same name generateOpsHeader declares.
	    sw.write("group.addOperations( new " + 
		getClassName(classInfo) + "Ops() );");
	    writer.newLine();
	    writer.flush();

	} catch (IOException e) {
	    e.printStackTrace();
	}
	
	return new BufferedReader(new StringReader(sw.toString()));
    }

    protected AWTGenerator getAWTGenerator() {
	return new ShadowAWTGenerator();
    }

    private void getAllOperations(com.torvolio.elf.java.lang.ObjectElf elf, Vector v) {
	com.torvolio.elf.java.lang.PropertyData pd;
	Op    ops[];

    	if ((pd = elf.findPropertyData("operations")) != null && pd.isSet()) {
    	    if ((ops = (Op[])pd.getDatum().getPropertyValue()) != null) {
		for (int i = 0; i < ops.length; i++) {
		    v.addElement(ops[i]);
		}
	    }
    	}
	
	if (elf instanceof AWTParent) {
	    for (Enumeration c = ((AWTParent)elf).getChildren().elements(); c.hasMoreElements();) {
		getAllOperations((com.torvolio.elf.java.lang.ObjectElf) c.nextElement(), v);
	    }
	} else {
	    return;
	}
    }
    
    /**
     * Drops the last four characters, as in ShadowFileGenerator.
     */
    private String getClassName(ClassInfo classInfo) {
	String s = classInfo.getName();
	return s.substring(0, s.length() - 4);
    }
}

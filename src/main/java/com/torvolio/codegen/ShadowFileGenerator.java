/*
 * Expands template keys into Java source for a generated group class, its Ops subclass and a Main
 * class that runs either as an applet or from the command line, all named after the first class of
 * the file. Each generator writes lines into a StringWriter, partly through a BufferedWriter, and
 * returns the text as a BufferedReader for the template expander. Operation data comes from
 * walking the root elves of that class's first method, recursing into AWTParent children.
 * addOperations numbers the ops[n] slots and getAllOperations orders the switch cases, and both
 * visit elves in the same depth-first order. The static count carries the numbering between
 * recursive calls and is reset only in generateOperations.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.sunsoft.jws.visual.rt.base.ShadowElf;
import com.torvolio.jd.AWTGranuleMethod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sunsoft.jws.visual.rt.type.AMRef;
import sunsoft.jws.visual.rt.type.Op;

public class ShadowFileGenerator extends FileGenerator {
    /**
     * Written into both generated checkVersion calls, in main and in init.
     */
    static final int RUNTIMEVERSION = 1;
    /**
     * Running index used to name ops[n] slots in initialization code. It is static and is reset
     * at the start of each generateOperations call.
     */
    static int 		 count;

    public ShadowFileGenerator(Reader template, FileInfo info, 
	boolean useTemplate, int fileLength) {
	super(template, info, useTemplate, fileLength);
    }

    /**
     * Each class in the file is expanded by a ShadowClassGenerator, so class-level keys get the
     * shadow handling.
     */
    protected ClassGenerator getClassGenerator(Reader template, 
	ClassInfo info, int level, boolean useTemplate, int fileLength) {
	return new ShadowClassGenerator(template, info, level, useTemplate, 
	    fileLength);
    }

    /**
     * Recognised "<VJ-...>" keys go to the matching generator here; any other key falls back to
     * FileGenerator.
     */
    public BufferedReader generateUnknownKey(String key) {
	file.getClasses();

	if (key.equals("<VJ-OpsHeader>")) {
	    return generateOpsHeader();
	} else if (key.equals("<VJ-MainClassHeader>")) {
	    return generateMainClassHeader();
	} else if (key.equals("<VJ-GroupInitRoot>")) {
	    return generateGroupInitRoot();
	} else if (key.equals("<VJ-DefineOperations>")) {
	    return generateOperations();
	} else if (key.equals("<VJ-GroupConstructor>")) {
	    return generateGroupConstructor();
	} else if (key.equals("<VJ-GroupDeclaration>")) {
	    return generateGroupDeclaration();
	} else if (key.equals("<VJ-GroupRootDeclaration>")) {
	    return generateGroupRootDeclaration();
	}

	return super.generateUnknownKey(key);
    }

    /**
     * Emits one statement that builds the root GUI object from the full class name and passes the
     * group as "this".
     */
    public BufferedReader generateGroupInitRoot() {
	StringWriter	sw;
	BufferedWriter	writer;
	ClassInfo	guiClass;

	sw = new StringWriter();
	writer = new BufferedWriter(sw);
	guiClass = file.getClasses()[0];

	try {
	    output(sw, writer, level + 1, "gui = new " + guiClass.getName() + "(this);");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
     * Uses the trimmed name from getClassName, so the group class is the GUI class name minus its
     * last four characters.
     */
    public BufferedReader generateGroupDeclaration() {
	StringWriter	sw;
	BufferedWriter	writer;
	ClassInfo	guiClass;

	sw = new StringWriter();
	writer = new BufferedWriter(sw);
	guiClass = file.getClasses()[0];

	try {
	    output(sw, writer, level, "public class " + getClassName(guiClass) + 
		" extends Group " + "{");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return new BufferedReader(new StringReader(sw.toString()));
    }

    public BufferedReader generateGroupRootDeclaration() {
	StringWriter	sw;
	BufferedWriter	writer;
	ClassInfo	guiClass;

	sw = new StringWriter();
	writer = new BufferedWriter(sw);
	guiClass = file.getClasses()[0];

	try {
	    output(sw, writer, level + 1, "private " + guiClass.getName() + " gui;");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
     * Emits only the constructor's opening line; the text returned contains no body and no closing
     * brace.
     */
    public BufferedReader generateGroupConstructor() {
	StringWriter	sw;
	BufferedWriter	writer;
	ClassInfo	guiClass;

	sw = new StringWriter();
	writer = new BufferedWriter(sw);
	guiClass = file.getClasses()[0];

	try {
	    output(sw, writer, level + 1, "public " + getClassName(guiClass) + "() {");
	} catch (IOException e) {
	    e.printStackTrace();
	}

	return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
     * Both generated entry points check the runtime version first, then create the group and hand
     * it to MainHelper: main uses a local helper, while init stores it in the field declared
     * above.
     */
    public BufferedReader generateMainClassHeader() {
	StringWriter	sw;
	BufferedWriter	writer;
	ClassInfo	guiClass;

	sw = new StringWriter();
	writer = new BufferedWriter(sw);
	guiClass = file.getClasses()[0];

	try {
	    output(sw, writer, level, "public class " + getClassName(guiClass) +
		"Main extends Applet " + "{");
	    output(sw, writer, level + 1, "/**");
	    output(sw, writer, level + 1, " * Helper class for the generated main class.  This variable is only");
	    output(sw, writer, level + 1, " * used when we are running as an applet.");
	    output(sw, writer, level + 1, " */");
	    output(sw, writer, level + 1, "private MainHelper helper;");
	    // The newline goes into the BufferedWriter's buffer, and flushing pushes it into sw before
	    // the next text is written.
	    writer.newLine();
	    writer.flush(); 

	    output(sw, writer, level + 1, "/**");
	    output(sw, writer, level + 1, " * Called when application is run from the command line.");
	    output(sw, writer, level + 1, " */");
	    output(sw, writer, level + 1, 
		"public static void main(String args[]) {");
	    output(sw, writer, level + 2, "MainHelper helper = new MainHelper();");
	    output(sw, writer, level + 2, 
		"helper.checkVersion( " + RUNTIMEVERSION + ");");
	    writer.newLine();
	    writer.flush(); 

	    output(sw, writer, level + 2, "Group group = new " +
		getClassName(guiClass) + "();");
	    output(sw, writer, level + 2, "helper.main(group, args);");
	    output(sw, writer, level + 1, "}");
	    writer.newLine();
	    writer.flush();

	    output(sw, writer, level + 1, "/**");
	    output(sw, writer, level + 1, " * Called when the applet is loaded.");
	    output(sw, writer, level + 1, " */");
	    output(sw, writer, level + 1, 
		"public void init() {");
	    output(sw, writer, level + 2, 
		"helper = new MainHelper();");
	    output(sw, writer, level + 2, 
		"helper.checkVersion(" + RUNTIMEVERSION + ");");
	    writer.newLine();
	    writer.flush();

	    output(sw, writer, level + 2, 
		"Group group = new " + getClassName(guiClass) + "();");
	    output(sw, writer, level + 2, "helper.init(this, group);");
	    output(sw, writer, level + 1, "}");

	} catch (IOException e) {
	    e.printStackTrace();
	}

	return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
     * Emits the Ops class header: the imports that ShadowElf nodes require, the class line, the
     * ops, group and gui fields, and setGroup and setRoot with the casts they need.
     */
    public BufferedReader generateOpsHeader() {
	StringWriter		sw;
	BufferedWriter		writer;
	ClassInfo		guiClass;
	Hashtable		imports;
	Enumeration		elements;
	Vector			rootElves;
	int			i;

	sw = new StringWriter();
	writer = new BufferedWriter(sw);
	guiClass = file.getClasses()[0];

	try {
	    // Keying the Hashtable by the import string itself drops duplicates gathered from
	    // different elves. Output order follows Hashtable enumeration, not discovery order.
	    imports = new Hashtable();
	    // Assumes the first method is an AWTGranuleMethod whose data is an ElfCollection;
	    // otherwise the casts throw ClassCastException, which the IOException handler does not
	    // catch.
	    rootElves = ((ElfCollection)((AWTGranuleMethod)guiClass.getMethods()[0]).getData()).getRootElves();
	    for (i = 0; i < rootElves.size(); i++) {
		String str2;
		Vector v = new Vector();
		getOperationsImports((com.torvolio.elf.java.lang.ObjectElf)rootElves.elementAt(i), v);
		elements = v.elements();
		while (elements.hasMoreElements()) {
		    str2 = (String) elements.nextElement();
		    imports.put(str2, str2);
		}
	    }

	    elements = imports.elements();
	    while (elements.hasMoreElements()) {
		output(sw, writer, level, 
		    "import " + (String) elements.nextElement() + ";");
	    }
	    writer.newLine();
	    writer.flush();

	    output(sw, writer, level, "public class " + 
		getClassName(guiClass) + "Ops extends Operations {");
	    output(sw, writer, level + 1, "private Op ops[];");
	
	    writer.newLine();
	    writer.flush();
	    output(sw, writer, level + 1, "private " + getClassName(guiClass) +
		" group;");
	    output(sw, writer, level + 1, "private " + guiClass.getName() + 
		" gui;");
	    writer.newLine();
	    writer.flush();

	    output(sw, writer, level + 1, "public void setGroup(Group group) {");
	    output(sw, writer, level + 2, "this.group = (" + getClassName(guiClass) + ")group;");
	    writer.newLine();
	    writer.flush();
	    output(sw, writer, level + 1, "}");

	    output(sw, writer, level + 1, "public void setRoot(Root root) {");
	    // The cast target is the group name plus "Root", so the generated code compiles only if
	    // the GUI class is named that way.
	    output(sw, writer, level + 2, "this.gui = (" + getClassName(guiClass) +
		"Root)root;");
	    // The generated class builds the ops array on the first setRoot only; later calls reuse
	    // it.
	    output(sw, writer, level + 2, "if (ops == null)");
	    output(sw, writer, level + 3, "initializeOps();");
	    writer.newLine();
	    writer.flush();

	    output(sw, writer, level + 1, "}");
	} catch (IOException e) {
	    e.printStackTrace();
	}

	return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
     * Makes two walks over the elf tree. The first builds the ops[n] assignments for
     * initializeOps. The second orders the Op objects so that switch case i in handleCallback
     * matches slot ops[i].
     */
    public BufferedReader generateOperations() {
	StringWriter   sw;
	BufferedWriter writer;
	StringBuffer   buf;
	Op	       ops[];
	Vector	       rootElves, v;
	int	       i, nCbs;

	sw = new StringWriter();
	writer = new BufferedWriter(sw);

	buf = new StringBuffer();
	rootElves = ((ElfCollection)((AWTGranuleMethod)file.getClasses()[0].getMethods()[0]).getData()).getRootElves();
	// count is reset here so that slot numbering starts at ops[0] on every call.
	for (i = 0, nCbs = 0, count = 0; i < rootElves.size(); i++) {
	    nCbs += addOperations((com.torvolio.elf.java.lang.ObjectElf)rootElves.elementAt(i), buf);
	}

	try {
	    TemplateExpander.indent(sw, level + 1);
	    sw.write("private void initializeOps() {");
	    // sw is written directly but the newline goes through the BufferedWriter, so each flush
	    // keeps the line break ahead of the next direct write.
	    writer.newLine();
	    writer.flush();
	
	    TemplateExpander.indent(sw, level + 2);
	    sw.write("ops = new Op[" + nCbs + "];");
	    writer.newLine();
	    writer.flush();
	
	    TemplateExpander.indent(sw, level + 2);
	    // All init statements from genInitCode arrive as one block with a single leading indent,
	    // so indentation of later lines is whatever genInitCode put in buf.
	    sw.write(buf.toString());
	    writer.newLine();
	    writer.flush();

	    TemplateExpander.indent(sw, level + 1);
	    sw.write("}");
	    writer.newLine();
	    writer.flush();

	    TemplateExpander.indent(sw, level + 1);
	    sw.write("private void handleCallback( int index, Message msg, Event evt ) {");
	    writer.newLine();
	    writer.flush();

	    TemplateExpander.indent(sw, level + 2);
	    sw.write("switch ( index ) {");
	    writer.newLine();
	    writer.flush();

	    // Walks in the same order as addOperations, so Op i here is the one assigned to ops[i]
	    // above.
	    v = new Vector();
	    for (i = 0; i < rootElves.size(); i++) {
		getAllOperations((com.torvolio.elf.java.lang.ObjectElf)rootElves.elementAt(i), v);
	    }
	    ops = new Op[v.size()]; 
	    v.copyInto(ops);

	    for (i = 0; i < ops.length; i++) {
		// An Op without code gets no case, so a callback with its index reaches the generated
		// default branch and throws.
		if (ops[i].hasCode()) {
		    TemplateExpander.indent(sw, level + 3);
		    sw.write("case " + i + " :");
		    writer.newLine();
		    writer.flush();

		    // When hasCode is true but action.code is null, the case contains only break.
		    if (ops[i].action.code != null) {
			StringTokenizer st;

			TemplateExpander.indent(sw, level + 3);
			sw.write("{");
			writer.newLine();
			writer.flush();

			// import lines of the callback code are emitted in the header instead
			st = new StringTokenizer(ops[i].action.code, "\r\n");
			while (st.hasMoreTokens()) {
			    String str;
			    str = st.nextToken();
			    if (!isImportLine(str)) {
				TemplateExpander.indent(sw, level + 4);
				sw.write(str);
				writer.newLine();
				writer.flush();
			    }
			}

			TemplateExpander.indent(sw, level + 3);
			sw.write("}");
			writer.newLine();
			writer.flush();
		    }

		    TemplateExpander.indent(sw, level + 3);
		    sw.write("break;");
		    writer.newLine();
		    writer.flush();
		}
	    }

	    TemplateExpander.indent(sw, level + 2);

	    sw.write("default:");
	    writer.newLine();
	    writer.flush();

	    TemplateExpander.indent(sw, level + 3);
	    sw.write("throw new Error(\"Bad callback index: \" +index);");
	    writer.newLine();
	    writer.flush();

	    TemplateExpander.indent(sw, level + 2);
	    sw.write("}");
	    writer.newLine();
	    writer.flush();

	    TemplateExpander.indent(sw, level + 1);
	    sw.write("}");
	    writer.newLine();
	    writer.flush();

	} catch (IOException e) {
	    e.printStackTrace();
	}

	return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
     * Appends, depth-first, the op imports of every ShadowElf in the subtree, without removing
     * duplicates. It returns the same Vector it was given.
     */
    public Vector getOperationsImports(com.torvolio.elf.java.lang.ObjectElf elf, Vector imports) {
	ShadowElf se;

	if (elf instanceof ShadowElf) {
	    se = (ShadowElf) elf;
	    String ret[];
	    ret = se.getOpImports();
	    if (ret != null) {
		for (int i = 0; i < ret.length; i++) {
		    imports.addElement(ret[i]);
		}
	    }
	}
	
	if (elf instanceof AWTParent) {
	    for (Enumeration c = ((AWTParent)elf).getChildren().elements(); c.hasMoreElements();) {
		getOperationsImports((com.torvolio.elf.java.lang.ObjectElf) c.nextElement(), imports);
	    }
	    return imports;
	} else {
	    return imports;
	}
    }

    /**
     * Collects Op objects from each elf whose "operations" property is set and non-null, a
     * parent's ops before its children's.
     */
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
     * Points each op's filter at this elf's variable name, then asks the op to write its init code
     * assigned to the next ops[count] slot. It returns the static count, so the value is the total
     * numbered since the reset, not this subtree's total.
     */
    public int addOperations(com.torvolio.elf.java.lang.ObjectElf elf, StringBuffer buf) {
	Op    ops[];
	com.torvolio.elf.java.lang.PropertyData pd;

	if ((pd = elf.findPropertyData("operations")) != null && pd.isSet()) { 
	    ops = (Op[])pd.getDatum().getPropertyValue();
	    // An exception from one op skips the rest of this elf's ops, but the recursion into
	    // children below still runs.
	    try {
		for (int op = 0; op < ops.length; op++) {
		    ops[op].filter.targetRef = new AMRef(elf.getVarName());
		    ops[op].genInitCode(buf, "ops[" + count++ + "]");
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	
	if (elf instanceof AWTParent) {
	    for (Enumeration c = ((AWTParent)elf).getChildren().elements(); c.hasMoreElements();) {
		addOperations((com.torvolio.elf.java.lang.ObjectElf) c.nextElement(), buf);
	    }
	} 

	return count;
    }

    /**
     * Resolves to "shadow", the platform separator, then "class.template".
     */
    protected String getClassTemplate() {
	return "shadow" + getSeparator() + "class.template";
    }

    /**
     * Drops the last four characters, so a class named "EditorRoot" yields "Editor". That gives
     * group class Editor, EditorOps and EditorMain. A name shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    private String getClassName(ClassInfo classInfo) {
	String s = classInfo.getName();
	return s.substring(0, s.length() - 4);
    }

    /**
     * Matches a line whose first non-blank text is the word "import" followed by whitespace. The check pos + 6 < len
     * means at least one more character must follow, so a bare "import" does not match.
     */
    private boolean isImportLine(String s) {
	int pos;
	int len;

	len = s.length();
	for (pos = 0; pos < len; pos++) {
	    if (!Character.isWhitespace(s.charAt(pos)))
		break;
	}
	// For "  import java.util.*;", pos is 2, so pos + 6 = 8 is less than len, "import" matches and
	// the character at 8 is a space, giving true. "importer x" fails the whitespace check.
	if (pos + 6 < len && s.substring(pos, pos + 6).equals("import")
	    && Character.isWhitespace(s.charAt(pos + 6))) {
	    return true;
	}
	return false;
    }
}

package com.torvolio.codegen;

import com.torvolio.docstruct.AccessType;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.InterfaceInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.VarMemberInfo;
import com.torvolio.util.VisajProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class used to generate the Java source file corresponding to the
 * template file.  Reads the template file (or the current source file) line
 * by line and writes each line, matching special control strings for generating
 * a methods section, set of variable definition or specific method
 */
abstract public class ClassGenerator extends TemplateExpander {

    ClassInfo classInfo;
    private int inputLength;

    private ClassMethodScanner methodScanner;

    /**
    Constructor
    @param   reader         the input stream
    @param   classInfo      the ClassInfo object which holds all the details
                            of the class
    @param   level          current level of indentation
    @param   useTemplate    if true, use the template else use the existing
                            source
    @param   inputLength    number of characters to be read (for method scanner)
    */
    public ClassGenerator(Reader reader, ClassInfo classInfo, int level,
      boolean useTemplate, int inputLength)  {

        super(reader);
        this.classInfo = classInfo;
        setUseTemplate(useTemplate);
        this.level = level;
        this.inputLength = inputLength;

        if (!useTemplate) {
            // In update mode the scanner reads ahead through the same reader and resets it, so the
            // input is positioned at the start again before expansion begins.
            methodScanner = new ClassMethodScanner(reader, classInfo, inputLength);
        }

    }

    /**
    Method from TemplateExpander - method to be implemented so as to allow
    the expansion when the parser finds the searchString
    @param    searchString
    @return   BufferedReader
    */
    public BufferedReader expand(String searchString)  {

        // Each control string found by the template parser maps to one section generator; an
        // unknown string returns null.
        if (searchString.equals("<VJ-BeginClassDef>"))
            return generateBeginClassDef();
        else if (searchString.equals("<VJ-DataMembers>"))
            return generateDataMembers();
        else if (searchString.equals("<VJ-Methods>"))
            return generateMethods();
        else if (searchString.equals("<VJ-Classes>"))
            return generateClasses();
        else if (searchString.equals("<VJ-EndClassDef>"))
            return generateEndClassDef();
        else
            return null;
    }

    /**
    Method to generate the beginning of the class definition - class modifiers,
    name, superclass and interfaces
    */
    public BufferedReader generateBeginClassDef()  {

        StringWriter sw = new StringWriter();
        BufferedWriter bw = new BufferedWriter(sw);

        try {
            indent(sw, level);
            // first write out the class access modifier
            String accessString = AccessType.toString(classInfo.getAccessType());
            if (accessString != null && accessString.length() > 0) {
                sw.write(accessString + " ");
            }

            // then the abstract modifier, if needed
            if (classInfo.isAbstract() || classInfo.mustBeAbstract()) {
                sw.write("abstract ");
            }
            // now write out the class declaration
            sw.write("class " + classInfo.getName() + " ");

            String super_ = classInfo.getSuperclass();
            // An explicit Object superclass is left out, since it is implied.
            if (super_ != null && !super_.equals("Object"))
                sw.write("extends " + super_ + " ");

            // next list any interfaces the class implements in the same way
            // as any superclasses are presented.
            InterfaceInfo interfaces[] = classInfo.getInterfaces();
            // With no interfaces, no implements clause is written at all.
            if (interfaces.length != 0) {
                sw.write("implements ");
                for (int i = 0; i < interfaces.length; i++) {
                    if (i != 0) {
                        sw.write(", ");
                    }
                    sw.write(VisajProperties.getTypeShorthand(interfaces[i].getName()));
                }
            }
            // The newline goes through bw while the text goes straight to sw; bw is flushed so its
            // buffered newline lands after the text in the shared StringWriter.
            sw.write("  {");
            bw.newLine();
            bw.flush();
        }  catch (IOException e) {
            System.err.println("<<IOException>>generateBeginClassDef: Could not write data");
            e.printStackTrace();
        }

        return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
    Method to write dataMembers for class related to one field
    @param  writer   StringWriter
    @param  bw       BufferedWriter
    @param  access   access code
    @param  type     data member type
    @param  name     data member name
    */
    protected void writeFieldBinding(StringWriter writer, BufferedWriter bw,
      int access, String type, String name) {

        try {
            // Fields sit one level deeper than the class declaration.
            indent(writer, level + 1);

            // first write out the access modifier
            String accessString = AccessType.toString(access);
            if (accessString != null && accessString.length() > 0) {
                writer.write(accessString + " ");
            }
            writer.write(type + " ");
            writer.write(name + " ;");
            bw.newLine();
            bw.flush();
        }  catch (IOException e) {
            System.err.println("<<IOException>>generateDataMembers: Could not write data");
            e.printStackTrace();
        }

    }

    /**
     Method to generate data members for class
     @return    BufferedReader containing contents of the data members section
     */
    public BufferedReader generateDataMembers()  {

        StringWriter sw = new StringWriter();
        BufferedWriter bw = new BufferedWriter(sw);

        // Names already written are tracked so a field appears once, even if it is both a declared
        // member and an implicit instance variable; the first occurrence wins.
        final Hashtable hashtable = new Hashtable();

        VarMemberInfo varMembers[] = classInfo.getVarMembers();
        for (int i = 0; i < varMembers.length; i++) {
            // put returns null only for a name not seen before, so duplicates are skipped.
            if (hashtable.put(varMembers[i].getName(),
              varMembers[i].getName()) == null)  {

                writeFieldBinding(sw, bw, varMembers[i].getAccessType(),
                  varMembers[i].getTypeString(), varMembers[i].getName());
            }
        }

        // Implicit instance variables are written after the declared members and only if their
        // name is still unused.
        Enumeration enumeration = classInfo.enumerateImplicitInstanceVars();
        while (enumeration.hasMoreElements()) {
            com.torvolio.elf.java.lang.ObjectElf elf = (com.torvolio.elf.java.lang.ObjectElf) enumeration.nextElement();
            if (hashtable.put(elf.getVarName(), elf.getVarName()) == null) {
                writeFieldBinding(sw, bw, elf.getAccessType(),
                  elf.getCodeGenType(), elf.getVarName());
            }
        }
        return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
     Method to generate the inner classes - just call expand on contained
     class children
     @return    BufferedReader containing contents of the inner classes section
     */
    public BufferedReader generateClasses()  {

        StringWriter classes = new StringWriter();
        BufferedWriter bw = new BufferedWriter(classes);

        ClassInfo mcs[] = classInfo.getClasses();

        for (int i = 0; i < mcs.length; i++) {
            // write out the contained classes
            try {

                ClassGenerator cg;
                // Each inner class is expanded from a fresh class template in template mode, or
                // from the shared input in update mode, one level deeper.
                if (useTemplate)  {
                    cg = getClassGenerator(getInputStreamReader(getClassTemplate()),
                      mcs[i], level + 1, useTemplate, inputLength);
                }
                else  {
                    cg = getClassGenerator(input, mcs[i], level + 1, useTemplate, inputLength);
                }                

                String text;
                // Every line of the inner class is copied; a failure in one inner class is printed
                // and the next is still generated.
                while ((text = cg.readLine()) != null) {
                    bw.write(text, 0, text.length());
                    bw.newLine();
                    bw.flush();
                }
            }
            catch (Throwable throwable)  {
                throwable.printStackTrace();
            }
        }
        return new BufferedReader(new StringReader(classes.toString()));
    }

    /**
     Method to generate the ending of the class definition
     @return    BufferedReader containing contents of end of the class definition
     */
    public BufferedReader generateEndClassDef()  {

        StringWriter sw = new StringWriter();
        BufferedWriter bw = new BufferedWriter(sw);

        try {

            // The test main method is written inside the class, just before the closing brace.
            MethodInfo mi = classInfo.getMainMethod();
            if (mi != null)  {
                generateMain(mi, sw, bw);
            }

            indent(sw, level);
            sw.write("}");
            bw.newLine();
            bw.flush();
        }  catch (IOException e) {
            System.err.println("<<IOException>>generateEndClassDef: Could not write data");
            e.printStackTrace();
        }

        // Marks the end of this class so expansion stops after the closing brace.
        mustEnd = true;
        return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
     Method to generate a main method for the testing of the class
     */
    public void generateMain(MethodInfo methodInfo,
      StringWriter sw, BufferedWriter bw) throws IOException {

        indent(sw, level + 1);
        sw.write("public static void main( String[] args )  {");
        bw.newLine();
        bw.flush();
        indent(sw, level + 2);
        sw.write("try  {");
        bw.newLine();
        bw.flush();
        indent(sw, level + 3);

        // The local variable name is the class name in lower case, e.g. "MyFrame" gives "myframe".
        String variable = classInfo.getName().toLowerCase();
        sw.write(classInfo.getName() + " ");
        sw.write(variable + " = new ");
        sw.write(classInfo.getName()  + "();");
        bw.newLine();
        bw.flush();

        // For a constructor the instantiation alone is the call, so no extra method call is
        // written.
        if (!methodInfo.isConstructor())  {
            indent(sw, level + 3);
            sw.write(variable + "." + methodInfo.getName() + "();");
            bw.newLine();
            bw.flush();
        }

        indent(sw, level + 2);
        sw.write("} catch ( Exception ex )  {");
        bw.newLine();
        bw.flush();
        indent(sw, level + 3);
        sw.write("ex.printStackTrace();");
        bw.newLine();
        bw.flush();
        indent(sw, level + 2);
        sw.write("}");
        bw.newLine();
        bw.flush();
        indent(sw, level + 1);
        sw.write("}");
        bw.newLine();
        bw.flush();
    }

    /**
     Method to generate methods for class
     @return    BufferedReader containing contents of the methods section
     */
    public BufferedReader generateMethods()  {

        StringWriter sw = new StringWriter();

        BufferedWriter bw = new BufferedWriter(sw);

        // Without a template the existing source is merged with the model; with one, every method
        // is generated fresh.
        if (!useTemplate) {
            generateMethodsUpdate(sw, bw);
        }
        else {
            generateMethodsNew(sw, bw);
        }
        return new BufferedReader(new StringReader(sw.toString()));
    }

    /**
     Method to generate the methods section where we're using an existing
     source file
     @param    sw  the StringWriter which is used to generate the source
     @param    bw  the BufferedWriter which is used to output the data
     */
    protected void generateMethodsUpdate(StringWriter sw, BufferedWriter bw) {

        // Entries are in source order first, then methods not yet in the source, so the input is
        // consumed in step with the output.
        MethodInfoGenData mid[] = methodScanner.getMethodInfoGenData();
        for (int i = 0; i < mid.length; i++) {
            switch (mid[i].getState()) {

                // keep the existing method
                case MethodInfoGenData.OLD:
                    generateMethodUpdate(sw, bw, mid[i].getMethodInfo());
                    break;

                // method not yet in the source
                case MethodInfoGenData.NEW:
                    generateFreshMethod(sw, bw, mid[i].getMethodInfo());
                    break;

                // method no longer exists
                case MethodInfoGenData.DELETED:
                    deleteAMethod(sw, bw);
                    break;

                // Abstract to method: the old text is skipped without being written, then the
                // method is generated fresh.
                case MethodInfoGenData.A2M:
                    skipAMethod(sw, bw);
                    generateFreshMethod(sw, bw, mid[i].getMethodInfo());
                    break;

                // Method to abstract: the old text is kept commented out, then the method is
                // generated fresh.
                case MethodInfoGenData.M2A:
                    deleteAMethod(sw, bw);
                    generateFreshMethod(sw, bw, mid[i].getMethodInfo());
                    break;
            }
        }
    }

    /**
     Method to generate the methods section for a template file - call
     generateFreshMethod for all MethodInfos
     @param    sw  the StringWriter which is used to generate the source
     @param    bw  the BufferedWriter which is used to output the data
     */
    protected void generateMethodsNew(StringWriter sw, BufferedWriter bw) {

        MethodInfo mis[] = classInfo.getMethods();
        for (int i = 0; i < mis.length; i++) {
            generateFreshMethod(sw, bw, mis[i]);
        }
    }

    protected void generateFreshMethod(StringWriter sw, BufferedWriter bw,
      MethodInfo mi) {

        try  {
            // Two blank lines separate a fresh method from what precedes it.
            bw.newLine();
            bw.newLine();
            bw.flush();
        }
        catch (IOException e) {
        }

        Reader methodTemplate = null;
        String methodFile = null;
        // Abstract and native methods get a template without a body.
        if (!mi.isAbstract() && !mi.isNative()) {
            methodFile = getMethodTemplate();
        }
        else {
            methodFile = getAbstractMethodTemplate();
        }

        methodTemplate = getInputStreamReader(methodFile);
        generateMethodFromTemplate(sw, bw, mi, methodTemplate, true);
    }

    /**
     Method to update a method from the existing source and then write it out
     @param    sw  the StringWriter which is used to generate the source
     @param    bw  the BufferedWriter which is used to output the data
     @param    mi  the MethodInfo about the method to be output
     */
    protected void generateMethodUpdate(StringWriter sw, BufferedWriter bw,
      MethodInfo mi) {

        // The shared input is read as the method source, so it must be positioned at this method's
        // markers.
        generateMethodFromTemplate(sw, bw, mi, input, false);
    }

    /**
     Method to update a method and then write it out.
     @param writer   the StringWriter which is used to generate the source
     @param bw       the BufferedWriter which is used to output the data
     @param mi       the MethodInfo about the method to be output
     @param reader   Reader for the method template (or old file)
     @param isNew    true if from a template
     */
    protected void generateMethodFromTemplate(StringWriter writer,
      BufferedWriter bw, MethodInfo mi, Reader reader, boolean isNew) {

        try {
            MethodGenerator methodGenerator = getMethodGenerator(reader, mi,
              level + 1, isNew, inputLength);

            // The method generator receives the same parameters as this class generator.
            methodGenerator.setParams(getParams());

            // write out the whole method line by line
            String s;
            while ((s = methodGenerator.readLine()) != null) {
                bw.write(s, 0, s.length());
                bw.newLine();
                bw.flush();
            }
        }  catch (Throwable throwable)  {
            throwable.printStackTrace();
        }
    }

    /**
     Method to clear out a method that has been deleted in the tool
     @param    sw  the StringWriter which is used to generate the source
     @param    bw  the BufferedWriter which is used to output the data
     */
    protected void deleteAMethod(StringWriter sw, BufferedWriter bw) {

        try {
            indent(sw, level + 1);
            // The deleted method is wrapped in a block comment so it stays visible without
            // compiling.
            sw.write("/* Method deleted from within Visaj - please delete by hand");
            bw.newLine();
            bw.flush();

            copyMethodWithoutGuardComments(sw, bw);

            indent(sw, level + 1);
            sw.write("End of method deleted from within Visaj */");
            bw.newLine();
            bw.flush();
        }  catch (Throwable throwable)  {
            throwable.printStackTrace();
        }
    }


    /**
     Method to skip over a method in the input without writing it
     @param    sw  the StringWriter which is used to generate the source
     @param    bw  the BufferedWriter which is used to output the data
     */
    protected void skipAMethod(StringWriter sw, BufferedWriter bw) {

        try  {
            skipAbstractMethod();
        }
        catch (Throwable throwable)  {
            throwable.printStackTrace();
        }
    }

    /**
    Method to copy the method from input to sw
    @param   sw  the StringWriter to which we write the method
    @param   bw  the BufferedWriter used to output the data
    */
    protected void copyMethodWithoutGuardComments(StringWriter sw, BufferedWriter bw)
      throws IOException {

        // Counts nesting of method markers so that a method inside an inner class does not end the
        // copy early; the loop stops at the end marker matching the first begin marker.
        int nestedMethodsFound = 0;
        String s;
        while ((s = input.readLine()) != null) {
            String controlString = extractControlString(s);
            if (controlString != null) {
                if ("<VJ-EndMethodDef>".equals(controlString)) {
                    if (nestedMethodsFound == 1) {
                        break;
                    }
                    nestedMethodsFound--;
                }
                if ("<VJ-BeginMethodDef>".equals(controlString)) {
                    nestedMethodsFound++;
                }
            }
            else if (s.indexOf("Method#") == -1) {
                sw.write(s);
                bw.newLine();
                bw.flush();
            }
        }
    }

    /**
    Method to read the input up to the beginning of the following method
    */
    protected void skipAbstractMethod() throws IOException {

        // Reading stops at the second begin-method marker seen, so the input is left just past the
        // start of the following method's marker line.
        int nestedMethodsFound = 0;
        String s;
        while ((s = input.readLine()) != null) {
            String controlString = extractControlString(s);
            if (controlString != null) {
                if ("<VJ-BeginMethodDef>".equals(controlString)) {
                    if (nestedMethodsFound != 0) {
                        break;
                    }
                    nestedMethodsFound = 1;
                }
            }
        }
    }

    /**
    Method to extract the control string from a line
    @param s   line to extract control string from
    @return    the control string or null if not present
    */
    protected String extractControlString(String s) {
        String s_ = s.trim();
        // A control line starts with "//vj", then one of +, - or =, then one separator character;
        // the rest is the control string.
        if (!s_.startsWith("//vj")) {
            return null;
        }

        // Assumes at least six characters after trimming; a shorter "//vj" line would throw.
        String s1 = s_.substring(4, 5);
        if (!("+".equals(s1)|| "-".equals(s1) || "=".equals(s1))) {
            return null;
        }

        return s_.substring(6);
    }

    protected abstract ClassGenerator getClassGenerator(Reader reader,
      ClassInfo classInfo, int level, boolean useTemplate, int inputLength);

    protected abstract String getClassTemplate();

    protected abstract MethodGenerator getMethodGenerator(Reader reader,
      MethodInfo methodInfo, int level, boolean useTemplate, int inputLength);

    protected abstract String getMethodTemplate();

    protected abstract String getAbstractMethodTemplate();
}

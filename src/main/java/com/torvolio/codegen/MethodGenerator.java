/*
 * Turns one MethodInfo into Java source by expanding a method template. For each template key, the
 * inherited expander asks ignoreKey whether to skip it and calls expand, which dispatches to a
 * generator. Each generator writes into a StringWriter and hands back the text as a
 * BufferedReader. The begin key writes the signature and the opening brace, or ";" for abstract
 * and native methods. The end key writes any default return and the closing brace. The keys in
 * between delegate listener classes, listener registration, GUI creation code and nested classes
 * to generators that subclasses supply. codeSeen is cleared at the begin key, updated line by line
 * through userLineSeen, and read at the end key.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.AccessType;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.EventFragmentInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.ParamInfo;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.BindingAdapterType;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.events.EventExceptions;
import com.torvolio.granule.Granule;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract because the nested-class generator, the AWT generator and both template file names come
 * from the four hooks at the bottom.
 */
public abstract class MethodGenerator extends TemplateExpander {

  /**
   * Every generate method reads its modifiers, parameters, event fragments and nested classes from
   * here.
   */
  MethodInfo methodInfo;
  /**
   * Never read here except to pass it on unchanged to nested class generators.
   */
  private int inputLength;

  public MethodGenerator(Reader in, MethodInfo methodInfo, int level, boolean ut, int inputLength) {
    super(in);

    this.methodInfo = methodInfo;
    useTemplate = ut;
    this.level = level;
    this.inputLength = inputLength;
  }

  /// ***** TemplateExpander override functions
  
  public boolean ignoreKey(String parsedString) {
    
    // The begin key is always expanded so abstract and native methods still get a signature, while
    // every other key except the classes key is skipped for them because they have no body.
    if (parsedString.equals("<VJ-Classes>"))
      return true;
    else if (parsedString.equals("<VJ-BeginMethodDef>"))
      return false;
    else {
      // abstract method only need the definition part
      if (methodInfo.isAbstract())
        return true;
      // native method only need the definition part
      if (methodInfo.isNative())
        return true;
    }
    return false;
  }
  
  public BufferedReader expand(String parsedString) {
    // An unknown key does not fail; the message text is returned and ends up in the generated
    // output.
    if (parsedString.equals("<VJ-BeginMethodDef>"))
      return generateBeginMethodDef();
    else if (parsedString.equals("<VJ-EventListenerClass>"))
      return generateEventListenerClasses();
    else if (parsedString.equals("<VJ-MethodCode>"))
      return generateMethodCode();
    else if (parsedString.equals("<VJ-AddEventListeners>"))
      return generateAddEventListeners();
    else if (parsedString.equals("<VJ-Classes>"))
      return generateClasses();
    else if (parsedString.equals("<VJ-EndMethodDef>"))
      return generateEndMethodDef();
    else
      return new BufferedReader(new StringReader("Invalid key - MethodGenerator: " + parsedString));
  }


  protected void writeParam(ParamInfo param, StringWriter classWriter) {
    // Produces pairs such as "int count" using the short type name; protected so subclasses can
    // write parameters differently.
    classWriter.write(param.getShortTypeString() + " " + param.getName());
  }


  public BufferedReader generateBeginMethodDef() {
    
    StringWriter classWriter = new StringWriter();
    BufferedWriter classBufWriter = new BufferedWriter(classWriter);

    try {
      
      // Native methods are treated like abstract ones here only to choose the marker comment, so a
      // native method is tagged "AbstractMethod#".
      boolean isAbstract = false;
      if (methodInfo.isAbstract() || methodInfo.isNative())
        isAbstract = true;
      
      // Generate signature
      indent(classWriter, level);
      
      if (isAbstract)
        classWriter.write("// AbstractMethod# " + methodInfo.getMIC());
      else
        classWriter.write("// Method# " + methodInfo.getMIC());
      // Text goes straight into the StringWriter while line breaks go through the BufferedWriter,
      // so each newLine must be flushed at once or the break would land after later text.
      classBufWriter.newLine();
      classBufWriter.flush();
      
      indent(classWriter, level);
      // A null or empty access string writes no modifier, which leaves the method with package
      // access.
      String a = AccessType.toString( methodInfo.getAccessType() );
      if (a != null && a.length() > 0)
        classWriter.write(a + " ");
      if (methodInfo.isStatic())
        classWriter.write("static ");
      if (methodInfo.isAbstract())
        classWriter.write("abstract ");
      if (methodInfo.isSynchronized())
        classWriter.write("synchronized ");
      if (methodInfo.isFinal())
        classWriter.write("final ");
      if (methodInfo.isNative())
        classWriter.write("native ");
        
      classWriter.write(methodInfo.getTypeString() + " ");
      classWriter.write(methodInfo.getName() + "(");

      ParamInfo[] params = methodInfo.getParamsList();
      // Two parameters give "foo( int a, String b )", with spaces inside the parentheses, while
      // none gives "foo()".
      for (int l = 0; l < params.length; l++) {
        if (l == 0)
          classWriter.write(" ");
        else
          classWriter.write(", ");

        writeParam(params[l], classWriter);
      }
      if (params.length > 0)
        classWriter.write(" )");
      else
        classWriter.write(")");

      Enumeration exceptions = methodInfo.getAllExceptions();
      // The first exception follows "throws" at level+1, and each further one goes after a comma
      // on its own line at level+2. The final newline and indent put the brace or ";" on its own
      // line.
      if (exceptions.hasMoreElements()) {
        classBufWriter.newLine();
        classBufWriter.flush();
        indent(classWriter, level + 1);
        classWriter.write("throws ");

        boolean only1 = true;
        while (exceptions.hasMoreElements()) {
          if (only1)
            only1 = false;
          else {
            classWriter.write(",");
            classBufWriter.newLine();
            classBufWriter.flush();
            indent(classWriter, level + 2);
          }
          classWriter.write(( (String)exceptions.nextElement()));
        }
        classBufWriter.newLine();
        classBufWriter.flush();
        indent(classWriter, level);
      }
      
      // we know the signature so now generate the opening code for the method
      if (!methodInfo.isAbstract() && !methodInfo.isNative())
        classWriter.write("{");
      else {
        // MethodCode is not in template so we generate the ending
        classWriter.write(";");
        // Gives abstract and native methods the same mustEnd state that generateEndMethodDef sets
        // for ordinary methods.
        setMustEnd();
      }
      classBufWriter.newLine();
      classBufWriter.flush();
      // Clears the state left by any earlier method so userLineSeen starts fresh on this body.
      setHasUserCode(false);
    } catch (IOException e) {
      System.err.println("<<IOException>>generateBeginMethodDef: Could not write data");
      e.printStackTrace();
    } 
    return new BufferedReader(new StringReader(classWriter.toString()));
  }

  // generate method code for later templates
  public BufferedReader generateMethodCode() {
    
    // Stays null unless the method is a Granule whose data is an ElfCollection, and also stays
    // null when anything below throws.
    BufferedReader result = null;

    try {
      Generator codeGenerator = null;
  
      boolean gen = false;
  
      // check if the method is a granule holding an elf collection
      if (methodInfo instanceof Granule) {
        Object data = ((Granule)methodInfo).getData();
  
        if (data instanceof ElfCollection) {
          // The subclass decides which AWT generator renders the collected elements.
          codeGenerator = getAWTGenerator();
          ((AWTGenerator)codeGenerator).setData((ElfCollection)data);
          gen = true;
        }
      }
  
      if (gen) {
        // With templates, the GUI creation template file drives the generator; otherwise it reads
        // from this expander's own input. In both cases its output is indented one level inside
        // the method body.
        if (useTemplate) {
          String fileName = getGUICreationTemplate();
          BufferedReader br = new BufferedReader(getInputStreamReader(fileName));
          codeGenerator.setLevel(level + 1);
          codeGenerator.setInput(br);
          codeGenerator.setUseTemplate(useTemplate);
          result = codeGenerator.generate();
        } else {
          codeGenerator.setLevel(level + 1);
          codeGenerator.setInput(input);
          codeGenerator.setUseTemplate(useTemplate);
          result = codeGenerator.generate();
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return result;
  }

  // generate inner innerListeners for later templates
  public BufferedReader generateEventListenerClasses() {
    /*
      private class MyButtonActionListener implements ActionListener {
       public void actionPerformed( ActionEvent event ) {
       mark
       }
      }
    */
    StringWriter classWriter = new StringWriter();
    BufferedWriter classBufWriter = new BufferedWriter(classWriter);

    // Raises the indent so the listener classes nest one level deeper, and is lowered again after
    // list.generate.
    level++;

    Enumeration fragments = methodInfo.getEventFragments();

    EventListenerList list = new EventListenerList(classWriter, classBufWriter);

    while (fragments.hasMoreElements()) {
      EventFragmentInfo fragment = (EventFragmentInfo) fragments.nextElement();
      EventBinding eb = fragment.getEventBinding();
      // Bindings that are not valid are skipped, so they produce no listener class.
      if (eb.isValid()) {
        BindingAdapterMethod bam = eb.getTRSourceMethod();
        BindingAdapterType bat = bam.getAdapterType();

        // Only the first parameter name of the source method is used, and nextElement throws if
        // the method has none.
        String var = (String) bam.getParams().nextElement();
        EventDestination dest = eb.getTRDestMethod();
        DestinationParams destParams = eb.getTRDestinationParams();
        EventExceptions exceptions = new EventExceptions(dest, destParams);
        // Only collects the destinations; nothing is written until list.generate runs.
        list.addDestination(bat.getCodegenName(),
          bam.toString(),
          var,
          eb.getTRSourceObject().getCodeGenName(),
          eb.getTRDestObject().getCodeGenName(),
          dest.getName(),
          destParams,
          exceptions.getExceptions());
      }
    }

    list.generate(level);
    level--;

    return new BufferedReader(new StringReader(classWriter.toString()));
  }


  // generate addEventListeners
  public BufferedReader generateAddEventListeners() {

    StringWriter classWriter = new StringWriter();
    BufferedWriter classBufWriter = new BufferedWriter(classWriter);

    Enumeration fragments = methodInfo.getEventFragments();

    Vector eventListeners = new Vector();
    
    while (fragments.hasMoreElements()) {
      EventFragmentInfo fragment = (EventFragmentInfo) fragments.nextElement();
      EventBinding eb = fragment.getEventBinding();
      if (eb.isValid()) {

        BindingAdapterMethod bam = eb.getTRSourceMethod();
        BindingAdapterType bat = bam.getAdapterType();
        String adapter = bat.getCodegenName();
        // Keeps only the simple name, so "java.awt.event.ActionListener" becomes "ActionListener",
        // giving a line such as "okButton.addActionListener(new ActionListenerAdapter());".
        int index = adapter.lastIndexOf(".");
        if (index != -1)
          adapter = adapter.substring(index + 1);
        String addListener = bat.getAddListenerMethod();

        try {
          String event = eb.getTRSourceObject().getCodeGenName() + "." +
            addListener + "(new " +
            adapter + "Adapter());";
          // Several bindings on the same source object and listener type build the same string, so
          // the registration is written only once.
          if (!eventListeners.contains(event) ) {
            eventListeners.addElement(event);
            indent(classWriter, level + 1);
            classWriter.write(event);
            classBufWriter.newLine();
            classBufWriter.flush();
          }
        } catch (IOException e) {
          System.err.println("<<IOException>>generateAddEventListeners: Could not write data");
          e.printStackTrace();
        }
      }
    }

    return new BufferedReader(new StringReader(classWriter.toString()));
  }

  // generate inner inner class code for later templates
  public BufferedReader generateClasses() {

    StringWriter classWriter = new StringWriter();
    BufferedWriter classBufWriter = new BufferedWriter(classWriter);

    // Each nested class is expanded by a subclass generator at level+1, and its output is copied
    // line by line.
    ClassInfo[] children = methodInfo.getClasses();

    for (int i = 0; i < children.length; i++) {

      try {
        ClassGenerator classGenerator;
        if (useTemplate) {
          String fileName = getClassTemplate();
          // With templates each class reads its own class template; otherwise the classes share
          // this expander's input.
          classGenerator = getClassGenerator(getInputStreamReader(fileName), children[i], level + 1, useTemplate, inputLength);
        } else
          classGenerator = getClassGenerator(input, children[i], level + 1, useTemplate, inputLength);

        String s;
        while ((s = classGenerator.readLine()) != null) {
          classBufWriter.write(s, 0, s.length());
          classBufWriter.newLine();
          classBufWriter.flush();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return new BufferedReader(new StringReader(classWriter.toString()));
  }

  // tracks whether the method body already contains user code
  boolean codeSeen = false;
  
  boolean hasUserCode() {
    return codeSeen;
  }
  void setHasUserCode(boolean b) {
    codeSeen = b;
  }
  
  /**
   * Blank lines before the first non-blank line come back unchanged. Any non-blank line, including
   * a comment, sets codeSeen. After that, whitespace-only lines come back as "" and all other
   * lines come back unchanged, so "   " before code stays "   " but becomes "" after code.
   */
  public String userLineSeen(String line) {
    
    String l = line.trim();
    // look for a non-empty code line - once seen, mark that we had code
    if (!codeSeen) {
      if (l == null || l.equals("")) {
        // still looking for code
        return line;
      } else
        codeSeen = true;
    }
    
    // have we seen code?
    // if not, then leave all lines alone because we havent seen code yet
    if (!codeSeen)
      return line;
    else {
      // we have code, so keep comment lines and blank out empty lines
      if (line.startsWith("//"))
        return line;
      else if (l == null || l.equals(""))
        return "";
      else
        return line;
    }
  }
  
  /**
   * Returns its input untouched, leaving subclasses to reshape user code.
   */
  public String processUserCode(String userCode) {
    return userCode;
  }
  
  void setMustEnd() {
    mustEnd = true;
  }


  // generate closing brackets for later templates
  public BufferedReader generateEndMethodDef() {
    
    StringWriter classWriter = new StringWriter();
    BufferedWriter classBufWriter = new BufferedWriter(classWriter);

    try {
      // abstract and native methods get no body, so no closing brace
      if (!methodInfo.isNative() && !methodInfo.isAbstract()) {
        
        // When the body has no user code, a function gets "return <default>;" so the generated
        // stub still has a return statement.
        if (methodInfo.isAFunction() && !hasUserCode()) {
          // generate return
          String ret = methodInfo.getDefaultMethodReturn();
          indent(classWriter, level + 1);
          // Ends the line with a literal "\n" rather than the platform separator used elsewhere.
          classWriter.write("return " + ret + ";\n");
        }
        
        // now generate closing brace
        indent(classWriter, level);
        classWriter.write("}");
        classBufWriter.flush();
      }
    } catch (IOException e) {
      System.err.println("<<IOException>>generateEndMethodDef: Could not write data");
      e.printStackTrace();
    } 
    // Runs for every method, including abstract and native ones that write nothing here.
    setMustEnd();
    return new BufferedReader(new StringReader(classWriter.toString()));
  }

  /**
   * Each nested class is generated through this factory with the template reader, class, indent
   * level, template flag and input length.
   */
  protected abstract ClassGenerator getClassGenerator(java.io.Reader template, ClassInfo classInfo, int level, boolean useTemplate, int inputLength);
  protected abstract AWTGenerator getAWTGenerator();
  protected abstract String getClassTemplate();
  protected abstract String getGUICreationTemplate();
}

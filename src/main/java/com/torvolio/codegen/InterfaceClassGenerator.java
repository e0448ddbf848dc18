package com.torvolio.codegen;

import com.torvolio.docstruct.AccessType;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.InterfaceInfo;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyData;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.translate.TranslatablePalette;

import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Generate interface definitions.
 * For each data component, retrieve the name and return type of the
 * default exposed property.  Using this name, generate the corresponding
 * get and set methods.
 */
public class InterfaceClassGenerator extends com.torvolio.codegen.AWTClassGenerator {
	
	/*
	 * Retrieves the information about the default property
	 * defined for a given data component.
	 */
	class DefaultPropertyInfo {
		public ObjectElf objectElf;
		public String defaultProperty;
		public PropertyData pdata;
		public PropertyDescriptor descriptor;
	}
	
	public InterfaceClassGenerator(
		Reader aFile,
		ClassInfo aClass,
		int aLevel,
		boolean useTemplate,
		int inputLength) {
			super (aFile, aClass, aLevel, useTemplate, inputLength);			
	}
	
	/**
	 * Generates the class's beginning declaration up to and including
	 * the opening curly bracket. The class also implements its generated interface.
	 * @return the class's beginning declaration.
	 */
	public BufferedReader generateBeginClassDef() {
		// Text goes straight to o while out only wraps o, so each out.newLine() ends the line
		// after the text already written; the result is handed back as a reader over o's whole
		// content.
		StringWriter o = new StringWriter();
		BufferedWriter out = new BufferedWriter(o);
		try {			
			/* write the decl of the class */			
			TemplateExpander.indent(o, level);
			String access = AccessType.toString(classInfo.getAccessType());
			if (access!= null && access.length() > 0)
				o.write(access+ " ");
			if (classInfo.isAbstract())
				o.write("abstract ");
			o.write("class "+classInfo.getName()+" ");
			String superClass = classInfo.getSuperclass();
			if (superClass != null)  //if there is a superclass,
				o.write("extends "+superClass+" "); //write out the name.
			// write the interfaces
			InterfaceInfo[] interfaces = classInfo.getInterfaces();
			// With interfaces A and B this writes "implements A, B, Foo(the class name)interface";
			// with none it writes only the generated interface, so the class always implements its
			// own interface.
			if (interfaces.length != 0) {
				o.write("implements ");
				for (int i = 0; i < interfaces.length; i++)  {
					if (i != 0) // write comma as interfaces after the first one
						o.write(", ");
					o.write(interfaces[i].getName());
				}
				// The generated interface name is the class name with "interface" appended, the
				// same name InterfaceFileGenerator uses for the interface header.
				o.write(", "+classInfo.getName()+"interface");
			}
			else // there are no super interfaces
				o.write("implements "+classInfo.getName()+"interface");	
			o.write("  {");					
			out.newLine();
			out.flush();
		}
		catch (IOException e) {
			System.err.println("<<IOException>>generateBeginClassDef: Could not write data");			
			e.printStackTrace();
		}
		return new BufferedReader(new StringReader(o.toString()));		
	}	

/**
	 * Generates the classes, followed by the get and set methods
	 * for the data components.
	 * @return a BufferedReader of all of the code generated.
	 */
	public BufferedReader generateClasses()  {
		// The superclass output is copied first so the accessors follow the other generated
		// members inside the class body.
		BufferedReader in = super.generateClasses();  // get the methods

		StringWriter o = new StringWriter();
		BufferedWriter out = new BufferedWriter(o);

		try {
			String aLine=null;
			while ((aLine = in.readLine())!=null )
				output(o, out, level, aLine);
				
			in = generateInterfaceDefinitions();
			while ((aLine = in.readLine())!=null )
				output(o, out, level, aLine);

		}
		catch (IOException e) {
			System.err.println("<<IOException>>generateEndClassDef: Could not write data");			
			e.printStackTrace();
		}
		return new BufferedReader(new StringReader(o.toString()));		
	}	

	/* 
	 * Generates the get() and set() methods for each of the data
	 * components.
	 */
	public BufferedReader generateInterfaceDefinitions() {

		StringWriter o = new StringWriter();
		BufferedWriter out = new BufferedWriter(o);
		
		try {

			// get the method
			AWTGranuleMethod aMethod = (AWTGranuleMethod)classInfo.getMethods()[0];
			
			// get the root elves from the ElfCollection contained as the method data
			Vector rootElves = ((ElfCollection) aMethod.getData()).getRootElves();
			
			Vector dataComponentVec = new Vector();

			for (int i = 0; i < rootElves.size(); i++) // for each root ELF
				getDataComponents((ObjectElf) rootElves.elementAt(i), dataComponentVec);

			// for each ELF, generate interface
			for (Enumeration e = dataComponentVec.elements(); e.hasMoreElements() ;) {
				// For a component named "name" whose default property is of type java.lang.String,
				// this produces getName() and setName(String in), which delegate to the bean's
				// read and write methods.
				DefaultPropertyInfo info = (DefaultPropertyInfo) e.nextElement();
				String beanName = info.objectElf.getVarName();
				String beanNameCapital = capitalize(beanName);
				String property = info.defaultProperty;
				PropertyDescriptor pd = info.descriptor;
				Method getMethod = pd.getReadMethod();
				Method setMethod = pd.getWriteMethod();
				// The type is reduced to its simple name, so "java.lang.String" becomes "String";
				// the matching import comes from InterfaceFileGenerator.generateInterfaceImports.
				String propertyType = pd.getPropertyType().getName();
				int pos = propertyType.lastIndexOf(".");
				if (pos >= 0) // the type is qualified by a package name
					propertyType = propertyType.substring(pos + 1);
				
				// the get method
				output(o, out, level, "");
				output(o, out, level + 1, "/**");
				output(o, out, level + 1, " * Retrieves the value from the "+beanName+" data component.");
				output(o, out, level + 1, " * @return the "+property+" property from the "+beanName+" data component.");
				output(o, out, level + 1, " */");
				output(o, out, level + 1, "public "+propertyType+" get"+beanNameCapital+" () {");
				// A property with no read or write method gives a null Method here and the call
				// fails with NullPointerException.
				output(o, out, level + 2, "return "+beanName+"."+getMethod.getName()+"() ;");
				output(o, out, level + 1, "}");

				// the set method
				output(o, out, level, "");
				output(o, out, level + 1, "/**");
				output(o, out, level + 1, " * Stores the value in the "+beanName+" data component.");
				output(o, out, level + 1, " * @param <code>in</code>  the value to set the "+property+" property on the "+beanName+" data component to.");
				output(o, out, level + 1, " */");
				output(o, out, level + 1, "public void set"+beanNameCapital+" ( "+propertyType + " in ) {");
				output(o, out, level + 2, beanName+"."+setMethod.getName()+"( in ) ;");
				output(o, out, level + 1, "}");
				
				// the has method comment
				output(o, out, level, "");
				// Only a comment block is emitted for the has method; no method body follows it.
				output(o, out, level + 1, "/**");
				output(o, out, level + 1, " * Determines whether the data component, "+beanName+", has any useful data.");
				output(o, out, level + 1, " */");
				
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		
		
		
		return new BufferedReader(new StringReader(o.toString()));
	
	}

	/*
	 * For a given ObjectElf and its children, collect every Elf that is
	 * a data component.
	 */
	public Vector getDataComponents(ObjectElf currentElf, Vector dataComponentVec) {

		// if the object elf represents a data component,
		// retrieve the default property
		if (TranslatablePalette.getDefaultProperty(currentElf.getLongClassName()) != null) {
			// A component counts as a data component only when the palette has a default property
			// for its long class name.
			DefaultPropertyInfo info = new DefaultPropertyInfo();
			info.objectElf = currentElf;
			info.defaultProperty = TranslatablePalette.getDefaultProperty(currentElf.getLongClassName());
			PropertyData pd = currentElf.getProperty(info.defaultProperty);
			// The elf must hold a property under the default property name, otherwise pd is null
			// and this call throws.
			info.descriptor = pd.getDescription();
			dataComponentVec.addElement(info);
		}
		
		// if the object elf is a parent elf, traverse the children
		if (currentElf instanceof AWTParent)
			for (Enumeration e = ((AWTParent)currentElf).getChildren().elements() ;e.hasMoreElements() ;)
				getDataComponents((ObjectElf)e.nextElement(), dataComponentVec);

		return dataComponentVec;
	}
	

	private String capitalize(String propertyName) {
		// The name must not be empty; charAt(0) throws on an empty string. "text1" becomes
		// "Text1".
		char c = propertyName.charAt(0);
		if (Character.isUpperCase(c))
			return propertyName;
		StringBuffer cap = new StringBuffer();
		cap.append(Character.toUpperCase(c));
		cap.append(propertyName.substring(1));
		return cap.toString();
	}
	
	
	protected void output(StringWriter o, BufferedWriter out,
		int aLevel, String aLine) throws IOException {
			TemplateExpander.indent(o, aLevel);
			o.write(aLine);					
			out.newLine();
			out.flush();
	}

}

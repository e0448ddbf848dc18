/*
 * Builds one adapter class for a listener interface, in the form "class XAdapter implements X". It
 * collects one EventMethodGenerator per handler method that has wiring, and adds an empty stub for
 * every other interface method found by reflection. The reflected methods sit in nameToMethod, and
 * generate removes each one it has already written, so only the remaining ones become stubs.
 */
package com.torvolio.codegen;

import com.torvolio.jar.JarClassLoader;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

public class EventListenerGenerator extends EventThingGenerator
{

	/**
	 * The base type of this adapter, without its package
	 */
	private String baseType;

	/**
	 * The name of the adapter class
	 */
	private String className;

	/**
	 * Keyed by method name plus full argument type, e.g. "actionPerformed" +
	 * "java.awt.event.ActionEvent".
	 */
	private Hashtable methods = new Hashtable();

	/*
	   Methods of the listener interface not yet generated
	   for this listener
	*/
	private Hashtable nameToMethod;

	public EventListenerGenerator(
		StringWriter outStr,
		BufferedWriter out,
		String baseType)
	{
		super(outStr, out);
		// Runs before baseType is shortened, because loading the class needs the fully qualified
		// name.
		storeMethods(baseType);
		this.baseType = baseType;
		int pos = this.baseType.lastIndexOf(".");
		if (pos != -1)
		{
			this.baseType = this.baseType.substring(pos + 1);
		}
		// For example, "java.awt.event.ActionListener" gives baseType "ActionListener" and class
		// name "ActionListenerAdapter".
		this.className = this.baseType + "Adapter";
	}

	private void storeMethods(String className)
	{
		nameToMethod = new Hashtable();
		Class listener = null;

		try
		{
			listener = JarClassLoader.ourLoader.loadClass(className);
		}
		catch (ClassNotFoundException ex)
		{
			// If the class cannot be loaded, the table stays empty, so no stubs are written for
			// this listener.
			return;
		}

		Method meths[] = listener.getMethods();

		for (int i = 0; i < meths.length; i++)
		{
			// Keyed by name alone, so overloaded methods with the same name collapse to the last
			// one returned.
			nameToMethod.put(meths[i].getName(), meths[i]);
		}
	}

	private void markMethodGenerated(String name)
	{
		nameToMethod.remove(name);
	}

	private void generateUnusedMethods(int level)
	{
		Enumeration enu = nameToMethod.keys();

		while (enu.hasMoreElements())
		{
			String name = (String) enu.nextElement();
			Method meth = (Method) (nameToMethod.get(name));

			generateStubMethod(meth, level);

		}

	}

	/**
	 * Generate a stub method for those event handling methods
	 * which aren't explicitly specified
	 */
	private void generateStubMethod(Method meth, int level)
	{
		// Only the first parameter type is used, so every stubbed method must take at least one
		// parameter. The new generator has no sources, so its body is empty.
		String arg = meth.getParameterTypes()[0].getName();
		EventMethodGenerator e =
			new EventMethodGenerator(outStr, out, meth.getName(), arg);
		e.generate(level);

	}


	public EventMethodGenerator getMethod(String methodName, String arg)
	{
		String key = methodName + arg;
		EventMethodGenerator ret =
			(EventMethodGenerator) this.methods.get(key);
		if (ret == null)
		{
			ret =
				new EventMethodGenerator(
					this.outStr,
					this.out,
					methodName,
					arg);
			methods.put(key, ret);
		}
		return ret;
	}

	public void generate(int level)
	{
		writeln(level, "class " + className + " implements " + baseType + "  {");
		Enumeration enu = this.methods.elements();
		while (enu.hasMoreElements())
		{
			EventMethodGenerator meth =
				(EventMethodGenerator) enu.nextElement();
			meth.generate(level + 1);
			// Removing the name here keeps generateUnusedMethods from writing a second copy.
			// Because the table is consumed, calling generate again writes no stubs.
			markMethodGenerated(meth.getName());

		}
		generateUnusedMethods(level + 1);
		writeln(level, "}");
	}
}

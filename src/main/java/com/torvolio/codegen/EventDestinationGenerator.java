/*
 * Emits one statement of an event handler body: an assignment or a method call on a destination,
 * with its arguments built from the runtime code of each parameter binding. EventSourceGenerator
 * keeps these and checks their exceptions to decide whether to wrap the statement in try/catch.
 */
package com.torvolio.codegen;

import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.DestinationParams;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class EventDestinationGenerator extends EventThingGenerator
{

	private String destination, destMethod;

	private DestinationParams params;

	/**
	 * Null when the short constructor is used, which means the statement is written without any
	 * try/catch.
	 */
	private Enumeration exceptions;

	public EventDestinationGenerator(
		StringWriter outStr,
		BufferedWriter out,
		String dest,
		String method,
		DestinationParams params)
	{
		this(outStr, out, dest, method, params, null);
	}

	public EventDestinationGenerator(
		StringWriter outStr,
		BufferedWriter out,
		String dest,
		String method,
		DestinationParams params,
		Enumeration exceptions)
	{
		super(outStr, out);
		this.destination = dest;
		this.destMethod = method;
		this.params = params;
		this.exceptions = exceptions;
	}

	public void generate(int level)
	{
		// The method string " = " selects an assignment, e.g. "label1 = x;"; any other string is
		// called as a method, e.g. destination "label1", method "setText" and bindings "a", "b"
		// give "label1.setText( a, b );".
		if (destMethod.equals(" = "))
		{

			writeln(
				level,
				destination + destMethod + getParameters() + ";");
		}
		else
		{
			writeln(
				level,
				destination
					+ "."
					+ destMethod
					+ "( "
					+ getParameters()
					+ " );");
		}
	}


	/**
	 * The enumeration of exceptions thrown by this destination.
	 */
	public Enumeration getExceptions()
	{
		// The same enumeration object is handed out on each call, so once a caller has walked it,
		// later calls see it as empty.
		if (exceptions != null)
		{
			return exceptions;
		}
		else
		{
			return (new Vector()).elements();
		}
	}

	public String getParameters()
	{
		String ret = "";
		// No parameters, or none at all, yields "", giving "dest.m(  );".
		if (params == null || params.isEmpty())
		{
			return ret;
		}
		Enumeration enu = params.enumerateBindings();
		while (enu.hasMoreElements())
		{
			DestinationParamBinding binding =
				(DestinationParamBinding) enu.nextElement();


			ret = ret + binding.getRunTimeCode();
			// A separator is added only when another binding follows, so the result has no
			// trailing comma.
			if (enu.hasMoreElements())
			{
				ret = ret + ", ";
			}
		}
		return ret;

	}

}

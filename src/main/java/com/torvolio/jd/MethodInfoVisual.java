/*
 * Builds the HTML-like markup strings that show a wrapped MethodInfo as a signature line, using
 * the keyword, type and class-name helpers inherited from ClassViewVisual. getDisplayString
 * assembles access flags, modifiers, return type, name, parameters and throws clause.
 * getDisplayObject adds a bean image when the method creates beans.
 */
package com.torvolio.jd;

import com.torvolio.docstruct.AccessType;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.ParamInfo;

public class MethodInfoVisual extends ClassViewVisual {

	private MethodInfo methodInfo;
	/**
	 * Resolved once, when the class loads, from a classpath resource, and shared by every
	 * instance.
	 */
	private static final String HAS_BEANS_URL = MethodInfoVisual.class.getResource("/images/bean.gif").toString();
	
	public MethodInfoVisual(MethodInfo m) {
		super();
		methodInfo = m;
	}

	public MethodInfo getMethodInfo() {
		return methodInfo;
	}

	/**
	 * Joins each parameter as type markup, a space and the name, with ", " between them, and pads
	 * the result with a space on each side. For example, (int a, String b) gives " T(int) a,
	 * T(String) b ", where T is typeString's markup. With no parameters the result is a single
	 * space.
	 */
	public String getParamDisplayString() {
		String ret = "";
		ParamInfo[] params = methodInfo.getParamsList();
		
		for (int i = 0; i<params.length; i++) {
			if (i!=0)
				ret = ret + ", ";
			ret = ret + typeString(params[i].getShortTypeString()) + " " + params[i].getName();
		}
		
		if ("".equals(ret))
			return " ";
		else	
			return " " + ret + " ";
	}

	private String getMainCode() {
		if (!methodInfo.isMainMethod())
			return "";
		// Appended after the closing parenthesis, so main methods show a red asterisk before the
		// colour is reset to black.
		return "<color=#ff0000>*<color=#000000>";
	}

	public String getDisplayString() {
		String flags = AccessType.toString(methodInfo.getAccessType());
		String modifierString = "";
		
		// Only a non-empty access word gets keyword markup and the space that separates it from
		// what follows.
		if (flags != null && !"".equals(flags))
			flags = keywordString(flags) + " ";
		
		if (methodInfo.isAbstract())
			modifierString = modifierString + keywordString("abstract") + " ";
		if (methodInfo.isStatic())
			modifierString = modifierString + keywordString("static") + " ";
		if (methodInfo.isSynchronized())
			modifierString = modifierString + keywordString("synchronized") + " ";
		if (methodInfo.isFinal())
			modifierString = modifierString + keywordString("final") + " ";
		if (methodInfo.isNative())
			modifierString = modifierString + keywordString("native") + " ";
		
		String type = methodInfo.getTypeString();
		
		if (type != null && !"".equals(type))
			type = typeString(showClassNameOnly(type)) + " ";
		else
			type = " ";
		
		String sig = flags + "<mark>";
		// When any modifier is present, a line break follows the return type, so the method name
		// starts on a new line. Otherwise flags, type and name stay on one line.
		if (modifierString.length() > 0)
			sig = sig + modifierString + type + "<br>";
		else
			sig = sig + type;
		
		sig = "<html><color=#000000>" + sig + methodInfo.getName() + "(" + getParamDisplayString() + ")" + getMainCode();
		String[] exceptions = methodInfo.getExceptionsAsStringArray();
		if (exceptions == null || exceptions.length == 0) {
			return sig;
		} else {
			// Each exception goes on its own line, with ",<br>" before every one after the first.
			sig = sig + "<br>" + keywordString("throws") + "<mark>";
			for (int i = 0; i<exceptions.length; i++) {
				if (i > 0)
					sig = sig + ",<br>";
				sig = sig + " " + typeString(showClassNameOnly(exceptions[i]));
			}
			return sig;
		}
	}

	public Object getDisplayObject() {
	  String sig = getDisplayString();
	  // Methods that are not bean creators get the plain signature with no image.
	  if (!methodInfo.isBeanCreator())
	    return sig;
	  return sig + "<image=" + HAS_BEANS_URL+ ">";
	}
}

package com.torvolio.docstruct;

import com.torvolio.util.Repository;

import java.lang.reflect.Array;

/**
 * A parameter made of a type and a name. For array types, the base type and the number of "[]"
 * pairs are tracked separately.
 */
public class ParamInfo extends TypeInfo {
	static final long serialVersionUID = -544889213029625933L;
	private String typeString, name;

	/**
	 * create a ParamInfo from a string describing the parameter. This string
	 * must be a String of the form <code>type name</code>
	 * 
	 * @param descriptor	a string describing the parameter - of the form <code>type name</code>
	 * @throws 	BadDescriptorException if the descriptor doesn't parse properly
	 */
	 public static ParamInfo parseString(String descriptor) throws BadDescriptorException {
		// The split is at the first space. "int[] a b" gives the type "int[]" and the name "a b",
		// which checkToken then rejects.
		int index = descriptor.indexOf(" ");	
		if (index == -1) throw new BadDescriptorException(
			Repository.getLocalBundle().getString("ParamInfo"), null);
		
		String type = descriptor.substring(0, index);
		String name = descriptor.substring(index + 1);
		
		return new ParamInfo(type, name);
	 }
	
	private boolean isArray = false;
	private int numDimensions;
	public static final String namePREFIX = "InfoName";
	
	/**
 	* Create an empty ParamInfo node.
 	*/
	public ParamInfo() {
	}

	/**
	 * create  a ParamInfo node with the given type and name.
	 * 
	 * @param type				a String containing the type of this param
	 * @param name				a String containing the name of this param
	 * @throws BadDescriptorException if either the type or the name aren't Java tokens
	 * @see com.torvolio.docstruct.ParamInfo#setTypeString(String)
	 */
	public ParamInfo(String type, String name) throws BadDescriptorException {
		super(type);
		
		checkToken(name, namePREFIX);
		
		// see if it's an array of some description
		String basicType = super.getTypeString();
		// Every trailing "[]" is counted. For example, "int[][]" gives numDimensions 2, and
		// basicType ends as "int".
		if (basicType.endsWith("[]") ) {
			isArray = true;
			int index;
			while ((index = basicType.lastIndexOf("[]")) != -1) {
				basicType = basicType.substring(0, index);
				numDimensions ++;
			}
			setTypeString(basicType);
		}
		
		this.name = name;
	}
	
	// get a String describing this type
	public String getTS() {
		String className = super.getTypeString();
		// A null resolved type with a saved typeString is resolved once through setTypeString. The
		// recursive call then returns that result.
		if (className == null && typeString != null) {	
			
			// if when we were written out, the type stored was <null>,
			// we were stored as a String - getting the type info will
			// give us this String, so it will <B>get</B> itself out
			// of any kind of resolving necessary.
			setTypeString(typeString);
			return getTS();
		} else {
			return className;	
		}
	}

	public String getShortTypeString() {
		String type = super.getShortTypeString();
		if (!isArray) return type;
		
		return getArrayTypeString(type);
	}

	/**
	 * Appends one "[]" per dimension, so "String" with 2 dimensions becomes "String[][]".
	 */
	String getArrayTypeString(String type) {
		for (int i = 0; i < numDimensions; i ++) {
			type += "[]";	
		}
		return type;
	}

	public String getTypeString() {
		String className = getTS();
		if (!isArray) return className;
		
		return getArrayTypeString(className);
	}

	public String getName(){
		return name;
	}

	public String getStringRepresentation() {
		return getTypeString() + " " + getName();
	}

	public Class getClassObject(MethodInfo info) throws ClassNotFoundException {
		Class clas = super.getClassObject(info);
		
		if (isArray) {
			// The element class is turned into the array class by making a zero-length array of
			// numDimensions dimensions and taking its class.
			Object o = Array.newInstance(clas, new int[numDimensions]);
			clas = o.getClass();
		}
		
		return clas;
	}

	/**
	 * A null params array throws a NullPointerException.
	 */
	public static String[] getNameStrings(ParamInfo[] params) {
		String[] names = new String[params.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = params[i].getName();	
		}
		
		return names;	
	}
}

package com.torvolio.docstruct;

import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.io.Serializable;
import java.util.Enumeration;

/**
A class holding info about a type*/
public class  TypeInfo implements Serializable {
	static final long serialVersionUID = -3170370647668919298L;

	public static final String typePREFIX = "InfoType"; 

	private String tString;
	
	/**
 	* Create an empty TypeInfo node.
 	*/
	public TypeInfo() {
	}
	public TypeInfo(String name) throws BadDescriptorException {
		checkToken(name, typePREFIX);
		// The name is validated before resolving. Names such as "a.b" or "int[]" pass the check.
		tString = resolveType(name);
	}
	public void setTypeString(String typeString) {
		tString = resolveType(typeString);
	}

	/**
	* resolve typeName into a package-qualified name. If it is already package qualified, we just
	* return the name. If it isn't we test the common packages and return which one is correct.
	* If it doesn't it just gets handed back anyway.
	*/
	public static String resolveType(String typeName) {
		// Any dot counts as already qualified. Otherwise each common package is tried in order and
		// the first loadable class wins. For example, "String" might become "java.lang.String".
		if (typeName.lastIndexOf(".") != -1) return typeName; // they're using a fully qualified name
		else {
			// search for the type in common packages
			Enumeration e = VisajProperties.getCommonPackages();
			while (e.hasMoreElements()) {
				String name = (String)e.nextElement() + "." + typeName;
				try {
					// Throwable is caught so that linkage errors while loading also just mean "try
					// the next package".
					Class.forName(name);
					return name;
				} catch (Throwable t) {
					// not in this package
				}
			}
		}

		// can't resolve it; ohwell	
		return typeName;
	}
	

	String showClassNameOnly(String name) {
		int i = name.lastIndexOf(".");
		if (i == -1) return name;
		return name.substring(i + 1);
	}

	public String getShortTypeString() {
		return showClassNameOnly(getTypeString());
	}

	public String getTypeClassName() {
		return tString;
	}
	
	public String getTypeString() {
		 return tString;
	}

	public String getStringRepresentation() {
		return getTypeString();
	}

	/**
	 * tests the semantic equality of objects: two TypeInfos are equal
	 * if their string representations are equal.
	 * we do NOT treat this as a class object
	 */	
	public boolean equals(Object o) {
		if (!(o instanceof TypeInfo)) return false;
		
		return ((TypeInfo)o).getStringRepresentation().equals(getStringRepresentation());
	}

	public String localise(String tag) {
		return Repository.getLocalBundle().getString(tag);
	}

	public void checkToken(String name, String prefix) throws BadDescriptorException {
		// Type checking allows '.', and also '[' only when ']' follows. The prefix picks the
		// message keys prefix+"Empty", prefix+"BadFirst" and prefix+"BadChar".
		JavaTokenChecker checker = new JavaTokenChecker(name, true);
		if (checker.isOK()) {
			// An empty token still reports OK, so it is caught here.
			if (checker.isEmpty()) throw new BadDescriptorException(localise(prefix + "Empty"));
			else return;
		}
		else {
			if (checker.problemAtStart()) throw new BadDescriptorException(localise(prefix + "BadFirst"), checker.getBadChar());
			else throw new BadDescriptorException(localise(prefix + "BadChar"), checker.getBadChar());
		}
	}

	/**
	 * get a Class object for our type 
	 */
	public Class getClassObject(MethodInfo info) throws ClassNotFoundException {
		ClassObjectFinder finder = new ClassObjectFinder(info, getTypeClassName());
		return finder.getClassObject();
	}

	/**
	 * A type that cannot be found leaves null in its slot rather than failing the whole array.
	 */
	public static Class[] getTypeClasses(TypeInfo[] types, MethodInfo info) {
		Class[] params = new Class[types.length];
		for (int i = 0; i < params.length;i ++ ) {
			try {
				params[i] = types[i].getClassObject(info);
			} catch (ClassNotFoundException e) {
				params[i] = null;	
			}
		}

		return params;	
	}

	public static String[] getTypeStrings(TypeInfo[] methodParams) {
		// Null in gives null out, but getTypesAsString would throw on null.
		if (methodParams == null) return null;
		String[] theTypes = new String[methodParams.length];
		for (int i = 0; i < theTypes.length; i++) theTypes[i] = methodParams[i].getTypeString();
		
		return theTypes;	
	}

	public static String getTypesAsString(TypeInfo[] params) {
		String paramList = "";
		for (int i = 0; i < params.length; i ++) {
			if (i != 0) paramList += ", ";
			
			paramList += params[i].getTypeString();
		}
		
		return paramList;
	}
}

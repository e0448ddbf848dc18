/*
 * Builds one RealEventDestination for each method that ClassMethodFinder returns for a class, and
 * caches the array per class. When optimisation is on and the class sits in one of the configured
 * common packages, a destination is marked as an event target only if its name is neither an "is"
 * or "get" accessor nor one of the standard ignored methods. The cache and the finder are created
 * on first use.
 */
package com.torvolio.events;

import com.torvolio.util.ClassMethodFinder;
import com.torvolio.util.VisajProperties;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

public class ClassEventDestinationFinder {
 
	private Hashtable cache;
	private ClassMethodFinder methodFinder; 
 
	protected ClassMethodFinder getMethodFinder() {
		if (methodFinder == null) methodFinder = new ClassMethodFinder();
		return methodFinder;
	}
 
	protected Hashtable getCache() {
		if (cache == null) cache = new Hashtable();
		return cache;
	}
 
	final static String IS = "is";
	final static String GETTER = "get";
    
	/**
	 * The prefix must be followed by an uppercase letter or by nothing: "getX" and "get" match,
	 * "getter" does not.
	 */
	boolean isA(String something, String name) {
		if (!name.startsWith(something)) return false;
		int len = something.length();
		if (len == name.length()) return true;
		return Character.isUpperCase(name.charAt(len));
	}
   
	boolean isAnIs(String name) {
		return isA(IS,name);
	}

	boolean isAGetter(String name) {
		return isA(GETTER,name);
	}

	public boolean isAnEventTarget(Method m) {
		String name = m.getName();
		if (isAnIs(name)) return false;
		Enumeration e = VisajProperties.getStdIgnoreMethods();
		while (e.hasMoreElements()) {
			if (name.equals((String) e.nextElement())) return false;
		}
		if (isAGetter(name)) {
			return false;
		} else return true;
	}  
    
	/**
	 * Takes the package from the text before the last dot, so "java.awt.Button" gives "java.awt";
	 * a class in the default package gives false, and only exact package names match, not
	 * subpackages.
	 */
	boolean isAJavaStandardClass(Class theClass) {
		String className = theClass.getName();
		int index = className.lastIndexOf(".");
		if (index == -1) return false;
		String packageName = className.substring(0,index);
		Enumeration e = VisajProperties.getCommonPackages();
		while (e.hasMoreElements()) {
			if (packageName.equals((String) e.nextElement())) {
				return true;
			} 
		}   
		return false;
	}
    
	boolean optimiseStandardClasses() {
		return VisajProperties.getOptimiseEventMethods();
	}    

	public EventDestination[] findEventDestinations(Class theClass) {
		Hashtable cache = getCache();
		// Repeat calls return the same cached array, so callers share one instance.
		EventDestination[] dests = (EventDestination[]) cache.get(theClass);
		if (dests != null) return dests;
		boolean stdClass = false;
		if (isAJavaStandardClass(theClass) && optimiseStandardClasses()) {
			stdClass = true;
		}   
		Method[] methods = getMethodFinder().getMethods(theClass);
		dests = new EventDestination[methods.length];
		for (int i = 0; i < dests.length; i++) {
			RealEventDestination red = new RealEventDestination(methods[i],methods[i].getName()); 
			// For other classes setEventTarget is never called here.
			if (stdClass) red.setEventTarget(isAnEventTarget(methods[i]));
			dests[i] = red;
		}
		cache.put(theClass,dests);
		return dests;
	}
   
}

/*
 * Resolves a type name as written in source, seen from a given tree node, to a Class object.
 * getClassObject caches the first successful result. findClass tries the primitive names first,
 * then the name as given, then under java.lang, then in the enclosing class's package, its imports
 * and finally its implicit packages, all through JarClassLoader.ourLoader.
 */
package com.torvolio.docstruct;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.util.VisajBaseProperties;

import java.util.Enumeration;
import java.util.Vector;

public class ClassObjectFinder {
	private TreeStructure fromNode;
	private String className;
	private Class theClass;

	public ClassObjectFinder(TreeStructure node, String name) {
		fromNode = node;
		className = name;
	}

	/**
	 * Failures are not cached, so a later call repeats the whole search.
	 */
	public Class getClassObject() throws ClassNotFoundException {
		if (theClass == null)
			theClass = findClass();
		return theClass;
	}

	protected Class findClass() throws ClassNotFoundException {
		if (className.equals("boolean"))
			return boolean.class;
		if (className.equals("byte"))
			return byte.class;
		if (className.equals("char"))
			return char.class;
		if (className.equals("double"))
			return double.class;
		if (className.equals("float"))
			return float.class;
		if (className.equals("int"))
			return int.class;
		if (className.equals("long"))
			return long.class;
		if (className.equals("short"))
			return short.class;
		try {
			return JarClassLoader.ourLoader.loadClass(className);
		} catch (ClassNotFoundException e) {
		}
		try {
			return JarClassLoader.ourLoader.loadClass("java.lang." + className);
		} catch (ClassNotFoundException e) {
		}
		// Walks up from the starting node to the nearest enclosing ClassInfo; if there is none,
		// the search ends with ClassNotFoundException.
		TreeStructure parent = fromNode.getParent();
		while (parent != null && !(parent instanceof ClassInfo))
			parent = parent.getParent();
		if (parent instanceof ClassInfo) {
			ClassInfo cy = (ClassInfo) parent;
			String s = cy.getPackageName();
			// Skips a null, empty or default package, since prefixing one of those would not form
			// a real qualified name.
			if (s != null && !s.equals("")
					&& !s.equals(PackageInfo.DEFAULT_PACKAGE)) {
				try {
					return JarClassLoader.ourLoader.loadClass(s + "."
							+ className);
				} catch (ClassNotFoundException e) {
				}
			}
			String[] simports = cy.getImportStrings();
			Class rval;
			for (int i = 0; i < simports.length; i++) {
				s = simports[i];
				if (s != null && !s.equals("")
						&& !s.equals(PackageInfo.DEFAULT_PACKAGE)) {
					rval = tryImport(s);
					if (rval != null)
						return rval;
				}
			}
			Vector v = cy
					.getImplicitPackages(VisajBaseProperties.getUseShortPackageNames());
			if (v == null)
				throw new ClassNotFoundException(className);
			else {
				Enumeration e2 = v.elements();
				while (e2.hasMoreElements()) {
					rval = tryImport((String) e2.nextElement());
					if (rval != null)
						return rval;
				}
			}
		}
		throw new ClassNotFoundException(className);
	}

	/**
	 * Handles two import forms. A single-type import whose last segment is className, e.g.
	 * java.util.Vector for Vector, is loaded directly, and a load failure there propagates out of
	 * findClass. An on-demand import such as java.util.* becomes java.util.Vector, and a failure
	 * there returns null so the caller tries the next entry.
	 */
	protected Class tryImport(String isl) throws ClassNotFoundException {
		if (isl.endsWith("." + className)) {
			try {
				return JarClassLoader.ourLoader.loadClass(isl);
			} catch (ClassNotFoundException e) {
				throw e;
			}
		} else if (isl.endsWith(".*")) {
			isl = isl.substring(0, isl.length() - 1);
			isl = isl + className;
			try {
				return JarClassLoader.ourLoader.loadClass(isl);
			} catch (ClassNotFoundException e) {
			}
		}
		return null;
	}
}

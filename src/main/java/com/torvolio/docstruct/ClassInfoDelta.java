/*
 * Records a set of pending changes to a class description. Each setter stores a new value and ORs
 * its flag bit into one shared mask, and the matching query tests that bit, so callers apply only
 * the fields that were actually set. getInverse builds the undo delta by reading the current
 * values from a ClassInfo for exactly the flags set here, so it must be called before this delta
 * is applied to that ClassInfo.
 */
package com.torvolio.docstruct;

public class ClassInfoDelta {
	/**
	 * Each flag is a distinct power of two, so flags combine in one int; for example, setting the
	 * name and the package gives 8|16 = 24.
	 */
	public static int ACCESS_CHANGED = 1;
	public static int ABSTRACT_CHANGED = 2;
	public static int SUPERCLASS_CHANGED = 4;
	public static int NAME_CHANGED = 8;
	public static int PACKAGE_CHANGED = 16;
	public static int MAIN_METHOD_CHANGED = 32;
	public static int IMPORTS_SET = 64;
	public static int INTERFACES_SET = 128;
	
	/**
	 * Bit mask of the flags above; it starts at 0, meaning nothing changed, and bits are only
	 * added, never cleared.
	 */
	private int changes;
	private int newAccess;
	private boolean isAbstract;
	private String superclass;
	private String name;
	private String packageName;
	private MethodInfo mainMethod;
	private String[] newImports;
	private InterfaceInfo[] newInterfaces;
	
	public ClassInfoDelta() {}
	
	public int getChanges() { return changes; }
	
	public void setAccessType(int type) {
		changes |= ACCESS_CHANGED;
		newAccess = type;
	}
	
	/**
	 * True only once setAccessType has been called; before that, getAccessType returns the default
	 * 0, which carries no meaning.
	 */
	public boolean accessTypeChanged() {
		if((changes & ACCESS_CHANGED) != ACCESS_CHANGED) {
			return false;
		} else {
			return true;
		}
	}
	
	public int getAccessType() {
		return newAccess;
	}
	
	public void setAbstract(boolean abs) {
		changes |= ABSTRACT_CHANGED;
		isAbstract = abs;
	}

	public boolean abstractChanged() {
		if((changes & ABSTRACT_CHANGED) != ABSTRACT_CHANGED) {
			return false;
		} else {
			return true;
		}
	}
	
	public boolean getAbstract() {
		return isAbstract;
	}
	
	public void setName(String pn) {
		changes |= NAME_CHANGED;
		name = pn;
	}

	public boolean nameChanged() {
		if((changes & NAME_CHANGED) != NAME_CHANGED) {
			return false;
		} else {
			return true;
		}
	}
	
	public String getName() {
		return name;
	}
	
	public void setSuperclass(String pn) {
		changes |= SUPERCLASS_CHANGED;
		superclass = pn;
	}

	public boolean superclassChanged() {
		if((changes & SUPERCLASS_CHANGED) != SUPERCLASS_CHANGED) {
			return false;
		} else {
			return true;
		}
	}

	public String getSuperclass() {
		return superclass;
	}

	public void setInterfaceList(InterfaceInfo[] intfs) {
		changes |= INTERFACES_SET;
		newInterfaces = intfs;
	}
	
	/**
	 * Testing against zero is equivalent to the flag comparison used elsewhere, because each flag
	 * is a single bit.
	 */
	public boolean interfacesSet() {
		return ((changes & INTERFACES_SET) != 0);
	}
	
	public InterfaceInfo[] getInterfaceList() { return newInterfaces; }
	
	public void setPackage(String pn) {
		changes |= PACKAGE_CHANGED;
		packageName = pn;
	}
	
	public boolean packageChanged() {
		if((changes & PACKAGE_CHANGED) != PACKAGE_CHANGED) {
			return false;
		} else {
			return true;
		}
	}
	
	public String getPackage() {
		return packageName;
	}
	
	public void setMainMethod(MethodInfo mi) {
		changes |= MAIN_METHOD_CHANGED;
		mainMethod = mi;
	}
	
	public boolean mainMethodChanged() {
		if((changes & MAIN_METHOD_CHANGED) != MAIN_METHOD_CHANGED) {
			return false;
		} else {
			return true;
		}
	}
	
	public MethodInfo getMainMethod() {
		return mainMethod;
	}
	
	public void setImports(String[] imp) {
		changes |= IMPORTS_SET;
		newImports = imp;
	}
	
	public boolean importsSet() {
		return ((changes & IMPORTS_SET) != 0);
	}
	
	public String[] getImports() { return newImports; }
	
	/**
	 * For each flag set here, copies the ClassInfo's current value into a new delta, so applying
	 * that delta restores the old state; for example, a delta with changes 24 yields one holding
	 * ci's present name and package. The abstract flag is left out when ci.mustBeAbstract() is
	 * true, so the undo then leaves abstractness alone.
	 */
	public ClassInfoDelta getInverse(ClassInfo ci) {
		ClassInfoDelta ud = new ClassInfoDelta();
		if(accessTypeChanged()) ud.setAccessType(ci.getAccessType());
		if(abstractChanged() && !ci.mustBeAbstract()) ud.setAbstract(ci.isAbstract());
		if(nameChanged()) ud.setName(ci.getName());
		if(superclassChanged()) ud.setSuperclass(ci.getSuperclass());
		if(interfacesSet()) ud.setInterfaceList(ci.getInterfaces());
		if(importsSet()) ud.setImports(ci.getImportStrings());
		if(packageChanged()) ud.setPackage(ci.getPackageName());
		if(mainMethodChanged()) ud.setMainMethod(ci.getMainMethod());
		return ud;
	}
}

/*
 * Extends MethodInfo with an arbitrary data object and a list of implicit instance variables that
 * it keeps mirrored in its parent ClassInfo. setParent removes every listed variable from the old
 * parent before reparenting and then adds them all to the new one. addInstanceVariable and
 * removeInstanceVariable change the list and the current parent together. The parent is expected
 * to be a ClassInfo, checked with Debug.assert_ before each cast.
 */
package com.torvolio.jd;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.TreeStructure;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.granule.Granule;

import java.util.Enumeration;
import java.util.Vector;

public class GranuleMethod extends MethodInfo implements Granule {

	/**
	 * Fixes the serialized form's version so it does not depend on a computed default.
	 */
	static final long serialVersionUID = -1466356630106761587L;

	public void setData(Object o) {
		myData = o;
	}

	public Object getData() {
		return myData;
	}

	/**
	 * Creates an empty vector if setImplicitInstanceVars(null) cleared the list, so callers never
	 * receive null.
	 */
	public Vector getImplicitInstanceVars() {
		if (implicitInstanceVars == null)
			implicitInstanceVars = new Vector();
		return implicitInstanceVars;
	}

	/**
	 * Keeps a shallow copy, so later changes to v are not seen; the parent's copies are left as
	 * they are.
	 */
	public void setImplicitInstanceVars(Vector v) {
		if (v != null)
			implicitInstanceVars = (Vector) v.clone();
		else
			implicitInstanceVars = null;
	}

	public void setParent(TreeStructure parent) {
		TreeStructure myParent = getParent();
		if (myParent != null) {
			Debug.assert_(myParent instanceof ClassInfo,
				"Bad granulemethod parent");
			ClassInfo c = (ClassInfo) myParent;
			Enumeration e = getImplicitInstanceVars().elements();
			while (e.hasMoreElements())
				c.removeImplicitInstanceVar((ObjectElf) e.nextElement());
		}
		super.setParent(parent);
		if (parent != null) {
			Debug.assert_(parent instanceof ClassInfo,
				"Bad granulemethod parent");
			ClassInfo c = (ClassInfo) parent;
			Enumeration e = getImplicitInstanceVars().elements();
			while (e.hasMoreElements())
				c.addImplicitInstanceVar((ObjectElf) e.nextElement());
		}
	}


	public void addInstanceVariable(ObjectElf o) {
		getImplicitInstanceVars().addElement(o);
		TreeStructure myParent = getParent();
		if (myParent != null) {
			Debug.assert_(myParent instanceof ClassInfo,
				"Bad granulemethod parent");
			ClassInfo c = (ClassInfo) myParent;
			c.addImplicitInstanceVar(o);
		}
	}

	public void removeInstanceVariable(ObjectElf o) {
		getImplicitInstanceVars().removeElement(o);
		TreeStructure myParent = getParent();
		if (myParent != null) {
			Debug.assert_(myParent instanceof ClassInfo,
				"Bad granulemethod parent");
			ClassInfo c = (ClassInfo) myParent;
			c.removeImplicitInstanceVar(o);
		}
	}

	/**
	 * Uses the parent class's context, and returns null while the method has no parent.
	 */
	public ElfContext getElfContext() {
		TreeStructure myParent = getParent();
		if (myParent != null) {
			Debug.assert_(myParent instanceof ClassInfo,
				"Bad granulemethod parent");
			ClassInfo c = (ClassInfo) myParent;
			return c.getElfContext();
		}
		return null;
	}


	private Object myData;
	private Vector implicitInstanceVars= new Vector();

}

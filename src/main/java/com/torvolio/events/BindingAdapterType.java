/*
 * Serializable description of an adapter type: its name, the method that adds the listener, and a
 * vector of methods, compared by value.
 */
package com.torvolio.events;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class BindingAdapterType implements Serializable  {
	
	static final long serialVersionUID = 8611483377169182924L;
	
	private String myName;
	private Vector methods;
	private String addListenerMethod;
	
	public BindingAdapterType(String name, Vector methods, String addListener) {
		myName = name;
		this.methods = methods;
		this.addListenerMethod= addListener;
	}
 
	public String toString() {
		return myName;
	}
   
	public String getName() {
		return myName;
	}
   
	public String getCodegenName() {
		return myName;
	}
 
	public Enumeration getMethods() {
		if (methods == null) return null;
		return methods.elements();
	}

	public String getAddListenerMethod(){return addListenerMethod;}
    
    	/**
    	 * Equal when names and add-listener methods match, with null matching only null, and the
    	 * method vectors match element by element.
    	 */
    	public boolean equals(Object anObject) {
      	if (anObject == this) return true;  
		if (!(anObject instanceof BindingAdapterType)) return false;
		BindingAdapterType ebm = (BindingAdapterType) anObject;
		if (!(getName() == null ? ebm.getName() == null 
		  : getName().equals(ebm.getName()))) return false;
		if (!(getAddListenerMethod() == null ? ebm.getAddListenerMethod() == null 
		  : getAddListenerMethod().equals(ebm.getAddListenerMethod()))) return false;
		Enumeration m1 = getMethods();
		Enumeration m2 = ebm.getMethods();
		// A null method vector equals only another null one, so null against an empty vector is
		// unequal.
		if (m1 == null || m2 == null) {
			if (m1 != m2) return false;
		} else {   
			while (m1.hasMoreElements() && m2.hasMoreElements()) {
				Object o1 = m1.nextElement();
				Object o2 = m2.nextElement();
				boolean eq;
				if (o1 == null) {
					eq = (o2 == null);
					if (!eq) return false;
				} else {
					eq = o1.equals(o2);
					if (!eq) return false;
				}
			}
			// Any element left over on either side means the lengths differ, so the types are
			// unequal.
			if (m1.hasMoreElements() || m2.hasMoreElements()) return false;
		}
		return true;
	}   
   
}

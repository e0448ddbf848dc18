/*
 * Serializable description of one adapter method, made of a name, its adapter type and a parameter
 * vector, compared by value.
 */
package com.torvolio.events;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class BindingAdapterMethod implements Serializable {
	
	static final long serialVersionUID = -3710820395961802562L;
	
	private String myName;
	private BindingAdapterType myType;
	private Vector params;
   
	public BindingAdapterMethod(String name, Vector params,BindingAdapterType type) {
		myName = name;
		this.params = params;
		this.myType = type;
	}
 
	public String toString() {
		return myName;
	}
   
	public String getName() {
		return myName;
	}

	public String getLongName() {
		return myName;
	}

	public BindingAdapterType getAdapterType(){return myType;}
 
	public Enumeration getParams() {
		if (params == null) return null;
		return params.elements();
	}
	
    	/**
    	 * Equal when names and adapter types match, with null matching only null, and the
    	 * parameters match element by element in order.
    	 */
    	public boolean equals(Object anObject) {
      	if (anObject == this) return true;  
		if (!(anObject instanceof BindingAdapterMethod)) return false;
		BindingAdapterMethod ebm = (BindingAdapterMethod) anObject;
		if (!(getName() == null ? ebm.getName() == null 
		  : getName().equals(ebm.getName()))) return false;
		  if (!(getAdapterType() == null ? ebm.getAdapterType() == null 
		    : getAdapterType().equals(ebm.getAdapterType()))) return false;
		    Enumeration p1 = getParams();
		    Enumeration p2 = ebm.getParams();
		    // A null parameter vector equals only another null one, so null against an empty
		    // vector is unequal.
		    if (p1 == null || p2 == null) {
		      if (p1 != p2) return false;
		    } else {   
		      while (p1.hasMoreElements() && p2.hasMoreElements()) {
        		Object o1 = p1.nextElement();
        		Object o2 = p2.nextElement();
        		boolean eq;
              // Null elements match only null; otherwise the first element's equals decides.
              if (o1 == null) {
                eq = (o2 == null);
                if (!eq) return false;
              } else {
                eq = o1.equals(o2);
                if (!eq)  return false;
              }
            }
            // Leftover elements mean different lengths, so [a, b] against [a] is unequal.
            if (p1.hasMoreElements() || p2.hasMoreElements()) return false;
          }
          return true;
	}
   
}

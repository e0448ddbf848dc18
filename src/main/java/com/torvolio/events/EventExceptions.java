package com.torvolio.events;

import java.util.Enumeration;
import java.util.Vector;

//Combines the exceptions of an EventDestination and DestinationParams
public class EventExceptions {
	//Exception class names
	Vector ex = new Vector();
	
	/**
	* Either argument may be null.
	*/
	public EventExceptions(EventDestination ed, DestinationParams dp) {
		// Names from the destination go first; duplicates from the params are skipped.
		if(ed!=null) addExceptions(ed.getExceptions());
		if(dp!=null) addExceptions(dp.getExceptions());
	}

	void addExceptions(Class[] newEx) {
		if(newEx==null) return;
		
		for(int i=0; i<newEx.length; i++) {
			String s = newEx[i].getName();
			// Class names are compared, so the same exception from both sources appears once.
			if(!ex.contains(s)) ex.addElement(s);
		}
	}
	
	
	void addExceptions(Enumeration newEx) {
		if(newEx==null) return;
		
		for(;newEx.hasMoreElements();) {
			Object o = newEx.nextElement();
			String type = null;

			//Elements may be either class names or classes.
			if(o instanceof String) type = (String)o;
			else
				type = ((Class)o).getName();

			if(!ex.contains(type)) ex.addElement(type);
		}
	}
	
	public boolean raisesExceptions() {
		if(ex.size()<=0) return false;
		return true;
	}
	
	public Enumeration getExceptions() {
		return ex.elements();
	}
}

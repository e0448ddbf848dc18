/*
 * Pseudo-property for an event parameter bean itself: it is shown as "this", has an empty run-time
 * getter, gives back the same object at design time and reports the bean's type.
 */
package com.torvolio.events;

import java.io.Serializable;

public class BeanThisEPPseudoProperty implements EventParamProperty,Serializable {
	
	static final long serialVersionUID = 8241863161347960882L;
	
	private EventParamBean myEPB;
	/**
	 * Transient, so the cast flag is false again after deserialisation.
	 */
	transient boolean needscast = false;
	
	public void needsCasting(boolean needscast) {
		this.needscast = needscast;
	}
	
	public boolean doCast() {
		return needscast;
	}
	
	public BeanThisEPPseudoProperty(EventParamBean myEPB) {
		this.myEPB = myEPB;
	}

	public String getUserName(){
    		return "this";
	}  
    	public String getRunTimeGetter(){return "";}     

	public Object getDesignTimeObject(Object runTimeObject) {
		return runTimeObject;
	}
    
	public Class getType(){return myEPB.getType();}
}

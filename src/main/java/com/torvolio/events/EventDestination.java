/*
 * A target that a binding can call or assign to, with its name, parameter types and names,
 * exceptions, validity, casting flags and display strings.
 */
package com.torvolio.events;

import java.io.Serializable;
import java.lang.reflect.Method;

public interface EventDestination extends Serializable {
	long serialVersionUID = -755164398053927789L;
	public boolean isValid();
	public String getName();
	public Class[] getParams();

	public boolean isEventTarget();
	public boolean canAssignTo(Class cl);
	public void needsCasting(boolean needs);
	public boolean doCast();

	public String getDisplayString();
	//Types
	public String[] getParamsAsStrings();
	public Class[] getExceptions();
	public String[] getParamNames();
	public Method getMethod();
	
	public String getParamDisplayString();
}

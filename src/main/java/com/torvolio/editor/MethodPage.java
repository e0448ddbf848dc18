/*
 * Binding wizard page whose destination is restricted to a given return type, with a header built
 * from that type. The page allows no assignment and no further binding.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardDialog;

class MethodPage extends BindingPage
{
	Class myReturnConstraint;

	Class getReturnConstraint()
	{
		return myReturnConstraint;
	}
	
	public MethodPage(Class returnType, WizardDialog owner)
	{
		super(owner);
		myReturnConstraint = returnType;
		showPage();
	}
	
	static final String METHODHEADER = "MethodPageHandler";
	String getDestinationHeader()
	{
		// Needs a non-null return type; the header is the localised METHODHEADER text followed
		// directly by the fully qualified class name.
		String className = myReturnConstraint.getName();
		return localise(METHODHEADER)+className;
	}

	void addArrowComponent()
	{
	}
	
	boolean getAllowsAssignment()
	{
		return false;
	}
	
	public boolean allowAnother()
	{
		return false;
	}

}

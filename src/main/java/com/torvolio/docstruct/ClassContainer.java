/*
 * Holds an ordered list of class entries and keeps each entry's back-reference to its container
 * consistent. Adding a class first detaches it from any previous container, and removing one
 * clears the back-reference only if it points here. onClose notifies every entry and then empties
 * the list.
 */
package com.torvolio.docstruct;

import com.torvolio.debug.Debug;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

//==========================================================================
// class ClassContainer
//
public class ClassContainer implements Serializable
{
	static final long serialVersionUID = -7620658692212970788L;

	private Vector classes = new Vector();

//--------------------------------------------------------------------------
	public ClassInfo[] getClasses()
	{
		// Returns a copy, so callers who change the array do not alter the container's list.
		ClassInfo[] result = new ClassInfo[classes.size()];
		classes.copyInto(result);
		return result;
	}

//--------------------------------------------------------------------------
	public void onClose()
	{
		for (Enumeration cEnum = classes.elements(); cEnum.hasMoreElements();)
		{
			((ClassInfo)cEnum.nextElement()).onClose();
		}
		classes.removeAllElements();
	}

//--------------------------------------------------------------------------
	public void addClass(ClassInfo classInfo)
	{
		/* DEBUG */ Debug.assert_(classInfo != null, "Null classes not allowed");

		ClassContainer oldContainer = classInfo.getContainer();
		if (oldContainer != null)
		{
			oldContainer.removeClass(classInfo);
		}
		classes.addElement(classInfo);
		classInfo.setContainer(this);
	}

//--------------------------------------------------------------------------
	public void removeClass(ClassInfo classInfo)
	{
		/* DEBUG */ Debug.assert_(classInfo != null, "Null classes not allowed");

		// This check keeps a class that now belongs to another container from losing its new
		// owner.
		if (classInfo.getContainer() == this)
		{
			classInfo.setContainer(null);
		}
		classes.removeElement(classInfo);
	}
}

package com.torvolio.elf.interfaces;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;

/**
this interface is designed to be implemented by all objects that can be added
to UIs i.e. be children of any kind of UI component (Panel Object Window Dialog)
*/
public interface UIComponentInterface {

	public void unhighlight();
	
	public void highlight();
	
	public boolean isHighlighted();
	
	public boolean isInverted();
	
	/**
	 * Setting a parent may replace the parent-derived property list; null detaches.
	 */
	public void setParent(AWTParent parent);
	
	public AWTParent getParent();
	
	/**
	return a list of properties derived from our parent.
	*/
	public ParentDerivedProperty[] getParentDerivedProperties();
	
	public void initialiseParentDerivedProperties();
	
	/**
	only meant for use during windows development, this tells (eg. Dialogs)
	to call their pack() method.
	*/
	public void packWindow();
	
	public Object clone();

	/**
	 * Throws if this elf may not be placed under the given parent.
	 */
	public void canAddTo(AWTParent parent) throws CantAddChildException;	
	
	/**
	 * Rebuilds the realised object, for example after a property is cleared.
	 */
	public void reRealise() throws CreateObjectElfException, CantSerializeException;
	
	/**
	called when developer wants to make a new object for the style-help mode.
	*/
	public void realise() throws CreateObjectElfException;
	
	/**
	 * Drops the realised object; may throw if it cannot be serialized first.
	 */
	public void unrealise() throws CantSerializeException;
	
	/**
	many UIComponentInterface Elves are closely linked to one particular object
	so return that class here
	*/
	public Class getHelpedClass();
	
	/**
	return true if we have a parent and have been added to it.
	*/
	public boolean isAddedToParent();
	
	/**
	whether to add ourself to our parent using an add method (or, the setLayout...)
	*/
	public boolean useAddMethod();
	
	/**
	whether this Elf counts as an instance of the given class.
	*/
	public boolean isInstanceOf(Class c);
	
}

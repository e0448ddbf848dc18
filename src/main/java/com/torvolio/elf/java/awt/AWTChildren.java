/*
 * Holds the ordered child list of one AWTParent and keeps each child's parent link in step with
 * membership. Adding first asks the parent's canAddChild, then inserts the child and points it at
 * the parent. Removing clears that link, and replacing the whole list re-points every element at
 * this parent. deepCopy clones each child for use under a new parent.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.UIComponentInterface;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class AWTChildren implements Serializable {

	static final long serialVersionUID = 2320634311429298606L;
	
	private Vector children;
	private AWTParent parent;
	
	public AWTChildren(AWTParent parent)
	{
		this.parent = parent;
		children = new Vector();
	}

	/**
	 * The vector passed in is adopted by reference, and its elements are re-parented to this
	 * parent.
	 */
	public AWTChildren(AWTParent parent, Vector initChildren)
	{
		this.parent = parent;
		setChildren(initChildren);
	}

	public AWTChildren deepCopy(AWTParent parent)
	{
		Vector newVec = new Vector(children.size());
		Enumeration ce = children.elements();
		while(ce.hasMoreElements())
		{
			UIComponentInterface ucile = (UIComponentInterface) ce.nextElement();
			// Each child is cloned individually; the new AWTChildren constructor then sets every
			// clone's parent to the given one.
			newVec.addElement(ucile.clone());
		}
		return new AWTChildren(parent, newVec);
	}
	
	public Vector getChildren() {
		return children;
	}

	public void setChildren(Vector children) {
		if(children == null)
		{
			this.children = new Vector();
		}
		else
		{
			this.children = children;
			Enumeration ce = this.children.elements();
			while(ce.hasMoreElements())
			{
				UIComponentInterface ucile = (UIComponentInterface) ce.nextElement();
				ucile.setParent(parent);
			}
		}
	}

	public void addChild(UIComponentInterface uici) throws CantAddChildException {
		addChild(uici, -1);
	}

	public void addChild(UIComponentInterface uici, int pos) throws CantAddChildException {
		// A refusal throws CantAddChildException before the list is touched, so a rejected child
		// is neither stored nor re-parented.
		parent.canAddChild(uici);
		// -1 appends; any other value goes to insertElementAt, which throws for a negative index
		// or one past the current size.
		if(pos == -1)
		{
			children.addElement(uici);
		}
		else
		{
			children.insertElementAt(uici, pos);
		}
		uici.setParent(parent);
	}

	/**
	return the index that the child was previously at.
	*/
	public int removeChild(UIComponentInterface uici) {
		// The index is read before removal; a child not in the list yields -1 but still has its
		// parent cleared.
		int pos = children.indexOf(uici);
		children.removeElement(uici);
		uici.setParent(null);
		return pos;
	}
	
	public int getChildIndex(UIComponentInterface uici)
	{
		return children.indexOf(uici);
	}
	
}

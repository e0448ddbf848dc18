/*
 * Wraps a Vector so that adding, setting or inserting a TreeStructure makes the owner its parent,
 * and removing one clears its parent. Elements that are not TreeStructures are stored with no
 * parent change, and the read methods pass straight through to the Vector.
 */
package com.torvolio.docstruct;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * wrap a standard vector for easy TreeStructure relationship stuff. Operations on the vector
 * set out the relationship.
 */
public class TreeStructureVector implements Serializable {
	static final long serialVersionUID = 791705516477888808L;
	private TreeStructure owner;
	private Vector myVector;
	
	public TreeStructureVector(TreeStructure owner) {
		this.owner = owner;
		myVector = new Vector();	
	}
	public TreeStructureVector(TreeStructure owner, int size) {
		myVector = new Vector(size);
		this.owner = owner;
	}
	
	/**
	 * After onClose the inner vector is null, so any later call on this wrapper throws
	 * NullPointerException. Elements cleared here keep their parent links.
	 */
	public void onClose() {
		owner = null;
		myVector.removeAllElements();
		myVector = null;
	}
	
	public void removeElement(Object o) {
		myVector.removeElement(o);
		// The parent is cleared even when o was not in the vector.
		if (o instanceof TreeStructure) ((TreeStructure)o).setParent(null);
	}
	public void addElement(Object o) {
		myVector.addElement(o);
		if (o instanceof TreeStructure) ((TreeStructure)o).setParent(owner);
	}
	public void setElementAt(Object o, int index) {
		// The element replaced at index keeps its parent, since only the new element is updated.
		myVector.setElementAt(o, index);
		if (o instanceof TreeStructure) ((TreeStructure)o).setParent(owner);
	}
	public void insertElementAt(Object o, int index) {
		myVector.insertElementAt(o, index);
		if (o instanceof TreeStructure) ((TreeStructure)o).setParent(owner);
	}

	public int size() {
		return myVector.size();
	}
	public void copyInto(Object[] array) {
		myVector.copyInto(array);
	}
	public Object elementAt(int i) {
		return myVector.elementAt(i);
	}
	public boolean isEmpty() {
		return myVector.isEmpty();
	}
	public int indexOf(Object o) {
		return myVector.indexOf(o);
	}
	public Enumeration elements() {
		return myVector.elements();
	}
	public boolean contains(Object o) {
		return myVector.contains(o);
	}
}

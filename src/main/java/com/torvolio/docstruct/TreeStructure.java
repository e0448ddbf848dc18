package com.torvolio.docstruct;

import java.io.Serializable;

/**
 * This is the superclass for all parts of a documentation.
 */
public abstract class TreeStructure implements Serializable, Cloneable {
	static final long serialVersionUID = -8050311880278992088L;


	private TreeStructure parent;

	/**
	 * Returns the parent TreeStructure
	 * @return TreeStructure
	 */
	public TreeStructure getParent() {
		return parent;
	}

	/**
	 * Sets the parent.
	 * @param parent The parent to set
	 */
	public void setParent(TreeStructure parent) {
		this.parent = parent;
	}
	/**
	 * this method will copy the data in a structure to <CODE>this</CODE>.
	 * 
	 * Overriding classes MUST call <CODE>super.update()</CODE>
	 */
	public void update(TreeStructure structure) {
	}
	/**
	 * slightly cleaner cloning - don't need to check for <CODE>CloneNotSupportedException</CODE>
	 */
	public Object clone() {
		// Cloneable is implemented, so the catch is not reached from here. The clone is shallow,
		// so it shares parent.
		try {
			return super.clone();	
		} catch (CloneNotSupportedException e) {
			return null;	
		}
	}
}

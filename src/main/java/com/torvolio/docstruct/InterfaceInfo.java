/*
 * Holds an interface name as a tree node. Null and the empty string are both stored as null and
 * read back as "", and update copies the name from another InterfaceInfo after the superclass
 * copy.
 */
package com.torvolio.docstruct;

import com.torvolio.debug.Debug;

public class InterfaceInfo extends TreeStructure {
	static final long serialVersionUID = -2986582909643986878L;
	private String Name;
	public InterfaceInfo() {
	}
	
	/* (non-Javadoc)
	 * @see com.torvolio.docstruct.TreeStructure#update(com.torvolio.docstruct.TreeStructure)
	 */
	public void update(TreeStructure structure) {
		Debug.assert_(structure instanceof InterfaceInfo, "Bad type in interface update " + structure);
		
		super.update(structure);
		setName(((InterfaceInfo)structure).getName());
	}
	public boolean equals(Object o) {
		// Anything that is not an InterfaceInfo falls back to the inherited comparison. Two
		// InterfaceInfo objects match by name, so a null name equals "".
		if (!(o instanceof InterfaceInfo))return super.equals(o);
		return ((InterfaceInfo)o).getName().equals(getName());
	}
	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return Name==null ? "" : Name;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name) {
		if ("".equals(name)) name = null;
		Name = name;
	}

}

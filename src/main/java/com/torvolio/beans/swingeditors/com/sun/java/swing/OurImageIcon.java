/*
 * An ImageIcon built from a file name that also keeps the name, which proxyObject passes to a new
 * FileIcon.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProvidesProxy;
import com.sun.java.swing.ImageIcon;

class OurImageIcon extends ImageIcon implements ProvidesProxy {

	static final long serialVersionUID = 3592203942904781070L;

	public OurImageIcon(String f)
	{
		super(f);
		filename = f;
	}

	public Object proxyObject()
	{
		return new FileIcon(filename);
	}

	public String filename;
	
}

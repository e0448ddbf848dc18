/*
 * Serializable proxy that keeps only a file name and rebuilds the image icon from it on demand.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProxyObject;

import java.io.Serializable;

class FileIcon implements ProxyObject, Serializable {

	static final long serialVersionUID = 3592203942904781070L;
	
	public String filename;
	
	public FileIcon(String filename) {
		
		this.filename = filename;
	}
	
	/**
	 * @see com.torvolio.util.ProxyObject#realObject()
	 */
	public Object realObject() {
    
        // Builds a new icon on each call.
        return new OurImageIcon(filename);
	}

}

/*
 * Serializable proxy holding only an icon's file name; realObject rebuilds the icon through the
 * javax.swing IconEditor when AppRepository.javaxSwing returns true, otherwise through the
 * com.sun.java.swing one.
 */
package com.torvolio.beans.swingeditors.comcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.IconEditor;
import com.torvolio.util.ProxyObject;

import java.io.Serializable;

class FileIcon implements ProxyObject, Serializable {
	
	static final long serialVersionUID = -3461522603402794873L;
	
	public String filename;
	
	public FileIcon (String filename) {
		this.filename = filename;
	}
	
	public Object realObject () {
		if (AppRepository.javaxSwing())
			return IconEditor.ourImageIcon (filename);
		else 
			return com.torvolio.beans.swingeditors.com.sun.java.swing.IconEditor.ourImageIcon (filename);
	}

}

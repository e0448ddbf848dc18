/*
 * Serializable proxy that stores only an icon file name and builds the real icon from it when
 * asked.
 */
package com.torvolio.beans.swingeditors.javaxcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.IconEditor;
import com.torvolio.util.ProxyObject;

import java.io.Serializable;

class FileIcon implements ProxyObject, Serializable{
	static final long serialVersionUID = -2757353425990083509L;
	public String filename;
	
	public FileIcon(String file){
		filename = file;
	}
	/**
	 * When AppRepository.javaxSwing() is true the javax.swing IconEditor builds the icon;
	 * otherwise the com.sun.java.swing IconEditor does, given the same filename.
	 */
	public Object realObject(){
		if(AppRepository.javaxSwing())
			return IconEditor.ourImageIcon(filename);
		else
			return com.torvolio.beans.swingeditors.com.sun.java.swing.IconEditor.ourImageIcon(filename);
	}
}

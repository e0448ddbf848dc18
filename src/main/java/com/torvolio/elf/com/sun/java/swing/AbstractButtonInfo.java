/*
 * Supplies bean metadata for the button class: a bean descriptor marked preferred with a short
 * description, and a single mnemonic property descriptor built from the reflected getMnemonic and
 * setMnemonic methods and tied to an editor class. No icon is offered. Classes are looked up by
 * name through classForName, which turns a missing class into a NoClassDefFoundError.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.sun.java.swing.beaninfo.SwingBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class AbstractButtonInfo extends SwingBeanInfo {

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor( classForName("com.sun.java.swing.AbstractButton"), new Object[] { "preferred", Boolean.TRUE, "shortDescription","AbstractButton" } );
	}

	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
			PropertyDescriptor mnemonic = null;
			Method getMnemonic = null, setMnemonic = null;
			try {
				getMnemonic = classForName("com.sun.java.swing.AbstractButton").getMethod("getMnemonic");
				setMnemonic = classForName("com.sun.java.swing.AbstractButton").getMethod("setMnemonic", new Class[] { Integer.TYPE });	
			} 
			catch ( Throwable t ) { 
				t.printStackTrace();
				// Any failure while reflecting the accessors returns an empty descriptor array
				// instead of throwing, so callers see no editable properties.
				return new PropertyDescriptor[0];
			}
			try {
				mnemonic = new PropertyDescriptor( "mnemonic", getMnemonic, setMnemonic );
			} 
			catch ( Throwable t ) { 
				t.printStackTrace();
				return new PropertyDescriptor[0];
			}
			mnemonic.setPropertyEditorClass( editorClass );
			return new PropertyDescriptor[] {mnemonic};
	}

	public Image getIcon(int iconKind) {
		return null;
	}

	//-------------------------------
	// Mnemonic property editor

	final static String MNEMONIC = "mnemonic";

	/**
	 * Computed once when the class initialises; mnemonicEditorClass is declared later and is still
	 * null here, so the editor is loaded by name and cached in that field, and a missing editor
	 * class makes initialisation of this class fail.
	 */
	static final Class editorClass = AbstractButtonInfo.mnemonicEditorClass != null ? AbstractButtonInfo.mnemonicEditorClass : (mnemonicEditorClass = classForName("com.torvolio.beans.specificeditors.MnemonicEditor"));

	static Class mnemonicEditorClass;


	static Class classForName( String str ) {
		try {
			return Class.forName( str );
		} catch ( ClassNotFoundException cnfe ) {
			throw new NoClassDefFoundError( cnfe.getMessage() );
		}
	}
}

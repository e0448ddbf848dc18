package com.torvolio.beans.swingeditors.javax.swing;

/*
 * Set of methods that all editable borders must implement 
 * so that the BorderEditor can configure and identify them.
 *
 */
public interface BorderEditorInterface {

	/**
	 * This is source code that recreates the border.
	 */
	public String getJavaInitializationString();
	/**
	 * Must match an entry of BorderEditor's borderNames for the selection to follow.
	 */
	public String getBorderClassName();
}

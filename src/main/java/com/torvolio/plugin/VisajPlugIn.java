package com.torvolio.plugin;

import com.torvolio.app.DocumentContext;

import java.awt.Menu;

/**
 * Implementations need a public no-arg constructor because plugins are created reflectively by
 * class name.
 */
public interface VisajPlugIn {

	/**
	 * A method that is called to retrieve the menu that a plugin wishes to
	 * display.
	 */
	Menu getMenu(DocumentContext dc);

	/**
	 * Is this the master plugin?
	 */
	boolean isMaster();

}

/*
 * Small stand-in for outside code that no registry serves: the application base
 * of the external image editor, com.old.app.Application, written from its callers
 * (jd/StartImageEditor).
 */
package com.old.app;

public class Application {
	/**
	 * Whether Quit ends the whole program; the designer turns it off so that
	 * quitting the image editor leaves the designer running.
	 */
	protected boolean exitOnQuit = true;

	public void setExitOnQuit(boolean exitOnQuit) {
		this.exitOnQuit = exitOnQuit;
	}
}

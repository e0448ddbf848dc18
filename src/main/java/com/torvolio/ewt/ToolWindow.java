/*
 * Supplies a status display and images looked up by name.
 */
package com.torvolio.ewt;

import java.awt.Image;

public interface ToolWindow {
	public StatusDisplay getStatusDisplay();
	public Image getImage(String imageName);
}

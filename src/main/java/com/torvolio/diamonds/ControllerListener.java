/*
 * Callback receiving ControllerEvents through valueChanged.
 */
package com.torvolio.diamonds;

import java.util.EventListener;

public interface ControllerListener extends EventListener {
	public void valueChanged(ControllerEvent e);
}

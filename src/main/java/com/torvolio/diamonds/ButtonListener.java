/*
 * Callback receiving a ButtonEvent through its single action method.
 */
package com.torvolio.diamonds;

import java.util.EventListener;

public interface ButtonListener extends EventListener {
	public void action(ButtonEvent e);
}

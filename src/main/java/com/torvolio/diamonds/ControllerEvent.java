/*
 * Event telling ControllerListeners that a Controller's value changed; the controller is its
 * source.
 */
package com.torvolio.diamonds;

import java.util.EventObject;

public class ControllerEvent extends EventObject {

    static final long serialVersionUID = -4385011610134223348L;

		public ControllerEvent(Controller controller) {
			super(controller);
		}
	}

/*
 * Event whose only content is the component that raised it, as its source.
 */
package com.torvolio.diamonds;

import java.awt.Component;
import java.util.EventObject;

public class ButtonEvent extends EventObject {

    static final long serialVersionUID = 954617764288669215L;

    public ButtonEvent(Component x) {
		super(x);
	}

}

/*
 * A BezelPanel preset with zero insets and the NONE and OUT styles.
 */
package com.torvolio.diamonds;

import java.awt.Insets;

public class ToolBar extends BezelPanel {
	static final long serialVersionUID = -4060053806766503300L;

	public ToolBar() {
		super(new Insets(0, 0, 0, 0), NONE, OUT);
	}
}

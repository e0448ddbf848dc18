package com.torvolio.diamonds;

import java.awt.Component;
import java.util.EventObject;

/**
 * This class is used to note that a change has taken place that should 
 * cause the table to layout its cells again.
 */
public class TableEvent extends EventObject {

	static final long serialVersionUID = -8622322033798558720L;

	/**
	 * The source is the component whose cells need laying out again.
	 */
	public TableEvent(Component source) {
		super(source);
	}
}

package com.torvolio.ewt;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;

/**
 * A SpinText is a 'leat component' connecting a 'target' component and 
 * a SpinBox, which has an up arrow button above a down arrow button, used 
 * to increment and decrement another component's value. 
 *
 */
public class SpinText extends Panel { 

	/**
	 * The leat component comes first, followed by a SpinBox that steps target.
	 */
	public SpinText(Component leat,Spinnable target) { 
		this.setLayout(new FlowLayout()); 
		add(leat); 
		add(new SpinBox(target)); 
	} 

	static final long serialVersionUID = 7532493733523016821L;
}

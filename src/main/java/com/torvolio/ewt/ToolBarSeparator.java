/*
 * A blank component with a fixed 6 by 6 minimum and preferred size, giving a gap between toolbar
 * items.
 */
package com.torvolio.ewt;

import java.awt.Component;
import java.awt.Dimension;

public class ToolBarSeparator extends Component { 
	public Dimension minimumSize() { 
		return new Dimension(6,6); 
	} 
	public Dimension preferredSize() { 
		return new Dimension(6,6); 
	} 
	
	static final long serialVersionUID = 2889205036586792611L;
}

/*
 * Positions the frame just before showing it, centred horizontally and a third down the screen,
 * from its current size, so pack or size it first.
 */
package com.torvolio.ewt;

import java.awt.Dimension;
import java.awt.Frame;

/**
 A frame that centres itself on current screen.
*/
public class CentredFrame extends Frame {
	public CentredFrame(){
		super();
	}

	public CentredFrame(String s){
		super(s);
	}

	public void show() {
		Dimension spaceSize= size();
		Dimension scrSize= getToolkit().getScreenSize();
		setLocation(Math.max(0, (scrSize.width-spaceSize.width)/2),
						   Math.max(0, (scrSize.height-spaceSize.height)/3));

		super.show();
	}
}

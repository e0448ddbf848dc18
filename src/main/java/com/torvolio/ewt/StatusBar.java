package com.torvolio.ewt;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;

/** 
 * The status `bar' is an implementation of a Panel which is just a label within 
 * an etched border of generous height, intended to be displayed at the foot of 
 * a window.
 */
public class StatusBar extends Panel implements StatusDisplay {

	/**
	 * CardLayout shows just the one label, with a 1 pixel gap that keeps it clear of the etched
	 * border.
	 */
	public StatusBar() { 
		super();
		setLayout(new CardLayout(1,1));
		add("Dummy",message);
	}

	/**
	 * A null info or null text clears the bar.
	 */
	public void displayStatus(StatusInfo si) {
		if(si == null || si.getStatusString() == null) message.setText("");
		else message.setText(si.getStatusString());
	}

	public void setStatus(String s) { message.setText(s); }

	public void clearStatus() { message.setText(""); }

	/**
	 * Only the border is drawn here; the label paints itself.
	 */
	public void paint(Graphics g) { 
		Dimension d = getSize(); 
		g.getFontMetrics(); 
		g.setColor(Color.lightGray); 
		g.draw3DRect(0,0,d.width-1,d.height-1,true);
	}

	private Label message = new Label();

	public Dimension getPreferredSize() { 
		// The preferred size is fixed at 26x26, whatever the message says.
		return new Dimension(20+6,14+12);
	} 
	
	static final long serialVersionUID = -6630309117436404650L;
}

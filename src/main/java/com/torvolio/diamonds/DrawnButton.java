package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
* Drawn Button is a subclass of DiamondCanvas, which can be used to make
* a multi-state graphical button.
*/
public class DrawnButton extends DiamondCanvas implements MouseListener, 
		MouseMotionListener {

	public static final int LABEL       = 0;		// widget is a simple label (no shadow)
	public static final int BUTTON      = 1;		// widget is a labeled button
	public static final int TOGGLE      = 2;		// widget is a toggle
	public static final int TRISTATE    = 3;		// widget is a tristate toggle
	public static final int RADIO       = -1;	// widget is a radio button
	
	public static final int SHADOW_NONE   = 0;
	public static final int SHADOW_LEFT   = 1;
	public static final int SHADOW_RIGHT  = 2;
	public static final int SHADOW_TOP    = 4;
	public static final int SHADOW_BOTTOM = 8;
	public static final int SHADOW_ALL    = 15;
	public static final int SHADOW_BORDER = 16;
	public static final int SHADOW_ROUNDED= 32;
	
	public static final int NOTIFY_ARM    = 1;
	public static final int NOTIFY_DISARM = 2;

	static final long serialVersionUID = -5821828857318470770L;
	
	//--------  Data  --------
	protected byte behaviour = DrawnButton.BUTTON;
	/**
	 * By default the action fires on release, not on press.
	 */
	protected byte flags = NOTIFY_DISARM;
	protected int states = 1;	// number of states the button cycles through
	protected int state;		// current state of button
	protected int shadowType = SHADOW_ALL;	// type of shadowing
	protected boolean armed = false;		// the button is ready to take input
	protected boolean tracking = false;
	protected boolean mouseIn = false;
	protected Object what;
	protected transient Vector buttonListeners;

//------------------------------- Constructors ---------------------------------

public DrawnButton() {
	this(DrawnButton.BUTTON);
}

public DrawnButton(int behaviour) {
	this(null, behaviour);
}

public DrawnButton(Object what) {
	this(what, DrawnButton.BUTTON);
}

public DrawnButton(Object what, int behaviour) {
	this.what = what;
	setBehaviour(behaviour);
	// set shadow type
	if (behaviour == DrawnButton.LABEL) setShadowType(SHADOW_NONE);
	addMouseListener(this);
}

//-------------------------------  Accessors  ----------------------------------

public void setBehaviour(int behaviour) {
	if (behaviour != this.behaviour) {
		this.behaviour = (byte)behaviour;
		// ensure states is sane given new behaviour
		if (this.behaviour == DrawnButton.RADIO) states = 2;
		else states = behaviour;
		repaint();
	}
}

public int getBehaviour() {
	return behaviour;
}

public void setStates(int states) {
	this.states = states;
}

public void setNotify(int flags) {
	this.flags = (byte)flags;
}

public int getNotify() {
	return this.flags;
}

public void setState(int state) {
	if (state != this.state) {
		this.state = state;
		repaint();
	}
}

public int getState() {
	return this.state;
}

public void set(boolean state) {
	setState(state ? 1 : 0);
}

public boolean isSet() {
	// Any nonzero state, not only 1, counts as set.
	return (state == 0) ? false : true;
}

public boolean isDown() {
	// Armed inverts the look, so a set toggle pressed again draws up while held.
	return ((behaviour == DrawnButton.TOGGLE || behaviour == DrawnButton.RADIO) && state != 0) ^ armed;
}

public void setShadowType(int type) {
	this.shadowType = type;
	repaint();
}

public int getShadowType() {
	return this.shadowType;
}

protected Vector getButtonListeners() {
	if (buttonListeners == null) buttonListeners = new Vector();
	return buttonListeners;
}

public void addActionListener(ActionListener l) {
	Vector v = getButtonListeners();
	synchronized(v) {
		if (l != null && !v.contains(l)) {
			v.addElement(l);
		}
	}
}

public void removeActionListener(ActionListener l) {
	getButtonListeners().removeElement(l);
}

/**
 * If the Button has listeners then generate an action event
 */
public void processAction() {
	// Iterate over a copy so listeners may add or remove themselves during the callback.
	Vector targets = (Vector)getButtonListeners().clone();
	for (Enumeration e = targets.elements(); e.hasMoreElements(); ) {
		((ActionListener)e.nextElement()).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ACTION"));
	}
}

public void paintButton(Graphics g, boolean isDown) {
	// This implementation paints a 3D border around the component depending
	// on how far in the size is corrected in each direction
	if (shadowType != SHADOW_NONE) {
		Rectangle r = new Rectangle(getSize());
		// For each side without shadow the rectangle is pushed one pixel out past the component
		// edge, so that side of the border is clipped off.
		if ((shadowType&SHADOW_LEFT)   == 0) { r.x --; r.width ++; }
		if ((shadowType&SHADOW_TOP)    == 0) { r.y --; r.height ++; }
		if ((shadowType&SHADOW_RIGHT)  == 0) { r.width ++; }
		if ((shadowType&SHADOW_BOTTOM) == 0) { r.height ++; }
		// Draw black rectangle around shadow if requested
		if ((shadowType&SHADOW_BORDER) != 0) {
			// draw a rectangle of thickness 1 around the current shadow area
			g.setColor(Color.black);
			if ((shadowType&SHADOW_ROUNDED) != 0) {
				g.drawLine(r.x+1, r.y, r.x+r.width-2, r.y);
				g.drawLine(r.x+1, r.y+r.height-1, r.x+r.width-2, r.y+r.height-1);
				g.drawLine(r.x, r.y+1, r.x, r.y+r.height-2);
				g.drawLine(r.x+r.width-1, r.y+1, r.x+r.width-1, r.y+r.height-2);
			} else {
				g.drawRect(r.x, r.y, r.width-1, r.height-1);
			}
			// Shrink so the 3-D border is drawn inside the black frame.
			r.grow(-1,-1);
		}
		// Draw 3-D shadowing indicator
		g.setColor(getBackground());
		g.draw3DRect(r.x, r.y, (r.width-1), (r.height-1), !isDown);
	}
}

/** Paints the button, passing isDown() so it is drawn in the right sense
 */
public void paint(Graphics g) {
	paintButton(g,isDown());
}

/** Enable or disable the button and repaint it if this changed
 */
public void setEnabled(boolean ena) {
	if (ena != isEnabled()) {
		super.setEnabled(ena);
		repaint();
	}
}

public boolean inButton(int x, int y) {
	return true;
}

/**
* Paint the Button if the 'armed' state has changed
*/
public void setArmed(boolean state) {
	if (state != armed) {
		armed = state;
		repaint();
	}
}

/**
* Indicate whether the button is armed
*/
public boolean isArmed() {
		return this.armed;
}

//------  MouseListener and MouseMotionListener methods  --------

public void mousePressed(MouseEvent e) {
	// A radio button already in state 1 ignores presses, so clicking it again cannot turn it off.
	if (inButton(e.getX(), e.getY()) && isEnabled() && behaviour != DrawnButton.LABEL && (!(behaviour == DrawnButton.RADIO && state == 1))) {
		// Motion events are only listened to while a press is being tracked; the release removes
		// the listener again.
		addMouseMotionListener(this);
		tracking = true;  mouseIn = true;  setArmed(true);
		if ((flags&NOTIFY_ARM) != 0) {
			processAction();
		}
	}
}

public void mouseReleased(MouseEvent e) {
	if (tracking) {
		if (tracking && armed) {
			// Cycles the state only if the release happened while still armed, e.g. with 3 states:
			// 0, 1, 2, 0.
			if (states>0) state = (state + 1) % states;
			if ((flags&NOTIFY_DISARM) != 0) {
				processAction();
			}
		}
		removeMouseMotionListener(this);
		tracking = false;  setArmed(false);
	}
}

public void mouseEntered(MouseEvent e) {
	if (tracking) {
		mouseIn = true;
		setArmed(inButton(e.getX(), e.getY()));
	}
}

public void mouseExited(MouseEvent e) {
	if (tracking) {
		mouseIn = false;  setArmed(false);
	}
}

public void mouseDragged(MouseEvent e) {
	// Armed only while the pointer is still inside; leaving disarms so a release outside does
	// nothing.
	if (tracking) setArmed(mouseIn && inButton(e.getX(), e.getY()));
}

public void mouseClicked(MouseEvent e) {
}

public void mouseMoved(MouseEvent e) {
}

}

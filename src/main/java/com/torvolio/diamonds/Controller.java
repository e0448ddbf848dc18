/*
 * Holds an integer value between minValue and maxValue that the user sets with the mouse: a press,
 * each drag and the release map the pointer through pointToValue, store the value and notify
 * ControllerListeners. Press and drag notifications can be switched off through postOnMouseDown
 * and postWhileDragging, while release always notifies. Motion events are enabled only between a
 * press and its release.
 */
package com.torvolio.diamonds;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

public class Controller 
	extends DiamondCanvas 
{
    static final long serialVersionUID = 2895763795448105664L;
	protected int minValue, maxValue;
	protected int value;
	protected Vector listeners;
	protected boolean showValue;
	private boolean maxAtBottom = false;
	protected boolean canMeasure = false;
	protected boolean postWhileDragging = true;
	protected boolean postOnMouseDown = true;

	public Controller() {
		this(0, 100, 0);
	}

	public Controller(int minValue, int maxValue, int value) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.value = value;
		showValue = true;
		// Press and release need mouse events; motion events are added only once a press arrives.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void setValue(int value) {
		// Repaints only when the value actually changes.
		if (value != this.value) {
			this.value = value;
			repaint();
		}
	}
	public int getValue() {
		return value;
	}
	public void setMaxAtBottom(boolean flag) {
		if (flag != maxAtBottom) {
			maxAtBottom = flag;
			repaint();
		}
	}
	public boolean isMaxAtBottom() {
		return maxAtBottom;
	}
	public String getValueString(int value) {
		return Integer.toString(value);
	}
	public void setMinValue(int minValue) {
		this.minValue = minValue;
		repaint();
	}
	public int getMinValue() {
		return minValue;
	}
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		repaint();
	}

	public int getMaxValue() {
		return maxValue;
	}

	public boolean getShowValue() {
		return showValue;
	}

	public void setShowValue(boolean show) {
		showValue = show;
	}

	public void setPostOnMouseDown(boolean flag) {
		this.postOnMouseDown = flag;
	}

	public boolean getPostOnMouseDown() {
		return postOnMouseDown;
	}

	public void addControllerListener(ControllerListener a) {
		if (listeners == null)
			listeners = new Vector();
		// No duplicate check, so a listener added twice is notified twice.
		listeners.addElement(a);
	}

	public void removeControllerListener(ControllerListener a) {
		if (listeners != null)
			listeners.removeElement(a);
	}

	/**
	 * Uses the x coordinate itself as the value, clamped to the range; protected so a subclass can
	 * map coordinates its own way.
	 */
	protected int pointToValue(int x, int y) {
		return pinValue(x);
	}

	/**
	 * Clamps into [minValue, maxValue]: with 0 and 100, 150 becomes 100 and -5 becomes 0.
	 */
	protected int pinValue(int value) {
		if (value < minValue) {
			value = minValue;
		} else if (value > maxValue) {
			value = maxValue;
		}
		return value;
	}

	protected void processMouseEvent(MouseEvent e) {
		int id = e.getID();
		int x = e.getX();
		int y = e.getY();
		switch (id) {
		case MouseEvent.MOUSE_PRESSED:
			mousePressed(e, x, y);
			// Turns on drag events for the rest of this press.
			enableEvents(AWTEvent.MOUSE_EVENT_MASK
					| AWTEvent.MOUSE_MOTION_EVENT_MASK);
			break;
		case MouseEvent.MOUSE_RELEASED:
			mouseReleased(e, x, y);
			// Turns motion events off again so plain mouse moves aren't delivered.
			enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		int id = e.getID();
		int x = e.getX();
		int y = e.getY();
		switch (id) {
		case MouseEvent.MOUSE_DRAGGED:
			mouseDragged(e, x, y);
		}
		super.processMouseMotionEvent(e);
	}

	/**
	 * A disabled controller ignores the press; when enabled, the notification goes out even if the
	 * value didn't change.
	 */
	public boolean mousePressed(MouseEvent e, int x, int y) {
		if (isEnabled()) {
			setValue(pointToValue(x, y));
			if (getPostOnMouseDown()) {
				notifyValueChange();
			}
		}
		return true;
	}

	public boolean mouseDragged(MouseEvent e, int x, int y) {
		if (isEnabled()) {
			setValue(pointToValue(x, y));
			if (postWhileDragging)
				notifyValueChange();
		}
		return true;
	}

	public boolean mouseReleased(MouseEvent e, int x, int y) {
		if (isEnabled()) {
			setValue(pointToValue(x, y));
			notifyValueChange();
		}
		return true;
	}

	/**
	 * Each listener gets a new event with this controller as source.
	 */
	protected void notifyValueChange() {
		if (listeners != null) {
			ControllerEvent event = new ControllerEvent(this);
			for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
				((ControllerListener) e.nextElement()).valueChanged(event);
			}
		}
	}

}

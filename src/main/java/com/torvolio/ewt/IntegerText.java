package com.torvolio.ewt;

import java.awt.Event;
import java.awt.TextField;

/**
 * A TextField for entering an integer.
 */
public class IntegerText extends TextField implements Spinnable {
	static final long serialVersionUID = 8134003612214933705L;
	int minValue;
	int maxValue;
	public int increment = 1; // amount to change with spinner button

	/**
	 * @param init
	 *            the initial value
	 * @param min
	 *            the minimum allowable value
	 * @param max
	 *            the maximum allowable value
	 * @param width
	 *            width of the text field
	 */
	public IntegerText(int init, int min, int max, int width) {
		// The text starts as "0" so that an init value outside min..max still leaves a number that
		// parses.
		super("0", width);
		this.minValue = min;
		this.maxValue = max;
		setValue(init);
	}

	/**
	 * @return the value of this text field as an integer.
	 */
	public int getValue() {
		// Throws NumberFormatException if the user has typed text that is not an integer.
		return java.lang.Integer.parseInt(getText());
	}

	/**
	 * Set the current value of this text field.
	 */
	public void setValue(int n) {
		// Values outside min..max are ignored silently and the current text is kept.
		if (minValue <= n && n <= maxValue)
			setText(java.lang.Integer.toString(n));
	}

	/**
	 * Spin the value up or down.
	 */
	public void spin(int delta) {
		// A spin past a bound leaves the value unchanged, but the action event is still posted.
		try {
			setValue(getValue() + delta * increment);
		} catch (NumberFormatException e) {
			return;
		}
		postEvent(new Event(this, Event.ACTION_EVENT, null));
	}
}

/*
 * A slider that maps an integer value in a minimum-to-maximum range onto the position of a thumb
 * drawn inside a shadowed track, optionally showing the value as text beside the thumb. Setters
 * store state, set rectsChanged and either repaint everything or call sliderMovedRedraw, which
 * recomputes the rectangles and repaints only the old and new thumb and value areas. paint
 * recomputes the rectangles lazily, and drawThumbRect rebuilds the track areas on either side of
 * the thumb that the mouse handlers test. A press on the thumb starts a drag whose pixel position
 * resetValue turns back into a value, while a press and release beside the thumb steps the value
 * by getMultiple.
 */
package com.torvolio.mwt;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A scale that can slide back and forth.
 *
 * - With or without(default) numerical value display.
 * - Vertical(default) or horizontal.
 * - Maximum value at the top-right end (default) or at the bottom-left end.
 */
public class Scale extends ShadowedComponent {

	static final long serialVersionUID = -5753115601391323490L;

	/**
	 * Thumb length along the track in pixels; the size hints also use it, four thumbs for the
	 * preferred length and one for the minimum.
	 */
	private static final int kThumbSize = 35;
	/**
	 * Track thickness across its length in the size hints, before shadow and value text are added.
	 */
	private static final int kDefaultWidth = 12;

	private boolean vertical = true;

	private int value;

	private boolean maximumTopRight = true;
	private int maximumVal = 100;
	private int minimumVal = 0;
	/**
	 * Step for clicks beside the thumb; kUndefined makes getMultiple derive a tenth of the range
	 * instead.
	 */
	private int multiple = kUndefined;

	public final static int kUndefined = -1;

	private boolean showingVal = false;
	/**
	 * Count of trailing digits that valueStr shows after a decimal point; the stored value stays a
	 * plain integer.
	 */
	private int decimalPoints = 0;

	/**
	 * Set by calculateRectangles; the old* rectangles keep the previous geometry so
	 * sliderMovedRedraw can repaint the areas the thumb and value text just left.
	 */
	private Rectangle thumbRect;
	private Rectangle oldThumbRect;
	private Rectangle sliderRect;
	private Rectangle oldSliderRect;
	/**
	 * Built in calculateClickableRects on each thumb draw; aboveRect is the track part toward the
	 * maximum, belowRect the part toward the minimum, and both stay null until the first paint.
	 */
	private Rectangle aboveRect;
	private Rectangle belowRect;
	/**
	 * Track part the last press landed in; a release inside the same part steps the value.
	 */
	private Rectangle possibleClickRect;
	private Rectangle valueRect;
	private Rectangle oldValueRect;

	private boolean dragging = false;
	/**
	 * Offset from the thumb's leading edge to the press point; resetValue subtracts it so the
	 * thumb keeps its place under the pointer instead of jumping its edge there.
	 */
	private int posInThumb;

	/**
	 * Set by every change that moves geometry; calculateRectangles returns at once while it is
	 * false.
	 */
	private boolean rectsChanged = true;

	/**
	 * Initializes a newly created <code>Scale</code> ...
	 */
	public Scale() {
        shadowDrawer.setShadowThickness(2);
		// AWT only routes these events to processMouseEvent and processMouseMotionEvent without
		// registered listeners when their masks are enabled.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public void setVertical(boolean vertical) {
		if (vertical != this.vertical) {
			this.vertical = vertical;
			rectsChanged = true;
			repaint();
		}
	}

	public boolean getVertical() {
		return vertical;
	}

	public void setShowValue(boolean showValue) {
		if (showValue != this.showingVal) {
			this.showingVal = showValue;
			rectsChanged = true;
			repaint();
		}
	}

	public boolean getShowValue() {
		return showingVal;
	}

	public void setDecimalPoints(int decimalPoints) {
		if (decimalPoints != this.decimalPoints) {
			this.decimalPoints = decimalPoints;
			if (showingVal) {  //if showingVal, the decimal points make a difference
				rectsChanged = true;
				repaint();
			}
		}
	}

	public int getDecimalPoints() {
		return decimalPoints;
	}

	/**
	 * Sets the current value for this scale. If this value is
	 * out of range, it will be clipped to the maximum or minimum value.
	 *
	 * @param value the current value.
	 */
	public void setValue(int value) {
		// Out-of-range input is clipped: with range 0 to 100, 150 becomes 100 and -5 becomes 0; if
		// the maximum is below the minimum, the minimum check runs last and wins.
		if (value > maximumVal) {
			value = maximumVal;
		}
		if (value < minimumVal) {
			value=minimumVal;
		}
		// An unchanged value skips the redraw, so drags that stay on one value repaint nothing.
		if (value != this.value) {
			this.value = value;
			rectsChanged = true;
			sliderMovedRedraw();
		}
	}

	/**
	 * Returns the current value of this scale.
	 */
	public int getValue() {
		return value;
	}

	public void setMaxTopRight(boolean maxTopRight) {
		if (this.maximumTopRight != maxTopRight) {
			this.maximumTopRight = maxTopRight;
			rectsChanged = true;
			sliderMovedRedraw();
		}
	}

	public boolean isMaxTopRight() {
		return maximumTopRight;
	}

	public void setMaximum(int max) {
		if (max != this.maximumVal) {
			this.maximumVal = max;
			// Clipped here directly rather than through setValue, so only the new bound is
			// checked.
			if (value > max) {
				value = max;
			}
			rectsChanged = true;
			sliderMovedRedraw();
		}
	}

	public int getMaximum() {
		return maximumVal;
	}

	public void setMinimum(int min) {
		if (min != this.minimumVal) {
			this.minimumVal = min;
			if (value < min) {
				value = min;
			}
			rectsChanged = true;
			sliderMovedRedraw();
		}
	}

	public int getMinimum() {
		return minimumVal;
	}

	public void setMultiple(int multiple) {
		this.multiple = multiple;
	}

	public int getMultiple() {
		// With the default range 0 to 100 the step is 10; a range under 10 gives 0, so side clicks
		// then leave the value unchanged.
		return (multiple == kUndefined) ? (maximumVal - minimumVal) / 10 : multiple;
	}

	/**
	 * Sets this scale's bounds.
	 */
	public synchronized void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// A new size moves every rectangle; they are rebuilt at the next paint or value change.
		rectsChanged = true;
	}

	/**
	 * Paints this scale.
	 */
	public void paint (Graphics g) {
		// Must run first, since the drawing steps below read sliderRect, thumbRect and valueRect.
		calculateRectangles();

		int shadowThickness = getShadowThickness();

		// The frame is grown by the shadow thickness on each side, so it wraps the track that
		// getNewSliderRect inset by the same amount.
		draw3DRect(g, new Rectangle(sliderRect.x - shadowThickness,
									sliderRect.y - shadowThickness,
									sliderRect.width + shadowThickness * 2,
									sliderRect.height + shadowThickness * 2), true);
		drawThumbRect (g);
		drawValueDisplay(g);
	}

	/**
	 * Overrides <code>Container.getPreferredSize</code> ...
	 */
	public Dimension getPreferredSize() {
		int shadowThickness = getShadowThickness();

		// With a shadow thickness of 2 the preferred size is 144 long and 16 across, plus the
		// value text width when vertical or its height when horizontal.
		int length = kThumbSize * 4 + 2 * shadowThickness;
		int width = kDefaultWidth + 2 * shadowThickness;

		if (showingVal) {
			// Measured from the maximum's text rather than the current value, so the size hint
			// does not change as the value moves.
			Dimension dim = getValueSize(false);
			width += (vertical) ? dim.width : dim.height;
		}

		if (vertical) {
			return new Dimension(width, length);
		} else {
			return new Dimension(length, width);
		}
	}

	/**
	 * Overrides <code>Container.getMinimumSize</code> ...
	 */
	public Dimension getMinimumSize() {
		int shadowThickness = getShadowThickness();

		int length = kThumbSize + 2 * shadowThickness;
		int width = kDefaultWidth + 2 * shadowThickness;

		if (showingVal) {
			Dimension dim = getValueSize(false);
			width += (vertical) ? dim.width : dim.height;
		}

		if (vertical) {
			return new Dimension(width, length);
		} else {
			return new Dimension(length, width);
		}
	}

	/**
	 * Process Mouse Event
	 */
	protected void processMouseEvent(MouseEvent evt) {
		int x = evt.getX();
		int y = evt.getY();
		
		switch (evt.getID()) {

		case MouseEvent.MOUSE_PRESSED:
			onMouseDown(x, y);
			break;
		
		case MouseEvent.MOUSE_RELEASED:
			onMouseUp(x, y);
			break;

		}
		
		// Handles the press or release first, then passes the event on so registered listeners
		// still get it.
		super.processMouseEvent(evt);
	}

	/**
	 * Process Mouse Motion Event
	 */
	protected void processMouseMotionEvent(MouseEvent evt) {
		int x = evt.getX();
		int y = evt.getY();
		
		switch (evt.getID()) {

		case MouseEvent.MOUSE_DRAGGED:
			onMouseDragged(x, y);
			break;

		}
		
		super.processMouseMotionEvent(evt);
	}

	/**
	 * Invoked on Mouse Down
	 */
	public void onMouseDown(int x, int y) {
		// The thumb is tested before the side areas; thumbRect is null until rectangles are first
		// computed, so early presses fall through to the else branch.
		if (thumbRect != null && thumbRect.contains(x, y)) {
			dragging = true;
			posInThumb = (vertical) ? y - thumbRect.y : x - thumbRect.x;
			resetValue((vertical) ? y : x);
		} else if (aboveRect != null && aboveRect.contains(x, y)) {
			possibleClickRect = aboveRect;
		} else if (belowRect != null && belowRect.contains(x, y)) {
			possibleClickRect = belowRect;
		} else {
			// A press outside the thumb and both side areas clears any pending drag or click.
			dragging = false;
			possibleClickRect = null;
		}
	}

	/**
	 * Invoked on Mouse Up
	 */
	public void onMouseUp(int x, int y) {
		// A drag ends by applying the release position one last time.
		if (dragging) {
			dragging = false;
			resetValue((vertical) ? y : x);
		} else if (possibleClickRect != null && possibleClickRect.contains(x, y)) {
			// aboveRect steps toward the maximum and belowRect toward the minimum; setValue clips
			// the result to the range.
			if (possibleClickRect == aboveRect) {
				setValue(value + getMultiple());
			} else {
				setValue(value - getMultiple());
			}
		} else {
			dragging = false;
			possibleClickRect = null;
		}
	}

	/**
	 * Invoke on Mouse Dragged 
	 */
	public void onMouseDragged(int x, int y) {
		// Motion only moves the value when the press began on the thumb.
		if (dragging) {
			resetValue((vertical) ? y : x);
		}
	}

	/**
	 * Turns a pointer coordinate along the track into a value, scaling the thumb's pixel offset by
	 * range over travel distance and flipping it when the maximum sits at the start of the track.
	 */
	protected void resetValue(int p) {
		int oldValue = value;
		int newValue = p - posInThumb;
		if (vertical) {
			// Example: track y 2, height 200, thumb 35, range 0 to 100, pointer minus posInThumb
			// 84 gives (84 - 2) * 100 / 165 = 49, and with the maximum at the top 100 - 49 = 51;
			// Math.max keeps the divisor at least 1 when the track is no longer than the thumb.
			newValue = (newValue - sliderRect.y) * (maximumVal - minimumVal) / Math.max(1, sliderRect.height - thumbRect.height);

			if (maximumTopRight) { //maximum at top, minimum at the bottom
				newValue = maximumVal - newValue;
			} else {
				newValue += minimumVal;
			}

		} else {
			newValue = (newValue - sliderRect.x) * (maximumVal - minimumVal) / Math.max(1, sliderRect.width - thumbRect.width);

			if (!maximumTopRight) { //maximum on the left, minimum on the right
				newValue = maximumVal - newValue;
			} else {
				newValue += minimumVal;
			}

		}
		// Positions past either end give values outside the range, which setValue clips.
		setValue (newValue);
	}

	/**
	 * true measures the current value's text; false measures the maximum plus a "." when decimals
	 * are shown, used for the size hints and reserved space. Either way the size is zero when the
	 * value is hidden or no font is set.
	 */
	protected Dimension getValueSize(boolean value) {
		if (!showingVal) {
			return new Dimension(0, 0);
		}
		
		Font font = getFont();
		if (font == null) {
			return new Dimension(0, 0);
		}

		FontMetrics fm = getFontMetrics(font);
		String valueStr = (value) ? valueStr() : maximumVal + ((decimalPoints > 0) ? "." : "");
		return new Dimension(fm.stringWidth(valueStr), fm.getHeight());
	}

	/**
	 * Order matters: the thumb is placed within sliderRect, and the value text is placed beside
	 * thumbRect.
	 */
	protected void calculateRectangles () {
		if (!rectsChanged) {
			return;
		}
		
		oldSliderRect = sliderRect;
		sliderRect = getNewSliderRect();

		oldThumbRect = thumbRect;
		thumbRect = getNewThumbRect();

		oldValueRect = valueRect;
		valueRect = getNewValueRect();
		
		rectsChanged = false;
	}
	
	protected Rectangle getNewSliderRect() {
		Dimension d = getSize();
	
		Rectangle r =  new Rectangle (0, 0, d.width, d.height);

		// Room for the value text is taken from the left side of a vertical scale or the top of a
		// horizontal one.
		if (showingVal) {
			d = getValueSize(false);
			if (vertical) {
				r.width -= d.width;
				r.x += d.width;
			} else {
				r.height -= d.height;
				r.y += d.height;
			}
		}
		
		int shadowThickness = getShadowThickness();
		r.width -= 2 * shadowThickness;
		r.height -= 2 * shadowThickness;
		r.x += shadowThickness;
		r.y += shadowThickness;
		return r;
	}

	protected Rectangle getNewThumbRect() {
		Rectangle r = new Rectangle();
		// Travel distance is the track length minus the thumb length.
		int maxVal = ((vertical) ? sliderRect.height : sliderRect.width) - kThumbSize;
		// Maps the value offset onto the thumb's travel distance; with min 0, max 100 and 200
		// pixels of travel, value 25 gives offset 50. A zero range (maximum equal to minimum)
		// gives offset 0.
		int curVal = (maximumVal == minimumVal) ? 0 : (value - minimumVal) * maxVal / (maximumVal - minimumVal);

		// A track shorter than the thumb makes maxVal negative, which would give a negative
		// offset; it is clamped to 0 here.
		if (curVal < 0) {
			curVal = 0;
		}

		// Offset 0 is the top or left end, so it is flipped when the maximum belongs there:
		// vertical with the maximum on top, or horizontal with the maximum on the left.
		if (vertical && maximumTopRight) { //maximum at top, minimum at the bottom
			curVal = maxVal - curVal;
		} else if (!vertical && !maximumTopRight) { //maximum on the left, minimum on the right
			curVal = maxVal - curVal;
		}

		if (vertical) {
			r.x = sliderRect.x;
			r.y = sliderRect.y + curVal;
			r.width = sliderRect.width;
			// The thumb fills the track across and is capped to the track length along it.
			r.height = Math.min(sliderRect.height, kThumbSize);
		} else {
			r.x = sliderRect.x + curVal;
			r.y = sliderRect.y;
			r.width = Math.min(sliderRect.width, kThumbSize);
			r.height = sliderRect.height;
		}
		return r;
	}

	protected Rectangle getNewValueRect() {
		Dimension d = getValueSize(true);
        String valueStr = valueStr();
		int shadowThickness = getShadowThickness();

		Rectangle r = new Rectangle(d.width, d.height);

		if (vertical) {
			r.x = sliderRect.x - d.width - shadowThickness;
			// The text is centred on the thumb: a thumb at y 50 of height 35 with text 15 high
			// gives y 60.
			r.y = (thumbRect.height - d.height) / 2 + thumbRect.y;
		} else {
			r.x = (thumbRect.width - d.width) / 2 + thumbRect.x;
			r.y = sliderRect.y - d.height - shadowThickness;
		}

		return r;
	}

	/**
	 * Splits the track into the parts before and after the thumb; the swaps leave aboveRect always
	 * on the maximum's side.
	 */
	protected void calculateClickableRects () {
		aboveRect = new Rectangle(sliderRect.x, sliderRect.y, sliderRect.width, sliderRect.height);
		belowRect = new Rectangle(sliderRect.x, sliderRect.y, sliderRect.width, sliderRect.height);

		if (vertical) {
			// Example: track y 2, height 200, thumb at y 52 of height 35 gives above at y 2 with
			// height 50 and below at y 87 with height 115.
			aboveRect.height = thumbRect.y - sliderRect.y;
			belowRect.y = aboveRect.y + aboveRect.height + thumbRect.height;
			belowRect.height -= (aboveRect.height + thumbRect.height);

			if (!maximumTopRight) { //maximum at the bottom, minimum at top
				Rectangle temp;
				temp = aboveRect;
				aboveRect = belowRect;
				belowRect = temp;
			}
		} else {
			belowRect.width = thumbRect.x - sliderRect.x;
			aboveRect.x = belowRect.x + belowRect.width + thumbRect.width;
			aboveRect.width -= (belowRect.width + thumbRect.width);

			if (!maximumTopRight) { //maximum on the left, minimum on the right
				Rectangle temp;
				temp = aboveRect;
				aboveRect = belowRect;
				belowRect = temp;
			}
		}
	}

	protected void drawThumbRect(Graphics g) {
		// Rebuilt at each draw so mouse hit tests match the thumb position just painted.
		calculateClickableRects ();

		Rectangle r1 = new Rectangle(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);
		Rectangle r2 = new Rectangle(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);

		if (vertical) {
			// The thumb is drawn as two halves to show a divider across its middle; a length of 35
			// gives halves of 17 starting 17 apart.
			r1.height /= 2;
			r2.height /= 2;
			r2.y += r2.height;
		} else {
			r1.width /= 2;
			r2.width /= 2;
			r2.x += r2.width;
		}
		draw3DRect(g, r1, false);
		draw3DRect(g, r2, false);
	}

	/**
	 * Draws the numerical value next to the thumb when value display is on.
	 * Subclasses can override it.
	 */
	protected void drawValueDisplay(Graphics g) {
		if (!showingVal) {
			return;
		}

		Font font = getFont();
		// valueRect.y is the top of the text box; adding the maximum ascent gives the baseline
		// that drawString expects.
		int baseline = (font == null) ? 0 : getFontMetrics(font).getMaxAscent();
        g.setColor(getForeground());
		g.drawString(valueStr(), valueRect.x, valueRect.y + baseline);
	}

	/**
	 * When the slider value has changed, invoked this method. It will calculate rectangles
	 * and schedule only the parts to be repainted.
	 */
	protected void sliderMovedRedraw() {
		// calculateRectangles saves the previous rectangles only when rectsChanged is set, which
		// every caller does beforehand, so old and new areas both get repainted.
		calculateRectangles();

		if (oldThumbRect != null) {
			repaint(oldThumbRect.x, oldThumbRect.y, oldThumbRect.width, oldThumbRect.height);
		}

		if (thumbRect != null) {
			repaint(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);
		}

		if (oldValueRect != null) {
			repaint(oldValueRect.x, oldValueRect.y, oldValueRect.width, oldValueRect.height);
		}

		if (valueRect != null) {
			repaint(valueRect.x, valueRect.y, valueRect.width, valueRect.height);
		}
	}

	/**
	 * Return value string with format of decimalPoints; 
	 * For example, with 2 decimal points: 201 -> 2.01, 31 -> 0.31, 5 -> 0.05
	 */
	protected String valueStr() {
	    String str = Integer.toString(value);
	    if (decimalPoints <= 0) {
            return str;
	    }
	    
	    // i is the number of integer digits; a value of 7 with 3 decimals gives i = -2, padded to
	    // "0.007".
	    int i = str.length() - decimalPoints;
	    if (i <= 0) {
	        String s = "0.";
	        while (i < 0) {
	            s += "0";
		        i ++;
	        }
		    return s + str;
	    } else {
            // 12345 with 2 decimals splits at i = 3 into "123.45".
            return str.substring(0, i) + "." + str.substring(i);
	    }
	}

}

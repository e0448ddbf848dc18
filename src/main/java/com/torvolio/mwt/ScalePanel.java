package com.torvolio.mwt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * ScalePanel: a panel with vertical or horizontal scale (slider or thumb) 
 *  on it.
 */
public class ScalePanel extends Panel {
	
	static final long serialVersionUID = -8793618425229253873L;

	private ScaleChildLayout scaleChildLayout = new ScaleChildLayout();
	
	private Panel scaleChildPanel = new Panel();
	
	private Scale scale = new Scale();

	private boolean vertical = true;
	
	/**
	 * Creates a <code>ScalePanel</code> with vertical scale, 
	 *  thumb slider rectangle, and without numerical value display. 
	 */
	public ScalePanel() {
		setLayout(new BorderLayout());
		scaleChildPanel.setLayout(scaleChildLayout);
		add("Center", scaleChildPanel);
		add("East", scale);
	}
	
	public void setVertical(boolean vertical) {
		if (vertical != this.vertical) {
			this.vertical = vertical;
			// Goes through the remove override, which detaches the scale from this panel itself,
			// and then re-adds it on the side that matches the new orientation.
			remove(scale);
			if (this.vertical) {
				add("East", scale);
			} else {
				add("South", scale);
			}
			scale.setVertical(this.vertical);
			scaleChildLayout.setVertical(this.vertical);
			invalidate();
			validate();
		}
	}
	
	public boolean isVertical() {
		return vertical;
	}
	
	public void setShowValue(boolean showValue) {
		scale.setShowValue(showValue);
		// Showing the value changes the scale's preferred width, so the layout is redone.
		invalidate();
		validate();
	}

	public boolean getShowValue() {
		return scale.getShowValue();
	}
	
	public void setDecimalPoints(int decimalPoints) {
		scale.setDecimalPoints(decimalPoints);
		invalidate();
		validate();
	}

	public int getDecimalPoints() {
		return scale.getDecimalPoints();
	}

	
	/**
	 * Sets the current value for this scale. If this value is
	 * out of range, it will be clipped to the maximum or minimum value.
	 *
	 * @param value the current value.
	 */
	public void setValue(int value) {
		scale.setValue(value);
	}

	/**
	 * Returns the current value of this scale.
	 */
	public int getValue() {
		return scale.getValue();
	}

	/**
	 * Sets the maximum or minimum on the top-right or bottom-left for a vertical scale
	 */
	public void setMaxTopRight(boolean maxTopRight) {
		scale.setMaxTopRight(maxTopRight);
	}

	public boolean isMaxTopRight() {
		return scale.isMaxTopRight();
	}

	/**
	 * Sets the maximum value for the scale.
	 *
	 * @param maximum the new maximum of this scale.
	 */
	public void setMaximum(int maximum) {
		scale.setMaximum(maximum);
	}

	/**
	 * Returns the maximum value of this scale.
	 */
	public int getMaximum() {
		return scale.getMaximum();
	}

	/**
	 * Sets the minimum value for the scale.
	 *
	 * @param minimum the new minimum of this scale.
	 */
	public void setMinimum(int minimum) {
		scale.setMinimum(minimum);
	}

	/**
	 * Returns the minimum value of this scale.
	 */
	public int getMinimum() {
		return scale.getMinimum();
	}
	
	public void setMultiple(int multiple) { 
		scale.setMultiple(multiple);
	}

	public int getMultiple() {
		return scale.getMultiple();
	}

    /** 
     * Overrides <code>Container</code>'s method to add the component to the child
     * panel, passing the display constraints.
	 */
    protected void addImpl(Component comp, Object constraints, int index) {
		// Only the scale and the child panel sit directly on this panel; every other component
		// goes to the child panel, which the scale's labels are laid out beside.
		if (comp != scale && comp != scaleChildPanel) {
        	scaleChildPanel.add(comp, constraints, index);
		} else {
			super.addImpl(comp, constraints, index);
		}
    }
    
    /**
     * Overrides <code>Container</code>'s methods to remove the specified component from
     * the scale panel.
     */
    public synchronized void remove(Component comp) {
		if (comp != scale && comp != scaleChildPanel) {
        	scaleChildPanel.remove(comp);
		} else {
			super.remove(comp);
		}
    }

    /**
     * Overrides <code>Container</code>'s methods to remove all the components from
     * the scale panel.
     */
    public synchronized void removeAll() {
    	// Only the user children are cleared; the scale and child panel stay in place.
    	scaleChildPanel.removeAll();
    }

    /**
     * Overrides <code>Container</code>'s method to look up components inside the
     * child panel; returns this panel where only the child panel itself is hit.
     */
    public Component getComponentAt(int x, int y) {
		Component comp = super.getComponentAt(x, y);
		if (comp != scaleChildPanel) {
			return comp;
		}
		
		Rectangle panelRect = scaleChildPanel.getBounds();
		// Child coordinates are relative to the child panel, so the point is shifted by its
		// origin. An empty-area hit reports this panel rather than the internal child panel.
		comp = scaleChildPanel.getComponentAt(x - panelRect.x, y - panelRect.y);
		
		return (comp == scaleChildPanel) ? this : comp;
	}

}

/*
 * Horizontal glue filler for Box layouts that keeps its minimum, maximum and preferred sizes as
 * readable and settable properties. Each setter stores one new size and passes all three to
 * changeShape, so the filler takes the new shape.
 */
package com.torvolio.proxies;

import com.sun.java.swing.Box;

import java.awt.Dimension;

public class HGlueProxy extends Box.Filler {
	private Dimension min, max, pref;
    
    /**
     * With the default constructor, the maximum width is 32767 and the preferred
     * width is 0.
     */
    public HGlueProxy() {
    	this(new Dimension(0, 0), new Dimension(32767, 0),
    		 new Dimension(0, 0)); 
    }
    
    public HGlueProxy(Dimension min, Dimension max, Dimension pref) {
    	// Box.Filler takes min, pref, max, so the last two arguments swap places relative to this
    	// constructor.
    	super(min, pref, max);
    	this.min = min;
    	this.max = max;
    	this.pref = pref;
    }
    
    public Dimension getMinimum() {
    	return min;
    }
    
    public Dimension getMaximum() {
    	return max;
    }
    
    public Dimension getPreferred() {
    	return pref;
    }
    
    public void setMinimum(Dimension min) {
    	this.min = min;
    	changeShape(this.min, pref, max);
    }
    
    public void setMaximum(Dimension max) {
    	this.max = max;
    	changeShape(min, pref, this.max);
    }
    
    public void setPreferred(Dimension pref) {
    	this.pref = pref;
    	changeShape(min, this.pref, max);
    }
}

package com.torvolio.proxies;

import com.sun.java.swing.Box;

import java.awt.Dimension;

/** This is a vertical version of
 *	the horizontal <tt>HGlueProxy</tt> class.
 */
public class VGlueProxy extends Box.Filler {
	private Dimension min, max, pref;
    
    /**
     * With the default constructor, the maximum height is 32767 and the preferred
     * height is 0.
     */
    public VGlueProxy() {
    	this(new Dimension(0, 0), new Dimension(0, 32767),
    		 new Dimension(0, 0));
    }
    
    public VGlueProxy(Dimension min, Dimension max, Dimension pref) {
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
    
    /**
     * The changeShape call resizes the filler and revalidates it, so the layout picks up the
     * change.
     */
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

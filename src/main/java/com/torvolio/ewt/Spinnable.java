package com.torvolio.ewt;

/** 
 * A panel that can be stepped by a SpinBox which is an up arrow button above a 
 * down arrow button. 
 */
public interface Spinnable { 

	/**
	 * n is +1 for up and -1 for down when called from SpinBox.
	 */
	public void spin(int n); 
	
}

package com.torvolio.ewt;

/** 
 * An interface implemented by the displayer of status information. 
 *
 */
public interface StatusDisplay { 
	
	/**
	 * si may be null; StatusBar treats that as a clear.
	 */
	public void displayStatus(StatusInfo si);
	
	public void clearStatus();
}

package com.torvolio.ewt;

/**
 * StatusString is a StatusInfo holding a plain text string. 
 *
 */
public class StatusString extends StatusInfo { 

	/**
	 * With no argument, text stays null, which StatusBar shows as empty.
	 */
	public StatusString() {} 
	
	public StatusString(String s) { text = s; } 
	
	public String getStatusString() { return text; } 
	
	protected String text;
}

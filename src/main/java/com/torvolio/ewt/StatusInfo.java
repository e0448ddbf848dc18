/*
 * A base status value whose text and image accessors both return null.
 */
package com.torvolio.ewt;

import java.awt.Image;

public class StatusInfo { 

	public String getStatusString() {  return null; } 
	
	public Image getStatusImage() { return null; }
	
}

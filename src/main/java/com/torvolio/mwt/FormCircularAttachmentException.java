/*
 * Exception holding the Vector of nodes forming an attachment cycle; toString joins each node's
 * text with no separator, or gives a fixed message when no vector was given.
 */
package com.torvolio.mwt;

import java.util.Enumeration;
import java.util.Vector;

class FormCircularAttachmentException extends Exception {
	static final long serialVersionUID = -432567159314402995L;
	
	private Vector cycle;
	
	FormCircularAttachmentException( Vector problemCycle ) {
		super();
		cycle = problemCycle;
	}
	public String toString() {
		if (cycle == null) {
			return "No cycle information.";
		} else {
			Enumeration theNodes = cycle.elements();
			String returnString = "";
			
			while (theNodes.hasMoreElements()) {
				returnString += theNodes.nextElement().toString();
			}
			
			return returnString;
		}
	}
}

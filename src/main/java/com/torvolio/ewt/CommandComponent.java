/*
 * Controls bound to a command: refresh enabled state, run it, describe it.
 */
package com.torvolio.ewt;

public interface CommandComponent {
	void setSensitivity();
	void doCommand();
	String getDescription();
}

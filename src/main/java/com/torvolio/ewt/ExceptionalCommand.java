/*
 * Abstract command whose doCommand may throw any Exception; canDo reports whether it can run, and
 * the description defaults to the class name.
 */
package com.torvolio.ewt;

public abstract class ExceptionalCommand
{
	public abstract void doCommand() throws Exception;
	
	public abstract boolean canDo();
	
	public String getDescription()
	{
		return this.getClass().getName();
	}

}

package com.torvolio.ewt;

public interface DropTarget
{
	/**
	 * Returns true when the drop was accepted.
	 */
	public boolean drop(DropContext context);

	public int dropOver(DropContext context);
	// return an action from DropContext

	public int dropEnter(DropContext context);
	// return an action from DropContext
		 
	public void dropLeave(DropContext context);
}

package com.torvolio.editor;

/** Window toolkit listener for open gestures.
 */
public interface OpenGestureListener
{
	/** Handle this event.
	    @param e the event
	 */
	public void openGestureMade(OpenGestureEvent e);
}

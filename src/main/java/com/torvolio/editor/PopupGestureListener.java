package com.torvolio.editor;

/** Window toolkit listener for popup gestures.
 */
public interface PopupGestureListener
{
	/** Handle this event.
	    @param e the event
	 */
	public void popupGestureMade(PopupGestureEvent e);
}

package com.torvolio.ewt;

import java.awt.Canvas;
import java.awt.Event;

/**
 * Canvas that forwards mouse down, drag and up events to its current
 * Dragger. The dragger is released on mouse up.
 */

public class DraggerCanvas extends Canvas
{
  static final long serialVersionUID = 2367498646788067277L;

	protected Dragger dragger;

	/**
	 * Each event is passed on only while a dragger is set; after mouse up a new dragger must be
	 * assigned before the next drag.
	 */
	public boolean mouseDown(Event e, int x, int y)
	{
		if (dragger != null)
			dragger.mouseDown(e, x, y);
		return false;
	}
	public boolean mouseDrag(Event e, int x, int y)
	{
		if (dragger != null)
			dragger.mouseDrag(e, x, y);
		return false;
	}
	public boolean mouseUp(Event e, int x, int y)
	{
		if (dragger != null)
			dragger.mouseUp(e, x, y);
		dragger = null;
		return false;
	}

}

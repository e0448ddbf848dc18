/*
 * CentredFrame that ends the whole JVM when a window destroy event arrives and sets the JDColours
 * colours at construction.
 */
package com.torvolio.ewt;

import java.awt.Event;

public class FrameExit extends CentredFrame
{
  static final long serialVersionUID = 5161067516476153714L;

  public FrameExit()
  {
    super();
    initDTColours();
  }
  public FrameExit(String title)
  {
    super(title);
    initDTColours();
  }
  protected void initDTColours()
  {
    setBackground(JDColours.getWindowBG());
    setForeground(JDColours.getNormalText());
  }
  public boolean handleEvent(Event e)
  {
    if (e.id == Event.WINDOW_DESTROY)
    {
    	// Ends the whole process, not just this window, so super.handleEvent is not reached in
    	// that case.
    	System.exit(0);
    }
    return super.handleEvent(e);
  }
}

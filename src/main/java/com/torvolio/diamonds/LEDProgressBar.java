/*
 * Draws a progress bar's filled part as a row of small coloured LEDs laid along the track. The
 * LEDs are sized to the track and built lazily, then positioned from whichever end the maximum
 * sits at. paintThumb lights every LED up to a count that is proportional to the thumb length. A
 * value change repaints only the span between the last lit LED before the change and the last lit
 * LED after it, and only when that count actually changes.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** A ProgressBar that uses LEDs to display the value.
    */

public class LEDProgressBar extends ProgressBar

{
  static final long serialVersionUID = 4021718615986158408L;
  /**
   * Built by recalcLEDs, which getLEDs calls on first use and setBounds calls on every resize. It
   * stays null while the track has no length.
   */
  private LED leds[];
  /**
   * Each LED starts LED_SPACE pixels after the previous one and is LED_SIZE pixels thick along the
   * track, which leaves a 2-pixel gap between neighbours.
   */
  private final static int LED_SPACE = 8;
  private final static int LED_SIZE = 6;

  protected void paintValue (Graphics g)

{
  paintValueOneColor (g);
}

  protected void layoutAreas ()

{
  doValueAtEndLayout ();

  setLEDPositions ();
}

  protected void setLEDPositions ()

{
    LED leds[] = getLEDs ();

    int x,y, dx, dy, w, h;



    if (leds == null)

      return;

    boolean horizontal = (orientation == HORIZONTAL);

    boolean maxAtEnd = isMaxAtBottom ();

    Rectangle track = getTrackRect ();

    w = horizontal? LED_SIZE: track.width - 2;

    h =  horizontal? track.height - 2: LED_SIZE;
    

/* Find the start point and the direction to go */

    if (horizontal)
      {
	// When the maximum is at the end, the first LED sits flush with the track's right edge and the
	// rest step leftwards.
	if (maxAtEnd)
	  {
	    x = track.x + track.width  - w;
	    y = track.y + 1;
	    dx = - LED_SPACE;
	    dy = 0;
	  }
	else
	  {
	    x = track.x + 1;
	    y = track.y + 1;
	    dx = LED_SPACE;
	    dy = 0;
	  }
      }
    else /* Vertical */
      {
	// Vertically, maxAtEnd starts at the top and steps down. Otherwise the first LED sits at the
	// bottom and the rest step up.
	if (maxAtEnd)
	  {
	    x = track.x + 1;
	    y = track.y + 1;
	    dx = 0; 
	    dy = LED_SPACE;
	  }
	else
	  {
	    x = track.x + 1;
	    y = track.y + track.height - h;
	    dx = 0;
	    dy = -LED_SPACE;
	  }
	}

    // Positions are not limited to the track, so the last LED may lie partly outside it.
    // paintThumb clips drawing to the track interior.
    for (int i = 0; i < leds.length; i++)

      {
	leds[i].setBounds (x,y,w,h);
	x+= dx;
	y+= dy;
      }
  }

public void repaintPostValueChange (Rectangle oldArea, Rectangle newArea)

{
  Graphics g = getGraphics ();
  if (g == null)
    return;

  // The two rectangles are the old and new thumb rectangles that LinearController.setValue passes
  // in. Converting them to lit-LED counts means a change that lights no new LED costs no drawing.
  int oldNum = numLEDs (oldArea);
  int newNum = numLEDs (newArea);

  if (oldNum == newNum)
    return;

  Rectangle oldLED = new Rectangle ();
  Rectangle newLED = new Rectangle ();
  LED l[] = getLEDs ();
  if (l == null)
    return;
  
  // A count of zero keeps the empty rectangle at the origin as that side of the union.
  if (oldNum != 0)
    oldLED = l[oldNum - 1].bounds ();

  if (newNum != 0)
    newLED = l[newNum - 1].bounds ();

  Rectangle redraw = oldLED.union (newLED);

  g.clipRect (redraw.x, redraw.y, redraw.width, redraw.height);

  // The whole component is painted, but the clip restricts the actual drawing to the LEDs between
  // the old and new last lit ones.
  paint (g);

  g.dispose ();
}

  protected void recalcLEDs()

{
  /*We should have LEDs to cover the current size of the thing */
  int num;
  boolean horizontal = (orientation == HORIZONTAL);
  Rectangle area = getTrackRect ();

  int length = (horizontal? area.width: area.height);

  // A track with no length leaves the array untouched, which is still null before the first
  // layout. Callers check for null.
  if (length <= 0)
    return;				/* Can't calculate */

  /* A blob leaves a gap LED_SPACE long between it and the next one */
  num = length / LED_SPACE;
  // Example: a 100-pixel track gives 100/8 + 1 = 13 LEDs. The colour tests below then make indices
  // 0–5 green (i < 6), 6–9 orange (i*4 < 39), and 10–12 red.
  num += 1;

  leds = new LED[num];

  for (int i = 0; i < num; i++)
    {
      if (i < num / 2)
	leds[i] = new LED (Color.green, null);
      else
	if (i * 4 < num * 3)
	  leds[i] = new LED (Color.orange, null);
	else
	  leds[i] = new LED (Color.red, null);
    }
}

  protected LED[] getLEDs ()

{
    if (leds == null)
	recalcLEDs ();
    return leds;
}

  public void setBounds (int x, int y, int w, int h)

{
  // super.setBounds already re-lays out and places the old LEDs. The array is rebuilt for the new
  // size and then placed again.
  super.setBounds (x,y,w,h);
  recalcLEDs ();
  setLEDPositions ();
}

  protected int numLEDs (Rectangle area)

{
  Rectangle track = getTrackRect ();		//Have to keep within this area
  boolean horizontal = (orientation == HORIZONTAL);

  LED[] leds = getLEDs ();

  if (leds == null)
    return 0;

  int length = (horizontal? track.width : track.height);

  int tgt = (horizontal? area.width : area.height);

  if (tgt == 0)
    return 0;

  // Scales the area's length against the track length. Example: 13 LEDs, a 100-pixel track and a
  // 50-pixel thumb give 13*50/100 + 1 = 7 lit LEDs. A zero-length thumb returns early and lights
  // none.
  return  leds.length * tgt / length + 1;
}

  protected void paintThumb (Graphics g)

{
  /* This paints the LEDs.. */
  int numHilited;
  LED leds[] = getLEDs ();

  Rectangle track = getTrackRect ();

  Graphics ledGraphics = g.create ();
  // Clipped to the track minus its 1-pixel border, so LEDs placed past the track's end are cut
  // off.
  ledGraphics.clipRect (track.x + 1, track.y + 1, track.width - 2, track.height - 2);

  Rectangle area = getThumbRect ();

  if (leds == null)
    return;

  numHilited = numLEDs (area);

  for (int i = 0; i < leds.length; i++)
    {
      // Every LED's state is reset on each paint, so lowering the value turns trailing LEDs off as
      // well as turning leading ones on.
      leds[i].setOn (i < numHilited);
      leds[i].repaint (ledGraphics);
    }
}
}

/*
 * Shows a read-only bar that fills from one edge of the track up to the current value, with the
 * value text centred over the whole bar. With colour swapping on, the text is drawn twice, clipped
 * once to the filled part and once to the empty part, each time in a different colour. dontRepaint
 * suppresses setter repaints, partial repaints and value painting until paint has run once. Unset
 * colours fall back to defaults in their getters.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ProgressBar extends LinearController
{
  static final long serialVersionUID = -3010217778362055630L;

  private Color progressColor, valInProgressColor, valInSpaceColor;

    private boolean valueColorSwap = true;

    /**
     * paint clears this flag before drawing, so nothing is drawn on a value or colour change until
     * the component has been painted once.
     */
    private boolean dontRepaint = true;

    /**
     * With a thumb size of 0, valueToX uses the full track length. The control is disabled because
     * it shows a value rather than taking input.
     */
    public ProgressBar()

    {
    /* We don't have a thumb */
    thumbSize = 0;
    setEnabled(false);
    }



public Color getProgressColor()
{
    if (progressColor == null)

	return Color.orange;

    else

	return progressColor;
}

public void setProgressColor (Color progressColor)

{
    // The setters compare by reference, so only a different Color object triggers a repaint.
    if (this.progressColor != progressColor)
    {			
	this.progressColor = progressColor;
	
	if (!dontRepaint)
	{
	    
	    repaint();
	}
    }
}

public Color getValInSpaceColor()
    
{
    // By default, the text over the empty part uses the fill colour, and the text over the fill
    // uses the background colour. Each part of the string therefore contrasts with what lies under
    // it.
    if (valInSpaceColor == null)

	return getProgressColor ();
    else
	return valInSpaceColor;
}

public void setValInSpaceColor (Color valInSpaceColor)
{
    if (valInSpaceColor != this.valInSpaceColor)

    {
	this.valInSpaceColor = valInSpaceColor;

	if (!dontRepaint)
	{
	    repaint();
	}
    }
}

public Color getValInProgressColor()
{
    if (valInProgressColor == null)

	return getBackground ();
    
    else
	return valInProgressColor;
}

public void setValInProgressColor (Color valInProgressColor)

{
    if (valInProgressColor != this.valInProgressColor)

    {
	this.valInProgressColor = valInProgressColor;

	if (!dontRepaint)
	{
	    repaint();
	}
    }
}

public boolean getValueColorSwap ()

{
    return valueColorSwap;
}

  public void setValueColorSwap (boolean valueColorSwap)

{
  if (valueColorSwap != this.valueColorSwap)

    {
	this.valueColorSwap = valueColorSwap;	

      if (!dontRepaint)
        repaint ();
    }
}

/**
 * Repaints only the strip between the old and new fill ends. The larger thumb is the one whose
 * union with the other equals itself. Example: a horizontal bar filling from the left at x 1,
 * going from width 40 to width 60, gives a1 = new, a2 = old, w = 20 and x = 41, so only x 41–61 is
 * cleared and redrawn.
 */
public void repaintPostValueChange (Rectangle oldThumb, Rectangle newThumb)

{
  /* Only redraw a small part of the thing...*/

  if (dontRepaint)
    return;

  Graphics g = getGraphics ();

  if (g == null)
    return;

  oldThumb.intersection (newThumb);

  Rectangle a1 = null, a2 = null;


/* Find the biggest area */

  if (oldThumb.union (newThumb).equals (oldThumb))
    {
      a1 = oldThumb;
      a2 = newThumb;
    }
  else
    {
      a1 = newThumb;
      a2 = oldThumb;
    }

  int x = a1.x, y = a1.y, w = a1.width, h = a1.height;

/* Find what has to be redrawn.. */

  if (orientation == HORIZONTAL)
    {
      w = a1.width  - a2.width;
      // A left-anchored fill changes after the smaller fill's end. A right-anchored fill, when the
      // maximum is at the end, keeps the larger rectangle's x.
      if (!isMaxAtBottom ())
        x += a2.width;
    }
  else
    {
      h = a1.height - a2.height;
      // With the maximum at the bottom, the fill hangs from the top, so the strip starts below the
      // smaller fill.
      if (isMaxAtBottom ())
	y +=  a2.height;
    }

  g.clipRect (x, y, w, h);
  /* We don't really need to fill it */

  g.clearRect (x,y,w,h);
  // The full paint runs, but the clip limits it to the strip.
  paint (g);

  g.dispose ();
}

  /**
   * The track is inset by its 1-pixel border, and valueToX, with a thumb size of 0, gives the fill
   * length. Example: a 102-pixel-wide track with min 0, max 100 and value 25 gives v = 25*100/100
   * = 25, so the fill covers x 1–26. For a vertical bar without the maximum at the bottom, v is
   * measured from the top, so the fill runs from y + v down to the bottom.
   */
  protected Rectangle getThumbRect ()

{
  Rectangle result;
  Rectangle valueBounds = getTrackRect ();

  if (valueBounds == null)
    return null;

  int v = valueToX (value, result = new Rectangle (valueBounds.x + 1,
			     valueBounds.y + 1,
			     valueBounds.width - 2,
			     valueBounds.height - 2));

  if (orientation == HORIZONTAL)
    {
      if (isMaxAtBottom ())
	{
	  // With the maximum at the end, the fill is anchored to the right edge.
	  result.x += result.width - v;
	  result.width = v;
	}
      else
	result.width = v;
    }
  else
    {
      if (isMaxAtBottom ())
	result.height = v;
      else
	{
	  result.y += v;
	  result.height -= v;
	}
    }
  return result;
}

  protected void paintValue (Graphics g)

{
  if (dontRepaint)
    return;

  // With swapping off, the value is drawn in one colour, the foreground by default.
  if (!getValueColorSwap ())
    {
      super.paintValue (g);
      return;
    }

  Rectangle track = getTrackRect (), valueContainer, thumb;
  Point pos;
  String val;

  valueContainer = getValueRect ();

  thumb = getThumbRect ();

  /* Simplest wat of doing this...., note some of these are obviously
     not true generally, e.g. getThumbRect() returning a value oustide
     the track, but they are for a ProgressBar, but it's accessed through
     another class's interface, so reflect this a bit */

  Graphics g1, g2;

  // Both copies inherit the value-rectangle clip. g1 is further limited to the fill and g2 to the
  // rest of the track, so drawing the same string through both changes its colour exactly where
  // the fill's edge crosses it.
  g.clipRect (valueContainer.x, valueContainer.y,
	      valueContainer.width, valueContainer.height);

  g1 = g.create ();
  g2 = g.create ();

  /* Clip this one to the progress part */

  g1.clipRect (thumb.x, thumb.y,
	       thumb.width, thumb.height);

  /* And the other to the remaining space */

  if (orientation == HORIZONTAL)
    if (isMaxAtBottom ())
      g2.clipRect (track.x, track.y, track.width - thumb.width, track.height);
    else
      g2.clipRect (thumb.x + thumb.width, thumb.y, track.width - thumb.width, thumb.height);
  else
    if (isMaxAtBottom ())
      g2.clipRect (thumb.x, thumb.y + thumb.height, thumb.width, track.height - thumb.height);
    else
      g2.clipRect (track.x, track.y, track.width, track.height - thumb.height);

  pos = getValuePos ();

  val = getValueString (getValue ());

  g2.setColor (getValInSpaceColor ());
  g2.drawString (val, pos.x, pos.y);
  g1.setColor (getValInProgressColor ());

  g1.drawString (val, pos.x, pos.y);
}
/**
 * The value rectangle is centred over the whole component and overlaps the bar. It is sized to the
 * maxValue string's width and the font's ascent, each capped at the component's size. The track
 * always covers the full component.
 */
protected void layoutAreas ()

  {
    /* We have no need of values at the end. */

    Dimension size = getSize();
    Font f = getFont ();

    if (f != null && showValue)

      {
	FontMetrics fm = getFontMetrics (f);
	int w = Math.min (fm.stringWidth (getValueString (maxValue)), size.width);
	int h = Math.min (fm.getAscent (), size.height);
	valueRect = new Rectangle ((size.width - w)/2, (size.height - h)/2, w, h);
      }

    else

      {
	valueRect = new Rectangle (0,0,0,0);
      }

    trackRect = new Rectangle (0,0,size.width, size.height);
  }

  protected void paintTrack (Graphics g)
    
{
  Rectangle bounds = getTrackRect ();
  g.setColor (getBackground ());
  // The background is drawn as a raised 3D rectangle, and the fill is painted on top of it.
  g.fill3DRect(bounds.x, bounds.y, bounds.width, bounds.height, true);
}

  protected void paintThumb (Graphics g)

{
    	Rectangle bounds = getThumbRect ();
	g.setColor (getProgressColor ());
	g.fillRect (bounds.x, bounds.y, bounds.width, bounds.height);
}

public void paint (Graphics g)

{
  // The flag is cleared before super.paint so that paintValue, which checks it, draws the text on
  // this first paint too.
  dontRepaint = false;
  super.paint (g);
}
}

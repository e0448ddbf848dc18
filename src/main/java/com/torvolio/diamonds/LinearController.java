/*
 * Base for controls that show their value as a position along a horizontal or vertical track. The
 * component is split into a value-text rectangle and a track rectangle. This layout is computed
 * lazily by the getters and redone on every setBounds. Subclasses paint the track and thumb and
 * define the thumb rectangle. setValue reads the thumb rectangle before and after storing the new
 * value, so a subclass can repaint only what changed. valueToX and pointToValue convert between
 * values and pixel offsets, reserving half a thumb at each end.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/** Something that controls its value by showing hwo far along a straight line it
    is. */

public abstract class LinearController extends Controller

{
  static final long serialVersionUID = 582221587510828307L;
  /** Horizontal Layout */
public final static int HORIZONTAL =0;
/** Vertical Layout */
public final static int VERTICAL = 1;

/**
 * valueToX and pointToValue keep half of this many pixels free at each end of the track.
 */
protected int thumbSize = 10;

protected int orientation;

/**
 * Both rectangles are null until layoutAreas first runs. Read them through getTrackRect and
 * getValueRect so they get filled.
 */
protected Rectangle valueRect, trackRect;
  protected boolean hasPeer = false;

  /* Calcualtes the area in which something has to be redrawn
  when the value changes. */
  public abstract void repaintPostValueChange (Rectangle a1, Rectangle a2);

public LinearController (int value, int min, int max,
			 int orientation)

{
  super (value, min, max);
  this.orientation = orientation;
}

public LinearController ()

{
  // Controller takes min, max, value, so this gives min 0, max 100 and value 0.
  this (0, 100, 0, HORIZONTAL);
}

  public void setValue (int value)

{
  // Setting the current value again does nothing. The thumb is measured before the field changes
  // and after pinValue stores the new value, because getThumbRect reads this.value. Swapping these
  // steps would pass identical rectangles to the repaint.
  if (value != this.value)
    {
      Rectangle bounds, ball;

      bounds = getThumbRect ();

      this.value = pinValue(value);

      ball = getThumbRect ();
      repaintPostValueChange (bounds, ball);

      if (showValue)
	{
	  Rectangle r = getValueRect ();

	  repaint (r.x, r.y, r.width, r.height);
	}
    }
}

public void setOrientation (int orientation)

{
  this.orientation = orientation;
}

public int getOrientation ()

{
return orientation;
}

  public Dimension getPreferredSize()

  {
    /* Were at least 150 long! */
      if (orientation == HORIZONTAL)
    return new Dimension (150, 20);
      else
	return new Dimension (20, 150);
  }

public Dimension preferredSize ()

{
  return getPreferredSize ();
}

public Dimension getMinimumSize ()

{
  return new Dimension (20, 20);
}

public Dimension minimumSize ()

{
  return getMinimumSize ();
}

  protected abstract void paintTrack (Graphics g);


  protected abstract void paintThumb (Graphics g);

  protected Color getValueColor()

{
  return getForeground ();
}

  /**
   * Centres the value string in the value rectangle. The baseline goes at the middle plus half the
   * ascent: a 20-pixel-high rectangle and a 10-pixel ascent put it at y + 15. With no font, the
   * origin is returned.
   */
  protected Point getValuePos ()

{
  Font f = getFont ();

  if (f == null)
    return new Point (0,0);

  FontMetrics fm = getFontMetrics (f);

  String val = getValueString (getValue ());

  Rectangle bounds = getValueRect();

  return new Point (bounds.x + (bounds.width - fm.stringWidth (val)) / 2,
		    bounds.y + (bounds.height + fm.getAscent ())/ 2);
}

  protected void paintValue (Graphics g)

{
  paintValueOneColor (g);
}

  protected void paintValueOneColor (Graphics g)

{
   String val = getValueString (getValue ());

  Point pos = getValuePos ();

  g.setColor (getValueColor ());

  g.drawString (val, pos.x, pos.y);
}

  protected void layoutAreas ()

{
  doValueAtEndLayout ();
}

  /**
   * Horizontally, the value rectangle sits at the left and is as wide as the string for maxValue;
   * the track takes the rest of the width. Vertically, it sits at the top and is one line high.
   * When showValue is off, the value rectangle has zero size and the track fills the component.
   * With no font, both rectangles are zero.
   */
  protected void doValueAtEndLayout ()

  {
    FontMetrics fm;
    
    Font f = getFont ();
    
    if (f == null)
      {
	valueRect = new Rectangle (0,0,0,0);
	trackRect = new Rectangle (0,0,0,0);
	return;
      }
    
    fm = getFontMetrics (f);
    
    Dimension size = getSize();
    
    if (orientation == HORIZONTAL)
      {
	valueRect = new Rectangle (showValue? fm.stringWidth (getValueString (maxValue)): 0, size.height);
	
	/* The track takes the rest of the width after the value */
	
	trackRect = new Rectangle (valueRect.width, 0, size.width - valueRect.width, size.height);
      }
    else
      {
	valueRect = new Rectangle (size.width, showValue? fm.getHeight(): 0);
	
	/* The track takes the rest of the height below the value */
	
	trackRect = new Rectangle (0, valueRect.height, size.width, size.height - valueRect.height);
      }
  }

/**
 * The layout is built on demand, so painting before any setBounds still gets a rectangle.
 */
protected Rectangle getTrackRect ()
 
{
  if (trackRect == null)
    layoutAreas ();

  return trackRect;
}

  protected abstract Rectangle getThumbRect ();

protected Rectangle getValueRect ()

{
  if (valueRect == null)
    layoutAreas ();

  return valueRect;
}

  /**
   * Returns an offset within the given bounds, not an absolute coordinate. Example: min 0, max
   * 100, width 110 and thumb 10 map value 50 to 5 + 50*100/100 = 55. Vertically, the offset is
   * measured from the top when the maximum is at the bottom, and otherwise from the bottom, so
   * larger values sit higher.
   */
  protected int valueToX (int val, Rectangle bounds) 
{

  if (orientation == HORIZONTAL)
    {
      return thumbSize/2 + 
	(val - minValue) * (bounds.width - thumbSize)
	/ (maxValue - minValue);
    }
  else
    {
      int r =  thumbSize/2 + 
	(val - minValue) * (bounds.height - thumbSize)
	/ (maxValue - minValue);
      if (isMaxAtBottom ())
	return r;
      else
	return bounds.height - r;
    }
}

  /**
   * This is the inverse of valueToX, applied to a point relative to the track's origin. Example: a
   * track at x 0, 110 wide, with thumb 10, turns x = 55 into (55 - 5)*100/100 + 0 = 50. pinValue
   * clamps points beyond either end.
   */
  protected int pointToValue (int x, int y)
{
  int v, vt;
  Rectangle bounds = getTrackRect ();

  if (orientation == VERTICAL)
    v = isMaxAtBottom () ? (y - bounds.y) : (bounds.height - (y - bounds.y));
  else
    v = (x - bounds.x);

  // Multiplying before dividing keeps the integer result from truncating to zero on short tracks.
  vt = (v - thumbSize / 2) * (maxValue - minValue);

  if (orientation == HORIZONTAL)
    vt /= bounds.width - thumbSize;
  else
    vt /= bounds.height - thumbSize;

  return pinValue(vt + minValue);
}

public void paint (Graphics g)

{
  // The track, then the thumb, then the value, so the text ends up on top.
  paintTrack (g);
  paintThumb (g);

  if (showValue)
    paintValue (g);
}

  public synchronized void setBounds (int x, int y, int w, int h)

{
  super.setBounds (x,y,w,h);
  // Both rectangles depend on the size, so every resize recomputes them.
  layoutAreas ();
}

  public void addNotify ()

  {
    super.addNotify ();

    hasPeer = true;
  }
}

/*
 * Shows an on/off light: holds a state plus one colour for each state, and paint fills the
 * gadget's bounds with the colour for the current state. A null colour for that state clears the
 * area instead of filling it. A bevel is drawn only when there is room for it.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

class LED extends Gadget

{
  private Color onColor;
  /**
   * Left null by the two-colour-less constructors, so an LED built that way shows nothing but the
   * cleared background while off.
   */
  private Color offColor = null;
  private boolean amOn = false;

  public LED ()
{
  this (Color.green, null, false);
}

  public LED (boolean on)
{
  this (Color.green, null, on);
}

  public LED (Color onColor,
	      Color offColor)
{
  this (onColor, offColor, false);
}

  public LED (Color onColor,
	      Color offColor,
	      boolean amOn)

{
  this.onColor = onColor;
  this.offColor = offColor;
  this.amOn = amOn;
}

  public void setOnColor (Color onColor)

{
  this.onColor = onColor;
}

  public Color getOnColor ()

{
  return onColor;
}

  public void setOffColor (Color offColor)

{
  this.offColor = offColor;
}

  public Color getOffColor ()

{
  return offColor;
}

  public void setOn (boolean on)

{
  this.amOn = on;
}

  public boolean isOn () 

{
  return amOn;
}

  public void paint (Graphics g)

{
  Rectangle bounds = bounds ();
  Color color;

  if (isOn ())
    color = getOnColor ();
  else
    color = getOffColor ();
  
  // Either colour may be null; whichever state it belongs to is then shown as a cleared rectangle
  // rather than a filled one.
  if (color == null)
    g.clearRect (bounds.x, bounds.y, bounds.width, bounds.height);
  else
    {
      g.setColor (color);
      g.fillRect (bounds.x, bounds.y, bounds.width, bounds.height);
      // The bevel is skipped on LEDs 3 pixels or smaller in either direction. When drawn, the
      // darker bottom and right edges and the brighter top and left edges make the LED look
      // raised.
      if (bounds.width > 3 && bounds.height > 3)
	{
	  g.setColor (color.darker());
	  g.drawLine (bounds.x, bounds.y + bounds.height, 
		      bounds.x + bounds.width, bounds.y + bounds.height);
	  g.drawLine (bounds.x + bounds.width, bounds.y, 
		      bounds.x + bounds.width, bounds.y + bounds.height);
	  g.setColor (color.brighter());
	  g.drawLine (bounds.x, bounds.y, 
		      bounds.x + bounds.width, bounds.y);
	  g.drawLine (bounds.x, bounds.y, 
		      bounds.x, bounds.y + bounds.height);
	}
    }
}
}

/*
 * Draws a dashboard-style dial. The constructor sets the sweep to run from -0.4π to 0.4π. paint
 * draws short ticks at steps of 0.05π around the rim, then a needle from the centre out to the
 * value's angle. Both the angle and the ticks come from AngularController helpers.
 */
package com.torvolio.diamonds;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/** An AngularProgressBar look like
the ones on the dashboards of cars. */

public class Meter extends AngularController

{
  static final long serialVersionUID = -4696381361284032572L;

  public Meter ()

  {
    startAngle = -Math.PI * .4;
    endAngle = Math.PI * .4;
  }

public Dimension preferredSize ()

{
  return new Dimension (150, 96);
}

public Dimension minimumSize ()

{
  return new Dimension (32, 32);
}

public void paint (Graphics g)

{
  Dimension size = getSize();

  double angle = valueToAngle (getValue());

  Point centre = getCentre ();

  // The dial radius is limited by the smaller dimension, so the dial fits whichever side is
  // shorter.
  int radius = Math.min(size.width, size.height) / 2;

  g.setColor (getForeground ());

  // Each tick spans only the outer 2 pixels of the radius. Because the angle is accumulated in
  // floating point, whether the final tick lands exactly on endAngle depends on rounding.
  for (double degree = startAngle; degree <= endAngle; degree += Math.PI * .05)

    paintTick (g, centre.x, centre.y, degree, radius -2, radius);

/* The needle */

  paintTick (g, centre.x, centre.y, angle, 0, radius - 2);
  }
}

/*
 * Draws a button whose face and hit area are a polygon. Painting and hit-testing both shift the
 * polygon so that its bounding box's top-left corner lands at the component's origin.
 * getPreferredSize reports that bounding box's size. The down state is shown by drawing the
 * polygon sunken instead of raised.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/** A button that draws a polygon of its own... */

public class PolygonButton extends DrawnButton

{
  static final long serialVersionUID = 2126937095574770424L;
  /** Shape of the button */
  protected Polygon polygon;

  public PolygonButton ()

  {
    // The default shape is a four-point segment lying between about 26 and 32 pixels from the
    // origin. spinPolygon copies it 11 times around (0, 0).
    Polygon polygon = new Polygon ();
    polygon.addPoint (26, -4);
    polygon.addPoint (32, -3);
    polygon.addPoint (32, 3);
    polygon.addPoint (26, 4);
    this.polygon =  PolygonUtil.spinPolygon (polygon, 0, 0, 11);
    setForeground (Color.lightGray);
  }

public PolygonButton (Polygon pg)

{
  this (pg, BUTTON);
}

public PolygonButton (Polygon pg, int style)

{
  this (pg, style, null);
}

public PolygonButton (Polygon pg, int style, Object what)

{
  super (what, style);
  polygon = pg;
  setForeground (Color.lightGray);
}

  public void setPolygon (Polygon polygon)

{
  this.polygon = polygon;
  repaint();
}

  public Polygon getPolygon ()

{
  return polygon;
}

  public Dimension getPreferredSize()

{
  // Only the width and height count, since painting shifts the polygon to the origin.
  Rectangle bounds = polygon.getBounds();
  return new Dimension (bounds.width, bounds.height);
}

/**
 * Unlike getPreferredSize, this returns a fixed 100 by 100 and prints a warning to standard error.
 */
public Dimension preferredSize ()

{
  System.err.println ("WARNING! preferredSize called in PolygonButton "
		      + this + "...size is likely to be bad");
  return new Dimension (100, 100);
}

  public void paintButton (Graphics g, boolean ignored)

{
  Rectangle bounds = polygon.getBounds();
  g.setColor (getForeground());
  // Moves the polygon's bounding-box corner to (0, 0), matching the shift that inButton undoes.
  g.translate (- bounds.x, - bounds.y);
  
  // Drawn raised while up and sunken while down.
  Shadow.fill3DPolygon (g, polygon, !isDown());
}

  public boolean inButton (int x, int y)

{
  Rectangle bounds = polygon.getBounds();
  // Adds back the bounding-box offset that paintButton subtracted, so clicks are tested in the
  // polygon's own coordinates.
  return polygon.contains (x + bounds.x, y + bounds.y);
}

  public String getTipText ()

{
  return polygon.toString ();
}
}

package com.torvolio.diamonds;

import java.awt.Polygon;
import java.awt.Rectangle;

public class PolygonUtil


  /** @param pg A polygon to be reflected
      @param horiz If Horiztonal reflection necessary
      @param vert Ditto vertical
      @return The reflected polygon */

{
    public static Polygon reflectPolygon (Polygon pg, boolean horiz, boolean vert)

{
 int xs[] = new int[pg.npoints];
 int ys[] = new int[pg.npoints];
 int i, j, dj;

/* Reflecting horizontally changes x, vertically changes y, about the centre of the bounds */

 Rectangle bounds = pg.getBounds ();
  int cx, cy;

  cx = bounds.x +bounds.width / 2;
  cy = bounds.y +bounds.height / 2;

  // Reflecting in exactly one axis reverses the winding, so points are stored in reverse to keep
  // the original order of turn.
  if (horiz != vert)
    {
      /* Not both, so file the points in in reverse */
      j = pg.npoints - 1;
      dj = -1;
    }
  else
    {
      j = 0;
      dj = 1;
    }

  for (i = 0; i < pg.npoints; i++, j+= dj)
    {
      if (horiz)
	xs[j] = cx - (pg.xpoints[i] - cx);
      else
	xs[j] = pg.xpoints[i];


      if (vert)
	ys[j] = cy - (pg.ypoints[i] - cy);

      else
	ys[j] = pg.ypoints[i];

    }

  return new Polygon (xs, ys, pg.npoints);
}

    public static Polygon spinPolygon (Polygon pg, int cx, int cy, int num)

{
 // One extra slot holds a copy of the first point to close the outline.
 int xs[] = new int[pg.npoints * num + 1];
  int ys[] = new int[pg.npoints * num + 1];

  int x,y;
  double xd, yd;

  int i, j = 0, k;
  double angle, s, c;

  for (i = 0; i < num; i++)

    {
      // Copy i is turned by minus 2 pi i / num about (cx, cy); the casts truncate toward zero.
      angle = (- 2 * Math.PI * i)/ num;
      s = Math.sin (angle);
      c = Math.cos (angle);

      for (k = 0; k < pg.npoints; k++, j++)
	{
	  x = pg.xpoints[k] - cx;
	  y = pg.ypoints[k] - cy;

/* Remember to reverse y for centripital movement */

	  xd = c * x + s * y;
	  yd = - s * x + c * y;
	  xs[j] = cx + (int)xd;
	  ys[j] = cy + (int)yd;
	}
    }
  /* Close the thing */

  xs[j] = xs[0];
  ys[j] = ys[0];

  return new Polygon (xs, ys, xs.length);
}
}

/*
 * Static helpers that give rounded rectangles, ovals and polygons a bevelled look from the
 * Graphics' current colour: brighter edges on one side and darker on the other, swapped when not
 * raised. Each fill method fills the shape, in a darker colour when sunken, then restores the
 * colour and calls the matching draw method to add the edges. Every method sets the Graphics
 * colour back to what it was on entry.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class Shadow
{
    public static void draw3DRoundRect(Graphics g, int x, int y, int width, int height, int arcWidth, int arcHeight, boolean raised)
    {
        Color c = g.getColor();
        Color cleft, cright;
        cleft = c.brighter();
        cright = c.darker();
        if(!raised) {
            Color t = cleft;
            cleft = cright;
            cright = t;
        }

        // hw and hh mark where the straight edges meet the corner arcs; cx and cy are the top-left
        // of the right and bottom arcs' boxes, e.g. x 0, width 100, arcWidth 20 gives hw 10 and cx
        // 80.
        int hw = arcWidth/2;
        int hh = arcHeight/2;
        int cx = x + width - arcWidth;
        int cy = y + height - arcHeight;

        g.setColor(cleft);
        g.drawLine(x, y + hh, x, y+height - hh);
        g.drawArc(x, y, arcWidth, arcHeight, 90, 90);
        g.drawLine(x+hw, y, x+width - hw, y);

        g.setColor(cright);
        g.drawLine(x+width, y+hh, x+width, y+height - hh);
        g.drawArc(cx, y, arcWidth, arcHeight, 0, 90);
        g.drawArc(cx, cy, arcWidth, arcHeight, 270, 90);
        g.drawArc(x, cy, arcWidth, arcHeight, 180, 90);
        g.drawLine(x+hw, y+height, x+width - hw, y+height);

        g.setColor(c);
    }
    public static void fill3DRoundRect(Graphics g, int x, int y, int width, int height, int arcWidth, int arcHeight, boolean raised)
    {
        Color c = g.getColor();
        if(!raised)
            g.setColor(c.darker());
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
        g.setColor(c);
        draw3DRoundRect(g, x, y, width, height, arcWidth, arcHeight, raised);
    }
    public static void draw3DOval(Graphics g, int x, int y, int width, int height, boolean raised)
    {
        Color c = g.getColor();
        Color cleft, cright;
        cleft = c.brighter();
        cright = c.darker();
        if(!raised) {
            Color t = cleft;
            cleft = cright;
            cright = t;
        }

        g.setColor(cleft);
        // The bright half runs from 45 to 225 degrees, the upper left, and the dark half from 225
        // to 405, the lower right.
        g.drawArc(x, y, width, height, 45, 180);
        g.setColor(cright);
        g.drawArc(x, y, width, height, 225, 180);

        g.setColor(c);
    }

    public static void fill3DOval(Graphics g, int x, int y, int width, int height, boolean raised)
    {
        Color c = g.getColor();
        if(!raised)
            g.setColor(c.darker());
        g.fillOval(x, y, width, height);
        g.setColor(c);
        draw3DOval(g, x, y, width, height, raised);
    }

    public static void draw3DPolygon(Graphics g, Polygon p, boolean raised)
    {
        if(p.npoints <= 0)
            return;

        Color c = g.getColor();
        Color cleft, cright;
        cleft = c.brighter();
        cright = c.darker();

        int currX = p.xpoints[0];
        int currY = p.ypoints[0];

        for(int i = 1; i < p.npoints; i++) {
            int lastX = currX, lastY = currY;
            currX = p.xpoints[i];
            currY = p.ypoints[i];
            // ^ binds looser than <, so this reads (dx < dy) XOR raised, which flips the colour
            // choice without swapping variables; e.g. raised edge (0,0) to (10,0): 10 < 0 is
            // false, false ^ true is true, so it is drawn bright.
            if(currX - lastX < currY - lastY ^ raised)
                g.setColor(cleft);
            else
                g.setColor(cright);
            g.drawLine(lastX, lastY, currX, currY);
        }

        g.setColor(c);
    }

    public static void fill3DPolygon(Graphics g, Polygon p, boolean raised)
    {
        Color c = g.getColor();
        if(!raised)
            g.setColor(c.darker());
        g.fillPolygon(p);
        g.setColor(c);
        draw3DPolygon(g, p, raised);
    }

}

package com.torvolio.editor;

import java.awt.Color;
import java.awt.Graphics;

/**
 *   <dl>
 *   <dt><b>Description:</b><dd>
 *   Draws an arrow, with a head which is 10 pixels long.
 *   Only draws arrows if the length exceeds some degree
 *   <p>
 *   </dl>
 */
public class EventBindingDragLine
{
    private Graphics g;
    private int startX, startY, endX, endY;
    private boolean firstTime;

    /**
     * Compared against the squared length, so no square root is needed.
     */
    private static final int NON_ARROW_LEN = 20; // no arrows until a certain length
    private static final int ARROW_LINE_LEN= 10;

    // angle between the line and each side of the arrow head,
    // 30 degrees (0.5236 radians)
    private static final double ARROW_ANGLE = Math.PI / 6;

    /**
     * XOR mode makes painting the same line a second time erase it.
     */
    public EventBindingDragLine ( Graphics g, int x, int y )
    {
        this.g = g;
        startX = x;
        startY = y;
        firstTime = true;
        g.setColor(Color.black);
        g.setXORMode(Color.white);
    }

    public void erase ( )
    {
        // The first erase has nothing on screen to remove, so it only clears the flag.
        if (firstTime)
        {
            // only do erase action AFTER have at least drawn a line
            // to somewhere else
            firstTime = false;
            return;
        }
        paint();
    }

    public void setEndPoint ( int x, int y )
    {
        // Erase, move, repaint; the old end point must be used for the erase.
        erase();
        this.endX = x;
        this.endY = y;
        paint( );
    }


    /** Instance method to paint an Arrow which points
        towards the end of the line / rect specified by
        start and end coords
     */
    protected void paint ()
    {
        g.drawLine( startX, startY, endX, endY);

        // only draw the arrow head once the line is at least NON_ARROW_LEN long
        int crossX = endX - startX;
        int crossY = endY - startY;
        // Example: a drag of 12 by 16 has squared length 400, which equals 20 squared, so the head
        // is drawn.
        if ( crossX * crossX + crossY * crossY < NON_ARROW_LEN * NON_ARROW_LEN )
        {
            return;
        }
        paintArrowHead( startX, startY, endY, endY, crossX, crossY );
    }


    protected void paintArrowHead( int startX, int startY,
                                 int endX, int endY,
                                 int crossX, int crossY)
    {
        // the arrow head sits at the middle of the line
        int xmiddle = startX + (crossX/2);
        int ymiddle = startY + (crossY/2);

        // The angle points back toward the start, so the head's sides trail behind the middle,
        // pointing to the end.
        double angle = Math.atan2( -crossY, -crossX );

        double xoff = ARROW_LINE_LEN * Math.cos( angle - ARROW_ANGLE);
        double yoff = ARROW_LINE_LEN * Math.sin( angle - ARROW_ANGLE);
        g.drawLine( xmiddle, ymiddle, ((int)(xmiddle+xoff)), ((int)(ymiddle+yoff)));

        // rotate an opposite way

        xoff = ARROW_LINE_LEN * Math.sin((Math.PI / 2) - angle - ARROW_ANGLE);
        yoff = ARROW_LINE_LEN * Math.cos(( Math.PI /2) - angle - ARROW_ANGLE);

        g.drawLine( xmiddle, ymiddle, ((int)(xmiddle+xoff)), ((int)(ymiddle+yoff)));
    }

    public void dispose( )
    {
        // Safe to call twice; the Graphics is released only once.
        if ( g != null )
        {
            g.dispose();
            g = null;
        }
    }
}

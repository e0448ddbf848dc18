/*
 * A LinearController drawn as a sunken track with a raised light-grey thumb centred on the current
 * value. getThumbRect places the thumb from valueToX, and after a value change only the old and
 * new thumb areas are repainted.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Slider extends LinearController
{
    static final long serialVersionUID = -3543878784927610980L;
    public Slider()  { this(0, 100, 0, HORIZONTAL); }
    public Slider(int min, int max, int value, int orientation)
    {
        super(min, max, value, orientation);
    }

    public void repaintPostValueChange(Rectangle oldThumbRect, Rectangle newThumbRect)
    {
        repaint(oldThumbRect.x, oldThumbRect.y, oldThumbRect.width, oldThumbRect.height);
        repaint(newThumbRect.x, newThumbRect.y, newThumbRect.width, newThumbRect.height);
    }

    protected void paintTrack(Graphics g)
    {
        Rectangle track = getTrackRect();
        g.setColor(getBackground());
        g.fillRect(track.x, track.y, track.width, track.height);
        g.draw3DRect(track.x, track.y, track.width-1, track.height-1, false);
    }

    protected void paintThumb(Graphics g)
    {
        Rectangle thumb = getThumbRect();
        g.setColor(Color.lightGray);
        if(orientation == VERTICAL){
            // Shrinks the thumb by one pixel at each end along the track; the rectangle is a new
            // one from getThumbRect, so no state changes.
            thumb.y++; thumb.height-=2;
        }
        else{
            thumb.x++; thumb.width-=2;
        }
        g.fill3DRect(thumb.x, thumb.y+1, thumb.width, thumb.height-1, true);
    }

    protected Rectangle getThumbRect()
    {
        Rectangle trackRect = getTrackRect();
        int value = valueToX(this.value, trackRect);
        // Centres the thumb on the value's offset in the track; e.g. offset 50 with thumbSize 10
        // gives thumbPos 45, spanning 45 to 55.
        int thumbPos = value - thumbSize / 2;
        // The one-pixel inset on the cross axis keeps the thumb inside the track's 3D border.
        if(orientation == HORIZONTAL)
            return new Rectangle(trackRect.x + thumbPos, trackRect.y + 1, thumbSize, trackRect.height - 2);
        else
            return new Rectangle(trackRect.x + 1, trackRect.y + thumbPos, trackRect.width - 2, thumbSize);
    }
}

package com.torvolio.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Canvas that scrolls one line of text leftward. run must be started on its own thread and loops
 * until that thread ends.
 */
class CreditScroller extends Canvas implements Runnable {
    private String  textToShow = "The Visaj Team (in alphabetical order) . . . Coding and design by Pat Ashford, Lee Brenton, Kim Calder, Jo Dunmore, Sam Elwood, Max Fenwick and Ray Garner . . . Backup technical stuff from: Lou Hartley, Val Hartley, Pat Irving, Ted Jarvis and Pat Kendall . . .  Finances kept under some semblance of control by Mel Linton and Dee Marlow . . . Beta programs kept within the bounds of sanity by Gus Norbury . . . Money brought in by Bea Oakley, Fay Pendle and Ivy Quinton . . . Machines kept at bay by Hal Redding . . . Pointy-haired stuff^H^H^H^H^H^H Managed by Ned Quinton and Pat Selwyn . . . hope you like the product . . . ";
    private Image   myBase;
    private Image   myOffscreen;
    private int     offset;
    private static final int PAUSE_TIME = 40; // Time in ms to pause while waiting to update
    private boolean started;

    public CreditScroller () {
        setFont(new Font("Dialog", Font.BOLD, 24));
    }

    public Dimension getPreferredSize() {
        return new Dimension(640, 100);
    }

    // When we actually get bounds, reset the offscreen buffer
    public void setBounds(int arg1, int arg2, int arg3, int arg4) {
        super.setBounds(arg1, arg2, arg3, arg4);
        // The offscreen buffer must match the new size. createImage gives null while the component
        // is not displayable, and paint then only clears.
        resetOffscreen();
    }

    protected void resetOffscreen() {
        Dimension d = getSize();

        myOffscreen = createImage(d.width, d.height);
    }

    protected void createBase () {
        FontMetrics fm            = getFontMetrics(getFont());
        int         displayWidth  = fm.stringWidth(textToShow);
        int         displayHeight = fm.getHeight();
        Graphics    g;

        // The image is 1.5 times the font height, but only the top font height is filled. For
        // example, height 28 gives a 42-pixel image with a 28-pixel black band.
        myBase = createImage(displayWidth, fm.getHeight() * 3 / 2); // 50% extra height for spacing between entire images

        g = myBase.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, displayWidth, displayHeight);
        g.setColor(Color.green);
        g.drawString(textToShow, 0, displayHeight);
    }

    public void run () {
        started = true;

        resetOffscreen();
        createBase();

        // Interrupts are ignored, so sleeping does not end the loop.
        while (true) {
            updateDisplay();
            repaint(); // So we get paints coming through

            try
            {
                Thread.sleep(PAUSE_TIME);
            } catch (InterruptedException ex) { }
        }
    }

    /**
     * Painting straight from the buffer skips AWT's default clear before paint, which would
     * flicker.
     */
    public void update (Graphics g) {
        paint(g);
    }

    public void paint (Graphics g) {
        Dimension d = size();

        if (myOffscreen == null) {
            g.clearRect(0 , 0 , d.width , d.height);
        } else {
            g.drawImage(myOffscreen, 0, 0, d.width, d.height, this);
        }
    }

    /**
     * Needs myBase and myOffscreen set; run creates both before its first call.
     */
    protected void updateDisplay() {
        Graphics  offscreenGraphics;
        Graphics  l, r;
        Dimension d = getSize();

        // Moves 3 pixels every 40 ms, about 75 pixels a second. Once a whole tile has passed it
        // wraps to 0; a 2000-pixel tile wraps after 667 ticks, about 27 s.
        offset -= 3;
        if (offset < -myBase.getWidth(this)) {
            offset = 0;
        }

        int w        = myBase.getWidth(this);          // Width of a small tile
        int h        = myBase.getHeight(this);         // Height of the small tile
        int vCenter  = (d.height - h) / 2;   // Offset from top to get into the middle

        offscreenGraphics = myOffscreen.getGraphics(); // Writing to the offscreen
        // Two copies side by side, so the space left by the first as it moves off is filled by the
        // second.
        l = offscreenGraphics.create(offset, vCenter, w, h);  // Subwindow offset left of the offscreen
        r = offscreenGraphics.create(w + offset, vCenter, w, h); // Subwindow offset to the right of the offscreen

        l.drawImage(myBase, 0, 0, this); // Write to left
        r.drawImage(myBase, 0, 0, this); // Write to right of that
    }
}

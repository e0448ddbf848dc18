/*
 * Container that paints a tiled background image, or its background color when no image is set,
 * before painting its children, optionally through an offscreen image. That image is dropped on
 * invalidate and on setBuffer and rebuilt at the current size on the next buffered paint.
 */
package com.torvolio.diamonds;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class DiamondPanel extends Container {

    static final long serialVersionUID = 7253575389511768894L;

    protected Image image;
    protected boolean buffer;
    protected Image offscreen;

    public Image getBackgroundImage() {
        return image;
    }

    public void setBackgroundImage(Image im) {
        image = im;
        repaint();
    }

    public boolean getBuffer() {
        return buffer;
    }

    public void setBuffer(boolean b) {
        buffer = b;
        // Forces a fresh offscreen image at the next buffered paint.
        offscreen = null;
    }

    public void invalidate() {
        super.invalidate();
        offscreen = null;
    }

    public void update(Graphics g) {
        // Goes straight to paint, which covers the area with the background itself.
        paint(g);
    }

    public void paint(Graphics g) {
        if (buffer) {
            Dimension d = getSize();
            if (offscreen == null) {
                // Created at the panel's current size on the first buffered paint after a reset.
                offscreen = createImage(d.width, d.height);
            }
            Graphics offscreenGr = offscreen.getGraphics();
            offscreenGr.setClip(0, 0, d.width, d.height);
            paintBackground(offscreenGr);
            super.paint(offscreenGr);
            // Copies the finished frame to the screen in one draw.
            g.drawImage(offscreen, 0, 0, null);
            offscreenGr.dispose();
        } else {
            paintBackground(g);
            super.paint(g);
        }
    }

    public void paintBackground(Graphics g) {
        Rectangle clip = g.getClipRect();
        if (image != null) {
            // Either size is -1 while still unknown, and then this pass draws no tiles.
            int imWidth = image.getWidth(this);
            int imHeight = image.getHeight(this);
            // Image may be loading:

            if (imWidth != -1 && imHeight != -1) {
                // Round down to nearest wall:
                int startX = (clip.x / imWidth) * imWidth;
                int startY = (clip.y / imHeight) * imHeight;
                // Round up to nearest wall:

                int endX = ((clip.x + clip.width + imWidth - 1) / imWidth)
                        * imWidth;
                // With a 32-wide image and a clip from x 40 with width 50, startX is 32 and endX
                // is 96, so tiles go at 32 and 64.
                int endY = ((clip.y + clip.height + imHeight - 1) / imHeight)
                        * imHeight;

                // Draw what's asked:
                for (int y = startY; y < endY; y += imHeight) {
                    for (int x = startX; x < endX; x += imWidth) {
                        g.drawImage(image, x, y, this);
                    }
                }

            }
        } else {
            g.setColor(getBackground()); // sets drawing color
            g.fillRect(clip.x, clip.y, clip.x + clip.width, clip.y
                    + clip.height);
        }
    }
}

package com.torvolio.mwt;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

/**
 * The ImageArea class is a flat image that reacts to its own
 * enabled/disabled state.
 *
 * The image area is sized to be the size of the image, but can be
 * stretched to a larger size, if needed
 *
 */


public class ImageArea extends Canvas  {
    static final long serialVersionUID = -957534391343342837L;

    /**
     * The disabled image is built from the first non-null image only; a later setImage keeps the
     * old disabled image until setDisabledImage replaces it.
     */
    private Image myImage, myDisabledImage;
    private int lastWidth, lastHeight;

    public ImageArea ()
    {
        super();
    }

    public void setImage (Image newImage)
    {
        myImage = newImage;

        // automatically build disabled image
        if (myImage != null && myDisabledImage == null)
        {
           // Passing 128 to GreyFilter moves each colour channel about halfway towards white.
           myDisabledImage = createImage (new FilteredImageSource (myImage.getSource (),
                                                                   new GreyFilter(128)));
        }
    }

    public Image getImage ()
    {
        return myImage;
    }

    public void setDisabledImage (Image newImage)
    {
        myDisabledImage = newImage;
    }

    public Image getDisabledImage ()
    {
        return myDisabledImage;
    }


    public void paint (Graphics g)
    {
        super.paint (g);
        Image imageToDraw = isEnabled() ? myImage : myDisabledImage;

        if (imageToDraw != null)
            g.drawImage (imageToDraw, 0, 0, getBackground(), this);
    }

    public Dimension getPreferredSize ()
    {
       // we want to be the same shape as the image,
       // and only (at minimum) as big as the size of the image
       // unless, of course, we are enlarged by someone else
      return getMinimumSize ();
    }

    /**
     * getWidth and getHeight return -1 until the image has loaded. The size is cached in lastWidth
     * and lastHeight so that imageUpdate can tell when the real dimensions arrive.
     */
    public Dimension getMinimumSize ()
    {
        if (myImage == null)
            return new Dimension (0,0);

        // sizes are not available initially so
        // use imageUpdate () to determine correct size
        lastWidth = myImage.getWidth (this);
        lastHeight = myImage.getHeight (this);

        return new Dimension (lastWidth, lastHeight);
    }

    public boolean imageUpdate (Image img, int infoflags, int x, int y,
                                int width, int height)
    {
        // Validating the parent inside this method can lead back into imageUpdate. This flag cuts
        // off that recursion, and the caller is told to keep sending updates.
        if (inImageUpdate)
            return true;

        // make this the only running instance of imageUpdate
        inImageUpdate = true;

        boolean result = super.imageUpdate (img, infoflags, x, y, width, height);

        if (img == myImage)
        {
            Container myPar =  getParent();
            // The parent is re-laid out only when the reported size differs from the last one
            // cached, so repeated updates of the same size cost nothing.
            if ((width != lastWidth || height != lastHeight) && myPar != null)
            {
                myPar.invalidate ();
                myPar.validate ();
                result = true;
            }

            lastWidth = width;
            lastHeight = height;
        }

        // we are free to be called directly again
        inImageUpdate = false;
        return result;
    }

    private boolean inImageUpdate = false;
}

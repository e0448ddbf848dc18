package com.torvolio.mwt;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

/**
 * This is a BoxedButton variant that displays an image instead of a
 * text label.
 *
 */


public class ImageButton extends BoxedButton {
    static final long serialVersionUID = 6685220210861708743L;

    private Image myImage, myDisabledImage, myArmedImage;
    private int lastWidth, lastHeight;

    public ImageButton ()
    {
        super();


        // The image buttons defaults look very strange if there
        // are no shadows to speak of, so add a default of 2
        setShadowThickness (2);

    }

    public void setImage (Image newImage)
    {
        myImage = newImage;

        // automatically build armed and disabled images
        if (myArmedImage == null)
            myArmedImage = myImage;

        if (myDisabledImage == null && myImage != null)
        {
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

    public void setArmedImage (Image newImage)
    {
        myArmedImage = newImage;
    }

    public Image getArmedImage ()
    {
        return myArmedImage;
    }

    public void paint (Graphics g)
    {
        super.paint (g);
        // When the component is disabled, the disabled image always wins over the armed and normal
        // images.
        Image imageToDraw =
            isEnabled() ? (armed() ? myArmedImage : myImage) : myDisabledImage;

        if (imageToDraw == null)
            return;

        // The image is scaled to fit inside the shadow on each side. A button smaller than twice
        // the shadow thickness gets a negative drawing size.
        Dimension mySize = getSize();
        int borderSize = getShadowThickness ();
        mySize.width -= 2* borderSize;
        mySize.height -= 2* borderSize;

        g.drawImage (imageToDraw, borderSize, borderSize, mySize.width, mySize.height, this);
    }

    public Dimension getPreferredSize ()
    {
       // we want to be the same shape as the image,
       // and only (at minimum) as big as the size of the image
       // unless, of course, we are enlarged by someone else
      return getMinimumSize ();
    }

    public Dimension getMinimumSize ()
    {
        // This is the shadow on both sides. The default thickness of 2 adds 4 pixels to each
        // dimension.
        int shadowThickness = 2* getShadowThickness ();

        if (myImage == null)
            return new Dimension (shadowThickness,
                                  shadowThickness);

        // sizes are not available initially so
        // use imageUpdate () to determine correct size
        lastWidth = myImage.getWidth (this);
        lastHeight = myImage.getHeight (this);

        return new Dimension (lastWidth+shadowThickness, lastHeight + shadowThickness);
    }

    public boolean imageUpdate (Image img, int infoflags, int x, int y,
                                int width, int height)
    {
        // This guards against recursion through parent validation, in the same way as ImageArea.
        if (inImageUpdate)
            return true;

        // make this the only running instance of imageUpdate
        inImageUpdate = true;

        boolean result = super.imageUpdate (img, infoflags, x, y, width, height);

        if (img == myImage)
        {
            Container myPar =  getParent();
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

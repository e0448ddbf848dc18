package ice.htmlbrowser;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageObserver;

//************************************************************************
//
// C L A S S   W A I T   F O R    I M A G E 
//
//************************************************************************

class WaitForImage implements ImageObserver {
  private Component validator;

  public WaitForImage( Component component ) {
    super();
    validator = component;
  }

  public boolean imageUpdate( Image img, int infoFlags, int x, int y, int width, int height ) {
    // Once the image is complete, the component is revalidated to pick up its final size.
    // Returning false stops further updates.
    if( (  infoFlags & ImageObserver.ALLBITS ) != 0 ) {
      validator.invalidate();
      validator.validate();
      return false;
    }
    return true;
  }

}

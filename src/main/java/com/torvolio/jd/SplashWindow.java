package com.torvolio.jd;

import com.torvolio.diamonds.SuperButton;
import com.torvolio.diamonds.WindowDefaults;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;
import com.torvolio.util.SimpleDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

/**class SplashWindow extends CentredFrame, displays a window with information about the Java Designer project
 * Methods:
 *  SplashWindow()
 *  void setOkVisible(boolean b)
 *  void actionPerformed(ActionEvent e)
 *  void addLayoutComponent(String s, Component c)
 *  void removeLayoutComponent(Component c)
 *  Dimension minimumLayoutSize(Container parent)
 *  Dimension preferredLayoutSize(Container parent)
 *  void layoutContainer(Container parent)
 *  void setErrorsAvailable(boolean newvalue)
 *  boolean getErrorsAvailable()
 * Relationships:
 *  extends CentredFrame
 *  implements LayoutManager, ActionListener
 *  aggregates SuperButton imageButton, Button ok, boolean errorsavailable
 */
public class SplashWindow extends CentredFrame implements LayoutManager, ActionListener {
  /**
   * Serialized form identifier; changing it breaks reading previously serialized instances.
   */
  static final long serialVersionUID = -6845943199968441851L;
  static final String JAVA_DESIGNER_GIF = "javadesigner.gif";
  Button ok;
  SuperButton imageButton;
  /**
   * Static, so the flag survives between splash windows and can be set before any window exists.
   */
  static boolean errorsavailable;
  
  /**
   * Clicking more than five times within 20 pixels of the image's top-left corner opens a
   * SimpleDialog.
   */
  static class MouseClickAdapter extends MouseAdapter
  {
    private SplashWindow splashWindow;
    
    MouseClickAdapter(SplashWindow sp_Window)
      {
        splashWindow = sp_Window;
      }
    
    public void mouseClicked(MouseEvent evt)
      {
        // Five or fewer clicks in a sequence are ignored; getClickCount grows with rapid repeated
        // clicks.
        if( evt.getClickCount()  <= 5)
          return;
        int x = evt.getX();
        int y = evt.getY();

        if( x <= 20 && y <= 20)
          {
            SimpleDialog simple = new SimpleDialog();
            simple.pack();
            simple.show();
          }
      }
  }

/** sets a flag which indicates whether errors are available for viewing or not */
public static void setErrorsAvailable(boolean b) {
  errorsavailable = b;
  if(theSplashWindow == null) {
    return;
  }
  theSplashWindow.repaint();
}
public static boolean getErrorsAvailable()
  { return errorsavailable; }
  
public SplashWindow() {
  // Publishes this instance for the static setErrorsAvailable; a later construction replaces it.
  theSplashWindow = this;
  setLayout(new BorderLayout());
  setForeground(Color.black);
  setBackground(Color.white);
  // Needed so processWindowEvent receives the closing event.
  enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  setTitle(localise("startupMsg"));
  Image img = null;
  img = JDImages.getImage(JAVA_DESIGNER_GIF, this, true);
  MediaTracker mt = null;
  if( img == null )
    System.err.println("no image");
  else {
    // The tracker lets the constructor block until the image is loaded, so pack sizes the window
    // with the real image dimensions.
    mt = new MediaTracker(this);
    mt.addImage(img, 0);
  }
  Container imagePlusAbout = new Panel();
  // With no image, imageButton stays null and only the about canvas is shown.
  if( img != null )
    imageButton = new SuperButton(img, 0);
  Canvas about = getAboutData();
  if( img != null )
    imagePlusAbout.add(imageButton);
  imagePlusAbout.add(about);
  add("Center", imagePlusAbout);
  ok = new Button(localise("ok"));
  ok.addActionListener(this);
  // Hidden until setOkVisible(true) is called.
  ok.setVisible(false);
  Container okBox = new Panel();
  okBox.add(ok);
  add("South", okBox);
  // The click adapter is a field initializer, so it already exists when the constructor body runs.
  if( imageButton != null )
    imageButton.addMouseListener(mouseClickAdapter);
  try {
    if(mt != null )
      mt.waitForAll();
  }
  catch(InterruptedException e) {
  }
  pack();
}

static SplashWindow theSplashWindow = null;
Canvas getAboutData() {
  return new AboutCanvas();
}

protected void processWindowEvent(WindowEvent e) {
  if(e.getID() == WindowEvent.WINDOW_CLOSING) {
    setVisible(false);
  }
  super.processWindowEvent(e);
}
private boolean havePeer = false;
private boolean needSetup = false;
private boolean param = false;
/**
 * Creating the peer marks the window as realized and applies any setOkVisible request that arrived
 * earlier (a frame covered by its panels is not always painted itself).
 */
public void addNotify() {
    super.addNotify();
    havePeer = true;
    if(needSetup) {
      setOkVisible(param);
    }
}
public void paint(Graphics g) {
    // Any failure while recording the default font is ignored so painting continues.
    try { WindowDefaults.setDefaultFont( g.getFont() ); }
    catch(Throwable t) { }
    
    super.paint(g);
}
/**
 * Before the peer exists, the request is only remembered, then replayed from addNotify.
 */
public void setOkVisible(boolean b) {
  if(! havePeer ) {
    needSetup = true;
    param = b;
    return;
  }
  ok.setVisible(b);
  // the window was packed with the button hidden; pack again so the button gets its room
  pack();
  needSetup = false;
  
}
public void actionPerformed(ActionEvent e) {
  if(e.getSource() == ok) {
    setVisible(false);
  }
}
//LayoutManager...
public void addLayoutComponent(String s, Component c) {
}
public void removeLayoutComponent(Component c) {
}
public Dimension minimumLayoutSize(Container parent) {
  return preferredLayoutSize(parent);
}
/**
 * Requires imageButton to be non-null; it is null when the image failed to load.
 */
public Dimension preferredLayoutSize(Container parent) {
  Dimension d = imageButton.preferredSize();
  Insets i = parent.getInsets();
  d.width += i.left + i.right;
  d.height += i.top + i.bottom;
  return d;
}
public void layoutContainer(Container parent) {
  Insets insets = parent.getInsets();
  Dimension d = parent.getSize();
  Dimension d1;
  d1 = imageButton.getPreferredSize();
  imageButton.setBounds(insets.left, insets.top, d1.width, d1.height);
  if(ok.isVisible()) {
    Dimension dok = ok.getPreferredSize();
    // The ok button is centred horizontally and placed 100 pixels above the bottom of the
    // container's height.
    ok.setBounds(insets.left + (d.width - dok.width) / 2, insets.top + d.height - 100, dok.width, dok.height);
  }
}

private SplashWindow.MouseClickAdapter mouseClickAdapter = new MouseClickAdapter(this);

public String localise(String key)
  {
	return Repository.getLocalBundle().getString(key);
  }
}

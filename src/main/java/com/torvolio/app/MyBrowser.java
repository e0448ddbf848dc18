package com.torvolio.app;

import ice.htmlbrowser.Browser;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * A window holding one HTML browser, used to show messages and help pages
 * written in HTML. The page's TITLE becomes the window title.
 */
public class MyBrowser extends Frame {
  protected Browser browser;

  public MyBrowser() {
    setLayout(new BorderLayout());
    browser = new Browser();
    add("Center", browser);
    setSize(500, 400);
    // Closing only disposes of this window, the program goes on.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
  }

  /**
   * Show the given HTML text as a new page and make the window visible.
   */
  public void displayHTMLDirect(String html) {
    // A new document each time, otherwise the text is added to the old page.
    browser.newDocument();
    // The page is only drawn after refresh.
    browser.parseHTMLString(html);
    browser.refresh();
    // If the window is already visible, show() brings it to the front.
    show();
  }

  /**
   * Load the page at the given URL and make the window visible.
   */
  public void displayURL(URL url) {
    browser.gotoLocation(url);
    // Same as above: a window already open is brought to the front.
    show();
  }
}

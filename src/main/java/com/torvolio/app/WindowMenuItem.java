package com.torvolio.app;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A 'window menu' item which allows a user to move a particular window
 * to the foreground.
 */
class WindowMenuItem extends MenuItem implements ActionListener {
  private Frame frame;

  /**
   * Construct a new window item. The menu's title is the title 
   * of the window.
   *
   * @param frame The window to which this menu button relates. */
  public WindowMenuItem(Frame frame) {
    super();
    this.frame = frame;
    setLabel(frame.getTitle());
    // The item listens to itself, so choosing it brings its frame to the front.
    addActionListener(this);
  }

  /**
   * Respond to button click by moving frame to fore.
   */
  public void actionPerformed(ActionEvent e) {
    // After onClose, frame is null and a late action would throw.
    frame.toFront();
  }

  /**
   * A callback to allow this event to drop it's reference to 'frame';
   * just to be nice to the Garbage Collector
   */
  public void onClose() {
    // The listener is removed first so that no action arrives after the frame reference is
    // cleared.
    removeActionListener(this);
    frame = null;
  }
}

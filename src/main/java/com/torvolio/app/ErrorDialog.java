package com.torvolio.app;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.IconMessagePanel;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * A modal dialog showing one message with the icon and title of its
 * severity. The constructor shows it; a later show() does nothing.
 */
public class ErrorDialog extends CentredDialog implements ActionListener {
  private static Frame defaultFrame;
  private boolean shown = false;

  public ErrorDialog(Frame owner, String msg, ErrorSeverity severity) {
    // A null owner falls back to the shared default frame. Severity must not be null, since its
    // name is read here for the title.
    super(owner == null ? getDefaultFrame() : owner, severity.getName(), true);
    IconMessagePanel panel = new IconMessagePanel();
    if (severity == ErrorSeverity.WARNING)
      panel.setIcon(IconMessagePanel.kWarningIcon);
    else if (severity == ErrorSeverity.INFO)
      panel.setIcon(IconMessagePanel.kInfoIcon);
    else
      panel.setIcon(IconMessagePanel.kErrorIcon);
    Panel lines = new Panel(new GridLayout(0, 1));
    // A null message shows no lines. StringTokenizer never returns empty tokens, so blank lines in
    // the message are dropped.
    StringTokenizer st = new StringTokenizer(msg == null ? "" : msg, "\n");
    while (st.hasMoreTokens())
      lines.add(new Label(st.nextToken()));
    panel.add(lines);
    // only OK is offered: the panel's Cancel and Help buttons are hidden
    Component[] parts = panel.getComponents();
    for (int i = 0; i < parts.length; i++)
      if (parts[i] instanceof Button && !"OK".equals(((Button) parts[i]).getLabel()))
        parts[i].setVisible(false);
    panel.addActionListener(this);
    add(panel, "Center");
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    pack();
    // Showing the dialog here sets shown, so any later show() on it is ignored.
    show();
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Shows the dialog the first time only.
   */
  public void show() {
    // Guard so that a second show() does nothing once the dialog has been shown.
    if (shown) return;
    shown = true;
    super.show();
  }

  /**
   * Sets the owner used when a message has no frame of its own.
   */
  public static void setDefaultFrame(Frame f) {
    defaultFrame = f;
  }

  /**
   * Creates an invisible Frame on first use and keeps it, so every dialog without an owner shares
   * one parent.
   */
  static Frame getDefaultFrame() {
    if (defaultFrame == null)
      defaultFrame = new Frame();
    return defaultFrame;
  }

  /**
   * The frame a component lies in, or the default frame.
   */
  static Frame getFrame(Component c) {
    // Walks up the parents until it reaches a Frame. A component not yet in a frame gets the
    // default frame.
    while (c != null && !(c instanceof Frame))
      c = c.getParent();
    if (c == null)
      return getDefaultFrame();
    return (Frame) c;
  }

  private static String format(String pattern, Object[] args) {
    // A null pattern gives an empty message rather than an exception.
    if (pattern == null) return "";
    // Null arguments show as empty text rather than "null". The array is changed in place, so
    // callers pass a fresh one.
    for (int i = 0; i < args.length; i++)
      if (args[i] == null) args[i] = "";
    try {
      // MessageFormat treats single quotes as escapes, so an apostrophe in a pattern must be
      // doubled to appear.
      return MessageFormat.format(pattern, args);
    } catch (IllegalArgumentException e) {
      // A malformed pattern, such as an unmatched brace, is shown as it stands.
      return pattern;
    }
  }

  public static void reportError(Component c, String pattern, ErrorSeverity severity) {
    reportErrorText(c, format(pattern, new Object[0]), severity);
  }

  public static void reportError(Component c, String pattern, Object arg0, ErrorSeverity severity) {
    reportErrorText(c, format(pattern, new Object[] { arg0 }), severity);
  }

  public static void reportError(Component c, String pattern, Object arg0, Object arg1, ErrorSeverity severity) {
    reportErrorText(c, format(pattern, new Object[] { arg0, arg1 }), severity);
  }

  /**
   * Shows the text as it is, not as a MessageFormat pattern.
   */
  public static void reportErrorText(Component c, String text, ErrorSeverity severity) {
    // No reference is kept because the dialog shows itself in its constructor.
    new ErrorDialog(getFrame(c), text, severity);
  }
}

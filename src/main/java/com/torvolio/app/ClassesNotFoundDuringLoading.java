package com.torvolio.app;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The classes that could not be found while designs were loaded.
 */
public class ClassesNotFoundDuringLoading {
  /**
   * Shared by every load and kept until clear(); a class name is listed once, however often it is
   * added.
   */
  private static Vector missing = new Vector();

  public static synchronized void add(String className) {
    if (!missing.contains(className))
      missing.addElement(className);
  }

  public static synchronized void clear() {
    missing.removeAllElements();
  }

  public static synchronized boolean hasClassesMissing() {
    return missing.size() > 0;
  }

  /**
   * Shows the missing classes under the given title, and forgets them if
   * clearList is true.
   */
  public static void showClassesNotFoundDuringLoadingDialog(String title, boolean clearList) {
    StringBuffer text = new StringBuffer(title);
    // The list is read and cleared under one lock, so a name added in between cannot be dropped
    // unseen. The dialog is shown after the lock is released.
    synchronized (ClassesNotFoundDuringLoading.class) {
      for (Enumeration e = missing.elements(); e.hasMoreElements();)
        text.append("\n").append(e.nextElement());
      if (clearList)
        clear();
    }
    ErrorDialog.reportErrorText(null, text.toString(), ErrorSeverity.ERROR);
  }
}

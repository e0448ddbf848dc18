package com.torvolio.app;

import com.torvolio.util.Repository;

import java.awt.Component;

/**
 * Reports file-system errors. A handler (the master plugin) is asked first;
 * only if it does not handle the error is it shown in an ErrorDialog.
 */
public class FileSystemErrorDialog {
  /**
   * Only one handler exists. Setting another replaces it, and null restores the plain dialogs.
   */
  private static FileSystemErrorHandler handler;

  public static void setFileSystemErrorHandler(FileSystemErrorHandler h) {
    handler = h;
  }

  /**
   * Reports an error about a file: the message of the error's key, with the
   * file name as {0}.
   */
  public static void reportError(Component c, FileSystemError error, DocumentContext doc, String filename) {
    if (handler != null && handler.handleFileSystemError(error, doc, filename))
      return;
    // The file name fills {0} of the pattern. A null file name shows as empty text.
    ErrorDialog.reportError(c, Repository.getLocalBundle().getString(error.getKey()), filename, ErrorSeverity.ERROR);
  }

  /**
   * Reports an error caused by an exception: the message of the error's key,
   * with the exception text as {0}.
   */
  public static void reportException(Component c, FileSystemError error, DocumentContext doc) {
    if (handler != null && handler.handleFileSystemException(error, doc))
      return;
    // String.valueOf turns a missing exception into the text "null" before formatting, so it is
    // not shown empty.
    ErrorDialog.reportError(c, Repository.getLocalBundle().getString(error.getKey()), String.valueOf(error.getException()), ErrorSeverity.ERROR);
  }
}

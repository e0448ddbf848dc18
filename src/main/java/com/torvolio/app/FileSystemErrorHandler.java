package com.torvolio.app;

/**
 * Lets a plugin take over the reporting of file-system errors. Each method
 * returns true if it handled the error.
 */
public interface FileSystemErrorHandler {
  /**
   * Return false to let FileSystemErrorDialog show its own error dialog.
   */
  public boolean handleFileSystemError(FileSystemError error, DocumentContext doc, String filename);
  public boolean handleFileSystemException(FileSystemError error, DocumentContext doc);
}

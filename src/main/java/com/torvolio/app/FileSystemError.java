package com.torvolio.app;

/**
 * A failure of the file system while saving or opening a document: the
 * resource key of its message (noWrite, readOnly, renameOrig, renameBackup,
 * deleteBackup, removeBackup, removeTmpBackup, restoreOrig, ...) and the
 * exception that caused it, if any.
 */
public class FileSystemError {
  private String key;
  private Throwable exception;

  public FileSystemError(String key) {
    this(key, null);
  }

  /**
   * The exception may be null, for example when the error was detected rather than thrown.
   */
  public FileSystemError(String key, Throwable exception) {
    this.key = key;
    this.exception = exception;
  }

  public String getKey() {
    return key;
  }

  public Throwable getException() {
    return exception;
  }

  public String toString() {
    // For example "readOnly" alone, or "readOnly: " followed by the exception's own text.
    return key + (exception == null ? "" : ": " + exception);
  }
}

package com.torvolio.app;

import com.torvolio.util.Repository;

/**
 * The severity of a message shown by ErrorDialog. Its name, from the
 * ErrorSeverity* resource keys, is the dialog's title.
 */
public class ErrorSeverity {
  public static final ErrorSeverity ERROR = new ErrorSeverity("ErrorSeverityError");
  public static final ErrorSeverity WARNING = new ErrorSeverity("ErrorSeverityWarning");
  public static final ErrorSeverity INFO = new ErrorSeverity("ErrorSeverityInfo");

  private String key;

  /**
   * Private, so only the three constants exist and ErrorDialog can compare severities with ==.
   */
  private ErrorSeverity(String key) {
    this.key = key;
  }

  public String getName() {
    // Looked up on every call, so the title follows the local bundle in use at that time.
    return Repository.getLocalBundle().getString(key);
  }

  public String toString() {
    return getName();
  }
}

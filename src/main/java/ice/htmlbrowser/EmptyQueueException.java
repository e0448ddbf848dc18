/*
 * Unchecked exception with no message or cause, so callers need not declare it.
 */
package ice.htmlbrowser;

class EmptyQueueException extends RuntimeException {
  public EmptyQueueException() { }
}

package ice.htmlbrowser;

/**
 * Thrown when an applet attempts something the BrowserSecurityManager does not allow. The key
 * names the check, e.g. "file.read", and the argument what was asked for.
 */
class BrowserSecurityException extends SecurityException {

  public BrowserSecurityException(String key) {
    super(key);
  }

  public BrowserSecurityException(String key, String arg) {
    // The message reads like "file.read: notes.txt".
    super(key + ": " + arg);
  }
}

package ice.htmlbrowser;

/**
 * A tuple consisting of a string and an integer code.
 *
 */

class StringCode {

  String str;
  /**
   * Kept as an Integer built from the constructor's int.
   */
  Integer code;

  StringCode(String str, int code) {
    this.str = str;
    this.code = new Integer(code);
  }
}

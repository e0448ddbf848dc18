package com.torvolio.app;

import com.torvolio.util.Repository;
import com.torvolio.util.VisajParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * Parses the simple object format of projects, palettes and imported files:
 * <pre>
 *   kind { key = value  kind { ... } ... }
 * </pre>
 * Subclasses create the objects and take their key/value pairs.
 */
public abstract class ObjectParser extends StreamTokenizer {

  public ObjectParser(Reader in) {
    super(in);
    setTokenizerParameters();
  }

  /**
   * Words, "quoted" values, and the single characters { } = .
   */
  public void setTokenizerParameters() {
    // StreamTokenizer leaves '_' out of words by default; without this line a key such as foo_bar
    // would come back as three tokens.
    wordChars('_', '_');
    quoteChar('"');
    // Each of these comes back as a token of its own, with ttype set to the character.
    ordinaryChar('{');
    ordinaryChar('}');
    ordinaryChar('=');
  }

  /**
   * Reads the header, then the top-level object.
   */
  public Object parseFile() throws IOException, VisajParseException {
    readHeader();
    // readObjectLHS leaves the token after the name current, and parseObject requires that token
    // to be '{'.
    String name = readObjectLHS();
    return parseObject(null, name);
  }

  /**
   * Reads anything before the top-level object; there is nothing by default.
   */
  public void readHeader() throws IOException, VisajParseException {
  }

  /**
   * Reads the word naming the top-level object and moves on to its open
   * brace.
   */
  public String readObjectLHS() throws IOException, VisajParseException {
    nextToken();
    if (ttype != TT_WORD)
      throw new VisajParseException(localise("ObjectParserObject") + lineno());
    String name = sval;
    // No check is made here; parseObject rejects anything but '{'.
    nextToken();
    return name;
  }

  /**
   * Parses the object whose open brace is the current token, up to and
   * including its close brace.
   */
  protected Object parseObject(Object parent, String firstValue)
    throws IOException, VisajParseException {
    if (ttype != '{')
      throw new VisajParseException(localise("ObjectParserOpenBrace") + lineno());
    Object object = createObject(parent, firstValue);
    if (object == null)
      throw new VisajParseException(localise("ObjectParserUnknown1") + firstValue +
        localise("ObjectParserUnknown2") + lineno());
    // At the top of each pass the current token begins the next member or is the close brace.
    nextToken();
    while (true) {
      if (ttype == TT_WORD) {
        String key = sval;
        nextToken();
        if (ttype == '{') {
          // The nested call consumes its own close brace and reads the next token, so no nextToken
          // follows.
          parseObject(object, key);
        } else if (ttype == '=') {
          nextToken();
          if (ttype == '"' || ttype == TT_WORD) {
            // For a quoted value sval holds the text without its quotes.
            handleKeyValue(object, key, sval);
          } else if (ttype == TT_NUMBER) {
            handleKeyValue(object, key, numberString());
          } else {
            throw new VisajParseException(localise("ObjectParserValue") + lineno());
          }
          nextToken();
        } else {
          throw new VisajParseException(localise("ObjectParserEquals") + lineno());
        }
      } else if (ttype == '}') {
        // Reading past the brace hands the caller's loop its next token. At top level that token
        // is left unchecked.
        nextToken();
        break;
      } else {
        throw new VisajParseException(localise("ObjectParserCloseBrace") + lineno());
      }
    }
    return object;
  }

  /**
   * The current number token as text: 3 or 1.5.
   */
  protected String numberString() {
    // Whole values lose their ".0": 3.0 gives "3" and 1.5 gives "1.5". 1e20 is out of long range,
    // so the cast does not match and it gives "1.0E20".
    if (nval == (long) nval)
      return Long.toString((long) nval);
    return Double.toString(nval);
  }

  /**
   * Returning null makes parseObject fail with the "unknown" message.
   */
  protected abstract Object createObject(Object parent, String kind) throws VisajParseException;

  protected abstract void handleKeyValue(Object target, String key, String value) throws VisajParseException;

  public String localise(String key) {
    return Repository.getLocalBundle().getString(key);
  }
}

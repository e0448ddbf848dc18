package com.torvolio.xdimport;

import com.torvolio.app.ObjectParser;
import com.torvolio.util.VisajParseException;

import java.io.IOException;
import java.io.Reader;

/**
 *
 * A general schema for the parsing of files from Designers which
 * use this simple object format.
 */
public abstract class XDObjectParser extends ObjectParser {

  /**
   * Constructor takes a Reader instance, which is passed onto
   * the superclass's constructor.
   */
  public XDObjectParser(Reader in) {
    super(in);
    // Both '"' and '<' delimit quoted strings, so a <...> value arrives as one token in sval with
    // ttype '<', without its opening '<'.
    quoteChar('"');
    quoteChar('<');
  }

  public Object parseFile() throws IOException, VisajParseException {
    nextToken();
    Object result = null;
    // A file must start with a word naming the top-level object, followed by its open brace.
    if (ttype == TT_WORD) {
      String name = sval;
      nextToken();
      result = parseObject(null, name);
    } else {
      throw new VisajParseException(localise("ObjectParserObject") +
        lineno());
    }
    return(result);
  }

  /**
   * Parse an object. The second parameter is either the superclass
   * or the name of the object in its parent's context. The first
   * parameter can be ignored by most parsers, but is the object's
   * parent (which can be null for a new top-level object like the
   * one returned by parseFile()).
   */
  protected Object parseObject(Object parent, String firstValue)
    throws IOException, VisajParseException {
    Object object = null, value = null;
    // ttype should be an open-brace. If it isn't, there's an error
    // in the file.
    if (ttype == '{') {
      // We can create the object here, now that we've guaranteed
      // we have an open brace.
      object = createObject(parent, firstValue);
    } else {
      throw new VisajParseException(localise("ObjectParserOpenBrace") +
        lineno());
    }
    // createObject returns null for an unknown type; sval here is still the brace token, not the
    // type name.
    if (object == null) {
      // Unknown object type.
      throw new VisajParseException(localise("ObjectParserUnknown1") +
				    sval +
				    localise("ObjectParserUnknown2") +
				    lineno());
    }
    nextToken();
    while (true) {
      // Each entry is either <word> { ... } or <word> = <value>,
      // until the closing brace.
      if (ttype == TT_WORD) {
	String key = sval;
	nextToken();
	// If followed by open-brace, an object-within of this
	// type is expected so create it using createObject
	if (ttype == '{') {
	  // Nested objects recurse; on return the tokenizer is already past the child's close brace.
	  parseObject(object, key);
	} else if (ttype == '=') {
	  nextToken();
	  // The value must be a quoted string, a number or a word.
	  if (ttype == '"' ||
	    ttype == '<' ||
	    ttype == TT_NUMBER ||
	    ttype == TT_WORD) {
	    // StreamTokenizer gives a number in nval, not sval, so it is handed on as its text. A <...>
	    // value (e.g. <string: title>) is handed on as written, '<' included.
	    handleKeyValue(object, key, ttype == TT_NUMBER ? numberString() : ttype == '<' ? "<" + sval : sval);
	    // nextToken() because we're at key = value, need
	    // to be at key = value where next token is either
	    // key or }.
	    nextToken();
	  } else {
	    throw new VisajParseException(localise("ObjectParserValue") +
              lineno());
	  }
	} else {
	  throw new VisajParseException(localise("ObjectParserEquals") +
            lineno());
	}
      } else if (ttype == '}') {
	// Eat up the close-brace.
	nextToken();
	// The close brace is consumed before returning, so the caller's loop resumes at the next
	// entry.
	break;
      } else {
	throw new VisajParseException(localise("ObjectParserCloseBrace") +
          lineno());
      }
    }
    return(object);
  }
};

package ice.htmlbrowser;

import java.util.Hashtable;

/**
 * Parses HTML and splits into tokens.
 * <p>
 * This is a class used to parse the text comprising an html document
 * at a byte array level.  It splits the document into tokens which are either
 * plain words, graphical keywords, HTML markup tags or comments.  Returns
 * these as strings. The caller should check whether this is tag by checking
 * flagTokenIsTag.
 *
 */

class Lex {
    private byte[] buffer;
    private int size = 0;
    private int next_pos = 0;
    /**
     * Raised only by setBuffer for a non-empty buffer, and cleared by getNextToken on reaching the
     * end.
     */
    private boolean more = false;

    boolean flagTokenIsTag = false;
    boolean flagTokenIsSpecial = false;
    boolean flagPreformatted = false;
    boolean flagSpaceBefore = false;

    /**
     * Characters in previous /PRE text, we use
     * this for character counting for TAB expansion
     */

    private int countPreChars = 0;

    private boolean flagPlainText = false;

    /**
     * Lexical analyser, splits document into parts.
     *
     */

    Lex() {
    }

    /**
     * Sets up the class for parsing the next document.
     *
     * @param buffer Document to be parsed
     */

    void setBuffer(byte[] buffer) {
	this.buffer = buffer;
	size = buffer.length;

	if (size > 0) more = true;

	flagTokenIsTag = false;
	flagTokenIsSpecial = false;
	flagSpaceBefore = false;
	next_pos = 0;

    }

    /**
     * Sets up the class for parsing the next document.
     *
     * @param buffer Document to be parsed
     */

    void setBuffer(String buffer) {
	// Converted with the platform default charset, so every offset below is a byte offset, not a
	// char offset.
	this.buffer = buffer.getBytes();
	size = this.buffer.length;

	if (size > 0) more = true;

	flagTokenIsTag = false;
	flagTokenIsSpecial = false;
	flagSpaceBefore = false;
	next_pos = 0;

    }


    /**
     * Enables/disables plain text mode
     *
     * This informs the lexical analyser that the text is plain text (not HTML),
     * so '&' and '<' are not treated as markup.
     *
     * @param flag true if enabling plain text mode else false.
     */

    void setPlainText(boolean flag) {
	flagPlainText = flag;
    }


    /**
     * Enables/disables preformatted (PRE) mode
     *
     * This informs the lexical analyser that the document is
     * preformatted preserving line breaks and spaces.
     *
     * @param flag true if enabling preformatted mode else false.
     */

    void setPreformatted(boolean flag) {
	flagPreformatted = flag;
	// The column count restarts whenever PRE mode is toggled, so tab stops are measured from the
	// start of the block.
	countPreChars = 0;
    }

    /**
     * Checks whether more tokens exist in the current document
     *
     * @return true if more tokens exist else false.
     */

    boolean moreTokens() {
	// next_pos equal to size still counts as more. The following getNextToken then returns null
	// and clears more.
	if (more && (next_pos <= size)) return true;

	return false;
    }

    /**
     * Returns the next token in the buffer
     * <p>
     * Also flags whether the return was an HTML tag and whether it was
     * special (a graphical keyword).
     *
     * @return token Token which could either be a word or a markup tag
     */

    String getNextToken() {
	int start;
	byte ch;
	flagTokenIsTag = false;
	flagTokenIsSpecial = false;

	while(true) {

	    if (next_pos >= size) {
		more = false;
		return null;
	    }

	    start = next_pos;

	    // Break on white-space and white-space before token
	    // Unless PRE mode.

	    next_pos = findFirstNonBlank(next_pos);

	    // In PRE mode a run of spaces is returned as its own token. Otherwise the run is dropped
	    // and recorded only through flagSpaceBefore.
	    if (next_pos > start) {
		if (flagPreformatted) {
		    countPreChars += (next_pos - start);
		    return makeString(start, next_pos);
		} else {
		    // Not /PRE mode so we can ignore
		    // white-space.
		    // But we must set this flag
		    flagSpaceBefore = true;
		}
	    }

	    if (next_pos >= size) return null;

	    ch = buffer[next_pos];

	    if (flagPreformatted) {
		// CR is dropped in PRE mode, so a CRLF line end yields a single "\n" token.
		if (ch == '\r') {
		    next_pos++;
		    continue;
		} else if (ch == '\n') {
		    next_pos++;
		    countPreChars = 0;
		    return "\n";
		} else if (ch == '\t') {
		    next_pos++;
		    // Pads to the next multiple-of-8 column. After 3 characters, 8 - 3 = 5 spaces are
		    // returned and the count becomes 8. The string starts with one space and the loop adds
		    // the other four.
		    int spaces = 8 - (countPreChars % 8);
		    countPreChars += spaces;
		    spaces--;
		    String tab = new String(" ");
		    for (; spaces > 0; spaces--) tab = tab + " ";
		    return tab;
		}
	    }

	    if (ch == '&' && flagPlainText == false) {
		// Break on "&[word];"

		flagTokenIsSpecial = true;

		// Token text starts after '&'. A terminating ';' is included, and makeSpecial strips it.
		start = next_pos + 1;
		next_pos = findEndSpecial(start);

		// An entity renders as one character, so it counts as one column for tab expansion.
		if (flagPreformatted) countPreChars++;

		return makeSpecial(makeString(start, next_pos));
	    } else if (ch == '<' && flagPlainText == false) {

		// A "<!--" comment produces no token, and the loop continues after its closing marker.
		if (next_pos+3 < size &&
		    buffer[next_pos+1] == (byte)'!' &&
		    buffer[next_pos+2] == (byte)'-' &&
		    buffer[next_pos+3] == (byte)'-') {
		  // Skip comment
		  next_pos = findEndComment(next_pos+4);
		} else {

		  // Break on "<".

		  flagTokenIsTag = true;
		  start = next_pos + 1;
		  next_pos = findEndTag(start);

		  // Drops the leading '<' and the closing '>', so "<B>" yields "B".
		  return makeString(start, Math.max(start, next_pos-1));
		}
	    } else {
		// default: break on word
		start = next_pos;
		next_pos = findEndWord(start);

		if (flagPreformatted) countPreChars += (next_pos - start);
		return makeString(start, next_pos);
	    }
	}
    }

    /**
     * Returns a String composed of section of document specified
     *
     * @param start Starting offset
     * @param end Ending offset
     * @return String
     */

    String makeString(int start, int end) {
	return new String(buffer, start, end-start);
    }

    /**
     * Maps entity names to the code points 160 to 255. Lookup is case-sensitive, so "Auml" and
     * "auml" are separate entries.
     */
    private static Hashtable isochars = new Hashtable();

    static {
	isochars.put("nbsp", new Integer(160));
	isochars.put("iexcl", new Integer(161));
	isochars.put("cent", new Integer(162));
	isochars.put("pound", new Integer(163));
	isochars.put("curren", new Integer(164));
	isochars.put("yen", new Integer(165));
	isochars.put("brvbar", new Integer(166));
	isochars.put("sect", new Integer(167));
	isochars.put("uml", new Integer(168));
	isochars.put("copy", new Integer(169));
	isochars.put("ordf", new Integer(170));
	isochars.put("laquo", new Integer(171));
	isochars.put("not", new Integer(172));
	isochars.put("shy", new Integer(173));
	isochars.put("reg", new Integer(174));
	isochars.put("macr", new Integer(175));
	isochars.put("deg", new Integer(176));
	isochars.put("plusmn", new Integer(177));
	isochars.put("sup2", new Integer(178));
	isochars.put("sup3", new Integer(179));
	isochars.put("acute", new Integer(180));
	isochars.put("micro", new Integer(181));
	isochars.put("para", new Integer(182));
	isochars.put("middot", new Integer(183));
	isochars.put("cedil", new Integer(184));
	isochars.put("sup1", new Integer(185));
	isochars.put("ordm", new Integer(186));
	isochars.put("raquo", new Integer(187));
	isochars.put("frac14", new Integer(188));
	isochars.put("frac12", new Integer(189));
	isochars.put("frac34", new Integer(190));
	isochars.put("iquest", new Integer(191));
	isochars.put("Agrave", new Integer(192));
	isochars.put("Aacute", new Integer(193));
	isochars.put("Acirc", new Integer(194));
	isochars.put("Atilde", new Integer(195));
	isochars.put("Auml", new Integer(196));
	isochars.put("Aring", new Integer(197));
	isochars.put("AElig", new Integer(198));
	isochars.put("Ccedil", new Integer(199));
	isochars.put("Egrave", new Integer(200));
	isochars.put("Eacute", new Integer(201));
	isochars.put("Ecirc", new Integer(202));
	isochars.put("Euml", new Integer(203));
	isochars.put("Igrave", new Integer(204));
	isochars.put("Iacute", new Integer(205));
	isochars.put("Icirc", new Integer(206));
	isochars.put("Iuml", new Integer(207));
	isochars.put("ETH", new Integer(208));
	isochars.put("Ntilde", new Integer(209));
	isochars.put("Ograve", new Integer(210));
	isochars.put("Oacute", new Integer(211));
	isochars.put("Ocirc", new Integer(212));
	isochars.put("Otilde", new Integer(213));
	isochars.put("Ouml", new Integer(214));
	isochars.put("times", new Integer(215));
	isochars.put("Oslash", new Integer(216));
	isochars.put("Ugrave", new Integer(217));
	isochars.put("Uacute", new Integer(218));
	isochars.put("Ucirc", new Integer(219));
	isochars.put("Uuml", new Integer(220));
	isochars.put("Yacute", new Integer(221));
	isochars.put("THORN", new Integer(222));
	isochars.put("szlig", new Integer(223));
	isochars.put("agrave", new Integer(224));
	isochars.put("aacute", new Integer(225));
	isochars.put("acirc", new Integer(226));
	isochars.put("atilde", new Integer(227));
	isochars.put("auml", new Integer(228));
	isochars.put("aring", new Integer(229));
	isochars.put("aelig", new Integer(230));
	isochars.put("ccedil", new Integer(231));
	isochars.put("egrave", new Integer(232));
	isochars.put("eacute", new Integer(233));
	isochars.put("ecirc", new Integer(234));
	isochars.put("euml", new Integer(235));
	isochars.put("igrave", new Integer(236));
	isochars.put("iacute", new Integer(237));
	isochars.put("icirc", new Integer(238));
	isochars.put("iuml", new Integer(239));
	isochars.put("eth", new Integer(240));
	isochars.put("ntilde", new Integer(241));
	isochars.put("ograve", new Integer(242));
	isochars.put("oacute", new Integer(243));
	isochars.put("ocirc", new Integer(244));
	isochars.put("otilde", new Integer(245));
	isochars.put("ouml", new Integer(246));
	isochars.put("divide", new Integer(247));
	isochars.put("oslash", new Integer(248));
	isochars.put("ugrave", new Integer(249));
	isochars.put("uacute", new Integer(250));
	isochars.put("ucirc", new Integer(251));
	isochars.put("uuml", new Integer(252));
	isochars.put("yacute", new Integer(253));
	isochars.put("thorn", new Integer(254));
	isochars.put("yuml", new Integer(255));
    }

    /**
     * Expands a character code into the corresponding HTML code
     *
     * @param str HTML text to be expanded
     * @return String HTML Code corresponding to special character.
     */

    String makeSpecial(String str) {
	char[] code = new char[1];
	String strSpecial = null;
	Integer xcode;

	// If we have a ';' as a terminator, remove this...

	if (str.indexOf(";") != -1) {
	    // findEndSpecial stops just after ';', so when present it is the last character: "amp;"
	    // becomes "amp".
	    str = str.substring(0, str.length()-1);
	}

	// These names match regardless of case. nbsp becomes an ordinary space here, so its isochars
	// entry is never reached.
	if (str.equalsIgnoreCase("nbsp"))  {
	    strSpecial = " ";
	} else if (str.equalsIgnoreCase("lt")) {
	    strSpecial = "<";
	} else if (str.equalsIgnoreCase("gt")) {
	    strSpecial = ">";
	} else if (str.equalsIgnoreCase("amp")) {
	    strSpecial = "&";
	} else if (str.equalsIgnoreCase("quot")) {
	    strSpecial = "\"";
	} else if (str.equalsIgnoreCase("copy")) {
	    code[0] = (char)169;
	} else if (str.equalsIgnoreCase("reg")) {
	    code[0] = (char)174;
	} else {	    // numeric character quantity
	    // A lone "#" is not treated as numeric and falls through to the name lookup.
	    if (str.length() > 1 && str.charAt(0) == '#') {
		code[0] = (char)Tag.decStrToInt(str.substring(1));
	    } else {	    // Try ISO code.
		xcode = (Integer)isochars.get(str);

		// Unknown names render as a single space, not as the original text.
		if (xcode == null)
		    code[0] = (char)' ';
		else
		    code[0]  = (char)xcode.intValue();
	    }
	}

	if (strSpecial == null)
	    return new String(code);

	return strSpecial;
    }

    /**
     * Returns the offset of the next visible character within the buffer
     * <p>
     * White space such as ' ', CR, LF and TABS will be skipped
     * if not within preformatted text; within preformatted text
     * only spaces are skipped.
     *
     * @param pos Offset to set search to
     * @return Offset of first character which is not white-space.
     */

    int findFirstNonBlank(int pos) {
	int i=pos;
	byte ch;
	// In PRE mode only spaces are skipped, because TAB, CR and LF must reach getNextToken for
	// their special handling.
	if (flagPreformatted) {
	    for (; i < size; i++) {
		ch = buffer[i];

		if (ch != ' ') {
		    break;
		}
	    }
	} else {
	    for (; i < size; i++) {
		ch = buffer[i];

		if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
		    break;
		}
	    }
	}

	return(i);
    }

    /**
     * Returns the end of a word within the buffer.
     *
     * @param pos Offset at which to start
     * @return Ending offset of word, +1 character.
     */

    int findEndWord(int pos) {
	int i=pos;
	byte ch;
	for (; i < size; i++) {
	    ch = buffer[i];
	    // In PRE mode a space does not end a word, so "a b" comes back as one token.
	    if ((ch == ' ' && flagPreformatted == false) ||
		((ch == '&' || ch == '<') && flagPlainText == false) ||
		ch == '\t' || ch == '\n' || ch == '\r')
		break;
	}

	return(i);
    }

    int findEndComment(int pos) {
	int i=pos;
	// Also accepts "-!>" as a closer. The loop stops two bytes short of the end so buffer[i+2]
	// stays in range.
	for (; i < size-2; i++) {
	    if ((buffer[i] == '-' && buffer[i+1] == '-' && buffer[i+2] == '>') ||
		(buffer[i] == '-' && buffer[i+1] == '!' && buffer[i+2] == '>')) {
		return i+3;
	    }
	}

	return i;
    }

    /**
     * Returns the end of HTML tag.
     *
     * @param pos Offset at which to start
     * @return Ending offset of word, +1 character.
     */

    int findEndTag(int pos) {
	int i=pos;
	for (; i < size; i++) {
	    // Returns the offset just past '>'. Without one, the rest of the buffer is taken as the
	    // tag.
	    if (buffer[i] == '>') {
		return i+1;
	    }
	}

	return i;
    }


    /**
     * Returns the end of quoted character. [&...;]
     *
     * @param pos Offset at which to start
     * @return Ending offset of word, +1 character.
     */

    int findEndSpecial(int pos) {
	int i=pos;
	for (; i < size; i++) {
	    if (buffer[i] == ';') return i+1;
	    // '<', '&' or '>' ends an unterminated reference without being consumed, so "&amp<b>"
	    // yields "amp" and then the tag "b".
	    if (buffer[i] == '<' || buffer[i]=='&' || buffer[i]=='>') return i;
	}

	return i;
    }
}

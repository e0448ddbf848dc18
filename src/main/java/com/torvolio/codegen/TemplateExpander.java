package com.torvolio.codegen;

import com.torvolio.ewt.JDTemplates;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.StringTokenizer;

/**
 * Reads template text line by line and replaces each guarded section (between a begin marker and
 * an end marker, or a single "only" marker line) with the reader that expand() returns for the
 * keyword after the marker.
 */
public class TemplateExpander {

	// Members of the class
	protected BufferedReader input;
	protected BufferedReader expandedData;
	protected String startStr;
	protected String endStr;
	protected String onlyStr;
	protected boolean started = false;
	/**
	 * Never assigned in the code shown; the end check uses endStr for every section.
	 */
	protected String endGuard; //which guard it started with
	/**
	 * Never set to true in the code shown, so readLine only stops at end of input.
	 */
	protected boolean mustEnd = false; //have reached some end token - must get no more data
	/**
	 * Number of indent units added to the front of guard lines while useTemplate is true.
	 */
	protected int level;
	protected boolean useTemplate = true;

	public static String indentStr = " "; //Which character for an indent
	public static int indentRepeat = 4;
	private boolean singleComment = false;



	public InputStreamReader getInputStreamReader(String packageName) {
		return JDTemplates.getInputStreamReader(packageName );
	}

	String getSeparator() {
		return "/";
	}

	public TemplateExpander(Reader in) {
		try {
			if (in instanceof BufferedReader) {
				input = (BufferedReader) in;
			} else {
				input = new BufferedReader(in);
			}
			setStrings("//vj+", "//vj-","//vj="); //Just as the default
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * input stays null until setInput is called, so readLine would fail before that.
	 */
	public TemplateExpander() { //only works when input set explictly
		setStrings("//vj+", "//vj-", "//vj="); //Just as the default
	}

	public void setUseTemplate(boolean useTemplate) {
		this.useTemplate = useTemplate;
	}





	transient GenerateParams myParams;

	public void setParams(GenerateParams incoming) { myParams = incoming; }
	public GenerateParams getParams() { return myParams; }


	public void setInput(Reader in) {
		if (in instanceof BufferedReader) {
			input = (BufferedReader)in;
		} else {
			input = new BufferedReader(in);
		}
	}

	public static void setIndentStr(String newStr) {
		indentStr = newStr;
	}

	public static void setIndentRepeat(int newRepeat) {
		indentRepeat = newRepeat;
	}

	public static String getIndentStr() {
		return(indentStr);
	}

	public static int getIndentRepeat() {
    return(indentRepeat);
  }

	/**
	 * Example: indentRepeat 4 and indentStr " " give four spaces.
	 */
	public static String getTemplateTab() {
		int i;
		String tab = "";

		for(i = 0;i < indentRepeat;i += 1)
			tab = tab + indentStr;
		return(tab);
	}

	/**
	 * Example: indent 2 with the default tab gives eight spaces before data.
	 */
	public static String getTabbedLine(String data, int indent) {
		int i;
		String tab = getTemplateTab();
		String line = "";

		for(i = 0;i < indent;i += 1)
			line = line + tab;
		line = line + data;
		return(line);
	}

	public static void indent(StringWriter output, int indent) {
		int i;
		int j;

		for(i = 0;i < indent;i += 1)
			for(j = 0;j < indentRepeat;j += 1)
				output.write(indentStr);
	}

	public void setStrings(String startStr, String endStr, String onlyStr) {
		this.startStr = startStr;
		this.endStr = endStr;
		this.onlyStr = onlyStr;
	}

	/**
	* Keyword of a begin guard whose section is being skipped.
	*/
	String ignoredKey;



	/* updated to allow the template parsing to skip templates that are being ignored.
	*/
	public String readLine() throws IOException, TEException {
		// Returns the expanded text in place of each guarded section, keeping the guard comment
		// lines, and returns null at end of input. A section whose keyword is ignored or has no
		// expansion is dropped through its end marker.
		boolean isStart;
		boolean isOnly;
		int i;
		int j;
		String keyword;
		String localEndStr;
		String line;

		// Inside a section: first hand out the expansion, then skip the original body up to the
		// end marker.
		if (started) {
			if (expandedData != null) {
				line = expandedData.readLine();
				if (line != null)
				return(line);
			}
			// An "only" section has no end line, so an empty line stands in for it.
			if (singleComment) {
				started = false;
				return(""); //signifes the end guard comment that we are on the heels of
			}
			line = input.readLine();
			if (line == null)
			throw(new TEException("Reached unexpected EOF - 2"));
				for(;;) {
				// The end line is returned, indented to match the begin line; body lines before it
				// are discarded.
				if (line.indexOf(endStr) != -1) {
					for(i = 0;i < level;i += 1) {
						if (useTemplate) {
							for(j = 0;j < indentRepeat;j += 1)
							line = indentStr + line;
						}
					}
					started = false;
					return(line);
				}
				line = input.readLine();
				if (line == null)
				throw(new TEException("Reached unexpected EOF - 3"));
			}
		} //end started processing

		if (mustEnd)
		return(null);

		line = input.readLine();
		if (line == null) {
			if (started)
			throw(new TEException("Reached unexpected EOF - 1"));
			return(null);
		}

		isStart = (line.indexOf(startStr) != -1);
		isOnly = false;
		// A line with both markers counts as a begin guard, because onlyStr is checked only when
		// startStr is absent.
		if (!isStart)
			isOnly = (line.indexOf(onlyStr) != -1);

		// While a section is being ignored, its begin markers are treated as body, but "only"
		// markers are still expanded.
		if ((isStart && ignoredKey == null) || isOnly) {
			//We are dealing with an intro guard comment.
			//It could be Single 0r begin

			if (isOnly) {
				singleComment = true;
				localEndStr = onlyStr;
			} else {
				singleComment = false;
				localEndStr = startStr;
			}
			if (started)
			throw(new TEException("Nested guard comments are not allowed"));
				StringBuffer kbuf = new StringBuffer();
			started = true;
			for(i = 0;i < level;i += 1) {
				if (useTemplate) {
					for(j = 0;j < indentRepeat;j += 1)
					line = indentStr + line;
				}
			}
			// The keyword is every whitespace-separated token after the marker, joined with single
			// spaces, e.g. "//vj+ a   b" gives "a b".
			j = line.indexOf(localEndStr);
			if (j == -1)
			throw(new TEException("Expected Starting guard comment -1"));
				j += localEndStr.length();
			StringTokenizer st = new StringTokenizer(line.substring(j, line.length()));
			while(st.hasMoreElements()) {
				kbuf.append(st.nextToken() + ' ');
			}
			keyword = kbuf.toString().trim();


			if (ignoreKey(keyword)) {
				if (isStart) {
					// Only a begin guard waits for an end marker; an "only" guard is a single line
					// and is dropped at once.
					ignoredKey = keyword;
				}
				started = false;
				return(readLine());
			}
			expandedData = expand(keyword);
			if (expandedData == null) {
				if (isStart) {
					ignoredKey = keyword;
				}
				started = false;
				return(readLine());
			}
			return(line);
		} //else we are looking for our way to the end
		// An end marker matches the ignored section only if its line also contains the ignored
		// keyword; any other end marker is an error.
		if (line.indexOf(endStr) != -1) {
			if (ignoredKey != null && line.indexOf(ignoredKey) != -1) {
				started = false;
				ignoredKey = null;
				return(readLine());
			}

			throw(new TEException("Unexpected end guard comment " + line));
		}
		if (ignoredKey != null) {
			return readLine();
		}
		return(userLineSeen(line));
	}

	/**
	 * Hook for subclasses to rewrite lines outside any section; the default returns the line
	 * unchanged.
	 */
	public String userLineSeen(String line) {
		return(line);
	}


	/**
	* Returns the expansion for a keyword, or null to leave it unexpanded.
	*/
	public BufferedReader expand(String keyword) {
		return(null);
	}

	/**
	* Tells whether the section for a keyword should be skipped.
	*/
	public boolean ignoreKey(String keyword) {
		return(false);
	}




}

package ice.htmlbrowser;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * This is the thread for processing a URL
 * <p>
 * Platform independent code for opening a stream to
 * the input file and reading it into a byte array.
 * <p>
 * This opens a connection to the URL (could be network or
 * file i/o), posting form data if there is any.
 * <p>
 * Checks that a valid connection has been made and that
 * the data returned is either "text/html", "text/plain",
 * unknown, "image/gif" or "image/jpeg". Any other type is
 * reported as unknown content type.
 * <P>
 * After making the connection the page is read into a byte
 * array this is then parsed and the document is shown.
 * <P>
 * Verbose output: connected URL, bytes read with timing and
 * parsing timing.
 *
 */

class ProcessURL extends Thread {

    private URL url;
    private DocContainer doc;
    private Parser parser;
    private String outputString; /* post form data */

    public ProcessURL(DocContainer doc, Parser parser, URL url, String outputString) {
	this.url = url;
	this.doc = doc;
	this.parser = parser;
	this.outputString = outputString;
    }

    /**
     * Fetches, checks, reads and parses on this thread. Every failure ends by rendering a short
     * HTML message into the document rather than throwing.
     */
    public void run() {
	URLConnection conn;
	String content_type;
	InputStream is;

	try {
	    conn = url.openConnection();

	    if (conn == null)
		throw new IOException();

	    // A non-empty outputString turns the request into a form-urlencoded POST. setDoOutput must
	    // come before the connection is made, which getContentType and getInputStream below would
	    // do.
	    if (outputString != null && outputString.length() > 0) {
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");

		OutputStream out = conn.getOutputStream();
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
		bw.write(outputString);
		bw.flush();
		bw.close();
	    }
	} catch(IOException e) {
	    String str = new String("<H4>" + url.toString() + "<BR>" +
                                    "Cannot open connection </H4>");
	    doc.parseHTMLString(str);
	    return;
	}

	// Get the content type.  Make sure to strip anything off after
	// a semicolon.  We may get a type like:
	// "text/html; charset=iso-8859-1"
	// For our purposes, we just want "text/html" though.

	content_type = conn.getContentType();

	// getContentType may return null. The exception is caught, and a null type is then handled as
	// HTML.
	try {
	    int pos = content_type.indexOf(";");
	    if (pos != -1) {
		content_type = content_type.substring(0, pos);
	    }
	} catch (Exception e) {
	    content_type = null;
	}

	// conn.getURL can differ from url once a redirect has been followed, and relative links must
	// resolve against it.
	verbose("Connected to: " + conn.getURL());

	// Now that we are connected to the right URL, update the document base

	doc.setDocumentBase(conn.getURL());

// Check that it's a type we can deal with. That is, "content/unknown",
// "text/plain", "text/html", "image/gif" or "image/jpeg".

	if (content_type == null ||
	    content_type.equals("text/html")) {
	    parser.setPlainText(false);

        } else if (content_type.equals("text/plain") ||
                   content_type.equals("content/unknown")) {
	    // Untyped content is shown as plain text rather than rejected.
	    parser.setPlainText(true);

	} else if (content_type.equals("image/gif") ||
		   content_type.equals("image/jpeg")) {

            // Image data is not read here. A small page embedding the same URL is rendered
            // instead.
            String str = new String("<H4>" + url.toString() + "</H4>" +
                                    "<P> <CENTER><HR>" +
                                    "<IMG SRC=\"" + url.toString() + "\"> " +
                                    "<HR> </CENTER>");
            doc.parseHTMLString(str);
            return;

	} else {	    // default...
	    String str = new String("<H4>" + url.toString() + "<BR>" +
                                "Unknown content type: " +
                                content_type + "</H4>");
	    doc.parseHTMLString(str);
	    return;
	}

// Read in the whole file into an byte array

	int offset = 0;
	byte[] b2 = null;
	int read_len = 0;
	long time1 = 0;
	long time2 = 0;

	time1 = System.currentTimeMillis();

	try {
	    is = conn.getInputStream();
	    DataInputStream dis = new DataInputStream(is);
	    byte[] b1 = new byte[4096];

	    // Reads 4096-byte chunks until read returns -1, and retries zero-length reads.
	    do {
		do {
		    read_len = dis.read(b1);
		} while (read_len == 0);

		if (read_len > 0) {
		    // Allocate a byte array large enough to hold offset + read_len
		    // Thus this newly large byte array will hold what we had previously,
		    // plus what we just read

		    byte[] prev = b2;
		    // The array grows to exactly the new total on every chunk. For a 10000-byte page read
		    // as 4096, 4096 and 1808 bytes, arrays of 4096, 8192 and 10000 are allocated.
		    b2 = new byte[offset+read_len];

		    // Copy what we had previously from the smaller array to this
		    // newly allocated array.  Thus we've got space left for what
		    // we just read.

		    for (int i = 0; i < offset; i++) {
			b2[i] = prev[i];
		    }

		    // Copy what we've just read to the end of the array.

		    for (int i = 0; i < read_len; i++) {
			b2[i + offset] = b1[i];
		    }

		    // Now we've got offset + read_len total bytes in array

		    offset = offset + read_len;
		}
	    } while (read_len >= 0);

	} catch (IOException e) {
	    // An IO error mid-read keeps what was read so far. Only a total of zero bytes is reported
	    // as unreadable.
	    System.out.println("Caught IO exception " + e);
	}

	time2 = System.currentTimeMillis();
	verbose("Read " + offset + " bytes : " + (time2-time1) + " mS");

	if (offset <= 0) {
	    // The message is HTML, so the plain-text mode set above must be turned off first.
	    parser.setPlainText(false);
	    String str = new String("<H4>" + url.toString() + "<BR>" +
				    "Cannot read url content</H4>");
	    doc.parseHTMLString(str);
	    return;
	}

	parser.setLexBuffer(b2);

	time1 = System.currentTimeMillis();
	boolean more = true;
	int count = 0;

	// Parses one token per pass and invalidates and yields after each, so the page can repaint
	// while parsing continues.
	while (more) {
	    more = parser.parseNextToken();
	    doc.invalidate();
	    count++;

	    Thread.yield();
	}

	time2 = System.currentTimeMillis();
	verbose("Parsing done " + doc.getParentDocument().getFrameName() + " : " +
		(time2-time1) + " mS");

	doc.getParentDocument().showDocument();
    }

    boolean doverbose = false;

    private void verbose(String msg) {
	if (doverbose)
	    System.out.println(msg);
    }
}

package ice.htmlbrowser;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pages shown through Browser.parseHTMLString, as the program's MyBrowser shows them.
 */
public class BrowserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Frame frame;
	private Browser browser;

	@After
	public void dispose() {
		if (frame != null)
			frame.dispose();
	}

	/** Shows the page in a browser inside a frame and lays it out; returns the page's container. */
	private DocContainer show(String html) throws Exception {
		dispose();
		frame = new Frame();
		browser = new Browser(false);
		frame.add("Center", browser);
		frame.setSize(500, 500);
		frame.addNotify();
		browser.newDocument();
		browser.parseHTMLString(html);
		frame.validate();
		// the boxes are placed by the layout thread; the last one placed ends the pass
		Box last = (Box) field(browser.doc, "doc", "boxListTail");
		for (int i = 0; i < 100 && last.location().y == -1000; i++)
			Thread.sleep(50);
		Component[] c = browser.doc.getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof DocContainer)
				return (DocContainer) c[i];
		throw new AssertionError("no DocContainer");
	}

	private static Object field(Object o, String name, String next) throws Exception {
		return field(field(o, name), next);
	}

	public static Object field(Object o, String name) throws Exception {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	@Test
	public void layoutUsesFontsBySizeAndStyle() throws Exception {
		DocContainer dc = show("<H1>Word</H1><P>Word <B>Word</B> <B><I>Word</I></B> "
				+ "<FONT SIZE=1>Word</FONT> <FONT SIZE=+9>Word</FONT> <TT>Word</TT> Word");
		Vector words = new Vector();
		for (Box b = (Box) field(dc, "boxListHead"); b != null; b = b.getNext())
			if (b instanceof BoxWord && ((String) field(b, "text")).trim().equals("Word"))
				words.addElement(b);
		assertEquals(8, words.size());
		Font[] f = new Font[8];
		for (int i = 0; i < 8; i++)
			f[i] = dc.getFont(((Integer) field(words.elementAt(i), "font_idx")).intValue());

		assertEquals(new Font("SansSerif", Font.PLAIN, 10), f[1]);
		assertTrue(f[0].isBold() && f[0].getSize() > f[1].getSize());
		assertEquals(Font.BOLD, f[2].getStyle());
		assertEquals(Font.BOLD | Font.ITALIC, f[3].getStyle());
		assertTrue(f[4].getSize() < f[1].getSize());
		assertEquals(f[0].getSize(), f[5].getSize()); // +9 stops at the largest size, that of H1
		assertEquals("Monospaced", f[6].getName());
		assertSame(f[1], f[7]); // one Font per index: text runs are batched by reference

		// laid out: each word's box is as high as its font
		int h1 = ((Box) words.elementAt(0)).size().height;
		int plain = ((Box) words.elementAt(1)).size().height;
		int small = ((Box) words.elementAt(4)).size().height;
		assertTrue(h1 > plain && plain > small);
		assertTrue(((Box) words.elementAt(1)).location().y > ((Box) words.elementAt(0)).location().y);
	}

	@Test
	public void titleKeepsTheSpaceAfterAOneLetterWord() throws Exception {
		show("<TITLE>A Tour</TITLE>Text");
		assertEquals("A Tour", frame.getTitle());
	}

	@Test
	public void pageEndingInALessThanSignIsShown() throws Exception {
		DocContainer dc = show("Less than <");
		Box first = (Box) field(dc, "boxListHead");
		assertEquals("Less", ((String) field(first, "text")).trim());
	}

	@Test
	public void fullLayoutAskedOfOnePageOutlastsTheLayoutOfAnother() throws Exception {
		VisDocument first = (VisDocument) field(show("One"), "vis_doc");
		// closed, so that no layout of its own can clear the flag
		frame.dispose();
		((Thread) field(first, "layoutThread")).join(5000);
		first.prepareFullLayout();
		VisDocument second = (VisDocument) field(show("Two"), "vis_doc");
		for (int i = 0; i < 100 && ((Boolean) field(second, "flagFullLayout")).booleanValue(); i++)
			Thread.sleep(50);
		assertTrue(((Boolean) field(first, "flagFullLayout")).booleanValue());
	}

	@Test
	public void closingTheBrowserEndsItsLayoutThread() throws Exception {
		Thread layout = (Thread) field(show("Text"), "vis_doc", "layoutThread");
		frame.dispose();
		layout.join(5000);
		assertFalse(layout.isAlive());
	}

	@Test
	public void imageMapClickFollowsTheAreaHit() throws Exception {
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "gif", tmp.newFile("map.gif"));
		page("blue.html", "Blue");
		page("red.html", "Red");
		String base = tmp.getRoot().toURI().toURL().toString();

		assertEquals(base + "blue.html", clickMap(150, 65, "Blue"));
		assertEquals(base + "red.html", clickMap(99, 99, "Red")); // inside 50% wide, 100% high
		assertNull(clickMap(101, 10, null)); // in no area
	}

	/** Clicks the image of a fresh map page at x, y; returns the page it leads to, or null. */
	private String clickMap(int x, int y, String title) throws Exception {
		DocContainer dc = show("<BASE HREF=\"" + tmp.getRoot().toURI().toURL() + "\">"
				+ "<A NAME=pic><IMG SRC=map.gif USEMAP=#m BORDER=0></A>"
				+ "<MAP NAME=m><AREA SHAPE=CIRCLE COORDS=150,50,20 HREF=blue.html>"
				+ "<AREA SHAPE=RECT COORDS=0,0,50%,100% HREF=red.html></MAP>");
		Point p = dc.getTargetPosition(new URL(dc.getDocumentBase(), "#pic"));
		click(dc, p.x + x, p.y + y);
		if (browser.backHistory.empty())
			return null;
		waitForLoad(title);
		return browser.getURL().toString();
	}

	/** Writes a page with the given title into the temporary folder. */
	private void page(String file, String title) throws Exception {
		java.io.FileWriter w = new java.io.FileWriter(tmp.newFile(file));
		w.write("<TITLE>" + title + "</TITLE>" + title);
		w.close();
	}

	/** A page a link leads to loads on its own thread; wait until it is done. */
	private void waitForLoad(String title) throws Exception {
		for (int i = 0; i < 100 && !title.equals(frame.getTitle()); i++)
			Thread.sleep(50);
		assertEquals(title, frame.getTitle());
		waitForLoader(browser);
	}

	/**
	 * Waits until the thread loading the browser's page has ended. Closing a page stops that
	 * thread, and a thread stopped while it draws can leave the toolkit locked for good.
	 */
	public static void waitForLoader(Browser browser) throws Exception {
		Thread loader = (Thread) field(browser.doc, "doc", "procThread");
		if (loader != null)
			loader.join();
	}

	private static void click(DocContainer dc, int x, int y) {
		dc.mouseReleased(new MouseEvent(dc, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	@Test
	public void formResetsAndSubmitsItsValues() throws Exception {
		String base = tmp.getRoot().toURI().toURL().toString();
		page("result.html", "Result");
		DocContainer dc = show("<FORM ACTION=\"" + base + "result.html\">"
				+ "<INPUT NAME=t VALUE=hello><INPUT TYPE=PASSWORD NAME=pw VALUE=secret>"
				+ "<INPUT TYPE=RADIO NAME=r VALUE=a CHECKED><INPUT TYPE=RADIO NAME=r VALUE=b>"
				+ "<INPUT TYPE=RADIO NAME=s VALUE=x><INPUT TYPE=RADIO NAME=s VALUE=y>"
				+ "<INPUT TYPE=RADIO VALUE=alone>"
				+ "<INPUT TYPE=CHECKBOX NAME=c VALUE=yes><INPUT TYPE=HIDDEN NAME=h VALUE=\"a b\">"
				+ "<INPUT TYPE=SUBMIT NAME=go VALUE=Send><INPUT TYPE=RESET NAME=rs></FORM>");
		Component[] c = dc.getComponents();
		TextField text = (TextField) c[0];
		assertEquals('*', ((TextField) c[1]).getEchoChar());
		Checkbox ra = (Checkbox) c[2], rb = (Checkbox) c[3], sx = (Checkbox) c[4], sy = (Checkbox) c[5];
		Checkbox check = (Checkbox) c[7];
		Button send = (Button) c[8], reset = (Button) c[9];
		assertEquals("Reset", reset.getLabel());
		assertSame(ra.getCheckboxGroup(), rb.getCheckboxGroup());
		assertTrue(ra.getState());

		text.setText("changed");
		rb.setState(true);
		sy.setState(true);
		check.setState(true);
		assertFalse(ra.getState()); // one of a group
		press(reset);
		assertEquals("hello", text.getText());
		assertTrue(ra.getState() && !rb.getState());
		assertFalse(sy.getState()); // a group with none checked at first is emptied again
		assertNull(sy.getCheckboxGroup().getSelectedCheckbox());
		assertFalse(check.getState());

		rb.setState(true);
		sy.setState(true);
		check.setState(true);
		press(send);
		assertEquals(base + "result.html?t=hello&pw=secret&r=b&s=y&c=yes&h=a+b&go=Send",
				browser.getURL().toString());
		waitForLoad("Result");
	}

	private static void press(Button b) {
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}
}

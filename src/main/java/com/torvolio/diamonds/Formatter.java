/*
 * Lays out a value inside a rectangle and either draws it or only measures it. paint and measure
 * both run format, passing a GraphicsHandler that either draws or just records a size. format
 * dispatches on the value's type: images, arrays of layout items, property editors, strings
 * starting "<html>" and plain multi-line text. parseString turns a tagged string into a flat
 * sequence of items: strings, nulls for newlines, Fonts, Colors, Integer alignment codes, images
 * and mark/break markers. formatArray then walks that sequence in order, moving a pen position and
 * changing the shared alignment field as it goes.
 */
package com.torvolio.diamonds;

import com.torvolio.util.Repository;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class Formatter {

	/**
	 * Fixed box size given to every property editor, both when it stands alone and when it sits
	 * inline in an item list.
	 */
	static final int PE_PAINT_HEIGHT = 15;
	static final int PE_PAINT_WIDTH = 100;

	// alignment codes: 7 = left, 9 = centre, 3 = right
	int alignment = 1;

	public void paint(Object value, Rectangle bounds, Component parent, Graphics g) {
		GraphicsHandler gh;
		gh = new GraphicsHandler(g, parent, true);
		format(value, bounds, parent, gh);
	}

	/**
	 * Runs the same layout as paint, but the handler skips drawing and keeps the largest width and
	 * the final height it is given.
	 */
	public Dimension measure(Object value, Rectangle bounds, Component parent, Graphics g) {
		GraphicsHandler gh;

		gh = new GraphicsHandler(g, parent, false);

		format(value, bounds, parent, gh);

		return gh.getPreferredDimensions();
	}

	protected void format(Object value, Rectangle bounds, Component parent, GraphicsHandler gh) {

		// Only a drawing handler without a Graphics stops here; measuring goes on, because font
		// metrics can then come from the component's toolkit.
		if (gh.hasNecessaryGraphics() == false) return;

		if (value instanceof java.awt.Image) {
			formatImage((Image)value, bounds, parent, gh);
			return;
		}

		if (value instanceof Object[]) {
			formatArray((Object[])value, bounds, parent, gh);
			return;
		}

		if (value instanceof PropertyEditor) {
			formatPropertyEditor((PropertyEditor)value, bounds, gh);
			return;
		}

		String s;

		s = value.toString();

		if (s.startsWith("<html>")) {
			Object p;
			// substring(6) drops the six-character "<html>" prefix; the codebase "****" starts
			// with "***", so image tags load local file names.
			p = parseString(s.substring(6), parent, "****");

			if (p instanceof Object[]) {
				formatArray((Object[])p, bounds, parent, gh);
				return;
			}

			// A tagged string that parses to a single item is drawn as a one-item list.
			formatArray(new Object[] { p }, bounds, parent, gh);
			return;
		}

		formatString(s, bounds, parent, gh);
	}

	protected void formatArray(Object[] a, Rectangle bounds, Component parent, GraphicsHandler gh) {
		int x, y, as, h;
		Font f;
		FontMetrics fm;

		// Items start 2 pixels in from the top-left corner of the bounds.
		x = bounds.x + 2;
		y = bounds.y + 2;
		f = gh.getFont();
		fm = gh.getFontMetrics(f);

		// h is the current line's height; images and property editors can raise it, and a null
		// item resets it after the line ends.
		h = fm.getHeight();
		as = fm.getAscent();

		f.getStyle();
		f.getSize();
		f.getFamily();

		// Each list starts left-aligned; Integer items switch the alignment for the strings after
		// them.
		alignment = 7;
		for (int i=0; i < a.length; i++) {
			Object o;

			o = a[i];

			// A null item ends the line: the reached x is recorded as a width, y moves down by the
			// line's height, and x and h return to the starting values.
			if (o == null) {
				gh.adjustWidth(x);
				y += h;
				x = bounds.x + 2;
				h = fm.getHeight();
				continue;
			}

			if (o instanceof FormatToMark) {
				// Jumps x back to the position last stored when a FormatMark item was passed.
				x = FormatMark.getMark();
				continue;
			}

			if (o instanceof FormatMark) {
				FormatMark.setMark(x);
				continue;
			}

			if (o instanceof FormatBreak) {
				// Breaks the line but starts the next one at the stored mark rather than at the
				// left edge; h is kept.
				x = FormatMark.getMark();
				y += h;
				continue;
			}

			if (o instanceof java.awt.Image) {
				Image m;
				m = (Image)o;
				paintImage(m, x, y, parent, gh);

				x += m.getWidth(parent);
				h = Math.max(h, m.getHeight(parent));
				continue;
			}

			if (o instanceof String) {
				String s;
				s = (String)o;
				int w;
				w = fm.stringWidth(s);

				// With bounds x 0, width 200, x 2 and a 50-pixel string, right alignment gives
				// 2+200-2-50 = 150 and centre gives 2+2+(200-50)/2 = 79.
				switch (alignment) {
				case 3:
					x = x + bounds.width - 2 - w;
					break;
				case 9:
					x = x + 2 + (((bounds.width) - w) / 2);
					break;
				}

				// y is the top of the line, so adding the ascent gives the text baseline.
				gh.drawString(s, x, y + as);
				x += w;
				continue;
			}

			if (o instanceof Font) {
				gh.setFont((Font)o);
				// Metrics for the new font size all later strings and the next line step.
				fm = gh.getFontMetrics();
				h = fm.getHeight();
				as = fm.getAscent();
				continue;
			}

			if (o instanceof Color) {
				gh.setColor((Color)o);
				continue;
			}

			if (o instanceof Integer) {
				alignment = ((Integer)o).intValue();
				continue;
			}

			if (o instanceof PropertyEditor) {
				paintPropertyEditor((PropertyEditor)o, x, y, gh);
				// An inline property editor takes the fixed box and may raise the line height to
				// 15.
				x += PE_PAINT_WIDTH;
				h = Math.max(h, PE_PAINT_HEIGHT);
				continue;
			}
		}
		gh.adjustWidth(x);
		// The reported height is the top of the last line plus that line's height.
		gh.setHeight(y + h);
	}

	protected void formatString(String text, Rectangle bounds, Component parent, GraphicsHandler gh) {
		StringTokenizer st;
		// Delimiters are not returned, so runs of newlines produce no empty lines: "a\n\nb" yields
		// two lines.
		st = new StringTokenizer(text, "\n", false);

		int x, y, h, as;
		x = bounds.x;
		y = bounds.y;

		FontMetrics fm;
		fm = gh.getFontMetrics(gh.getFont());
		h = fm.getHeight();
		as = fm.getAscent();

		alignment = 7;

		while(st.hasMoreTokens()) {
			String token;
			token = st.nextToken();
			int tokenWidth;
			tokenWidth = fm.stringWidth(token);

			switch (alignment) {
			case 3:
				x = x + bounds.width - 2 - tokenWidth;
				break;
			case 9:
				x = x + 2 + (((bounds.width) - tokenWidth) / 2);
				break;
			}

			gh.drawString(token, x, y + as);
			// The handler is given the line's own width, not its aligned position.
			gh.adjustWidth(tokenWidth);
			gh.setHeight(y + h);
			// x goes back to the left edge so one line's alignment offset does not carry into the
			// next.
			x = bounds.x;
			y += h;
		}
	}

	public void paintImage(Image i, int x, int y, Component parent, GraphicsHandler gh) {
		int width;
		width = i.getWidth(parent);

		// A width of -1 means the image is not loaded yet; the MediaTracker wait blocks until it
		// is, and an interrupt just ends the wait before the width is read again.
		if (width == -1) {
			MediaTracker mt;
			mt = new MediaTracker(parent);

			mt.addImage(i, 0);
			try {
				Repository.timer("->WAIT");
				mt.waitForAll();
				Repository.timer("<-WAIT");
			} catch (java.lang.InterruptedException e) {
			}
			width = i.getWidth(parent);
		}

		gh.drawImage(i, x, y, width, i.getHeight(parent), parent);
	}

	/**
	 * Always waits for the image to load before reading its size; rr is then handed with the
	 * bounds and the left code to Alignment.alignInCell, and its fields afterwards give the drawn
	 * position and size.
	 */
	public void formatImage(Image i, Rectangle bounds, Component parent, GraphicsHandler gh) {

		MediaTracker mt;
		mt = new MediaTracker(parent);

		mt.addImage(i, 0);
		try {
			Repository.timer("->WAIT2");
			mt.waitForAll();
			Repository.timer("<-WAIT2");
		} catch (java.lang.InterruptedException e) {
		}

		alignment = 7;

		Rectangle rr;
		rr = new Rectangle(0, 0, i.getWidth(parent), i.getHeight(parent));

		Alignment.alignInCell(rr, bounds, alignment, 0);

		gh.drawImage(i, rr.x, rr.y, rr.width, rr.height, parent);
	}

	public void paintPropertyEditor(PropertyEditor pe, int x, int y, GraphicsHandler gh) {
		gh.paintValue(pe, new Rectangle(x, y, PE_PAINT_WIDTH, PE_PAINT_HEIGHT));
	}

	/**
	 * Places the fixed 100x15 box within the bounds through Alignment.alignInCell, as formatImage
	 * does for images.
	 */
	public void formatPropertyEditor(PropertyEditor pe, Rectangle bounds, GraphicsHandler gh) {
		alignment = 7;

		Rectangle er;

		er = new Rectangle(0, 0, PE_PAINT_WIDTH, PE_PAINT_HEIGHT);
		Alignment.alignInCell(er, bounds, alignment, 0);

		gh.paintValue(pe, er);
	}

	/**
	 * Parses each string on its own; the result has one entry per input string.
	 */
	public static Object[] parseString(String[] s, Component parent, String codebase) {
		Object[] res;

		res = new Object[s.length];

		for (int i=0; i < s.length; i++) {
			res[i] = parseString(s[i], parent, codebase);
		}
		return res;
	}

	public static Object parseString(String text, Component parent, String codebase) {
		StringTokenizer st;
		// "<", ">" and "\n" come back as tokens, so tagOpen tracks whether the current text lies
		// inside a tag; a ">" outside a tag is kept as text.
		st = new StringTokenizer(text, "<>\n", true);
		boolean tagOpen = false;
		boolean fontChanged = false;

		Font f;
		f = parent.getFont();
		// Font state starts at plain 14-point TimesRoman, whatever the parent's font is.
		int style = 0;
		int size = 14;
		String fontName = "TimesRoman";

		Vector _v;
		_v = new Vector();

		while(st.hasMoreTokens()) {
			String token;
			token = st.nextToken();
			if (token.equals("<")) {
				tagOpen = true;
			} else if (token.equals(">")) {
				if (tagOpen == false)
					_v.addElement(">");
				else
					tagOpen = false;
			} else if (tagOpen == true) {
				if (token.startsWith("image=")) {
					Image i;
					String iname;
					iname = token.substring(6);

					try {
						// Names starting "systemresource" are used as URLs directly, codebases
						// starting "***" load the name as a file with any "file:" prefix removed,
						// and other codebases are joined with the name; a malformed URL prints a
						// trace and adds nothing.
						if (iname.startsWith("systemresource")) {
							i = parent.getToolkit().getImage(new URL(iname));
						} else {
							if (codebase.startsWith("***")) {
								if (iname.startsWith("file:")) {
									iname = iname.substring(5);
								}
								i = parent.getToolkit().getImage(iname);
							} else {
								URL codeb;
								codeb = new URL(codebase+iname);
								i = parent.getToolkit().getImage(codeb);
							}
						}

						_v.addElement(i);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				} else if (token.equals("left")) {
					// These codes match the cases in formatArray: 7 left, 9 centre, 3 right.
					_v.addElement(new Integer(7));
				} else if (token.equals("center")) {
					_v.addElement(new Integer(9));
				} else if (token.equals("right")) {
					_v.addElement(new Integer(3));
				} else if (token.equals("b")) {
					style = style | Font.BOLD;
					fontChanged = true;
				} else if (token.equals("i")) {
					style = style | Font.ITALIC;
					fontChanged = true;
				} else if (token.equals("/b")) {
					style = style & (~Font.BOLD);
					fontChanged = true;
				} else if (token.equals("/i")) {
					style = style & (~Font.ITALIC);
					fontChanged = true;
				} else if (token.startsWith("font=")) {
					fontName = token.substring(5);
					fontChanged = true;
				} else if (token.startsWith("size=")) {
					// size= only stores the size; it reaches the output with the next tag that
					// changes the font.
					size = Integer.parseInt(token.substring(5));
				} else if (token.startsWith("color=#")) {
					int _c;
					Color c;
					// The hex digits become an RGB value, so "color=#ff0000" gives 0xFF0000, red;
					// non-hex digits make parseInt throw out of parseString.
					_c = Integer.parseInt(token.substring(7), 16);
					c = new Color(_c);
					_v.addElement(c);
				} else if (token.equals("mark")) {
					_v.addElement(new FormatMark());
				} else if (token.equals("tomark")) {
					_v.addElement(new FormatToMark());
				} else if (token.equals("br")) {
					_v.addElement(new FormatBreak());
				}
			} else {
				if (token.equals("\n")) {
					// A newline outside a tag becomes null, the line-break item in formatArray;
					// unknown tags add nothing.
					_v.addElement(null);
				} else {
					_v.addElement(token);
				}
			}
			if (fontChanged == true) {
				// The new Font is appended right after the token that changed it, so it applies to
				// all following items.
				f = new Font(fontName, style, size);
				_v.addElement(f);
				fontChanged = false;
			}
		}

		// A single item is returned unwrapped; format wraps it back into a one-item array.
		if (_v.size() == 1) return _v.firstElement();

		Object[] res;
		res = new Object[_v.size()];
		_v.copyInto(res);

		return res;
	}
}

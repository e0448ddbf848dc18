/*
 * Builds and draws the marker of a list item. For ordered lists the constructor turns the item
 * number into label text once, as letters, Roman numerals or decimal digits followed by ". ";
 * unordered items get no text and paint draws a disc, circle or square bullet instead. layout
 * derives height, width and baseline from the font metrics, which paint then uses.
 */
package ice.htmlbrowser;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * BoxListItem is a representation of a list item (&lt;LI&gt;).
 */
class BoxListItem
	extends Box
{

////////////////////////////////////////////////////////////////
// Constructor                                                //
////////////////////////////////////////////////////////////////

	BoxListItem(DocContainer doc, int font_idx,
		    int type, int sub_type, int number)
	{
		super(doc);
		setAttrib(ATTRIB_INDENT_PRE);
		this.font_idx = font_idx;
		this.type     = type;
		this.sub_type = sub_type;
		if (this.type == ListInfo.ORDERED) { // ordered list
			if (this.sub_type == ListInfo.OL_A
			    ||
			    this.sub_type == ListInfo.OL_a)
			{
				// alphabetic numbering
				int baseChar = 'A';
				int divisor = 26; // Z - A + 1
				text = "";
				// Bijective base 26: subtracting one before each step makes 26 map to "Z" and 27
				// to "AA"; e.g. 28 gives known 1 ('B'), then number 1 gives 'A', so "AB". A number
				// of 0 or less leaves the text empty.
				while (number > 0) {
					int known = (number - 1) % divisor;
					number = (number - 1) / divisor;
					String s = String.valueOf((char)(baseChar + known));
					if (text != null) {
						text = s + text;
					} else {
						text = s;
					}
				}
			}
			else if (this.sub_type == ListInfo.OL_I
				 ||
				 this.sub_type == ListInfo.OL_i)
			{
				text = decToRoman(number);
			}
			else { // decimal numbering
				text = String.valueOf(number);
			}
			// Letters and numerals are built in upper case, so the lower-case subtypes come from
			// converting afterwards, e.g. "XIV" becomes "xiv".
			if (this.sub_type == ListInfo.OL_a
			    ||
			    this.sub_type == ListInfo.OL_i)
			{
				text = text.toLowerCase();
			}
			text += ". ";
		}
	}

////////////////////////////////////////////////////////////////
// Paint                                                      //
////////////////////////////////////////////////////////////////

        void paint(Graphics g)
	{
		g.setColor(color);
		if (type == ListInfo.UNORDERED) { // unordered list bullet
			// Centres the 8-pixel bullet in the box, which layout makes square for unordered
			// items.
			int x = width / 2 - 4;
			int y = height / 2 - 4;
			if (sub_type == ListInfo.UL_DISC) {
				g.fillOval(x, y, 7, 7);
			}
			else if (sub_type == ListInfo.UL_CIRCLE) {
				g.drawOval(x, y, 8, 8);
			}
			else {
				g.fillRect(x, y, 8, 8);
			}
		}
		else if (type == ListInfo.ORDERED) {
			g.setFont(font);
			g.drawString(text, 0, base_line);
		}
        }

////////////////////////////////////////////////////////////////
// Box implementation                                         //
////////////////////////////////////////////////////////////////

        void layout(int avail_width, boolean newline)
	{
		// The font is refetched only when the document returns a different object for the index,
		// so font changes between layouts are picked up.
		if (doc.getFont(font_idx) != font) {
			font = doc.getFont(font_idx);
		}
                FontMetrics fm = doc.getFontMetrics(font);
		height = fm.getHeight() + 2;
		if (type == ListInfo.ORDERED) {
			// The baseline is the line height minus the descent, while the box height adds two
			// pixels of spacing.
			base_line = (fm.getHeight() - fm.getDescent());
			width = fm.stringWidth(text);
		} else {
			width = height;
			base_line = height;
		}
        }

        int getBaseLine()
	{
		return base_line;
	}

////////////////////////////////////////////////////////////////
// Private                                                    //
////////////////////////////////////////////////////////////////

	private String decToRoman(int val)
	{
		// Each decimal digit is converted with its own numeral set, lowest first, e.g. 14 gives
		// "IV" for the units and "X" for the tens, so "XIV"; only the lowest four digits are used,
		// and a zero digit adds nothing.
		String str = digitToRoman(val % 10, "I", "V", "X");
		val /= 10;
		str = digitToRoman(val % 10, "X", "L", "C") + str;
		val /= 10;
		str = digitToRoman(val % 10, "C", "D", "M") + str;
		val /= 10;
		str = digitToRoman(val % 10, "M", "H", " ") + str;
		val /= 10;
		return str;
	}

	private String digitToRoman(int val, String c1, String c5, String c10)
	{
		switch (val) {
		case 0:
			break;
		case 1:
			return c1;
		case 2:
			return c1 + c1;
		case 3:
			return c1 + c1 + c1;
		case 4:
			return c1 + c5;
		case 5:
			return c5;
		case 6:
			return c5 + c1;
		case 7:
			return c5 + c1 + c1;
		case 8:
			return c5 + c1 + c1 + c1;
		case 9:
			return c1 + c10;
		}
		return "";
	}

////////////////////////////////////////////////////////////////
// Protected/private data                                     //
////////////////////////////////////////////////////////////////

	private Font   font;
	private String text;
	private int    type;
	private int    sub_type;
	private int    font_idx;
	private int    base_line;

}

// __END__

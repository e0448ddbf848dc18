/*
 * Lays out and draws one run of text in an indexed document font. layout measures it with the font
 * metrics and includes the leading space only when the word does not start a line. paint hands the
 * text to the VisDocument and flushes its pending string whenever the font or colour changes.
 */
package ice.htmlbrowser;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Class BoxWord.<br>
 * A BoxWord is an item which displays formated text items inside a document.
 */

class BoxWord extends Box
{
	private int base_line;
	private int add_base;
	private int font_idx;
	private String text;
	private boolean leadingSpace, doLeadingSpace;

	BoxWord(DocContainer doc, int font_idx, String text, boolean leadingSpace)
	{
		super(doc);

		this.text = new String(text);

		this.leadingSpace = leadingSpace;

		this.font_idx = font_idx;

		// Measured at once, so the size is known before any line layout.
		layout(0, false);
	}

	void addTrailingSpace()
	{
		text = text + " ";

		layout(0, false);
	}

	void setLink(String link, String target)
	{
		super.setLink(link, target);

		setUnderline();
	}

	void setUnderline()
	{
		underline = true;
	}

	void setStrikeout()
	{
		strikeout = true;
	}

	/**
	 * After a layout, add_base is added to base_line and subtracted when drawing, so the reported
	 * baseline moves by pos*8 while the text keeps the font's own baseline.
	 */
	void setVerticalPosition(int pos)
	{
		add_base = pos*8;
	}

	boolean getLeadingSpace()
	{
		return leadingSpace;
	}

	void paint(Graphics g, VisDocument vdoc)
	{
		Font font = doc.getFont(font_idx);

		// Compared by reference, so any other font instance flushes the pending string first.
		if (font != g.getFont())
		{
			vdoc.flushString(g);
			g.setFont(font);
		}

		if (color != g.getColor())
		{
			vdoc.flushString(g);
			g.setColor(color);
		}

		if (doLeadingSpace)
			vdoc.drawString(g, " " + text, location().x, location().y + base_line - add_base, this.width, underline, strikeout);
		else
			vdoc.drawString(g, text, location().x, location().y + base_line - add_base, this.width, underline, strikeout);
	}

	int getBaseLine()
	{
		return base_line;
	}

	void layout(int availableWidth, boolean newLine)
	{
		doLeadingSpace = !newLine && leadingSpace;

		FontMetrics fm = doc.getFontMetrics(font_idx);

		// Height is the font height plus 2. If measuring throws either caught exception, width
		// keeps its previous value.
		if (fm != null)
		{
			height = fm.getHeight() + 2;
			base_line = fm.getHeight() - fm.getDescent() + add_base;

			try
			{
				if (doLeadingSpace)
					width = fm.stringWidth(" " + text);
				else
					width = fm.stringWidth(text);
			}
			catch (NullPointerException e)
			{

			}
			catch (ArrayIndexOutOfBoundsException no_font)
			{
			}
		}
	}

	private boolean underline = false;
	private boolean strikeout = false;
}

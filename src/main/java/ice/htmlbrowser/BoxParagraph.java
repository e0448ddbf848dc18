/*
 * Gives a paragraph break vertical space: unlike its parent's zero-height break, layout sizes it
 * to the full width and to one line height of the paragraph font plus two pixels.
 */
package ice.htmlbrowser;

import java.awt.FontMetrics;

class BoxParagraph extends BoxLineBreak
{

////////////////////////////////////////////////////////////////
// Constructor                                                //
////////////////////////////////////////////////////////////////

	BoxParagraph(DocContainer doc, int font_idx)
	{
		super(doc);
		this.font_idx = font_idx;
	}

////////////////////////////////////////////////////////////////
// Box implementation                                         //
////////////////////////////////////////////////////////////////

        void layout(int width, boolean compact)
	{
		// With no font or metrics for the index, resize is skipped and the box keeps whatever size
		// it already had.
		if (doc.getFont(font_idx) != null) {
			FontMetrics fm = doc.getFontMetrics(font_idx);
			if (fm != null) {
				resize(width, fm.getHeight() + 2);
			}
		}
        }

////////////////////////////////////////////////////////////////
// Protected/private data                                     //
////////////////////////////////////////////////////////////////

	private int    font_idx;

}

// __END__

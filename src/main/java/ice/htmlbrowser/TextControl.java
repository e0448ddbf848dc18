/*
 * Holds one text style that is fixed once built: a font index, a colour, and underline and
 * strikeout flags. The second constructor copies every part of another style except the font
 * index, which it replaces.
 */
package ice.htmlbrowser;

import java.awt.Color;

class TextControl {
  private int font_idx;
  private Color color;
  private boolean underline;
  private boolean strikeout;

  TextControl( int fontIdx, Color clr, boolean underline, boolean strikeout )
  {
    font_idx = fontIdx;
    color = clr;
    this.underline = underline;
    this.strikeout = strikeout;
  }

  TextControl( TextControl txtCtrl, int diffFontIdx )
  {
    font_idx = diffFontIdx;
    color = txtCtrl.getColor();
    underline = txtCtrl.getUnderline();
    strikeout = txtCtrl.getStrikeout();
  }

  int getFont() { return font_idx; }
  Color getColor() { return color; }
  boolean getUnderline() { return underline; }
  boolean getStrikeout() { return strikeout; }

}

package ice.htmlbrowser;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * The fonts of one document. A font index packs the type (0 proportional, 1 fixed), the style
 * (the Font.BOLD and Font.ITALIC bits) and the HTML size (0 to 6, for SIZE=1 to 7; 2 is the
 * normal size) into one int. Every index gets one Font and one FontMetrics, made when first
 * asked for and kept, so equal indices give the same objects.
 */
class FontInfo {

  // HTML sizes 0..6 in points for a base font of 12 points; size 2 is the base font itself.
  private static final int scale[] = { 8, 10, 12, 14, 18, 24, 36 };

  /**
   * Index bits: size in bits 0 to 2, style in bits 3 and 4, type from bit 5 up. With type 0 or 1
   * every index stays below 64.
   */
  private static final int SIZE_MASK = 7, STYLE_SHIFT = 3, STYLE_MASK = 3, TYPE_SHIFT = 5;
  private static final int NUM_FONTS = 64;

  private Font propFont;
  private Font fixFont;
  private Font fonts[] = new Font[NUM_FONTS];
  private FontMetrics metrics[] = new FontMetrics[NUM_FONTS];

  FontInfo() {
    this(new Font("SansSerif", Font.PLAIN, 10), new Font("Monospaced", Font.PLAIN, 10));
  }

  FontInfo(Font prop, Font fix) {
    propFont = prop;
    fixFont = fix;
  }

  Font getPropFont() { return propFont; }
  Font getFixFont() { return fixFont; }

  /**
   * Synchronized, so two threads never make two Fonts for one index.
   */
  synchronized Font getFont(int idx) {
    Font f = fonts[idx];
    if (f == null) {
      Font base = getType(idx) == 1 ? fixFont : propFont;
      // Rounds to the nearest point. A 10 point base at size 0 gives (10*8+6)/12 = 7.
      int points = (base.getSize() * scale[getSize(idx)] + 6) / 12;
      // A base of 0 points would otherwise give a 0 point font.
      if (points < 1)
        points = 1;
      // The style bits are ORed onto the base's own style, so a bold base stays bold.
      f = new Font(base.getName(), base.getStyle() | getStyle(idx), points);
      fonts[idx] = f;
    }
    return f;
  }

  synchronized FontMetrics getFontMetrics(int idx) {
    FontMetrics fm = metrics[idx];
    if (fm == null) {
      fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont(idx));
      metrics[idx] = fm;
    }
    return fm;
  }

  static int makeFontIdx(int type, int style, int size) {
    // Example: type 1, Font.BOLD, size 2 gives 32|8|2 = 42. The type is not masked, so it must be
    // 0 or 1 to stay within the arrays.
    return (type << TYPE_SHIFT) | ((style & STYLE_MASK) << STYLE_SHIFT) | (size & SIZE_MASK);
  }

  static int setType(int idx, int type) {
    return makeFontIdx(type, getStyle(idx), getSize(idx));
  }

  /**
   * Adds the style bits, so bold inside italic gives bold italic.
   */
  static int setStyle(int idx, int style) {
    return makeFontIdx(getType(idx), getStyle(idx) | style, getSize(idx));
  }

  static int setSize(int idx, int size) {
    // The mask lets 7 through, but scale has no entry 7, so callers keep size within 0 to 6.
    return makeFontIdx(getType(idx), getStyle(idx), size);
  }

  static int getSize(int idx) { return idx & SIZE_MASK; }

  private static int getStyle(int idx) { return (idx >> STYLE_SHIFT) & STYLE_MASK; }

  private static int getType(int idx) { return idx >> TYPE_SHIFT; }
}

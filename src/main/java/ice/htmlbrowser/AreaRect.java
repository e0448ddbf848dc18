/*
 * Decides whether a point lies in a rectangular map area, resolving each edge, which may be a
 * negated percentage, against the image's size.
 */
package ice.htmlbrowser;

/**
 * A rectangular image map area (SHAPE=RECT or DEFAULT), edges included.
 */
class AreaRect extends AreaShape {
  private int left, top, right, bot;

  AreaRect(int left, int top, int right, int bot, String href, String target) {
    super(href, target);
    this.left = left;
    this.top = top;
    this.right = right;
    this.bot = bot;
  }

  boolean isInside(int x, int y, int width, int height) {
    int x0 = resolve(left, width);
    int x1 = resolve(right, width);
    int y0 = resolve(top, height);
    int y1 = resolve(bot, height);

    // Min and max let the corners come in either order: left 80, right 20 on width 100 still holds
    // x 50.
    return x >= Math.min(x0, x1) && x <= Math.max(x0, x1)
        && y >= Math.min(y0, y1) && y <= Math.max(y0, y1);
  }
}

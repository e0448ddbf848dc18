package ice.htmlbrowser;

/**
 * A circular image map area (SHAPE=CIRCLE), the rim included. A percentage radius is taken
 * of the image's smaller side.
 */
class AreaCircle extends AreaShape {
  private int x, y, rad;

  AreaCircle(int x, int y, int rad, String href, String target) {
    super(href, target);
    this.x = x;
    this.y = y;
    this.rad = rad;
  }

  boolean isInside(int px, int py, int width, int height) {
    int dx = px - resolve(x, width);
    int dy = py - resolve(y, height);
    // With a 200 by 100 image, a radius of -50 resolves to 50.
    int r = resolve(rad, Math.min(width, height));

    // Squared distances avoid a square root, and a point exactly r away counts as inside.
    return dx*dx + dy*dy <= r*r;
  }
}

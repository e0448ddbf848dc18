package ice.htmlbrowser;

/**
 * One area of a client side image map. Coordinates given as percentages
 * arrive negated: -50 means 50% of the image's width (for x) or height (for y).
 */
abstract class AreaShape {
  private String href;
  private String target;

  AreaShape(String href, String target) {
    this.href = href;
    this.target = target;
  }

  /**
   * Is the point x, y inside this area of an image of the given size?
   */
  abstract boolean isInside(int x, int y, int width, int height);

  String getLink() { return href; }

  String getLinkTargetFrame() { return target; }

  /**
   * Resolves a coordinate: a negative value is a percentage of extent.
   */
  static int resolve(int v, int extent) {
    if (v < 0)
      return -v * extent / 100;
    return v;
  }
}

package ice.htmlbrowser;

/**
 * A box, and its number in the box list, from which the search for the first visible box
 * may start.
 */
class VisControlPoint {
  private Box box;
  private int boxIndex;

  /**
   * Both values are fixed once the point is made.
   */
  VisControlPoint(Box box, int boxIndex) {
    this.box = box;
    this.boxIndex = boxIndex;
  }

  Box getBox() { return box; }
  int getBoxIndex() { return boxIndex; }
}

package ice.htmlbrowser;

/**
 * Holds information on nested lists.
 * <p>
 * Each nested list has an entry containing type (whether
 * ordered or unordered), sub-type (A, a, i, 1 etc.) and
 * count.
 *
 */

class ListInfo {

  /* List types */

  private int type = -1;
  /**
   * type stays -1 until init or setType is called.
   */
  private int sub_type;
  private int count = 1;

  public static final int UNORDERED = 0;
  public static final int ORDERED = 1;
  public static final int MENU = 2;
  public static final int DIRECTORY = 3;

  public static final int UL_DISC = 0;
  public static final int UL_CIRCLE = 1;
  public static final int UL_SQUARE = 2;

  /**
   * sub_type is read against the UL_* or OL_* set according to type. Both sets start at 0.
   */
  public static final int OL_NUM = 0;
  public static final int OL_A = 1;
  public static final int OL_a = 2;
  public static final int OL_I = 3;
  public static final int OL_i = 4;


  ListInfo() {
  }

  public void init() {
    type = UNORDERED;
    sub_type = 0;
    count = 1;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public void setSubType(int sub_type) {
    this.sub_type = sub_type;
  }

  public void setCount(int count) {
    this.count = count;
  }

  /**
   * Each item takes the current count and then advances it, so after setCount(5) items are
   * numbered 5, 6, 7.
   */
  public BoxListItem newBoxListItem(DocContainer doc, int fontIdx) {
    BoxListItem box = new BoxListItem(doc, fontIdx, type, sub_type, count);
    count++;
    return box;
  }
}

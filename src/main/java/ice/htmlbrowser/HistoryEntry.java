package ice.htmlbrowser;

import java.awt.Point;
import java.net.URL;

/**
 * Holds a URL together with the frame name and the last scroll
 * position for a history entry.
 *
 */

class HistoryEntry {
  private URL url;
  private Point pos;
  private String frameName;

  HistoryEntry(URL url, String frameName, Point pos) {
    this.url = url;
    this.pos = pos;
    this.frameName = frameName;
  }

  /**
   * These constructors default the frame to "_self" and the scroll position to the origin (0, 0).
   */
  HistoryEntry(URL url) {
    this(url, "_self", new Point(0, 0));
  }

  HistoryEntry(URL url, Point pos) {
    this(url, "_self", pos);
  }

  HistoryEntry(URL url, String frameName) {
    this(url, frameName, new Point(0, 0));
  }

  Point getPosition() {
    return pos;
  }

  URL getURL() {
    return url;
  }

  String getFrameName() {
    return frameName;
  }
}

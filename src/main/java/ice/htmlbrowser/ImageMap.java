/*
 * Holds the rectangle and circle areas of one image map and maps a point to a link. findLink
 * checks the areas in the order they were added, and the first one that contains the point wins.
 * That area is then read by getLink and getLinkTargetFrame.
 */
package ice.htmlbrowser;

import java.net.URL;
import java.util.Vector;

/**
 * Contains one client side image map.
 *
 */

class ImageMap {

  private URL url;
  private Vector areas;
  private AreaShape curArea;

  ImageMap(URL url) {
    this.url = url;
    areas = new Vector();
  }

  URL getURL() { return url; }

  void addAreaRect(int left, int top, int right, int bot,
      String href, String target) {

    AreaRect area = new AreaRect(left, top, right, bot,
        href, target);

    areas.addElement(area);
  }

  void addAreaCircle(int x, int y, int rad, String href,
      String target) {

    AreaCircle area = new AreaCircle(x, y, rad,
        href, target);

    areas.addElement(area);
  }

  boolean findLink(int x, int y, int width, int height) {

    int num_areas = areas.size();

    for (int i=0; i<num_areas; i++) {
      AreaShape area = (AreaShape)areas.elementAt(i);
      if (area.isInside(x, y, width, height)) {
        // Call getLink or getLinkTargetFrame only after findLink returns true, because curArea is
        // null before the first hit and keeps the old area after a miss.
        curArea = area;
        return true;
      }
    }
    return false;
  }

  String getLink() { return curArea.getLink(); }

  String getLinkTargetFrame() {
    return curArea.getLinkTargetFrame();
  }
}

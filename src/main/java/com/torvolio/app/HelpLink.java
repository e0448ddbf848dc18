package com.torvolio.app;

import com.torvolio.ewt.JDURL;
import com.torvolio.util.VisajBaseProperties;

import java.net.URL;

/**
 * One entry of a help index: the label shown (a leading '>' marks a topic,
 * '.' a sub-topic) and the document it refers to, relative to the help
 * directory.
 */
public class HelpLink {
  private String label;
  private String url;

  public HelpLink(String label, String url) {
    this.label = label;
    this.url = url;
  }

  public String getLabel() {
    return label;
  }

  public String getURL() {
    return url;
  }

  /**
   * The label without its '>' or '.' mark.
   */
  public String getTitle() {
    // For example ">Intro" gives "Intro" and ".Setup" gives "Setup". A null label throws here.
    if (label.startsWith(">") || label.startsWith("."))
      return label.substring(1);
    return label;
  }

  public boolean isSubTopic() {
    // A topic marked with '>' is not a sub-topic.
    return label.startsWith(".");
  }

  /**
   * The page itself, in the help folder vj.docDir (under vj.rootDir, like the
   * image path), or by default the pages shipped in the program's jar under
   * /help/. Null if it is in neither.
   */
  public URL getDocument() {
    String dir = VisajBaseProperties.getDocDir();
    // With no help folder configured, the pages under /help/ are used.
    if (dir == null)
      dir = "/help/";
    return JDURL.getURL(url, dir);
  }

  public String toString() {
    return label;
  }
}

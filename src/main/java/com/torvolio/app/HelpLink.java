package com.torvolio.app;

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

  public String toString() {
    return label;
  }
}

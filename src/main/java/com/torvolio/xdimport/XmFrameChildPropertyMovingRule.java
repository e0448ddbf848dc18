/*
 * Walks the tree depth-first and handles children before their parent. For every component node
 * whose "type" value is "FramedPanel", it looks at each component child of that panel. Any
 * property node named title, titleHorizSpacing, titleVertAlignment or titleHorizAlignment under
 * such a child is added to the framed panel itself. The node passed in is returned unchanged as
 * the result.
 */
package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;

public class XmFrameChildPropertyMovingRule extends XDBridgeRewriteRule {

  public XDBridgeFileTreeNode apply(
    XDBridgeFileTreeNode node,
    DataLossDisplayer dld
  ) {
    // Recursing first means framed panels nested deeper in the tree are handled before any framed
    // panel that encloses them.
    Enumeration en = node.getChildren();
    while (en.hasMoreElements()) {
      apply((XDBridgeFileTreeNode)en.nextElement(), dld);
    }
    if (node instanceof XDBridgeComponentNode &&
        "FramedPanel".equals(node.getValue("type"))) {
      handleFramedPanel((XDBridgeComponentNode)node);
    }
    return node;
  }

  protected void handleFramedPanel(XDBridgeComponentNode framedPanel) {
    Enumeration en = framedPanel.getChildren();
    while (en.hasMoreElements()) {
      XDBridgeFileTreeNode node = (XDBridgeFileTreeNode)en.nextElement();
      if (node instanceof XDBridgeComponentNode) {
        handleFramedPanelChild((XDBridgeComponentNode)node, framedPanel);
      }
    }
  }

  protected void handleFramedPanelChild(
    XDBridgeComponentNode panelChild,
    XDBridgeComponentNode framedPanel
  ) {
    Enumeration en = panelChild.getChildren();
    while (en.hasMoreElements()) {
      XDBridgeFileTreeNode node = (XDBridgeFileTreeNode)en.nextElement();
      if (node instanceof XDBridgePropertyNode) {
        handleFrameChildProperty((XDBridgePropertyNode)node, framedPanel);
      }
    }
  }
  
  protected void handleFrameChildProperty(
    XDBridgePropertyNode propertyNode,
    XDBridgeComponentNode framedPanel
  ) {
    // Only direct property children of the panel's component children are checked; deeper
    // descendants are not searched.
    String name = propertyNode.getValue("name");
    if ("title".equals(name)
        || "titleHorizSpacing".equals(name)
        || "titleVertAlignment".equals(name)
        || "titleHorizAlignment".equals(name)) {
      reparentProperty(propertyNode, framedPanel);
    }
  }

  protected void reparentProperty(
    XDBridgePropertyNode propertyNode,
    XDBridgeComponentNode framedPanel
  ) {
    // If addChild throws CantConvertException, the exception is dropped and the scan goes on with
    // the next property.
    try {
      framedPanel.addChild(propertyNode);
    } catch (CantConvertException ignore) {
    }
  }
}

/*
 * Runs a parse tree of XD Bridge nodes through a fixed list of rewrite rules, each rule taking the
 * tree left by the one before and possibly returning a new root, and returns the final tree. The
 * dump method prints any subtree to standard output, two spaces per nesting level, with braces
 * around each node's children.
 */
package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;

/**
 * This class takes the tree of XDBridgeFileTreeNodes and passes
 * it through a series of rewrite rules, eventually returning
 * the revised tree.
 */
public class XDBridgeParseTreeRewriter {
  
  private XDBridgeFileTreeNode root;
  /**
   * Order matters: each rule sees the output of every earlier rule, so moving an entry changes
   * what later rules find.
   */
  private XDBridgeRewriteRule rules[] =
    { new ObjectExpansionRule() ,
      new ClassExpansionRule(),
      new XmFrameChildPropertyMovingRule(),
      new MenuBarRule(),
      new MainWindowConverter(),
      new ConstraintCoalescingRule(),
      new DialogReparentingRule(),
    };

  public XDBridgeParseTreeRewriter(XDBridgeFileTreeNode r) {
    root = r;
  }

  public XDBridgeFileTreeNode rewrite(DataLossDisplayer d)
  throws CantConvertException {
    for (int i=0;i<rules.length;i++) {
      // The returned node replaces root, so a rule may swap the whole tree.
      root = rules[i].apply(root, d);
    }
    return(root);
  }

  protected void indent(int level) {
    for(int i=0;i<level;i++) {
      System.out.print("  ");
    }
  }

  protected void dump(XDBridgeFileTreeNode node, int indent) {
    indent(indent);
    System.out.println(node);
    indent(indent);
    System.out.println(node.getType());
    if (node instanceof XDBridgeComponentNode) {
      indent(indent);
      System.out.println("type = " +
		 node.getValue("type"));
    }
    indent(indent);
    System.out.println("{");
    for (Enumeration children = node.getChildren();
	 children.hasMoreElements(); ) {
      dump ((XDBridgeFileTreeNode) children.nextElement(), indent+1);
    }
    indent(indent);
    System.out.println("}");
  }
  
};

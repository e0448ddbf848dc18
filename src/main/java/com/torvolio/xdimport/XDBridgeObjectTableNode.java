package com.torvolio.xdimport;

import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;

/**
 * XDBridgeObjectTableNode corresponds to the XD Bridge
 * objectTable-objects-string structure in IXL files. After
 * all the elements of this structure are processed (mainly
 * by the rewrite rule processors) none should remain as any
 * attempt to add them to a class would generate lots of data
 * loss alerts. The rules will have taken care of building up
 * the object structure as a real visaj structure tree out
 * of existing components, so you won't see the data loss
 * dialogue.
 */
public class XDBridgeObjectTableNode extends XDBridgeFileTreeNode {
  
  private static String[] validChildren = {"object"};
  protected String[] getValidChildren() {
    return validChildren;
  }

  protected XDBridgeObjectTableNode(String type, DataLossDisplayer d,
    File f) {
    super(type, d, f);
  }

  /**
   * Reaching this node means the rewrite rules left an object table in the tree; conversion always
   * fails with "objects_remain".
   */
  protected Object getThisNodeForVisaj(Object parent,
    ConversionState status) throws CantConvertException {
    throw new CantConvertException("objects_remain");
  }
  
  protected void handleChildNode(Object parent,
    XDBridgeFileTreeNode child, ConversionState status)
    throws CantConvertException  {
    // Children are refused for the same reason, so a leftover object never reaches a class and
    // never triggers data loss alerts.
    throw new CantConvertException("objects_remain");
  }
  
}

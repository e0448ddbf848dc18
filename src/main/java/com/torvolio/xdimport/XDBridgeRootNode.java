package com.torvolio.xdimport;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.ClassContainer;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.jd.VisajClassData;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;

/**
 * XDBridgeRootNode is the root node of the parse tree for the
 * files from XD Bridge. It never gets added to anything; it
 * converts to the VisajClassData that holds the imported classes.
 */
public class XDBridgeRootNode extends XDBridgeFileTreeNode {

  private static String[] validChildren =
    {"class", "metadata", "fontObjects", "colourObjects",
    "stringObjects", "pixmapObjects" };
  protected String[] getValidChildren() {
    return validChildren;
  }

  protected XDBridgeRootNode(String t, DataLossDisplayer d,
    File f) {
    super(t, d, f);
  }

  // The root node converts to a new VisajClassData, to which the
  // child classes get added.
  protected Object getThisNodeForVisaj(Object parentObject,
    ConversionState status) {
    return(new VisajClassData());
  }
  
  protected void handleChildNode(Object parentObject,
    XDBridgeFileTreeNode child, ConversionState status)
  throws CantConvertException {
    Debug.assert_(parentObject instanceof VisajClassData,
      "Bad translation of XDBridgeRootNode");
    // The assertion above guarantees the parent came from getThisNodeForVisaj on this node.
    ClassContainer cc = (VisajClassData )parentObject;
    Object childObject = child.getVisajEquivalent
      (parentObject, status);
    // Only the ClassInfo objects we receive as Visaj equivalents
    // get added to the VisajClassData instance.
    if (childObject instanceof ClassInfo) {
      cc.addClass((ClassInfo )childObject);
    }
  }
  
}

/*
 * Represents an object entry that may not survive to conversion: converting one throws
 * objects_remain, and it accepts no children.
 */
package com.torvolio.xdimport;

import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;

public class XDBridgeObjectNode extends XDBridgeFileTreeNode {
    /**
     * A shared empty array rather than null, so isValid rejects every child type.
     */
    private static String [] validChildren = new String [0];

    protected XDBridgeObjectNode(String mainString, DataLossDisplayer lossDisplayer, File fromFile) {
        super(mainString, lossDisplayer, fromFile);
    }

    // Returns empty array, since none are OK.
    protected String [] getValidChildren() {
        return validChildren;
    }

    protected Object getThisNodeForVisaj(Object forParent, ConversionState state)
            throws CantConvertException {
        throw new CantConvertException("objects_remain");
    }

    protected void handleChildNode(Object forParent, XDBridgeFileTreeNode child, ConversionState state)
            { }
}

/*
 * Checks the file-format version recorded in the metadata entry and adds nothing to the converted
 * result. It accepts no children and returns null after the check passes.
 */
package com.torvolio.xdimport;

import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;

public class XDBridgeMetadataNode extends XDBridgeFileTreeNode {
    public XDBridgeMetadataNode(String mainString, DataLossDisplayer lossDisplayer, File fromFile) {
        super(mainString, lossDisplayer, fromFile);
    }

    // No child nodes are allowed
    protected String [] getValidChildren() {
        return new String [0];
    }
    protected void handleChildNode(Object forParent, XDBridgeFileTreeNode child, ConversionState state)
            { }

    protected Object getThisNodeForVisaj(Object forParent, ConversionState state)
            throws CantConvertException {
        double myVersion = XDBridgeImporter.BRIDGE_FILE_VERSION;
        String fileVersion = getValue("version");
        try {
            // "1.0" passes, "1.5" throws newer_version with both numbers, and "abc" throws
            // incomprehensible_version.
            double version = Double.valueOf(fileVersion).doubleValue();
            if (version > myVersion)
                throw new CantConvertException("newer_version", fileVersion, Double.toString(myVersion));
        } catch (NumberFormatException e) {
            throw new CantConvertException("incomprehensible_version", fileVersion);
        }
        return null;
    }
}

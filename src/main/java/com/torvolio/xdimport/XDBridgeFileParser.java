/*
 * Adapts the generic XDObjectParser callbacks to build an XD-Bridge node tree. Each object header
 * becomes a node through createNode and is attached to its enclosing node, and each key/value pair
 * is stored on the node it appears in. Every node is created with the same loss displayer and
 * source file.
 */
package com.torvolio.xdimport;

import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;
import java.io.Reader;

public class XDBridgeFileParser extends XDObjectParser {
    private DataLossDisplayer lossDisplayer;
    private File fromFile;
    
    public XDBridgeFileParser(Reader r, DataLossDisplayer lossDisplayer, File fromFile) {
        super(r);
        this.lossDisplayer = lossDisplayer;
        this.fromFile      = fromFile;
    }

    protected Object createObject(Object forParent, String mainString)
            throws CantConvertException {
        XDBridgeFileTreeNode result = 
            XDBridgeFileTreeNode.createNode(mainString, lossDisplayer, fromFile);
        // The instanceof test is already false for null, so the outermost node stays parentless.
        // addChild throws bad_child_type when the parent does not allow this node's type.
        if (forParent != null  &&  forParent instanceof XDBridgeFileTreeNode) {
            XDBridgeFileTreeNode parent = (XDBridgeFileTreeNode)forParent;
            parent.addChild(result);
        }

        return result;
    }

    protected void handleKeyValue(Object forParent, String key, String value)
            throws VisajParseException {
        // Pairs that appear outside any node are dropped without notice.
        if (forParent instanceof XDBridgeFileTreeNode) {
            XDBridgeFileTreeNode parent = (XDBridgeFileTreeNode)forParent;
            parent.addKeyValue(key, value);
        }
    }
}

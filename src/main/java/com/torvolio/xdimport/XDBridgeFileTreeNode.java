/*
 * Forms the base of the XD-Bridge parse tree. createNode maps a header word to a node subclass,
 * and each node holds its type word, string key/value pairs, ordered children and a link to its
 * parent. Conversion follows a fixed pattern: getVisajEquivalent builds this node's counterpart
 * with getThisNodeForVisaj, then handleChildren passes that counterpart to handleChildNode for
 * each child in order, so subclasses decide how children convert. getValidChildren limits which
 * child types addChild accepts. Data loss is reported through the displayer shared by the nodes.
 */
package com.torvolio.xdimport;

import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.SimpleDataLossRecord;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Node of the parse tree read from an XD-Bridge file.
 */
public abstract class XDBridgeFileTreeNode {
    public static XDBridgeFileTreeNode
        createNode(String mainString, DataLossDisplayer lossDisplayer, java.io.File fromFile)
            throws CantConvertException {
        // Several words share one class: "constructor" and "method" both give a method node, and
        // four words give a property node. Any word not listed throws unknown_node_type.
        if (("xdvisajbridge").equals(mainString))
            return new XDBridgeRootNode(mainString, lossDisplayer, fromFile);
        else if ("class"      .equals(mainString))
            return new XDBridgeClassNode(mainString, lossDisplayer, fromFile);
        else if ("constructor".equals(mainString) || "method".equals(mainString))
            return new XDBridgeMethodNode(mainString, lossDisplayer, fromFile);
        else if ("component"  .equals(mainString))
            return new XDBridgeComponentNode(mainString, lossDisplayer, fromFile);
        else if ("property"   .equals(mainString) || "choiceItems".equals(mainString) ||
                 "constraint" .equals(mainString) || "layoutproperty".equals(mainString))
            return new XDBridgePropertyNode(mainString, lossDisplayer, fromFile);
        else if ("binding"    .equals(mainString))
            return new XDBridgeEventBindingNode(mainString, lossDisplayer, fromFile);
        else if ("metadata"   .equals(mainString))
            return new XDBridgeMetadataNode(mainString, lossDisplayer, fromFile);
        else if ("object"     .equals(mainString))
            return new XDBridgeObjectNode(mainString, lossDisplayer, fromFile);
        else if ("fontObjects".equals(mainString) ||
                 "colourObjects".equals(mainString) ||
                 "stringObjects".equals(mainString) || "pixmapObjects".equals(mainString))
            return new XDBridgeObjectTableNode(mainString, lossDisplayer, fromFile);
        else
            throw new CantConvertException("unknown_node_type", mainString);
    }

    private String      type;
    /**
     * Values stored through addKeyValue are Strings, which is what getValue's cast relies on.
     */
    private Hashtable   kvPairs   = new Hashtable(3);
    private Vector      children  = new Vector();
    private XDBridgeFileTreeNode     parent;
    private DataLossDisplayer myLossDisplayer;
    private File fromFile;

    protected XDBridgeFileTreeNode(String mainString, DataLossDisplayer lossDisplayer, java.io.File fromFile) {
        this.type     = mainString;
        this.myLossDisplayer = lossDisplayer;
        this.fromFile        = fromFile;
    }

    public File getFromFile() {
        return this.fromFile;
    }
    
    protected DataLossDisplayer getLossDisplayer() {
        return myLossDisplayer;
    }

    protected void setKVPairs(Hashtable pairs) {
        this.kvPairs = pairs;
    }
    
    protected Hashtable getKVPairs() {
        return this.kvPairs;
    }

    /** @param overwriteCurrent  If true, then overwrite any data that might exist
     *                           with the same key. */
    protected void mergeKVPairs(Hashtable pairs, boolean overwriteCurrent) {
        for (Enumeration e = pairs.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            // Without overwrite only missing keys are added, so the current {a=1} merged with
            // {a=2, b=3} becomes {a=1, b=3}.
            if (overwriteCurrent || this.kvPairs.get(key) == null)
                this.kvPairs.put(key, pairs.get(key));
        }
    }
    
    protected void copyInstanceVars(XDBridgeFileTreeNode dest) {
        // The clone gives the copy its own table, and subclasses extend this method for their own
        // fields.
        dest.setKVPairs((Hashtable)(kvPairs.clone()));
    }

    /**
     * Builds a deep copy of the subtree by creating a node of the same type, copying its pairs and
     * recursively copying each child. The copy's root has no parent.
     */
    public XDBridgeFileTreeNode copy() {
        XDBridgeFileTreeNode result = null;
        try {
            result = createNode(this.type, myLossDisplayer, fromFile);
        } catch (CantConvertException e) {
            System.err.println("Error!  XDBridgeFileTreeNode.createNode() has been changed so "+
                               "that its interface is different.  Problems are likely to occur");
        } 
        copyInstanceVars(result);
        try {
            // Each child copy goes through addChild, so the type check runs again on the copied
            // tree.
            for (Enumeration e = children.elements(); e.hasMoreElements();)
                result.addChild(((XDBridgeFileTreeNode)e.nextElement()).copy());
        } catch (CantConvertException e2) {
            // Should never get this: all children are of valid type
        }

        return result;
    }

    protected String getType() {
        return this.type;
    }

    public void setParent(XDBridgeFileTreeNode parent) {
        this.parent = parent;
    }

    public XDBridgeFileTreeNode getParent() {
        return this.parent;
    }

    public void addKeyValue(String key, String value) {
        kvPairs.put(key, value);
    }

    public String getValue(String key) {
        return (String)kvPairs.get(key);
    }

    public void addChild(XDBridgeFileTreeNode child)
            throws CantConvertException {
        if (isValid(child)) {
            // A child is detached from its previous parent first, so a node is never listed under
            // two parents.
            XDBridgeFileTreeNode realParent = child.getParent();
            if (realParent != null)
                realParent.removeChild(child);
            children.addElement(child);
            child.setParent(this);
        } else
            throw new CantConvertException("bad_child_type", child.getType(), getType());
    }

    public void removeChild(XDBridgeFileTreeNode child) {
        children.removeElement(child);
        child.setParent(null);
    }

    public Enumeration getChildren() {
        // The enumeration runs over a clone, so adding or removing children while iterating does
        // not disturb it.
        return ((Vector)children.clone()).elements();
    }

    public XDBridgeFileTreeNode getNthChild(int whichChild) {
        return (XDBridgeFileTreeNode)children.elementAt(whichChild);
    }

    protected boolean isValid(XDBridgeFileTreeNode child) {
        String [] validChildren = getValidChildren();
        // A null list accepts any child type, while an empty array accepts none.
        if (validChildren == null)
            return true;
        else {
            String childType = child.getType();
            for (int i = 0;  i < validChildren.length;  i++) {
                if (validChildren[i].equals(childType))
                    return true;
            }
        }
        return false;
    }

    protected abstract String [] getValidChildren();

    protected Object getVisajEquivalent(Object forParent, ConversionState state)
            throws CantConvertException {
        Object visajThisNode = getThisNodeForVisaj(forParent, state);
        // Children are handled only after this node's counterpart exists, so they can attach
        // themselves to it.
        handleChildren(visajThisNode, state);
        return visajThisNode;
    }

    protected void handleChildren(Object forParent, ConversionState state)
            throws CantConvertException {
        // This loop walks the live vector rather than a clone, unlike getChildren.
        for (Enumeration e = children.elements();  e.hasMoreElements();) {
            handleChildNode(forParent, (XDBridgeFileTreeNode)(e.nextElement()), state);
        }
    }

    protected abstract void handleChildNode(Object forParent, XDBridgeFileTreeNode child,
                                            ConversionState state)
        throws CantConvertException;

    protected abstract Object getThisNodeForVisaj(Object forParent, ConversionState state)
            throws CantConvertException;

    /* Data-loss reporting */
    public void recordDataLoss(String descrKey, String detailKey) {
        SimpleDataLossRecord record = new SimpleDataLossRecord(descrKey, detailKey);
        this.myLossDisplayer.addDataLossString (record);
    }

    public String localise(String key) {
        return XDBridgeResourceBundle.getLocalBundle().getString(key);
    }
}

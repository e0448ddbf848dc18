/*
 * Replaces references to named font, colour, string and pixmap objects in property values with the
 * values those objects define. apply first moves each object table found directly under the root
 * into one of four name-to-value tables, detaching the table nodes from the tree. It then walks
 * the tree and rewrites each property whose value has a matching tagged form. The tables live in
 * fields, so they are filled before expansion and keep their entries across calls on the same
 * instance.
 */
package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;
import java.util.Hashtable;

public class ObjectExpansionRule extends XDBridgeRewriteRule {

    /**
     * Each table maps an object's name to its value and is filled by storeObject from the table
     * node of the matching type.
     */
    private Hashtable fontObjects;
    private Hashtable colourObjects;
    private Hashtable stringObjects;
    private Hashtable pixmapObjects;

    public ObjectExpansionRule() {
        fontObjects = new Hashtable();
        colourObjects = new Hashtable();
        stringObjects = new Hashtable();
        pixmapObjects = new Hashtable();
    }


    public XDBridgeFileTreeNode apply(XDBridgeFileTreeNode node,
                                      DataLossDisplayer lossDisplayer) {
        // The node passed in must be the root, since it is cast to XDBridgeRootNode; only its
        // direct children are searched for object tables.
        scanInObjects((XDBridgeRootNode) node);
        expandObjects(node,lossDisplayer);
        return node;
    }


    protected void scanInObjects(XDBridgeRootNode rootNode) {
        for(Enumeration e = rootNode.getChildren(); e.hasMoreElements();) {
            XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) e.nextElement();
            if(child instanceof XDBridgeObjectTableNode) {
                storeObjects((XDBridgeObjectTableNode) child);
                rootNode.removeChild(child);
            }
        }
    }


    protected void storeObjects(XDBridgeObjectTableNode objsInNode) {
        Hashtable t = null;
        String type = objsInNode.getType();

        // A table node whose type is none of the four stores nothing here, yet scanInObjects still
        // detaches it from the root.
        if("fontObjects".equals(type)) t = fontObjects;
        else if("colourObjects".equals(type)) t = colourObjects;
        else if("stringObjects".equals(type)) t = stringObjects;
        else if("pixmapObjects".equals(type)) t = pixmapObjects;

        if(t == null) return;

        for(Enumeration e = objsInNode.getChildren(); e.hasMoreElements();) {
            storeObject(t,(XDBridgeObjectNode) e.nextElement());
        }
    }


    protected void storeObject(Hashtable t,XDBridgeObjectNode obj) {
        // A later object with the same name replaces the earlier one's value; Hashtable rejects a
        // null name or value with a NullPointerException.
        t.put(obj.getValue("name"),obj.getValue("value"));
    }


    protected void expandObjects(XDBridgeFileTreeNode node,DataLossDisplayer lossDisplayer) {
        // Descent stops at a property node, so children of properties are never expanded.
        if(node instanceof XDBridgePropertyNode) {
            handleExpand((XDBridgePropertyNode) node,lossDisplayer);
            return;
        }
        for(Enumeration e = node.getChildren(); e.hasMoreElements();) {
            XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) e.nextElement();
            expandObjects(child,lossDisplayer);
        }
    }


    protected void handleExpand(XDBridgePropertyNode property,DataLossDisplayer lossDisplayer) {
        //If it starts with <string: >, it's a string; <font: > indicates font, etc....
        String value = property.getValue("value");

        //No null property
        if(value == null) return;

        // For example "<string: greeting>" drops its 9-character prefix and the closing bracket,
        // leaving "greeting" as the lookup name; the font case cuts 7 characters for "<font: ".
        if(value.startsWith("<string: ") && value.endsWith(">")) {
            doExpand(property,value.substring(9,value.length() - 1),stringObjects,lossDisplayer);
        }

        if(value.startsWith("<font: ") && value.endsWith(">")) {
            doExpand(property,value.substring(7,value.length() - 1),fontObjects,lossDisplayer);
        }

        if(value.startsWith("<colour: ") && value.endsWith(">")) {
            doExpand(property,value.substring(9,value.length() - 1),colourObjects,lossDisplayer);
        }

        if(value.startsWith("<pixmap: ") && value.endsWith(">")) {
            doExpand(property,value.substring(9,value.length() - 1),pixmapObjects,lossDisplayer);
        }

        //Why in the world is this case needed?
        if(value.startsWith("pixmap: ") && value.endsWith(">")) {
            // "pixmap: " is only 8 characters long, so 8 are cut.
            doExpand(property,value.substring(8,value.length() - 1),pixmapObjects,lossDisplayer);
        }


    }


    protected void doExpand(XDBridgePropertyNode property,String expObjName,Hashtable t,DataLossDisplayer lossDisplayer) {
        String object = (String) t.get(expObjName);
        // An unknown name leaves the property unchanged and records no loss; each successful
        // replacement records one.
        if(object == null) return;
        property.addKeyValue("value",object);
        recordDataLoss(lossDisplayer);
    }


	public String getLossStringKey() {
		return "objects_expanded";
	}
}

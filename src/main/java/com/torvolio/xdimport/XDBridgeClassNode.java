/*
 * Converts a class node into a ClassInfo carrying its name, superclass and access, then converts
 * each child against that ClassInfo. getValidChildren names method and constructor as the allowed
 * child types.
 */
package com.torvolio.xdimport;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;
import java.util.Enumeration;

//Methods must be converted before constructors, so the children are
//iterated twice: methods first, everything else afterwards.


public class XDBridgeClassNode extends XDBridgeFileTreeNode {

    private static String[] validChildren  = {"method","constructor"};

    protected XDBridgeClassNode(String name,DataLossDisplayer lossDisplayer,File fromFile) {
        super(name,lossDisplayer,fromFile);
    }


    protected String[] getValidChildren() {
        return validChildren;
    }


    protected Object getThisNodeForVisaj(Object containerVisajEquivalent,ConversionState state) {
        ClassInfo ci = new ClassInfo();
        // Name and superclass are copied as stored, null included; access is set only when
        // isPublic is exactly "true".
        ci.setName(getValue("name"));
        ci.setSuperclass(getValue("superclass"));

        //Public access
        if("true".equals(getValue("isPublic"))) ci.setAccessType(1);

        return ci;
    }


    protected void handleChildNode(Object containerVisajEquivalent,XDBridgeFileTreeNode xdBridgeNode,ConversionState state)
                                   throws CantConvertException {

        // The container must be the ClassInfo made by getThisNodeForVisaj for this node.
        Debug.assert_(containerVisajEquivalent instanceof ClassInfo,"Bad visaj-internal equivalent for XDBridgeClassNode");

        ClassInfo ci = (ClassInfo) containerVisajEquivalent;

        // The child receives the ClassInfo itself as its container; whatever it returns is not
        // used here.
        xdBridgeNode.getVisajEquivalent(containerVisajEquivalent,state);

    }

    //Methods are handled before all other children
    protected void handleChildren(Object visajEquiv,ConversionState state)
    throws CantConvertException {
    	
        // Each pass keeps getChildren order; the second pass takes every child not typed "method",
        // which covers constructors and any other type.
        for(Enumeration e = getChildren(); e.hasMoreElements();) {
            XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) e.nextElement();
            if("method".equals(child.getType())) handleChildNode(visajEquiv,child,state);
        }

        //This way we do the constructors last
        for(Enumeration e = getChildren(); e.hasMoreElements();) {
            XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) e.nextElement();
            if(!"method".equals(child.getType())) handleChildNode(visajEquiv,child,state);            
        }
    }
}

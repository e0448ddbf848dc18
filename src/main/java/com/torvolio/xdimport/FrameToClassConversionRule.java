package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;
import java.util.Vector;

//The point: XDBridge classes can have multiple frames/dialogs in them.
//Visaj classes can have only one.  So, we create a separate class for every
//frame except the first one.

public class FrameToClassConversionRule extends XDBridgeRewriteRule {

    /**
     * Only class nodes are rewritten; any other node just passes the call down to its children.
     * The children are updated in place and the return values are ignored, so the same node always
     * comes back.
     */
    public XDBridgeFileTreeNode apply(XDBridgeFileTreeNode node,
                                      DataLossDisplayer lossDisplayer)
                                      throws CantConvertException {

        if(!(node instanceof XDBridgeClassNode)) {
            for(Enumeration e = node.getChildren(); e.hasMoreElements();) {
                apply((XDBridgeFileTreeNode) e.nextElement(),lossDisplayer);
            }
            return node;
        }

        else fixIt((XDBridgeClassNode) node,lossDisplayer);

        return node;

    }


    protected void fixIt(XDBridgeClassNode node,DataLossDisplayer lossDisplayer)
                         throws CantConvertException {


        //Find the first constructor we can discover

        XDBridgeMethodNode ctor = getCtor(node.getChildren());

        //If this class doesn't have a constructor, this rule
        //definitely does not apply
        if(ctor == null) return;

        //Accumulate all frames from the constructor
        Vector v = getFrames(ctor);

        //If there's only one frame for the enclosing class, we don't need
        //to create extra classes
        if(v.size() <= 1) return;

        //Otherwise, create a classNode for every frame but the first one
        recordDataLoss(lossDisplayer);

        // The first frame stays with the original class. getFrames put an app shell at index 0, so
        // if there is one, it is the frame that stays.
        v.removeElementAt(0);

        XDBridgeFileTreeNode parent = node.getParent();
        // Counter starts at 1, so the new classes are named after the original plus 1, 2, ... For
        // example, Main with three frames yields Main1 and Main2.
        int counter = 1;
        // The new classes are added as siblings under the original class's parent. Each frame node
        // is moved into a new constructor and never removed from the original constructor here.
        for(Enumeration e = v.elements();e.hasMoreElements();counter++) {
            parent.addChild(
                    createClass(node,counter,
                                (XDBridgeComponentNode) e.nextElement(),lossDisplayer));
        }
    }


    protected XDBridgeMethodNode getCtor(Enumeration e) {
        while(e.hasMoreElements()) {
            XDBridgeFileTreeNode node = (XDBridgeFileTreeNode) e.nextElement();
            if(isCtor(node)) return (XDBridgeMethodNode) node;
        }
        return null;
    }


    protected boolean isCtor(XDBridgeFileTreeNode node) {
        if(node instanceof XDBridgeMethodNode) {
            if("constructor".equals(node.getType())) return true;
        }
        return false;
    }


    /**
     * Only direct children of the constructor are checked, so frames nested deeper are not
     * counted.
     */
    protected Vector getFrames(XDBridgeMethodNode node) {

        //Vector of frame and dialog shell components
        Vector v = new Vector();

        //App shells go at the front of the list, other frames and dialogs are appended
        for(Enumeration e = node.getChildren(); e.hasMoreElements();) {
            XDBridgeFileTreeNode tempNode = (XDBridgeFileTreeNode) e.nextElement();
            if(tempNode instanceof XDBridgeComponentNode) {
                if(WindowUtils.isAppShell((XDBridgeComponentNode) tempNode)) {
                    // Each app shell is inserted at the front, so if there are several, the last
                    // one found ends up first.
                    v.insertElementAt(tempNode,0);
                }
                else if(WindowUtils.isFrame((XDBridgeComponentNode) tempNode) ||
                        WindowUtils.isDialogShell((XDBridgeComponentNode) tempNode)) {
                    v.addElement(tempNode);
                }
            }
        }

        return v;

    }



    /**
     * If createNode throws, clazz or ctor stays null after the message is printed, and the next
     * call on it fails with a NullPointerException.
     */
    protected XDBridgeClassNode createClass(XDBridgeClassNode node,int counter,
                                        XDBridgeComponentNode wind,
                                        DataLossDisplayer lossDisplayer) {

        XDBridgeFileTreeNode clazz = null;
        try {clazz = XDBridgeFileTreeNode.createNode("class",lossDisplayer,node.getFromFile());}
        catch(CantConvertException cce) {System.err.println("Error! Nodes can no longer be of type class... duh");}
        // String.valueOf turns a missing name into the text "null", so the new class would be
        // named null1.
        clazz.addKeyValue("name",String.valueOf(node.getValue("name")) + counter);
        clazz.addKeyValue("superclass",node.getValue("superclass"));
        clazz.addKeyValue("isPublic",node.getValue("isPublic"));
        clazz.addKeyValue("isMain",node.getValue("isMain"));

        XDBridgeFileTreeNode ctor = null;
        try {ctor = XDBridgeFileTreeNode.createNode("constructor",lossDisplayer,node.getFromFile());}
        catch(CantConvertException cce) {System.err.println("Error! Nodes can no longer be of type constructor... duh");}
        try {
            clazz.addChild(ctor);
            ctor.addChild(wind);
        }
        catch(CantConvertException cce) {System.err.println("Error! Can't add stuff to stuff...");}

        return (XDBridgeClassNode) clazz;

    }


	public String getLossStringKey() {
		return "frame_made_class";
	}
}

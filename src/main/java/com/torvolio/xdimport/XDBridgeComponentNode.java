/*
 * Turns a component node into an ObjectElf: it resolves the class named by type, names and scopes
 * the variable, registers any link destination, and then attaches each converted child that is an
 * AWT component to it. Values on the node mark menu bars and menu bar containers. isThis marks a
 * component built from the enclosing class, and copies carry that flag over.
 */
package com.torvolio.xdimport;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.AccessType;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jd.GranuleMethod;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;

public class XDBridgeComponentNode extends XDBridgeFileTreeNode {

    private static String validChildren[] = {
                                               "component",
                                               "property",
                                               "constraint",
                                               "layoutproperty",
                                               "choiceItems"
                                              };

    /**
     * Set during conversion when type is "this"; such a component gets no variable name.
     */
    private boolean isThis;

protected XDBridgeComponentNode(String name,DataLossDisplayer lossDisplayer,File fromFile) {
	super(name,lossDisplayer,fromFile);
}

protected void setThis(boolean isThis) {
	this.isThis = isThis;
}

protected void copyInstanceVars(XDBridgeFileTreeNode copy) {
	
	// The copy must be a component node; the base state is copied first, then isThis.
	Debug.assert_(copy instanceof XDBridgeComponentNode,"Bad copy!!!!");
	
	super.copyInstanceVars(copy);
	((XDBridgeComponentNode) copy).setThis(isThis);
}


protected String[] getValidChildren() {
	return validChildren;
}


/**
 * Walks up to the nearest XDBridgeClassNode ancestor and returns its superclass, or null when no
 * ancestor is a class node.
 */
protected String getEnclosingSuperclass() {

    XDBridgeFileTreeNode parent = getParent();

    while(parent != null && !(parent instanceof XDBridgeClassNode)) {
        parent = parent.getParent();
    }

    if(parent == null) return null;

    return parent.getValue("superclass");

}


protected boolean isMenuBar() {
    return "true".equals(getValue("isMenuBar"));
}

protected boolean isMenuBarContainer() {
    return "true".equals(getValue("isMenuBarContainer"));
}


protected Object getThisNodeForVisaj(Object containerVisajEquivalent,ConversionState state)
                                     throws CantConvertException {


    ElfContext context = null;
    // Any other container, or null, leaves the context null for newElf.
    if(containerVisajEquivalent instanceof GranuleMethod) {
        context = ((GranuleMethod) containerVisajEquivalent).getElfContext();
    }
    else if(containerVisajEquivalent instanceof ObjectElf) {
        context = ((com.torvolio.elf.java.lang.ObjectElf) containerVisajEquivalent).getElfContext();
    }

    String type = getValue("type");
    // A "this" component takes the enclosing class's superclass as its type.
    if("this".equals(type)) {
        isThis = true;
        type = getEnclosingSuperclass();
    }

	// The class name is tried as given, then under java.awt., then under com.torvolio.mwt. A failure
	// on the last one becomes an unknown_class error.
	ObjectElf elf = null;
	try {
        elf = com.torvolio.elf.java.lang.ObjectElf.newElf(type,context);
	}
	catch(ElfException ee) {
	    try {
	        elf = com.torvolio.elf.java.lang.ObjectElf.newElf("java.awt." + type,context);
	    }
	    catch(ElfException eee) {
            try {
                elf = com.torvolio.elf.java.lang.ObjectElf.newElf("com.torvolio.mwt." + type,context);
            }
            catch(ElfException eeee) {
                throw new CantConvertException("unknown_class",type);
            }
	    }
	}

	if(!isThis) elf.setVarName(getValue("name"));

    String accessType = getValue("access");

    // There are three outcomes: a recognised access name sets an explicit scope, an unrecognised
    // one (fromString gives -1) sets no scope at all, and a missing key sets VarScope(false).
    if(accessType != null) {
        int access = AccessType.fromString(accessType.trim());
        if(access != -1) {
            elf.setVarScope(new com.torvolio.elf.java.lang.VarScope(true,access));
        }
    }


    else elf.setVarScope(new com.torvolio.elf.java.lang.VarScope(false));

    String linkDestNum = getValue("linkDestNum");
    // The elf is registered with the shared conversion state under its linkDestNum.
    if(linkDestNum != null) state.addLinkDest(linkDestNum,elf);

    return elf;

}


protected void handleChildNode(Object containerVisajEquivalent,XDBridgeFileTreeNode xdBridgeNode,ConversionState state)
                               throws CantConvertException {

    Debug.assert_(containerVisajEquivalent instanceof ObjectElf,"Bad visaj-internal equivalent for XDBridgeCcomponentNode");

    Object equivalent = xdBridgeNode.getVisajEquivalent(containerVisajEquivalent,state);

    // Only AWT component results are added to this container; any other result is not attached
    // here.
    if(equivalent instanceof AWTComponentElf) {
        handleAWTChild(containerVisajEquivalent,(AWTComponentElf) equivalent);
    }

}



protected void handleAWTChild(Object containerVisajEquivalent,AWTComponentElf child)
                              throws CantConvertException {


    // The container must be an AWTParent; a CantAddChildException is reported as a cant_add_child
    // CantConvertException naming the child's and the container's long class names.
    Debug.assert_(containerVisajEquivalent instanceof AWTParent, "Bad equivalent " +
    containerVisajEquivalent + " for parent of " + child + "(" +
    ((com.torvolio.elf.java.lang.ObjectElf) containerVisajEquivalent).getHelpedClass() + ")");

    try {
        ((AWTParent) containerVisajEquivalent).addChild(child);
    }
    catch(CantAddChildException cace) {
        throw new CantConvertException("cant_add_child",child.getLongClassName(),
                                       ((com.torvolio.elf.java.lang.ObjectElf) containerVisajEquivalent).getLongClassName());
    }

}


}

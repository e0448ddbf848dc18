/*
 * Converts a constructor or method entry into an AWTGranuleMethod added to the enclosing
 * ClassInfo. While the children are handled, component children are converted at once, their elf
 * hierarchies are added to the method and every elf is registered by variable name, and binding
 * children are queued. After all children are done, the queued bindings are resolved against those
 * names and added to the method. The state's link table is reset at the start of each method, so
 * link numbers only resolve within one method.
 */
package com.torvolio.xdimport;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionException;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class XDBridgeMethodNode extends XDBridgeFileTreeNode {
    private static String [] validChildren = { "component", "binding" };
    private boolean  ctor = false;
    private Vector   eventBindingList = new Vector();
    /**
     * Maps variable name to ObjectElf, and a later elf with the same name replaces the earlier
     * one.
     */
    private Hashtable symbols = new Hashtable();
    private Hashtable linkNumMapper = new Hashtable();
    
    protected XDBridgeMethodNode(String mainString, DataLossDisplayer lossDisplayer, File fromFile) {
        super(mainString, lossDisplayer, fromFile);
        // Only the header word "constructor" sets the flag, so "method" leaves it false.
        if ("constructor".equals(mainString))
            this.ctor = true;
    }

    protected boolean isConstructor() {
        return this.ctor;
    }
    protected void setConstructor(boolean ctor) {
        this.ctor = ctor;
    }

    protected void copyInstanceVars(XDBridgeFileTreeNode dest) {
        // copy() creates the copy with createNode on the same type word, so the destination is
        // always a method node here.
        Debug.assert_(dest instanceof XDBridgeMethodNode, "Bad copy!!!!");
        super.copyInstanceVars(dest);
        ((XDBridgeMethodNode)dest).setConstructor(this.ctor);
    }

    protected String [] getValidChildren() {
        return validChildren;
    }

    protected Object getThisNodeForVisaj(Object forParent, ConversionState state) {
        MethodInfo result = new AWTGranuleMethod();

        // A constructor gets no name, and the name key is read only for ordinary methods.
        if (isConstructor())
            result.setConstructor(true);
        else
            result.setName(getValue("name"));
        // The enclosing class node must pass its ClassInfo as the parent counterpart.
        Debug.assert_(forParent instanceof ClassInfo, "Bad parent for method");
        ((ClassInfo)forParent).addMethod(result);
        return result;
    }

    // Bindings are collected while the children are handled and converted afterwards.
    protected void handleChildren(Object forParent, ConversionState state)
            throws CantConvertException {
        Debug.assert_(forParent instanceof AWTGranuleMethod, "Bad visaj-internal equivalent for XDBridgeMethodNode");
        AWTGranuleMethod method = (AWTGranuleMethod)forParent;
        // Clearing the table before the children run stops link numbers from an earlier method
        // resolving here.
        state.resetLinkTable();
        super.handleChildren(forParent, state);
        // Bindings are converted only after every child is handled, so symbols holds every
        // component's name.
        convertEventBindings(method, state);
    }

    protected void handleChildNode(Object forParent, XDBridgeFileTreeNode child, ConversionState state)
            throws CantConvertException {
        Debug.assert_(forParent instanceof AWTGranuleMethod, "Bad visaj-internal equivalent for XDBridgeMethodNode");
        AWTGranuleMethod method = (AWTGranuleMethod)forParent;
        if (child instanceof XDBridgeEventBindingNode)
            addBindingNodeToList((XDBridgeEventBindingNode)child);
        else {
            // The child is converted with the method as its parent, and only ObjectElf results are
            // added, so null or other results are ignored.
            Object forChild = child.getVisajEquivalent(forParent, state);
            if (forChild instanceof ObjectElf)
                addElf(method, (ObjectElf)forChild);
        }
    }

    // Bindings are converted only once all symbols are known, since they
    // may refer to components declared later.
    protected void addBindingNodeToList(XDBridgeEventBindingNode child) {
        eventBindingList.addElement(child);
    }

    protected void addElf(AWTGranuleMethod method, ObjectElf elf)
            throws CantConvertException {
        try {
            // Names are registered only when addElfHierarchy succeeds. A failure becomes
            // cant_add_child_to_method naming the elf's variable.
            method.addElfHierarchy(elf);
            addSymbols(elf);
        } catch (ElfCollectionException e) {
            throw new CantConvertException("cant_add_child_to_method", elf.getVarName(), method.toString());
        }
    }

    // Registers the elf and all its descendants by variable name, so that
    // binding statements can refer to them.
    protected void addSymbols(ObjectElf elem) {
        String name = elem.getVarName();
        symbols.put(name, elem);

        // Recursion goes only through AWTParent elves, so a panel holding two buttons registers
        // three names.
        if ( ! (elem instanceof AWTParent))
            return;
        for (Enumeration e = ((AWTParent)elem).getChildren().elements();
             e.hasMoreElements();) {
            addSymbols((ObjectElf)e.nextElement());
        }
    }
    
    protected ElfCollection getElfCollection(AWTGranuleMethod method) {
        return (ElfCollection)method.getData();
    }

    protected void addRoot(AWTGranuleMethod method, ObjectElf root)
            throws ElfCollectionException {
        getElfCollection(method).addNamedRootElf(root);
    }

    protected void convertEventBindings(AWTGranuleMethod method, ConversionState state)
            throws CantConvertException {
        // The method's parent is used as the destination for every binding that is not a link.
        EventBindable enclosingClass = (EventBindable)method.getParent();
        Debug.assert_(enclosingClass != null, "Bad enclosing class problem converting bindings...");
        for (Enumeration e = eventBindingList.elements(); e.hasMoreElements();) {
            XDBridgeEventBindingNode current = (XDBridgeEventBindingNode)e.nextElement();
            convertEventBinding(current, method, enclosingClass, state);
        }
    }

    protected void convertEventBinding(XDBridgeEventBindingNode current,
                                       AWTGranuleMethod method,
                                       EventBindable enclosingClass,
                                       ConversionState state)
            throws CantConvertException {
        // Callback function bindings are skipped.
        if ("true".equals(current.getValue("isCallbackFunction")))
            return;
        // Bindings whose isCallbackFunction value is exactly "true" are skipped without recording
        // any data loss.
        EventBinding newBinding = current.convertToBinding
            (symbols, enclosingClass, state);
        if (newBinding == null)
            throw new CantConvertException("cant_convert_binding");
        method.addEventBinding(newBinding, false);
    }
}

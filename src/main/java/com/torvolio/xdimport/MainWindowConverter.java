package com.torvolio.xdimport;

import com.torvolio.debug.Debug;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;
import java.util.Enumeration;

public class MainWindowConverter extends XDBridgeRewriteRule {

    /**
     * Children are rewritten bottom-up before this node is checked. A child that comes back as a
     * different node is swapped in by removing the old one and appending the new one at the end.
     */
    public XDBridgeFileTreeNode apply(XDBridgeFileTreeNode node,
                                      DataLossDisplayer displayer)
                                      throws CantConvertException {

        //Find main windows
        for(Enumeration e = node.getChildren(); e.hasMoreElements();) {
            XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) e.nextElement();
            XDBridgeFileTreeNode newChild = apply(child,displayer);
            if(newChild != child) {
                if(child != null) node.removeChild(child);
                if(newChild != null) node.addChild(newChild);
            }
        }

        //Main windows have the boolean property "isMainWindow" set to true
        if(isMainWindow(node)) {
            node = sortOutMainWindow((XDBridgeComponentNode) node,displayer);
        }

        return node;

    }


    protected boolean isMainWindow(XDBridgeFileTreeNode node) {
        if(!(node instanceof XDBridgeComponentNode)) return false;
        return "true".equals(node.getValue("isMainWindow"));
    }


    //Do a bunch of shuffling in the main window's tree which accounts for the
    //ways the environment wants to tell us where stuff goes (region properties)
    //while Visaj wants to tell us those thing implicitly by subobject relations.
    protected XDBridgeComponentNode sortOutMainWindow(XDBridgeComponentNode node,
                                                      DataLossDisplayer lossDisplayer)
                                                      throws CantConvertException {


        //Properties we care about
        //(1) hasSubsidiary (true/false)
        //(2) subsidiaryName (string)
        //(3) commandName (string)
        //(4) commandPosition (string)
        //(5) messagePosition (string)
        //(6) commandInSubsidiary (true/false - if missing or none, false)
        //(7) mwScrollerInsubsidiary (true/false - if missing or none, false)
        //(8) workAreaName (string)

        XDBridgeFileTreeNode subs = null;
        // subs stays null unless hasSubsidiary is "true". Without it, the commandInSubsidiary and
        // mwScrollerInSubsidiary flags move nothing.
        if("true".equals(node.getValue("hasSubsidiary"))) {
            subs = createSubsidiaryPanel(node,lossDisplayer);
            // The subsidiary panel is appended before the lookups below, so a panel whose name
            // matches one of theirs could be found by them instead.
            node.addChild(subs);
        }

        // Child lookups go by name and search only direct children of the main window.
        XDBridgeFileTreeNode command = getChild(node,"commandName");
        if(command != null) {

            //Capture instructions about whether the command
            //goes in the supsidiary or not
            if(subs != null && "true".equals(node.getValue("commandInSubsidiary"))) {
                node.removeChild(command);
                subs.addChild(command);
            }

            // A null commandPosition is stored as a null constraint value.
            command.addChild(createBorderConstraint(node.getValue("commandPosition"),lossDisplayer,command.getFromFile()));
        }

        XDBridgeFileTreeNode message = getChild(node,"messageName");
        if(message != null) {
            message.addChild(createBorderConstraint(node.getValue("messagePosition"),lossDisplayer,message.getFromFile()));
        }

        XDBridgeComponentNode workArea = getChild(node,"workAreaName");
        XDBridgeFileTreeNode scroller = getScroller(node);
        if(workArea != null) {
            // The work area is only moved when it has a scroller; Debug.assert_ reports the case
            // where none was found.
            Debug.assert_(scroller != null,"No scoller in main window " + node.getValue("name"));
            node.removeChild(workArea);
            scroller.addChild(workArea);


            //Capture instructions about whether the scroller
            //goes in the supsidiary or not
            if(subs != null && "true".equals(node.getValue("mwScrollerInSubsidiary"))) {
                node.removeChild(scroller);
                subs.addChild(scroller);
            }

            // The scroller always fills the BorderLayout centre, whether or not it was moved into
            // the subsidiary panel.
            scroller.addChild(createBorderConstraint("Center",lossDisplayer,scroller.getFromFile()));
        }

        return node;
    }


    /**
     * Returns the first direct child marked isWorkAreaScroller, or null if there is none.
     */
    protected XDBridgeComponentNode getScroller(XDBridgeComponentNode node) {
        for(Enumeration e = node.getChildren(); e.hasMoreElements();) {
            XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) e.nextElement();
            if("true".equals(child.getValue("isWorkAreaScroller"))) {
                return (XDBridgeComponentNode) child;
            }
        }
        return null;
    }


    //Get the child whose name is stored in this node under the given key
    protected XDBridgeComponentNode getChild(XDBridgeComponentNode node,
                                             String childName) {
        String name = node.getValue(childName);
        if(name == null) return null;

        for(Enumeration e = node.getChildren(); e.hasMoreElements();) {
            XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) e.nextElement();
            if(name.equals(child.getValue("name"))) {
                return (XDBridgeComponentNode) child;
            }
        }

        return null;
    }


    //"Align" is the String representation of where this node goes.
    protected XDBridgePropertyNode createBorderConstraint(String align,
                                                          DataLossDisplayer lossDisplayer,
                                                          File encFile) {

        XDBridgePropertyNode constraint = null;
        try {constraint = (XDBridgePropertyNode) XDBridgeFileTreeNode.createNode("constraint",lossDisplayer,encFile);}
        catch(CantConvertException cce) {
            System.err.println("Error!  Nodes can no longer be of type constraint...");
        }

        constraint.addKeyValue("forLayout","BorderLayout");
        constraint.addKeyValue("name","position");
        constraint.addKeyValue("value",align);

        return constraint;
                                                          }

    /**
     * The new panel fills the centre of its parent and uses a BorderLayout itself, so command and
     * scroller placements still apply inside it.
     */
    protected XDBridgeComponentNode createSubsidiaryPanel(XDBridgeComponentNode mainWin,
                                                          DataLossDisplayer lossDisplayer) {

        XDBridgeComponentNode panel = null;
        try { panel = (XDBridgeComponentNode) XDBridgeFileTreeNode.createNode("component",lossDisplayer,mainWin.getFromFile());}
        catch(CantConvertException cce) {
            System.err.println("Error!  Nodes can no longer be of type compoennt...");
        }

        panel.addKeyValue("name",mainWin.getValue("subsidiaryName"));
        panel.addKeyValue("type","Panel");

        try {
            panel.addChild(createBorderConstraint("Center",lossDisplayer,panel.getFromFile()));
            XDBridgePropertyNode property = (XDBridgePropertyNode) XDBridgeFileTreeNode.createNode("property",lossDisplayer,mainWin.getFromFile());
            property.addKeyValue("value","BorderLayout");
            panel.addChild(property);
        }
        catch(CantConvertException cce) {
            System.err.println("Error!  Node types have changed too much for extra-node logic to work...");
        }

        return panel;

    }

}

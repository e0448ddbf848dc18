/*
 * Wraps a JApplet for design-time editing, routing children, layout and code generation through
 * its Swing root pane. The constructor builds a root pane wrapper as the first child and makes
 * this object the composite controller of the root, layered, content and glass panes. A child that
 * is not a root pane goes to the content pane, or to the layered pane if it is a menu bar. Code
 * generation emits no add calls, only a setJMenuBar call when the layered pane holds a menu bar.
 * getRootPaneElf goes through createRootPaneElf on every call, which binds the live JRootPane to
 * the first child and reinitialises its properties.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.applet.AppletElf;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CompositeController;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.translate.TranslatableLayout;

import java.applet.Applet;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JRootPane;

public class JAppletElf extends AppletElf implements CompositeController, RootPaneContainerElf {

    static final long serialVersionUID = 3461277964528952607L;
    /**
     * Holds the flag last passed to setCollapsed; the root pane is collapsed and elided alongside
     * it.
     */
    boolean collapsed = false;

    public JAppletElf() {

        try {
            // The factory is asked by class name and its result is cast, so it must return a
            // JRootPaneElf for this name.
            JRootPaneElf rootPaneElf = (JRootPaneElf) ObjectElf.newElf(
                    "javax.swing.JRootPane", getElfContext());
            rootPaneElf.allocateVariableNames();
            // Added as the first child; createRootPaneElf later reads the root pane back as
            // element 0 of the child list.
            addChild(rootPaneElf);
            // The applet and every Swing sub-pane report to this same object as their composite
            // controller.
            setCompositeController(this);
            rootPaneElf.setCompositeController(this);
            rootPaneElf.getLayeredPaneElf().setCompositeController(this);
            rootPaneElf.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
            rootPaneElf.getGlassPaneElf().setCompositeController(this);
        } catch (ElfException e) {
            // Failures are printed and construction carries on, so the state depends on which step
            // threw.
            e.printStackTrace();
        }
    }

    public boolean isContainer() {
        return true;
    }

    @Override
    public void realise() throws CreateObjectElfException {
        // The object is read before super.realise() runs, and a non-JApplet object fails the cast
        // here.
        Applet object = (JApplet) getObject();
        super.realise();
        if (object != null) {
            // The applet is sized to 200 by 200 and then driven through init followed by start, in
            // Applet lifecycle order.
            object.resize(200, 200);
            object.init();
            object.start();
        }
    }

    @Override
    protected String generateAddMethod() {

        // NO ADD METHOD IS GENERATED FOR THE APPLET ITSELF

        return "";
    }

    public void addChild(UIComponentInterface child) throws CantAddChildException {
        // The location -1 is passed unchanged to whichever pane receives the child.
        addChild(child, -1);
    }

    public void addChild(UIComponentInterface child, int loc)
            throws CantAddChildException {

        // OVERRIDDEN -- SWING REQUIRES CHILDREN (EXCEPT OF TYPE ROOTPANE)
        // TO BE ADDED TO CONTENT PANE OR LAYERED PANE:

        if (child instanceof JRootPaneElf) {
            // Only a root pane enters this object's own child list.
            super.addChild(child, loc);
        } else if (child instanceof JMenuBarElf) {
            // generateSpecialCode later searches the layered pane's children for this menu bar.
            getRootPaneElf().getLayeredPaneElf().addChild(child, loc);
        } // MUST BE ADDED TO LAYERED PANE
        else {
            // ADD EVERYTHING ELSE TO CONTENT PANE
            getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild(child, loc);
        }
    }

    @Override
    public void generateSpecialCode(StringWriter stringWriter,
            BufferedWriter bufferedWriter, int indentAmount) {

        try {
            // ADD CODE TO APPLET FOR MENUBAR:
            ObjectElf menuBarElf = null;
            // GET CHILDREN OF LAYERED PANE:
            Vector children = getRootPaneElf().getLayeredPaneElf().getChildren();

            if (children != null) {
                AWTComponentElf child = null;
                Enumeration e = children.elements();

                // Stops at the first JMenuBarElf; each child is cast to AWTComponentElf, so any
                // other type throws and is caught below.
                while (menuBarElf == null && e.hasMoreElements()) {
                    child = (AWTComponentElf) e.nextElement();
                    if (child instanceof JMenuBarElf) {
                        menuBarElf = (JMenuBarElf) child;
                    }
                }
            }

            // BAIL IF NO MENUBAR:
            if (menuBarElf == null) {
                return;
            }

            // ADD THE METHOD CALL:
            TemplateExpander.indent(stringWriter, indentAmount);
            // Example: an applet named applet1 with menu bar jMenuBar1 gets the indented line
            // "applet1.setJMenuBar(jMenuBar1);".
            stringWriter.write(getVarName() + ".setJMenuBar(");
            stringWriter.write(menuBarElf.getVarName() + ");");
            bufferedWriter.newLine();
            bufferedWriter.flush();
        } catch (Throwable t) {
            // Any failure is printed and nothing more is written.
            t.printStackTrace();
        }
    }

    @Override
    public void initialiseObjectProperties() {
        super.initialiseObjectProperties();

        ObjectElf rootPaneElf = getRootPaneElf();
        // The root pane cannot be deleted, and generated code gets it from the applet's
        // getRootPane() instead of constructing one.
        rootPaneElf.setNotDeletable(true);
        rootPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, getVarName() + ".getRootPane()")));
    }

    @Override
    public void generateAddChildren(StringWriter stringWriter,
            BufferedWriter bufferedWriter, int indentAmount) {

        // NOTHING TO GENERATE HERE -- CHILDREN BELONG TO THE ROOTPANE

    }

    @Override
    public JRootPaneElf getRootPaneElf() {
        // Yields null when the applet object cannot be obtained, because createRootPaneElf returns
        // null for a null root pane.
        return createRootPaneElf(getRootPane());
    }

    protected JRootPane getRootPane() {

        try {
            // A CreateObjectElfException is printed and null returned.
            return ((JApplet) getObject()).getRootPane();
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected JRootPaneElf createRootPaneElf(JRootPane rootPane) {

        JRootPaneElf rootPaneElf = null;

        try {
            if (rootPane != null) {

                // GET THE CORRECT ROOTPANE FOR THIS ELF:
                if (getChildren().size() < 1) {
                    rootPaneElf = (JRootPaneElf) ObjectElf.newElf(
                            rootPane.getClass().getName(), getElfContext());
                    rootPaneElf.allocateVariableNames();
                } else {
                    rootPaneElf = (JRootPaneElf) getChildren().elementAt(0);
                }

                // BIND THE ROOTPANE OBJECT TO THE ELF:

                try {
                    // A serialization failure while binding is printed and the elf is still
                    // reinitialised and returned.
                    rootPaneElf.setObject(rootPane);
                } catch (CantSerializeException e) {
                    e.printStackTrace();
                }

                rootPaneElf.initialiseObjectProperties();

                // ADD CHILD IF ONE DOESN'T EXIST:
                if (getChildren().size() < 1) {
                    addChild(rootPaneElf);
                }
            }
            // Null when the root pane is null or an ElfException was thrown.
            return rootPaneElf;
        } catch (ElfException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setCollapsed(boolean f) {

        // COLLAPSE AND ELIDE THE ROOTPANE
        getRootPaneElf().setCollapsed(f);
        getRootPaneElf().setElided(f);
        collapsed = f;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * THE LAYOUT PROPERTY IS DIRECTED TO THE CONTENT PANE.
     */
    @Override
    public void writePropertyDatum(PropertyInfo propInfo,
            PropertyDatum datum) throws DuplicateVarNameWarningException,
            InvocationTargetException, CantSerializeException {

        // Only the layout property is redirected; a layout set on a JApplet belongs on its content
        // pane.
        if (propInfo.getName().equals("layout")) {
            getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum(propInfo, datum);
        } else {
            super.writePropertyDatum(propInfo, datum);
        }
    }

    @Override
    public ObjectElf getLayoutElf() {
        return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
    }

    @Override
    public void setLayoutElf(ObjectElf elf) {
        getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(elf);
    }

    public void fixOldComponent() {

        JRootPaneElf newRootPaneElf = null;
        try {
            // A fresh root pane is wired exactly as in the constructor; if that fails the method
            // returns with nothing changed.
            newRootPaneElf = (JRootPaneElf) ObjectElf.newElf(
                    "javax.swing.JRootPane", getElfContext());
            newRootPaneElf.allocateVariableNames();

            setCompositeController(this);
            newRootPaneElf.setCompositeController(this);
            newRootPaneElf.getLayeredPaneElf().setCompositeController(this);
            newRootPaneElf.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
            newRootPaneElf.getGlassPaneElf().setCompositeController(this);
        } catch (ElfException e) {
            e.printStackTrace();
            return;
        }

        // GO THROUGH ALL CHILDREN REMOVING THEM:
        Vector children = (Vector) getChildren().clone();
        for (int i = children.size() - 1; i > -1; i--) {
            removeChild((AWTComponentElf) children.elementAt(i));
        }

        try {
            // ADD NEW ROOTPANE:
            addChild(newRootPaneElf);

            // ADD CHILDREN:
            for (int i = 0; i < children.size(); i++) {
                // Old root panes are dropped, and every other child is re-added through addChild
                // so it lands in the new root pane's content or layered pane.
                if (!(children.elementAt(i) instanceof JRootPaneElf))
                    addChild((AWTComponentElf) children.elementAt(i));
            }
        } catch (CantAddChildException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < getChildren().size(); i++) {
        }

    }

    @Override
    public void setVarName(String newVarName) {
        super.setVarName(newVarName);
        // The init expression follows the new name, e.g. renaming to myApplet makes the root pane
        // come from myApplet.getRootPane().
        getRootPaneElf().setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, getVarName() + ".getRootPane()")));
    }

    public Enumeration getTRChildren() {
        // Translation sees the root pane's children rather than this object's own child list.
        return getRootPaneElf().getTRChildren();
    }

    public TranslatableLayout getChildrenLayout() {
        return this.getRootPaneElf().getChildrenLayout();
    }
}

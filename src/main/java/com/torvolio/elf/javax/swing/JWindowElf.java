/*
 * Wraps a JWindow whose content lives in a JRootPane elf kept as child 0. The constructor adds
 * that elf and makes this window composite controller of it and its layered, content and glass
 * pane elfs. Ordinary children, the layout property and the layout elf are forwarded to the
 * content pane, while getRootPaneElf rebinds child 0 to the live JWindow's root pane on each call.
 * Generated code reaches that root pane through "<varName>.getRootPane()", refreshed when
 * properties are initialised or the variable name changes.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.interfaces.WindowInterface;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.WindowElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CompositeController;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.translate.TranslatableLayout;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

import javax.swing.JRootPane;
import javax.swing.JWindow;

public class JWindowElf
    extends WindowElf
    implements CompositeController,RootPaneContainerElf,WindowInterface {

    static final long serialVersionUID = -4938980443662428826L;

    /**
     * Initial collapse state (natch)
     */
    boolean collapsed = false;

    /**
     * addChild sends a JRootPaneElf to the superclass, so the root pane elf added here becomes
     * child 0, which createRootPaneElf relies on.
     */
    public JWindowElf() {

        try {

            // Add a root pane elf
            JRootPaneElf rootPaneElf = (JRootPaneElf)ObjectElf.newElf("javax.swing.JRootPane", getElfContext());
            rootPaneElf.allocateVariableNames();
            addChild(rootPaneElf);

            // Set me to be the composite controller
            setCompositeController( this );
            rootPaneElf.setCompositeController( this );
            rootPaneElf.getLayeredPaneElf().setCompositeController( this );
            rootPaneElf.getLayeredPaneElf().getContentPaneElf().setCompositeController( this );
            rootPaneElf.getGlassPaneElf().setCompositeController( this );

        } catch (ElfException ex) {

            // If this fails the window has no children, and a later getRootPaneElf call can create
            // and add a root pane elf instead.
            ex.printStackTrace();

        }

    }

    public boolean isContainer() {

        return true;

    }

    public void realise()
        throws CreateObjectElfException {

        JWindow object = (JWindow)getObject();
        if (object != null) {
            // Only an exact JWindow gets the 100 by 50 size before the superclass realises it.
            if (getLongClassName().equals("javax.swing.JWindow"))
                object.setSize( 100, 50 );
        }
        super.realise();

    }

    protected String generateAddMethod() {

        return "";

    }

    public void addChild(UIComponentInterface child)
        throws CantAddChildException {

        this.addChild( child, -1 );

    }

    public void addChild(UIComponentInterface child, int pos)
        throws CantAddChildException {

        // Any other child goes to the content pane at the same position.
        if (!(child instanceof JRootPaneElf)) {

            // Add to the appropriate place in the root pane hierarchy
            getRootPaneElf().
                getLayeredPaneElf().
                getContentPaneElf().
                addChild( child, pos );

        } else {

            // Child is a JRootPane, add it at the back of the container as normal
            super.addChild( child, pos );

        }

    }

    public void initialiseObjectProperties() {

        // Runs after the superclass; for variable window1 the init string is
        // window1.getRootPane().
        super.initialiseObjectProperties();

        // The root pane will now requisition the window's root pane instead of creating it itself
        getRootPaneElf().
            setInitDatum( new NewInitDatum( new SwingInitialisationObject( this, new StringBuffer(String.valueOf(getVarName())).append(".getRootPane()").toString() ) ) );

    }

    public void generateAddChildren(StringWriter w, BufferedWriter bw, int tabs) {

    }

    /**
     * Each call rebinds and reinitialises the root pane elf, and yields null when no JWindow
     * object can be obtained.
     */
    public JRootPaneElf getRootPaneElf() {

        return createRootPaneElf( getRootPane() );

    }

    protected JRootPane getRootPane() {

        try {
            return ((JWindow)getObject()).getRootPane();
        } catch (CreateObjectElfException ex) {
            ex.printStackTrace();
        }

        return null;

    }

    /**
     * With no children yet, a new elf of the root pane's runtime class is made; otherwise child 0
     * is cast to JRootPaneElf, so the first child must be one. A null root pane gives null, as
     * does an ElfException after printing.
     */
    protected JRootPaneElf createRootPaneElf(JRootPane obj) {

        JRootPaneElf objElf = null;
        try {

            if (obj != null) {

                if (getChildren().size() < 1) {
                    objElf = (JRootPaneElf)ObjectElf.newElf( obj.getClass().getName(), getElfContext() );
                    objElf.allocateVariableNames();
                } else {
                    objElf = (JRootPaneElf)getChildren().elementAt(0);
                }

                try {
                    objElf.setObject(obj);
                } catch (CantSerializeException ex) {
                    ex.printStackTrace();
                }
                objElf.initialiseObjectProperties();
                // The new elf is added only after being bound and initialised, and only when it
                // was made in this call.
                if (getChildren().size() < 1) {
                    addChild(objElf);
                }

            }

        } catch (ElfException ex) {

            ex.printStackTrace();
            return null;

        }

        return objElf;

    }

    public void setCollapsed(boolean collapsed) {

        // The root pane elf is collapsed and elided with the same value; the window keeps its own
        // flag for isCollapsed.
        getRootPaneElf().setCollapsed( collapsed );
        getRootPaneElf().setElided( collapsed );
        this.collapsed = collapsed;

    }

    public boolean isCollapsed() {

        return collapsed;

    }

    /**
     * Layout is written to the content pane
     */
    public void writePropertyDatum(com.torvolio.elf.java.lang.PropertyInfo spi, PropertyDatum datum)
        throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException {

        // Check to see if this property is layout
        if (spi.getName().equals("layout")) {

            // Pass layout on to the content pane
            getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum( spi, datum );

        } else {

            // Every property other than layout is written to the window itself.
            super.writePropertyDatum( spi, datum );

        }

    }

    /**
     * We get layout elf from the content pane
     */
    public ObjectElf getLayoutElf() {

        // Matches setLayoutElf and the layout branch of writePropertyDatum, so layout is read and
        // written in one place.
        return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();

    }

    /**
     * We set layout for the content pane
     */
    public void setLayoutElf(ObjectElf layoutElf) {

        getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(layoutElf);

    }

    public void fixOldComponent() {

    }

    public void setVarName(String varName) {

        // The init string embeds the variable name, so it is rebuilt here; otherwise generated
        // code would call getRootPane() on the old name.
        super.setVarName( varName );
        getRootPaneElf().
            setInitDatum( new NewInitDatum( new SwingInitialisationObject( this, new StringBuffer(String.valueOf(getVarName())).append(".getRootPane()").toString() ) ) );

    }

    public Enumeration getTRChildren() {

        // TR children and children layout both come from the root pane elf.
        return getRootPaneElf().getTRChildren();

    }

    public TranslatableLayout getChildrenLayout() {

        return getRootPaneElf().getChildrenLayout();

    }

}

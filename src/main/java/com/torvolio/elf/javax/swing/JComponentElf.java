/*
 * Base wrapper for Swing components. Whether the component is a container is decided once per
 * instance, from a BeanInfo isContainer value or a fixed list of Swing class names found by
 * walking up the superclass chain, and that answer gates canAddChild and auto-selection. A
 * component with no parent is shown in a new frame, and a non-opaque one takes its colour
 * treatment from its parent's inversion. BoxLayout orientation, row and column counts and
 * alignment property names are exposed to the translation interfaces.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.awt.WindowElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class JComponentElf extends ContainerElf implements TranslatableLabel {
    static final long serialVersionUID = -1938779647797079300L;

    /**
     * Null until the first isContainer call, then fixed for the life of the instance.
     */
    Boolean cachedIsContainer = null;

    protected boolean isContainer() {
        if (cachedIsContainer != null) {
            return cachedIsContainer.booleanValue();
        }

        boolean isContainer = false;
        // Ends at the first class whose BeanInfo gives an isContainer value or whose name starts
        // with javax.swing.
        for (Class clazz = getHelpedClass();; clazz = clazz.getSuperclass()) {
            try {
                // IF BEANINFO SPECIFIES VALUE USE THAT:
                FeatureDescriptor bd = Introspector.getBeanInfo(clazz).getBeanDescriptor();
                if (bd != null) {
                    Boolean b = (Boolean) bd.getValue("isContainer");
                    if (b != null) {
                        isContainer = b.booleanValue();
                        cachedIsContainer = Boolean.valueOf(isContainer);
                        break;
                    }
                }
            } catch (IntrospectionException e) {
            } catch (NullPointerException e) {
            }
            String className = clazz.getName();
            // Example: a MyPanel extending JPanel without BeanInfo passes up to JPanel and gives
            // true; a MyButton extending JButton reaches JButton and gives false.
            if (className.startsWith("javax.swing.")) {
                // ASSUME OBJECT TO NOT BE A CONTAINER TYPE BEAN
                isContainer = false;
                if (className.equals("javax.swing.JInternalFrame")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JDesktopPane")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JToolBar")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JViewport")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JTabbedPane")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JSplitPane")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JScrollPane")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JPopupMenu")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JPanel")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JOptionPane")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JMenu")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.Box")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JMenuBar")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JLayeredPane")) {
                    isContainer = true;
                } else if (className.equals("javax.swing.JComponent")) {
                    isContainer = true;
                }
                // Both true and false results are cached.
                cachedIsContainer = isContainer ? Boolean.TRUE : Boolean.FALSE;
                break;
            }
        }
        return isContainer;
    }

    public void canAddChild(AWTComponentElf elf) throws CantAddChildException {
        // Checked in order: this is a container, the child is a Component, the child is not a
        // Window, then the child's own canAddTo may still refuse.
        if (!isContainer()) {
            throw new CantAddChildException("Cannot add children to this Component.");
        }
        if (!elf.isInstanceOf(ComponentElf.class)) {
            throw new CantAddChildException("Child must be a Component.");
        }
        if (elf.isInstanceOf(WindowElf.class)) {
            throw new CantAddChildException("Child must not be a Window.");
        }
        elf.canAddTo(this);
    }

    public boolean isAutoSelectable() {
        // Only container components are auto-selectable.
        return isContainer();
    }

    /**
     * WITHOUT A PARENT, SHOW THE COMPONENT IN A DUMMY FRAME
     */
    @Override
    protected void addToParent() {
        ContainerElf parent = (ContainerElf) getParent();

        try {
            if (parent != null) {
                super.addToParent();
            } else {
                // A parentless component is placed at the centre of a new 200 by 100 frame, which
                // pack then resizes to its preferred size before showing.
                JFrame jFrame = new JFrame("Dummy JFrame");
                jFrame.setSize(200, 100);
                jFrame.getContentPane().add("Center",
                        (Component) getObject());
                jFrame.pack();
                jFrame.show();
            }
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
        }
    }

    protected void manipulateColors(boolean addEnabled, boolean addRemove, boolean addSelection, Color selectionColor, Color selForeground) {

        JComponent component = null;
        try {
            component = (JComponent) getObject();
        } catch (CreateObjectElfException e) {
            // Without an object nothing is changed and nothing repainted.
            return;
        }

        // IF COMPONENT NOT OPAQUE, THEN IT'S INHERENT COLOR IS THAT
        // OF ITS PARENT:
        if (component.isOpaque()) {
            super.manipulateColors(addEnabled, addRemove, addSelection, selectionColor, selForeground);
        } else {
            AWTComponentElf ace = (AWTComponentElf) getParent();
            if (ace != null && ace.isInverted()) {
                super.manipulateColors(true, false, false, selectionColor, selForeground);
            } else if (isInverted()) {
                super.manipulateColors(false, true, false, selectionColor, selForeground);
            }
        }
        component.repaint();
    }

    public boolean isBoxLayout() {
        // True only when the current layout manager is a BoxLayout.
        if (getLayoutManager() instanceof BoxLayout) {
            return true;
        }
        return false;
    }

    public int getTROrientation() {
        // The cast requires the layout wrapper to be a BoxLayoutElf.
        return ((BoxLayoutElf) getLayoutElf()).getOrientation();
    }

    public void changeTROrientation() {

        try {
            Container container = (Container) getObject();
            // Flips the box: horizontal becomes Y_AXIS with VERTICAL recorded, anything else
            // becomes X_AXIS with HORIZONTAL; properties are reinitialised first so the layout
            // wrapper reflects the new layout.
            if (getTROrientation() == SwingConstants.HORIZONTAL) {
                container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
                initialiseObjectProperties();
                ((BoxLayoutElf) getLayoutElf()).setOrientation(SwingConstants.VERTICAL);
            } else {
                container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
                initialiseObjectProperties();
                ((BoxLayoutElf) getLayoutElf()).setOrientation(SwingConstants.HORIZONTAL);
            }
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
        }
    }

    public int getTRBoxRows() {

        int orientation = getTROrientation();
        int rows = 0;
        // An orientation of -1 counts as horizontal; e.g. a vertical box with three layout
        // children gives three rows and one column.
        if (orientation == SwingConstants.HORIZONTAL || orientation == -1) {
            rows = 1;
        } else {
            rows = getTRNumberOfLayoutChildren();
        }
        return rows;
    }

    public int getTRBoxColumns() {

        int columns = 0;
        // Any orientation other than vertical, including -1, lays every layout child out in one
        // row.
        if (getTROrientation() == SwingConstants.VERTICAL) {
            columns = 1;
        } else {
            columns = getTRNumberOfLayoutChildren();
        }
        return columns;
    }

    public String getTRHorizAlignmentPropertyName() {
        return HALIGN;
    }

    public String getTRVertAlignmentPropertyName() {
        return VALIGN;
    }

    public boolean hasTRLabelVertAlignmentSet() {
        return isPropSet(getTRVertAlignmentPropertyName());
    }
    /**
     * Names of the alignment properties returned by the translation getters above.
     */
    static final String HALIGN = "horizontalAlignment";
    static final String VALIGN = "verticalAlignment";
}

/*
 * Wraps a Swing JMenuBar as a tree node that accepts only menu and box-filler children, attaches
 * its live bar in the way its parent's type calls for, and emits add calls for generated code.
 * addToParent and removeFromParent branch on the same parent kinds: a layered pane inside a root
 * pane, a root pane, an internal frame, or anything else, which falls back to inherited behaviour.
 * With no parent the bar is shown in a throwaway frame, and removeFromParent later finds and
 * disposes that frame by walking up the Swing hierarchy, so the two calls work as a pair.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.awt.AWTChildren;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.translate.TranslatableLayout;
import com.sun.java.swing.JFrame;
import com.sun.java.swing.JInternalFrame;
import com.sun.java.swing.JLayeredPane;
import com.sun.java.swing.JMenuBar;
import com.sun.java.swing.JRootPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class JMenuBarElf extends JComponentElf
{
    static final long serialVersionUID = 5686495008737515134L;

    private AWTChildren children;

    /**
     * Class objects are filled on first use in canAddChild and reused afterwards; being static,
     * they are shared by every instance.
     */
    static Class jMenuElfClass;		// for caching
    static Class boxFillerElfClass;

    public JMenuBarElf ()
    {
        children = new AWTChildren (this);
    }

    public void canAddChild (AWTComponentElf child) throws CantAddChildException
    {
        // A child is refused only when it matches neither class, and an accepted child can still
        // refuse through its own canAddTo check afterwards.
        if (!child.isInstanceOf (jMenuElfClass != null ? jMenuElfClass : (jMenuElfClass = com.torvolio.elf.com.sun.java.swing.JMenuElf.class)) &&
            !child.isInstanceOf (boxFillerElfClass != null ? boxFillerElfClass : (boxFillerElfClass = Box359A3CAD0001147FillerElf.class)))
            throw new CantAddChildException ("Child must be a JMenu or a BoxLayout component (Glue or Strut).");

        child.canAddTo (this);
    }

    /**
     * Returns false for a JFrameElf or JInternalFrameElf parent and true otherwise, including when
     * there is no parent, since instanceof is false for null.
     */
    public boolean useAddMethod ()
    {
        ContainerElf parent = (ContainerElf)getParent ();
        if (parent instanceof JFrameElf ||
            parent instanceof JInternalFrameElf)
        {
            return false;
        }
        return true;
    }

    /**
     * Explicit constraints from the superclass win; otherwise NORTH is derived when the nearest
     * frame-like ancestor uses a border layout.
     */
    public Serializable getTRLayoutConstraints ()
    {
        Serializable lc = super.getTRLayoutConstraints ();
        if (lc != null)
            return lc;

        AWTParent p = null;
        try
        {
            TranslatableLayout tl = null;
            // Skips at most one layered pane and then one root pane, so a bar under a
            // JLayeredPaneElf inside a JRootPaneElf inside a frame node is judged by that frame
            // node, and a border layout there yields BorderLayout.NORTH.
            p = getParent ();
            if (p instanceof JLayeredPaneElf)
                p = ((JLayeredPaneElf)p).getParent ();
            if (p instanceof JRootPaneElf)
                p = ((JRootPaneElf)p).getParent ();
            tl = (TranslatableLayout)p;
            if (tl == null)
                return null;
            if (!tl.isBorderLayout ())
                return null;
            else
                return BorderLayout.NORTH;
        }
        catch (Throwable cclex)
        {
            // Any failure, including a ClassCastException when the ancestor is not a
            // TranslatableLayout, means no constraint.
            return null;
        }
    }

    /**
     * If the live object cannot be created, the CreateObjectElfException is swallowed and nothing
     * is attached.
     */
    protected void addToParent ()
    {
        try
        {
            JMenuBar jmb = (JMenuBar)getObject ();

            ContainerElf parent = (ContainerElf)getParent ();
            if (parent != null)
            {
                // A layered pane that belongs to a root pane hands the bar to the root pane's menu
                // bar slot; a standalone layered pane gets it as an ordinary child on
                // FRAME_CONTENT_LAYER.
                if (parent instanceof JLayeredPaneElf)
                {
                    // Check if its parent is a root pane
                    // and just install it into its parent if that's the case.
                    ComponentElf parentOfParent = ((ComponentElf)parent.getParent ());
                    if (parentOfParent instanceof JRootPaneElf)
                    {
                        JRootPane jrp = (JRootPane)parentOfParent.getObject ();
                        jrp.setMenuBar (jmb);
                    }
                    else
                    {
                        // Hmmm. Better just add it normally
                        JLayeredPane jlp = (JLayeredPane)parent.getObject ();
                        jlp.add (jmb, JLayeredPane.FRAME_CONTENT_LAYER);
                    }
                }
                else
                if (parent instanceof JRootPaneElf)
                {
                    JRootPane jrp = (JRootPane)parent.getObject ();
                    jrp.setMenuBar (jmb);
                }
                else
                if (parent instanceof JInternalFrameElf)
                {
                    JInternalFrame jif = (JInternalFrame)parent.getObject ();
                    jif.setMenuBar (jmb);
                }
                else
                {
                    // Any other parent kind, including JFrameElf, uses the inherited attachment.
                    super.addToParent ();
                }
            }
            else
            {
                // No parent: show the menu bar in a dummy frame.

                JFrame frame = new JFrame ("Dummy JFrame");
                // The frame exists only so the bar is visible; removeFromParent finds it again
                // through the bar's Swing parents and disposes it.
                frame.setSize (200, 100);

                frame.setJMenuBar (jmb);

                frame.show ();
            }
        }
        catch (CreateObjectElfException goaex)
        {
        }
    }

    protected void removeFromParent (boolean addDummy)
    {
        // Hey, remove ourselves from the tree then! Disconnect!
        ContainerElf parent = (ContainerElf)getParent ();

        try
        {
            if (parent != null)
            {
                Container container;
                JMenuBar menuBar;
                menuBar = (JMenuBar)getObject ();
                if (menuBar != null)
                {
                    container = (Container)parent.getObject ();
                    if (container != null)
                    {
                        // Checked on the live Swing objects rather than on node types: a layered
                        // pane whose Swing parent is a root pane means the bar went into
                        // JRootPane.setMenuBar, so the root pane node is reached as the parent
                        // node's parent and cleared with null.
                        if (container instanceof JLayeredPane && container.getParent () instanceof JRootPane)
                        {
                            JRootPane jrp = (JRootPane)((JRootPaneElf)parent.getParent ()).getObject ();
                            jrp.setMenuBar (null);
                        }
                        else
                        if ((Object)container instanceof JInternalFrame)
                        {
                            ((JInternalFrame)(Object)container).setMenuBar (null);
                        }
                        else
                        if ((Object)container instanceof JRootPane)
                        {
                            ((JRootPane)(Object)container).setMenuBar (null);
                        }
                        else
                            container.remove (menuBar);
                    }
                }
            }
            else
            {
                // No parent: dispose of the dummy frame holding the menu bar.

                Component comp = ((JMenuBar)getObject ()).getParent ();
                // For the dummy frame the walk runs from the bar through the layered pane and root
                // pane to the JFrame, which is then disposed; a bar with no Swing parent leaves
                // comp null and nothing happens.
                while (comp != null && !(comp instanceof Frame))
                	comp = comp.getParent();
                
                if (comp instanceof Frame)
                {
                    Frame frame = (Frame)comp;

                    frame.dispose ();
                }
            }
        }
        catch (CreateObjectElfException goaex)
        {
        }
    }

    /**
     * For each child in list order, writes one statement such as menuBar1.add(menu1); at the given
     * indent, with the text going to sw and the line break and flush going to fw; an exception is
     * printed and ends the loop.
     */
    public void generateAddChildren (StringWriter sw, BufferedWriter fw, int indent)
    {
        String varName = getVarName ();
        Vector childList = getChildren ();
        try
        {
            if (childList != null)
            {
                Enumeration cefEnum = childList.elements ();
                while (cefEnum.hasMoreElements ())
                {
                    ObjectElf oe = (ObjectElf)cefEnum.nextElement ();
                    TemplateExpander.indent (sw, indent);
                    sw.write (varName + ".add(");
                    sw.write (oe.getVarName () + ");");
                    fw.newLine ();
                    fw.flush ();
                }
            }
        }
        catch (Throwable caeex)
        {
            caeex.printStackTrace ();
        }
    }

    public void highlight()
    {
//		the invoking application, not the component itself, must highlight
//		the component.
    }

    public void unhighlight()
    {
    }
}

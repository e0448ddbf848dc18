/*
 * Wraps a Swing JMenuBar as a design element and keeps the live bar in step with the element tree.
 * canAddChild admits only JMenuElf or Box359A3CAD0001147FillerElf children. addToParent attaches
 * the bar to whatever Swing container the parent element wraps: a root pane's menu slot, an
 * internal frame, a layered pane, or a dummy JFrame when there is no parent. removeFromParent
 * undoes each of those cases, and generateAddChildren emits one add call per child.
 */
package com.torvolio.elf.javax.swing;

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

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

public class JMenuBarElf extends JComponentElf {

  static final long serialVersionUID = 5686495008737515134L;

  private AWTChildren children;
  
  public JMenuBarElf() {
    super();
    children = new AWTChildren (this);
  }
  
  /**
   * Uses instance-of checks, so a plain JMenuItemElf is rejected even though JMenuElf extends it;
   * the child's own canAddTo runs only after this check passes and may still throw.
   */
  public void canAddChild (AWTComponentElf compChild) throws CantAddChildException
  {
    if (!compChild.isInstanceOf (JMenuElf.class) &&
        !compChild.isInstanceOf (Box359A3CAD0001147FillerElf.class))
    {
        throw new CantAddChildException ("Child must be a JMenu or a BoxLayout component (Glue or Strut).");
    }
    compChild.canAddTo (this);
  }

  /**
   * Returns false only when the parent element is a JFrameElf or JInternalFrameElf; any other
   * parent, including none, gives true.
   */
  public boolean useAddMethod() {
    ContainerElf parent = (ContainerElf)getParent();
    if ( (parent instanceof JFrameElf) || (parent instanceof JInternalFrameElf) )
      return false;
    return true;
  }
  
  /**
   * A non-null constraint from the superclass is returned unchanged; only when it is null does the
   * walk below choose between BorderLayout.NORTH and null.
   */
  public Serializable getTRLayoutConstraints()
  {
    Serializable constraints = super.getTRLayoutConstraints();
    if ( constraints != null)
    {
      return constraints;
    }
    // Any failure, such as a parent that is not a TranslatableLayout and so fails the cast, ends
    // in null rather than an exception.
    try {
      // Skip the layered pane and root pane to reach the frame holding the menu bar
      AWTParent parent = getParent();
      if ( parent instanceof JLayeredPaneElf )
        parent = ((JLayeredPaneElf)parent).getParent();
      if ( parent instanceof JRootPaneElf )
        parent = ((JRootPaneElf)parent).getParent();
      TranslatableLayout layout = (TranslatableLayout)parent;
      if ( layout == null )
        return null;
      if ( !layout.isBorderLayout() )
        return null;
      return BorderLayout.NORTH;
    } catch (Throwable t) {}
    return null;
  }
  
  protected void addToParent()
  {
    try
    {
      JMenuBar menuBar = (JMenuBar)getObject();
      ContainerElf parent = (ContainerElf)getParent();
      if ( parent != null )
      {
        // A layered pane inside a root pane element means the bar belongs in the root pane's menu
        // slot; a bare layered pane gets it as an ordinary child on FRAME_CONTENT_LAYER.
        if ( parent instanceof JLayeredPaneElf ) {
          ComponentElf rootPane = (ComponentElf)parent.getParent();
          if ( rootPane instanceof JRootPaneElf )
            ((JRootPane)rootPane.getObject()).setMenuBar(menuBar);
          else
            ((JLayeredPane)parent.getObject()).add(menuBar,JLayeredPane.FRAME_CONTENT_LAYER);
        }
        else if ( parent instanceof JRootPaneElf )
          ((JRootPane)parent.getObject()).setMenuBar(menuBar);
        else if ( parent instanceof JInternalFrameElf )
          ((JInternalFrame)parent.getObject()).setMenuBar(menuBar);
        else 
          super.addToParent();
      }
      else
      {
        // With no parent element the bar is shown in a 200 by 100 throwaway frame;
        // removeFromParent later finds that frame by walking up from the bar and disposes it.
        JFrame frame = new JFrame ("Dummy JFrame");
        frame.setSize(200,100);
        frame.setJMenuBar(menuBar);
        frame.show();
      }
    }
    catch ( CreateObjectElfException e) {}
  }

  protected void removeFromParent (boolean batchRemove)
  {
    ContainerElf parent = (ContainerElf)getParent();
    try
    {
      if ( parent != null )
      {
        JMenuBar menuBar = (JMenuBar)getObject();
        if (menuBar != null) {
          Container container = (Container)parent.getObject();
          if (container != null) {
            // Tests the Swing parent of the wrapped container rather than element types, and comes
            // before the generic remove so a root pane's menu slot is cleared with
            // setMenuBar(null).
            if ( (container instanceof JLayeredPane) && (container.getParent() instanceof JRootPane) ) {
              JRootPaneElf rootPane = (JRootPaneElf)parent.getParent();
              JRootPane jrootPane = (JRootPane)rootPane.getObject();
              jrootPane.setMenuBar(null);
            } else if ( container instanceof JInternalFrame ) {
              ((JInternalFrame)container).setMenuBar(null);
            } else if ( container instanceof JRootPane ) {
              ((JRootPane)container).setMenuBar(null);
            } else {
              container.remove(menuBar);
            }
          }
        }
      }
      else
      {
        // Dispose the dummy frame created when there was no parent
        Component comp = ((JMenuBar)getObject()).getParent();
        // Climbs Component parents until a Frame is found; if the chain ends without one, nothing
        // is disposed.
        while ((comp != null) && !( comp instanceof Frame ))
          comp = comp.getParent();
        if ( comp instanceof Frame )
          ((Frame)comp).dispose();
      }
    }
    catch ( CreateObjectElfException e) {}
  }

  /**
   * For each child writes indentation and a line such as menuBar1.add(menu1); into returnBuffer,
   * then writes a newline to destBuffer and flushes it; any Throwable is printed and skips the
   * remaining children.
   */
  public void generateAddChildren(StringWriter returnBuffer, BufferedWriter destBuffer, int indentLevel) {
    String varName = getVarName();
    Vector theChildren = getChildren();
    try
    {
      if ( theChildren != null )
      {
        Enumeration i = theChildren.elements();
        while ( i.hasMoreElements() )
        {
          ObjectElf theChild = (ObjectElf)i.nextElement();
          TemplateExpander.indent(returnBuffer, indentLevel);
          returnBuffer.write(varName+".add(");
          returnBuffer.write(theChild.getVarName()+");");
          destBuffer.newLine();
          destBuffer.flush();
        }
      }
    } catch (Throwable t) { t.printStackTrace(); }
  }

  public void highlight() {}
  public void unhighlight() {}
  
}

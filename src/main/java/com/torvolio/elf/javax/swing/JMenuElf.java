/*
 * Menu element that is auto-selectable and accepts JMenuItemElf children, which include nested
 * JMenuElf submenus, or JSeparatorElf children, then writes one add call per child into generated
 * code. Attaching the menu to a parent menu or popup is inherited from JMenuItemElf.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ComponentElf;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class JMenuElf extends JMenuItemElf {

  static final long serialVersionUID = -5959990258017192236L;

  public boolean isAutoSelectable() { return true; }
  
  public void canAddChild (AWTComponentElf compChild) throws CantAddChildException
  {
    if (!compChild.isInstanceOf (JMenuItemElf.class) &&
        !compChild.isInstanceOf (JSeparatorElf.class))
    {
      throw new CantAddChildException ("Child must be an instance of either JMenu, JMenuItem, or JSeparator.");
    }
    compChild.canAddTo (this);
  }

  public void  generateAddChildren(StringWriter returnBuffer, BufferedWriter destBuffer, int indentLevel) {
    getVarName();
    Vector theChildren = getChildren();
    try
    {
      if ( theChildren != null )
      {
        Enumeration i = theChildren.elements();
        while ( i.hasMoreElements() )
        {
          // A child that is not a ComponentElf throws ClassCastException here, which the catch
          // below prints, skipping the remaining children.
          ComponentElf theChild = (ComponentElf)i.nextElement();
          TemplateExpander.indent(returnBuffer, indentLevel);
          returnBuffer.write(getVarName()+".add(");
          returnBuffer.write(theChild.getVarName()+");");
          destBuffer.newLine();
          destBuffer.flush();
        }
      }
    } catch (Throwable t) { t.printStackTrace(); }
  }
  
}

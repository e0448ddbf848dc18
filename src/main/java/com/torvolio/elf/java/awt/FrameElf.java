/*
 * Design-time elf for AWT frames. It gives an untitled frame a pseudo-default title from its
 * variable name and keeps that title in step on rename. It sizes the generic Frame class before
 * realising and refuses frames and non-popup menu items as children. generateSpecialCode writes a
 * setMenuBar call for the first menu bar child. generatePackShowCode adds a show call after the
 * superclass's pack and show code unless the frame is explicitly invisible.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Generic Frame elf
 */
public class FrameElf extends WindowElf {
  
  static final long serialVersionUID = -9062197349585818942L;

  public void setObject(Object o) throws CantSerializeException {
    super.setObject(o);
    if (o == null)
      return;
    if ("".equals(((Frame)o).getTitle()))
      addTitleProperty();
  }

  protected void addTitleProperty() {
    try {
      PropertyDatum pd; 
      pd = new PseudoDefaultPropertyDatum(getVarName());
      writePropertyDatum(getPropInfo("title"), pd);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public void realise() throws CreateObjectElfException {
    // The fixed 100 by 50 size applies only to the exact java.awt.Frame class; subclasses keep
    // their own size.
    int width = 100;
    int height = 50;

    // If the generic class is being displayed then make a reasonable size
    Frame f = (Frame)getObject();
    if (f != null && getLongClassName().equals("java.awt.Frame")) {
      f.setSize(width, height);
    }

    super.realise();
  }

  protected void removeFromParent(boolean calledByDesigner) {
    // Intentionally does nothing for a Frame.
  }

  /**
   * Class objects are cached in these statics on first use.
   */
  static Class frameElfClass;
  /**
   * Package-private and filled lazily by canAddChild; a null value only means the class literal is
   * read and stored on the next check.
   */
  static Class menuItemElfClass;

  /**
   * A child must not be a Frame, nor a MenuItem other than a PopupMenu.
   */
  public void canAddChild(UIComponentInterface that) throws CantAddChildException {
    // Frames are refused first, whatever else the child is.
    if (that.isInstanceOf(frameElfClass != null ? frameElfClass
                                                : (frameElfClass = FrameElf.class)))
      throw new CantAddChildException("Child must not be a Frame.");
    // A MenuItemElf is refused unless it is also a PopupMenuElf; a popup menu passes here and goes
    // on to its own canAddTo check.
    if (that.isInstanceOf(menuItemElfClass != null ? menuItemElfClass
                          : (menuItemElfClass = MenuItemElf.class)) 
	&& !that.isInstanceOf(PopupMenuElf.class))
      throw new CantAddChildException("Child must not be a MenuItem (unless it is a PopupMenu).");
    // The child's own check against this frame runs last and may throw its own refusal.
    that.canAddTo(this);
  }

  public void setVarName(String newVarName) {
    super.setVarName(newVarName);
    if (propIsPseudoDefault("title"))
      addTitleProperty();
  }

  /**
   * Generate code to set the container's menubar, first finding the menubar,
   * if any, belonging to the container.
   */
  public void generateSpecialCode(StringWriter sw, 
				  BufferedWriter bw, int indent) {
    ObjectElf menuAttached = null;
    try {
      Vector children = getChildren();
      if (children != null) {
	Enumeration e = null;
	// The loop condition stops at the first MenuBarElf, so any later menu bar gets no setMenuBar
	// line.
	for (e = children.elements(); 
	     menuAttached == null && e.hasMoreElements(); ) {
	  // Every child is cast to AWTComponentElf; a child of another type throws, the Throwable
	  // catch prints it, and no code is emitted.
	  AWTComponentElf child = (AWTComponentElf)e.nextElement();
	  if (child instanceof MenuBarElf)
	    menuAttached = (MenuBarElf)child;
	}
      }
      if (menuAttached == null)
	return;
      TemplateExpander.indent(sw, indent);
      // For a frame named frame1 with menu bar menuBar1 this writes frame1.setMenuBar(menuBar1);
      sw.write(getVarName() + ".setMenuBar(");
      sw.write(menuAttached.getVarName() + ");");
      // The text goes to sw, but the line break is written to bw, which is then flushed.
      bw.newLine();
      bw.flush();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public void generatePackShowCode(StringWriter sw, BufferedWriter bw,
				      int indent) {
    // The superclass output is written first, so the show call always follows it.
    super.generatePackShowCode(sw, bw, indent);
    try {
      if (explicitlyInvisible())
        return;
      TemplateExpander.indent(sw, indent);
      sw.write(getVarName());
      sw.write(".show();");
      bw.newLine();
      bw.flush();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}

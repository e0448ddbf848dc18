/*
 * Models a JWindow whose children all live under a root pane elf kept as this elf's first child.
 * The constructor builds that elf and makes this window the composite controller of itself and of
 * the root, layered, content and glass pane elves. getRootPaneElf rebinds the first child to the
 * live window's root pane on each call; children, layout and the layout property are forwarded to
 * the content pane, and translation queries to the root pane. Generated code reaches the root pane
 * through the window's variable name plus .getRootPane(), reset whenever the name changes.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.interfaces.WindowInterface;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.translate.TranslatableLayout;
import com.sun.java.swing.JRootPane;
import com.sun.java.swing.JWindow;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

public class JWindowElf extends com.torvolio.elf.java.awt.WindowElf implements com.torvolio.elf.java.lang.CompositeController, RootPaneContainerElf, WindowInterface {
  static final long serialVersionUID = -4938980443662428826L;

  boolean collapsed =false;

  public JWindowElf() {
    super();

    JRootPaneElf rootPaneElf;
	 try {
      // Created before any other child so it lands at index 0, where createRootPaneElf looks for
      // it.
      rootPaneElf = (JRootPaneElf)com.torvolio.elf.java.lang.ObjectElf.newElf("com.sun.java.swing.JRootPane", getElfContext());
	   rootPaneElf.allocateVariableNames();
      addChild(rootPaneElf);

      this.setCompositeController(this);
      rootPaneElf.setCompositeController(this);
      rootPaneElf.getLayeredPaneElf().setCompositeController(this);
      rootPaneElf.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
      rootPaneElf.getGlassPaneElf().setCompositeController(this);
    } catch(com.torvolio.elf.java.lang.ElfException ee) {
      ee.printStackTrace();
	 }
  }

  public boolean isContainer() {	return true;  }

  public void realise() throws com.torvolio.elf.java.lang.CreateObjectElfException {
    JWindow jwin =(JWindow)getObject();

    if(jwin != null) {
      // Only the exact JWindow class name gets a 100 by 50 size before the inherited realise runs.
      if(getLongClassName().equals("com.sun.java.swing.JWindow"))
        jwin.setSize(100,50);
    }

    super.realise();
  }

  protected String generateAddMethod() {
    return "";
  }

  public void addChild(com.torvolio.elf.interfaces.UIComponentInterface child) throws com.torvolio.elf.java.awt.CantAddChildException {
    this.addChild(child, -1);
  }
  /**
   * Anything that is not a root pane elf goes to the content pane, so the root pane stays the only
   * direct child; the index, including -1, is passed on unchanged.
   */
  public void addChild(com.torvolio.elf.interfaces.UIComponentInterface child, int index) throws com.torvolio.elf.java.awt.CantAddChildException {
    if(!(child instanceof JRootPaneElf))
      getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild(child, index);
    else
      super.addChild(child, index);
  }

  public void initialiseObjectProperties() {
    super.initialiseObjectProperties();
    // The root pane's generated initialisation reads, e.g., window1.getRootPane() for a window
    // named window1.
    getRootPaneElf().setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this,getVarName()+".getRootPane()")));
  }

  public void generateAddChildren(StringWriter w, BufferedWriter bw, int indent) {
  }

  public JRootPaneElf getRootPaneElf() {
	  // Each call fetches the live root pane and reruns createRootPaneElf, which resets the elf's
	  // object and reinitialises its properties.
	  return createRootPaneElf(getRootPane());
  }
  protected JRootPane getRootPane() {
    try {
      JWindow window =(JWindow)getObject();

      return window.getRootPane();
    } catch(com.torvolio.elf.java.lang.CreateObjectElfException coee) {
      coee.printStackTrace();

      // A null here makes createRootPaneElf return null too, so callers chaining through
      // getRootPaneElf get a null.
      return null;
	 }
  }
  protected JRootPaneElf createRootPaneElf(JRootPane rootPane) {
    JRootPaneElf rootPaneElf =null;

    try {
      if(rootPane != null) {
        // With no children a new elf is built from the root pane's runtime class; otherwise child
        // 0 is taken to be the root pane elf.
        if(getChildren().size() < 1) {
          rootPaneElf = (JRootPaneElf)com.torvolio.elf.java.lang.ObjectElf.newElf(rootPane.getClass().getName(), getElfContext());
          rootPaneElf.allocateVariableNames();
        } else {
          rootPaneElf =(JRootPaneElf)getChildren().elementAt(0);
        }
        try {
          rootPaneElf.setObject(rootPane);
        } catch(com.torvolio.elf.java.lang.CantSerializeException coee) { coee.printStackTrace(); }

        rootPaneElf.initialiseObjectProperties();

        // Only a newly built elf is added, since an existing one is already child 0.
        if(!(getChildren().size() >= 1))
          addChild(rootPaneElf);
      }
    } catch(com.torvolio.elf.java.lang.ElfException ee) { ee.printStackTrace(); return null; }

    return rootPaneElf;
  }
  
  /**
   * Collapsing also elides the root pane, and the flag is kept here for isCollapsed.
   */
  public void setCollapsed(boolean collapsed) {
    getRootPaneElf().setCollapsed(collapsed);
    getRootPaneElf().setElided(collapsed);
    this.collapsed =collapsed;
  }
  public boolean isCollapsed() {
    return collapsed;
  }
  public void writePropertyDatum(com.torvolio.elf.java.lang.PropertyInfo pi, com.torvolio.elf.java.lang.PropertyDatum pd)
                                 throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException, InvocationTargetException, com.torvolio.elf.java.lang.CantSerializeException {
    // The layout property goes to the content pane, matching getLayoutElf and setLayoutElf below.
    if(pi.getName().equals("layout"))
      getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum(pi, pd);
    else
      super.writePropertyDatum(pi, pd);
  }
  public ObjectElf getLayoutElf() { return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf(); }
  public void setLayoutElf(ObjectElf layoutElf) { getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(layoutElf); }

  public void fixOldComponent() {
  }  
  
  public void setVarName(String v) {
	  super.setVarName(v);
	  
	  // Keeps the root pane's initialisation in step with the name, e.g. renaming to mainWin
	  // yields mainWin.getRootPane().
	  getRootPaneElf().setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this,getVarName()+".getRootPane()")));
  }
  
  public Enumeration getTRChildren() {
	  return getRootPaneElf().getTRChildren();
  }
  public TranslatableLayout getChildrenLayout() {
	  return getRootPaneElf().getChildrenLayout();
  }
}

/*
 * Wraps a menu shadow at design time and keeps its child menu-item elves in an AWTChildren
 * collection, which handles all child bookkeeping. Realising runs on this elf first and then on
 * each child, and unrealising runs in the reverse order. Before serialising, this elf and its
 * attached children are detached from their live parents, and afterwards they are reattached.
 * Adding to a menu-bar parent puts the menu into the bar in place of any placeholder menu. With no
 * parent at all, a throwaway group is built whose frame carries a menu bar holding this menu. Code
 * generation writes one add call per child.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTChildren;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.Group;
import sunsoft.jws.visual.rt.base.Root;
import sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.MenuBarShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.MenuShadow;

/** Elf for sunsoft.jws.visual.rt.shadow.java.awt.MenuShadow.
  */
public class MenuShadowElf extends MenuItemShadowElf implements AWTParent,
    TranslatableContainer {
   
   /**
    * Owned by this elf, which is passed in as its owner; clone replaces it so that a copy gets its
    * own collection.
    */
   private AWTChildren children = new AWTChildren(this); 

   public Object clone() {
     MenuShadowElf clone = (MenuShadowElf) super.clone();
     // Gives the clone a deep copy of the children, owned by the clone, so the two elves don't
     // share one collection.
     clone.setAWTChildren(children.deepCopy(clone));
     return clone;
   }
   
   protected byte [] doSerializationToArray() throws IOException {
     Vector v = new Vector();
     // Only elves that were attached are recorded in v, so only those are reattached after
     // serialising.
     if (isAddedToParent()) {
       removeFromParent();
       v.addElement(this);
     }
     // This local variable hides the children field for the rest of the method.
     Enumeration children = getChildren().elements();
     while (children.hasMoreElements()) {
       ComponentShadowElf child = (ComponentShadowElf) children.nextElement();
       if (child.isAddedToParent()) {
         child.removeFromParent();
         v.addElement(child);
       }
     }
     // Children are re-added after serialising, also if the superclass throws.
     byte [] b;
     try {
       b = super.doSerializationToArray();
     } finally {
       // Reattaches in recorded order, this elf first and then the children, so the menu is back
       // in place before its items.
       children = v.elements();
       while (children.hasMoreElements()) {
         ComponentShadowElf child = (ComponentShadowElf) children.nextElement();
         child.addToParent();
       }
     }
     return b;
   }
   
   void setAWTChildren(AWTChildren children) {
     this.children = children;
   }
   
   /** Returns a vector of UIComponentInterfaces, which are the child
     * elfs of this one.
     */
   public Vector getChildren() {
     return children.getChildren();
   }
   
   public void setChildren(Vector v) {
     children.setChildren(v);
   }
    
   /**
    * Caches the Class for MenuItemShadowElf, loaded on the first canAddChild call.
    */
   static Class menuItemShadowElfClass;  
   
   public void canAddChild(UIComponentInterface child)
   throws CantAddChildException {
     // A child must be a MenuItemShadowElf, and only after that passes does the child's own
     // canAddTo get a chance to refuse.
     if (!child.isInstanceOf(menuItemShadowElfClass != null? menuItemShadowElfClass
        : (menuItemShadowElfClass = classForName("com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.MenuItemShadowElf")))) {
       throw new CantAddChildException("Child must be a MenuItemShadow.");
     }
     child.canAddTo(this);
   }
   
   public int getChildIndex(UIComponentInterface child) {
     return children.getChildIndex(child);
   }
   
   public void addChild(UIComponentInterface child) 
   throws CantAddChildException {
     children.addChild(child);
   }
   
   public void addChild(UIComponentInterface child, int loc) 
   throws CantAddChildException {
     children.addChild(child, loc);
   }
   
   public int removeChild(UIComponentInterface child) {
     return children.removeChild(child);
   }

  public void realise() throws CreateObjectElfException {
    super.realise();
    // Children are realised after the menu itself exists.
    Enumeration children = getChildren().elements();
    while (children.hasMoreElements()) {
      UIComponentInterface child = (UIComponentInterface) children.nextElement();
      child.realise();
    }
  }

  public void unrealise() throws CantSerializeException {
    // Children are unrealised before the menu, the reverse of realise.
    Enumeration children = getChildren().elements();
    while (children.hasMoreElements()) {
      UIComponentInterface child = (UIComponentInterface) children.nextElement();
      child.unrealise();
    }
    super.unrealise();
  }
  
  /**
   * Builds a 200 by 100 frame with a menu bar holding the group's menu; g must be a NewGroup whose
   * menu shadow is already set, or the cast or the add fails.
   */
  static class DummyRoot extends Root {
    private MenuShadowElf owner;
    
    FrameShadow frame;
    MenuBarShadow menuBar;
    
    public DummyRoot(MenuShadowElf owner, Group g) {
      super();
      this.owner = owner;
      setGroup(g);  
      frame = new FrameShadow();
      frame.set("size",new Dimension(200,100));
      frame.set("text", "Dummy Frame");
      menuBar = new MenuBarShadow();
      menuBar.add(((NewGroup) g).getMenuShadow());
      frame.add(menuBar);
      add(frame);
    }
  }
  
  static class NewGroup extends Group {
    private MenuShadowElf owner;
    
    Root root;
    
    MenuShadow menuShadow;
    
    public NewGroup(MenuShadowElf owner) {
      super();
      this.owner = owner;
    }
    
    /**
     * Needs setMenuShadow first, because the DummyRoot constructor reads the menu shadow.
     */
    public Root initRoot() {
      root = new DummyRoot(owner,this);
      return root;
    }
    
    public void setMenuShadow(MenuShadow menuShadow) {
      this.menuShadow = menuShadow;
    }
    
    public MenuShadow getMenuShadow() {
      return menuShadow;
    }
  }
  
 /**
  * Repacks the window whatever the message is.
  */
 protected void doObjectRefresh(String message) {
     packWindow();
  }

  protected void addToParent() {
    ComponentShadowElf parent = (ComponentShadowElf) getParent();
    try {
      if (parent != null) {
        if (parent instanceof MenuBarShadowElf) {
          MenuBarShadow mb = (MenuBarShadow) parent.getObject();
          // Drops the bar's placeholder menu and clears it on the bar before the real menu is
          // added.
          MenuShadow m = ((MenuBarShadowElf) parent).getDummyMenu();
          if (m != null) {
            mb.remove(m);
            ((MenuBarShadowElf) parent).setDummyMenu(null);
          }
          mb.add((MenuShadow) getObject());
          FrameShadow fs = (FrameShadow) mb.getParent();
          if (fs != null) {
            // When the frame is visible, the menu bar is removed, re-added and the frame packed,
            // so the visible frame picks up the changed bar.
            if (fs.isVisible()) {
              fs.remove(mb);
              fs.add(mb);
              fs.pack();
            }
          }
        } else {
          super.addToParent();
        }
        packWindow();
      } else {
        // With no parent, the menu is shown standalone: the menu shadow is set before initialize,
        // which builds DummyRoot, and then create and start run.
        NewGroup group = new NewGroup(this);
        group.setMenuShadow((MenuShadow) getObject());
        group.setEnvironmentInfo(null,null);
        group.initialize(); 
        group.create();    
        group.start();
      }
    } catch (CreateObjectElfException e) {}
  }

  /** Returns true. */
  public boolean isAutoSelectable() {return true;}

  /** ***************** CODE GENERATION METHODS ********************* **/

  public void generateAddChildren(StringWriter code, BufferedWriter out, int tabNo) {
    String varName = getVarName();
    
    Vector children = getChildren();
    try {
    // A null child vector writes nothing.
    if (children == null) return;
    Enumeration e = children.elements();
    while (e.hasMoreElements()) {
      // Each child must be a MenuItemShadowElf, or the cast throws and the catch below prints it;
      // for a menu named m with child i, it writes "m.add(i);" into code, then puts a line break
      // on out and flushes.
      ObjectElf child = (MenuItemShadowElf) e.nextElement();
      TemplateExpander.indent(code, tabNo);
      code.write(getVarName() + ".add(");
      code.write(child.getVarName() + ");");
      out.newLine();
      out.flush();
    }
    }catch (Throwable th){th.printStackTrace();}
  }

  /** ****************** PARENT METHODS ************************** **/

   public boolean providesPropertiesToChildren() {
     return false;
   }
   
   public ParentDerivedProperty [] getParentDerivedPropertyList() {
     return null;
   }

  /** ******************* TRANSLATABLE COMPONENT ******************** */

  public Enumeration getTRChildren() { 
    Vector children = getChildren();
    // Returns null rather than an empty enumeration when there is no child vector.
    if (children != null) return children.elements();
    else return null;
  }

  public void addTRChild(TranslatableComponent tc) throws Exception {
    try {
      addChild( (UIComponentInterface) tc);
    } 
    catch (CantAddChildException cace) {throw new Exception(cace.toString());}
  }

  static Class classForName(String name) {
   try {
      return Class.forName(name);
   } catch (ClassNotFoundException e) {
      // Turns the checked lookup failure into an error, so canAddChild needs no extra throws
      // clause.
      throw new NoClassDefFoundError(e.getMessage());
   } 
 }
   
}

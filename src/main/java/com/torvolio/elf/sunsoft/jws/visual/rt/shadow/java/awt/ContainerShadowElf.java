/*
 * Wraps a container shadow for a GUI builder, keeping a separate ObjectElf for its layout manager
 * in step with the "layout" property and generating Java source for the layout and for adding
 * children. The layout wrapper is cached in layoutElf: getLayoutElf builds it lazily from
 * getLayoutManager, setLayoutElf installs one and writes it back through writePropertyDatum, and
 * any layout write resets every child's constraints. Source is generated by
 * generateOnePropertyDefine for setLayout and by generateAddChildren for add calls, where GridBag
 * fields are written as differences. getNecessaryImports collects imports for the layout and the
 * constraints, canAddChild vets new children, and the translation methods in this class report a
 * null layout.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.LayoutManagerElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyCode;
import com.torvolio.elf.java.lang.PropertyData;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;
import com.torvolio.translate.TranslatableNullLayout;

import java.awt.GridBagConstraints;
import java.awt.LayoutManager;
import java.io.BufferedWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

public class ContainerShadowElf extends ComponentShadowElf implements ContainerInterface,
                                                                      TranslatableContainer,
                                                                      TranslatableNullLayout
{
  /**
   * Cached wrapper for the current layout manager, or null. createLayoutElf overwrites it on each
   * call, and getLayoutElf returns it whenever it is non-null instead of building a new one.
   */
  private ObjectElf layoutElf;
  /**
   * This field and the next one are filled lazily by canAddChild through loadClass on first use,
   * and every instance shares them.
   */
  static Class componentShadowElfClass;
  static Class windowShadowElfClass;

  public boolean isAutoSelectable()
  {
    return true;
  }

  /**
   * Returns null in this class, so a container of this type supplies no layout constraint for any
   * child.
   */
  public Serializable getChildLayoutConstraints(ComponentShadowElf child)
  {
    return null;
  }

  public void updateLayoutProperties()
  {
  }

  /**
   * Returns null here; getLayoutElf and writePropertyDatum (when given a null datum) take it as
   * the layout to wrap, so in this class both end up with no layout.
   */
  protected LayoutManager getLayoutManager()
  {
    return null;
  }

  /**
   * Returns the cached wrapper if there is one; otherwise createLayoutElf builds one from
   * getLayoutManager and also stores it, so a null manager leaves the field null and returns null.
   */
  public ObjectElf getLayoutElf()
  {
    if (layoutElf != null)
    {
      return layoutElf;
    }
    return createLayoutElf(getLayoutManager());
  }

  public void setLayoutElf(ObjectElf layoutElf)
  {
    // The field is assigned first, so a null argument clears the cache and returns without
    // touching the layout property.
    this.layoutElf = layoutElf;
    if (this.layoutElf == null)
    {
      return;
    }
    // The context is set before names are allocated, the same order createLayoutElf follows by
    // passing the context to newElf.
    this.layoutElf.setElfContext(getElfContext());
    this.layoutElf.allocateVariableNames();
    if (this.layoutElf instanceof LayoutManagerElf)
    {
      ((LayoutManagerElf)this.layoutElf).setParent(this);
    }
    try
    {
      // The wrapped layout object is written with ign_ElfAlreadySet true, so writePropertyDatum
      // keeps this wrapper instead of building another from the value, while still clearing the
      // children's constraints.
      PropertyInfo p = getPropInfo("layout");
      if (p != null)
      {
        writePropertyDatum(p, new SimplePropertyDatum((Serializable)this.layoutElf.getObject()), true);
      }
      else
      {
        System.err.println("Unexpected error: " + getShortClassName() + " does not have a layout property.");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  // creates a layoutElf for the specified layout manager
  protected ObjectElf createLayoutElf(LayoutManager layout)
  {
    // Every path through here decides the cached field: a null layout clears it, and otherwise a
    // wrapper is created from the layout's class name. An ElfException returns null, and if newElf
    // threw it the previous field value is kept.
    try
    {
      if (layout == null)
      {
        layoutElf = null;
      }
      else
      {
        layoutElf = ObjectElf.newElf(layout.getClass().getName(), getElfContext());
        if (layoutElf instanceof LayoutManagerElf)
        {
          ((LayoutManagerElf)layoutElf).setParent(this);
        }
        layoutElf.allocateVariableNames();
        try
        {
          // A CantSerializeException is only printed, so the wrapper is still cached and returned.
          layoutElf.setObject(layout);
        }
        catch (CantSerializeException e)
        {
          e.printStackTrace();
        }
      }
      return layoutElf;
    }
    catch (ElfException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The layout property is written through the two-argument parent method, and then the new value
   * is resolved, with a null datum falling back to getLayoutManager. NO_RUNTIME_VALUE stops before
   * anything else happens. Otherwise a fresh wrapper is built unless ign_ElfAlreadySet is true,
   * and every child that implements ComponentInterface has its constraints set to null, so no
   * child keeps a constraint made for the old layout.
   */
  protected void writePropertyDatum (PropertyInfo propInfo, PropertyDatum propDatum, boolean ign_ElfAlreadySet) throws
    DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException
  {
    if (propInfo.getName().equals("layout"))
    {
      super.writePropertyDatum(propInfo, propDatum);

      Object newValue = (propDatum == null) ? getLayoutManager() : propDatum.getPropertyValue();
      if (newValue == PropertyDatum.NO_RUNTIME_VALUE)
      {
        return;
      }
      if (!ign_ElfAlreadySet)
      {
        // The value must be a LayoutManager or null here, or the cast throws.
        createLayoutElf((LayoutManager)newValue);
      }
      @SuppressWarnings("unchecked")
      Enumeration<UIComponentInterface> enumeration = getChildren().elements();
      while (enumeration.hasMoreElements())
      {
        UIComponentInterface elf = enumeration.nextElement();
        if (elf instanceof ComponentInterface)
        {
          ((ComponentInterface) elf).setLayoutConstraints(null);
        }
      }
      return;
    }
    else
    {
      super.writePropertyDatum(propInfo, propDatum);
    }
  }

  /**
   * Rejects a child that is not a component wrapper, then any window wrapper, each with a
   * localised message, and finally lets the child refuse through canAddTo. The two class lookups
   * are cached in the static fields on the first call.
   */
  public void canAddChild (UIComponentInterface child) throws CantAddChildException
  {
    if (!child.isInstanceOf(componentShadowElfClass != null ? componentShadowElfClass : (componentShadowElfClass = ContainerShadowElf.loadClass("com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf"))))
    {
      throw new CantAddChildException(localise("ContainerElfChildComponentOrPopup"));
    }
    if (child.isInstanceOf(windowShadowElfClass != null ? windowShadowElfClass : (windowShadowElfClass = ContainerShadowElf.loadClass("com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.WindowShadowElf"))))
    {
      throw new CantAddChildException(localise("ContainerElfChildNotWindow"));
    }
    child.canAddTo(this);
  }

  /**
   * After the parent's output, emits one add call per child that reports useAddMethod, in child
   * order. The first child with a String or GridBagConstraints constraint opens a brace block and
   * raises indentLevel. gc starts as a default GridBagConstraints, the same as the freshly
   * declared grid, so only differing fields are written. Example: child one has gridx=1, gridy=1
   * and fill=BOTH, which emits fill, gridx and gridy; child two changes only gridx to 2, which
   * emits just "grid.gridx = 2;".
   */
  public void generateAddChildren(StringWriter strWriter, BufferedWriter bufWriter, int indentLevel)
  {
    super.generateAddChildren(strWriter, bufWriter, indentLevel);
    // bUseBlock records whether the block is open; bFirst and bFirstGrid ensure each helper
    // variable is declared at most once inside it.
    boolean bUseBlock = false;
    boolean bFirst = true;
    boolean bFirstGrid = true;
    // previously written constraints, so only changed fields are emitted
    GridBagConstraints gc = new GridBagConstraints();
    
    String strConstraints = null;
    Vector childList = getChildren();
    try
    {
      if (childList == null || childList.isEmpty())
      {
        return;
      }
      Enumeration childListEnum = childList.elements();
      while (childListEnum.hasMoreElements())
      {
        UIComponentInterface elf = (UIComponentInterface)childListEnum.nextElement();
        if (elf.useAddMethod()) // Only write calls to add() for ComponentElfs when we know we should
        {
          // A child that is not a ComponentInterface throws here; the catch at the end swallows
          // it, so generation stops part-way and any open brace is never closed.
          Object layoutConstraint = ((ComponentInterface)elf).getLayoutConstraints();
          if (layoutConstraint instanceof String)
          { 
            if (!bUseBlock)
            {
              bUseBlock = true;
              TemplateExpander.indent(strWriter, indentLevel++);
              strWriter.write("{");
              bufWriter.newLine();
              bufWriter.flush();
            }
            if (bFirst)
            {
              bFirst = false;
              TemplateExpander.indent(strWriter, indentLevel);
              strWriter.write("String strConstraint;");
              bufWriter.newLine();
              bufWriter.flush();
            }
            strConstraints = "strConstraint";
            TemplateExpander.indent(strWriter, indentLevel);
            strWriter.write("strConstraint = \"" + layoutConstraint + "\";");
            bufWriter.newLine();
            bufWriter.flush();
          }
          else if (layoutConstraint instanceof GridBagConstraints)
          { 
            if (!bUseBlock)
            {
              bUseBlock = true;
              TemplateExpander.indent(strWriter, indentLevel++);
              strWriter.write("{");
              bufWriter.newLine();
              bufWriter.flush();
            }

            // a single GridBagConstraints variable is declared and reused
            if (bFirstGrid)
            {
              bFirstGrid = false;
              TemplateExpander.indent(strWriter, indentLevel);
              strWriter.write("GridBagConstraints grid = new GridBagConstraints();");
              bufWriter.newLine();
              bufWriter.flush();
            }
            strConstraints = "grid";
            writeConstraintParams(strConstraints, (GridBagConstraints)layoutConstraint, gc, strWriter, bufWriter, indentLevel);
            // The baseline for differences moves only on GridBag children, because String or null
            // children leave the generated grid variable untouched too.
            gc = (GridBagConstraints)layoutConstraint;
          }
          else
          { 
            strConstraints = "null";
          }
          TemplateExpander.indent(strWriter, indentLevel);
          // Builds "<container>.add(<child>);" through generateAddMethod, which subclasses can
          // override; for example, panel1 and button1 give "panel1.add(button1);".
          strWriter.write(getVarName());
            strWriter.write(generateAddMethod());
          strWriter.write("(");
            strWriter.write(((ObjectElf)elf).getVarName()); 
            strWriter.write(");");
          bufWriter.newLine();
          bufWriter.flush();
        }
      }
      if (bUseBlock)
      {
        // The closing brace is written at the level the opening brace used.
        indentLevel--;
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write("}");
        bufWriter.newLine();
        bufWriter.flush();
      }
    }
    catch (Throwable t) // Don't care if generation fails
    {
      t.printStackTrace();
    }
  }
  
  protected String generateAddMethod()
  {
      return ".add";
  }

  // writes assignments for the fields of gc that differ from gc2
  private void writeConstraintParams(String basename, GridBagConstraints gc, GridBagConstraints gc2, StringWriter strWriter, BufferedWriter bufWriter, int indentLevel)
  {
    // Fields are compared in a fixed order (anchor, fill, gridheight, gridwidth, gridx, gridy,
    // insets, ipadx, ipady, weightx, weighty), one assignment line per differing field; equal
    // fields produce nothing.
    try
    {
      if (gc.anchor != gc2.anchor)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".anchor = " + getAnchorStr(gc.anchor) + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
      if (gc.fill != gc2.fill)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".fill = " + getFillStr(gc.fill) + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
      if (gc.gridheight != gc2.gridheight)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".gridheight = " + getStr(gc.gridheight) + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
      if (gc.gridwidth != gc2.gridwidth)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".gridwidth = " + getStr(gc.gridwidth) + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
      if (gc.gridx != gc2.gridx)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".gridx = " + getStr(gc.gridx) + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
      if (gc.gridy != gc2.gridy)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".gridy = " + getStr(gc.gridy) + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
      // Insets are compared with equals and written in constructor order top, left, bottom, right,
      // so both objects must have non-null insets.
      if (!gc.insets.equals(gc2.insets))
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".insets = new Insets(" + gc.insets.top + "," + gc.insets.left + "," + gc.insets.bottom + "," + gc.insets.right + ");");
        bufWriter.newLine();
        bufWriter.flush();
      }
      if (gc.ipadx != gc2.ipadx)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".ipadx = " + getStr(gc.ipadx) + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
      if (gc.ipady != gc2.ipady)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".ipady = " + getStr(gc.ipady) + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
      if (gc.weightx != gc2.weightx)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        // Weights are written in double's string form, so 1 comes out as "grid.weightx = 1.0;".
        strWriter.write(basename + ".weightx = " + gc.weightx + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
      if (gc.weighty != gc2.weighty)
      {
        TemplateExpander.indent(strWriter, indentLevel);
        strWriter.write(basename + ".weighty = " + gc.weighty + ";");
        bufWriter.newLine();
        bufWriter.flush();
      }
    }
    catch (Throwable t) // Don't care if generation fails
    {
      t.printStackTrace();
    }
  }
  
  private String getAnchorStr(int value)
  {
    // The nine compass constants get their source names; any other anchor value is written as its
    // decimal number.
    switch (value)
    {
      case GridBagConstraints.CENTER:
        return "GridBagConstraints.CENTER";

      case GridBagConstraints.NORTH:
        return "GridBagConstraints.NORTH";

      case GridBagConstraints.NORTHEAST:
        return "GridBagConstraints.NORTHEAST";

      case GridBagConstraints.EAST:
        return "GridBagConstraints.EAST";

      case GridBagConstraints.SOUTHEAST:
        return "GridBagConstraints.SOUTHEAST";

      case GridBagConstraints.SOUTH:
        return "GridBagConstraints.SOUTH";

      case GridBagConstraints.SOUTHWEST:
        return "GridBagConstraints.SOUTHWEST";

      case GridBagConstraints.WEST:
        return "GridBagConstraints.WEST";

      case GridBagConstraints.NORTHWEST:
        return "GridBagConstraints.NORTHWEST";
    }

    return Integer.toString(value);
  }

  private String getFillStr(int value)
  {
    // The four fill constants get their source names; any other value is written as its decimal
    // number.
    switch (value)
    {
      case GridBagConstraints.NONE:
        return "GridBagConstraints.NONE";

      case GridBagConstraints.BOTH:
        return "GridBagConstraints.BOTH";

      case GridBagConstraints.HORIZONTAL:
        return "GridBagConstraints.HORIZONTAL";

      case GridBagConstraints.VERTICAL:
        return "GridBagConstraints.VERTICAL";
    }

    return Integer.toString(value);
  }

  private String getStr(int value)
  {
    // RELATIVE is -1 and REMAINDER is 0, so any field passed here with those values, gridx=0 or
    // ipadx=0 included, is written by the constant's name with the same value. Other numbers are
    // written plainly, for example 3 as "3".
    switch (value)
    {
      case GridBagConstraints.RELATIVE:
        return "GridBagConstraints.RELATIVE";

      case GridBagConstraints.REMAINDER:
        return "GridBagConstraints.REMAINDER";
    }

    return Integer.toString(value);
  }


  public void generateOnePropertyDefine (StringWriter strWriter, BufferedWriter bufWriter, int indentLevel, PropertyCode propCode, String elfName)
  {
    // Only setLayout is handled here. It goes to the parent when there is no layout wrapper or the
    // wrapper has no property codes. Otherwise a local is declared (the wrapper's name, or elfName
    // plus "Layout" if that is empty), built from the wrapper's constructor params, given the
    // wrapper's own property settings, and then passed to setLayout; for example, elfName panel1
    // gives "panel1.setLayout( panel1Layout );".
    if (!("setLayout".equals(propCode.getName())))
    {
      super.generateOnePropertyDefine(strWriter, bufWriter, indentLevel, propCode, elfName); // If it's not setLayout, call parent version.
      return;
    }
    ObjectElf layoutElf = getLayoutElf();
    if (layoutElf == null)
    {
      super.generateOnePropertyDefine(strWriter, bufWriter, indentLevel, propCode, elfName); // If there is no layoutElf, parent handles it.
      return;
    }
    Vector lt = layoutElf.getPropertyCodes();
    if (lt == null || lt.isEmpty())
    {
      super.generateOnePropertyDefine(strWriter, bufWriter, indentLevel, propCode, elfName); // If the layoutElf has no property codes, parent handles it.
      return;
    }
    try
    {
      String strEname = layoutElf.getVarName();
      if (strEname == null || "".equals(strEname))
      {
        strEname = elfName + "Layout";
      }
      TemplateExpander.indent(strWriter, indentLevel);
      strWriter.write(layoutElf.getLongClassName() + " ");
      strWriter.write(strEname + " = new ");
      strWriter.write(layoutElf.getShortClassName() + "( ");
      strWriter.write(layoutElf.getConstructorParams());
      strWriter.write(" );");
      bufWriter.newLine();
      bufWriter.flush();
      layoutElf.generateDefineProperties(strWriter, bufWriter, indentLevel);
      TemplateExpander.indent(strWriter, indentLevel);
      strWriter.write(elfName + "." );
      strWriter.write(propCode.getName() + "( ");
      strWriter.write(strEname + " );");
      bufWriter.newLine();
      bufWriter.flush();
    }
    catch (Throwable t) // Don't care if generation fails
    {
      t.printStackTrace();
    }
  }

  // Adds an import for the type of each child's layout constraint.
  protected void getConstraintImports(Vector imports)
  {
    // Imports are appended once per child with no de-duplication, so three GridBag children add
    // the same entry three times; a null from getPropertyImportType adds nothing.
    String imp;
    Vector childList = getChildren();
    if (childList == null || childList.isEmpty())
    {
      return;
    }
    Enumeration childListEnum = childList.elements();
    while (childListEnum.hasMoreElements())
    {
      UIComponentInterface elf = (UIComponentInterface)childListEnum.nextElement();
      // Window wrappers are skipped, since canAddChild never admits them as children.
      if (elf instanceof ComponentInterface && !(elf instanceof WindowShadowElf))
      {
        Object layoutConstraint = ((ComponentInterface)elf).getLayoutConstraints();
        if (layoutConstraint != null)
        {
          imp = getPropertyImportType(layoutConstraint.getClass().getName());
          if (imp != null)
          {
            imports.addElement(imp);
          }
        }
      }
    }
  }

  public void updateChildLayoutConstraints (ComponentShadowElf elf)
  {
  }

  public Vector getNecessaryImports()
  {
    // Starts from the parent's list and appends the layout wrapper's imports only when the layout
    // property is set and the wrapper holds an object other than this container; constraint
    // imports are appended last. Calling getLayoutElf here can create and cache a wrapper.
    Vector superImp = super.getNecessaryImports();
    ObjectElf layoutElf = getLayoutElf();
    try
    {
      if (layoutElf != null && layoutElf != this && isPropSet("layout"))
      {
        if (layoutElf.getObject() != getObject()) // the container may be its own layout manager - don't loop infinitely
        {
          Vector layoutImp = layoutElf.getNecessaryImports();
          // The list grows by the layout's count and fills the new slots: with 4 parent imports
          // and 2 layout imports it is resized to 6 and slots 4 and 5 are filled.
          int base = superImp.size();
          int max = base + layoutImp.size();
          superImp.setSize(max);
          Enumeration layoutImportEnum = layoutImp.elements();
          for (int i = base; (i < max && layoutImportEnum.hasMoreElements()); i++)
          {
            superImp.setElementAt(layoutImportEnum.nextElement(), i);
          }
        }
      }
    }
    catch (Exception e) // Don't care if this fails
    {
      // ignore
    }
    getConstraintImports(superImp);
    return superImp;
  }
  
  public void makeLayoutManagerExplicit()
  {
    // Sets the datum of the first property named layout to getRawLayoutManager's value, which is
    // null in this class. This method itself touches neither layoutElf nor the children; with no
    // such property it does nothing.
    PropertyData[] props = getProperties();
    for (int i = 0; i < props.length; i++)
    {
      if (props[i].getName().equals("layout"))
      {
        props[i].setDatum(new SimplePropertyDatum((Serializable) getRawLayoutManager()));
        return;
      }
    }
  }

  LayoutManager getRawLayoutManager() 
  {
    return null;
  };
  
  // 
  // Translation support
  //
 
  public Enumeration getTRChildren()
  {
    // Unlike getTRLayoutChildren, this returns null for a null child list instead of throwing.
    Vector children = getChildren();
    if (children == null)
    {
      return null;
    }
    return children.elements();
  }
  
  public void addTRChild(TranslatableComponent child) throws Exception
  {
    try
    {
      // The child must implement UIComponentInterface or the cast throws. A refusal is rethrown as
      // a plain Exception that carries only the original's text.
      addChild((UIComponentInterface)child);
    }
    catch (CantAddChildException e)
    {
      throw new Exception(e.toString());
    }
  }
  
  public boolean isFlowLayout()
  {
    return false;
  }
  
  public boolean isBorderLayout()
  {
    return false;
  }
  
  public boolean isGridLayout()
  {
    return false;
  }
  
  public boolean isGridBagLayout()
  {
    return false;
  }
  
  public boolean isCardLayout()
  {
    return false;
  }
  
  public boolean isNullLayout()
  {
    // The only layout query that answers true in this class, in line with getLayoutManager
    // returning null.
    return true;
  }
  
  public boolean isSuperGridLayout()
  {
    return false;
  }
  
  public boolean isBoxLayout()
  {
    return false;
  }
  
  public void changeTROrientation()
  {
  }
  
  public Enumeration getTRLayoutChildren()
  {
    // Expects a non-null child list; getTRChildren is the variant that checks for null.
    return getChildren().elements();
  }
  
  public int getTRNumberOfLayoutChildren()
  {
    return getChildren().size();
  }

  // 
  // End of Translation Support
  //

  public int getIndexOfComponent(ComponentInterface elf)
  {
    // Counts the runtime children before the given child's shadow, compared by identity. Example:
    // with shadows [a, b, c], c gives 2 and an absent d gives 3; a CreateObjectElfException
    // returns the count reached so far.
    int index = 0;
    try
    {
      Enumeration en = ((ContainerShadow)this.getObject()).getChildList();
      ComponentShadow shadow = (ComponentShadow)((ObjectElf)elf).getObject();
      while (en.hasMoreElements() && ((ComponentShadow)en.nextElement() != shadow))
      {
        index++;
      }
    }
    catch (CreateObjectElfException e1)
    {
      e1.printStackTrace();
    }
    return index;
  }

  public int getIndexOfComponentInElves(int index)
  {
    try
    {
      // Takes the runtime container's first child and returns the position of the wrapper whose
      // object is that shadow, by identity, or -1 when no wrapper matches or a
      // CreateObjectElfException occurs.
      ContainerShadow container = (ContainerShadow)getObject();
      ComponentShadow component =
          (ComponentShadow)container.getChildList().nextElement();
      Enumeration enr = getChildren().elements();
      index = 0;
      while (enr.hasMoreElements())
      {
        if (component == (ComponentShadow)((ObjectElf)enr.nextElement()).getObject())
        {
          return index;
        }
        else
        {
          index++;
        }
      }
    }
    catch (CreateObjectElfException e1)
    {
      e1.printStackTrace();
    }
    return -1;
  }

  static Class loadClass(String className)
  {
    try
    {
      // A missing class becomes NoClassDefFoundError, an unchecked Error, so callers of
      // canAddChild see it instead of a CantAddChildException.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

/*
 * Base class for the scrollable trees that list event bindables on the binding wizard pages.
 * initBindableModel builds a one-column tree model by walking the bindables and their children
 * depth first. The walk keeps only those that the subclass's isValidBindable accepts and skips
 * wrappers whose elf has already been listed. When the page already holds a binding, the row
 * equivalent to the subclass's default bindable is made current and selected. Cells display each
 * bindable's event list name, which is also the text cellStartsWith checks for a prefix.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

abstract class BindableTree extends ScrollableTree
{
  public BindableTree (BindingPageInterface page)
  {
    super(page);
  }

  @Override
  public Object getCellData (int col, int row)
  {
    Object data = model.getCellData(col, row);
    if (data == null)
      return null;
    EventBindable b = (EventBindable)data;
    return "<html><color=#000000>"
    + b.getEventListName();
  }

  @Override
  public boolean cellStartsWith (String matchString, int row, int cell)
  {
    Object data = model.getCellData(row, cell);
    if (data == null)
      return false;
    String dataString = ((EventBindable)data).getEventListName();
    // A name shorter than the typed text cannot match, and this check also keeps substring in
    // range. For "act" against "actionPerformed", the first three characters "act" compare equal
    // ignoring case.
    if (dataString.length() < matchString.length())
      return false;
    return dataString.substring(0, matchString.length()).equalsIgnoreCase(matchString);
  }

  public EventBindable getSelectedBindable ()
  {
    TableModel model = (TreeModel)getModel();
    Point p = model.getCurrent();
    // A negative coordinate means no cell is current.
    if (p.x < 0 || p.y < 0)
      return null;
    Object data = model.getCellData(p.y, p.x);
    if (data == null || !(data instanceof EventBindable))
      return null;
    return (EventBindable)data;
  }

  public void initBindableModel (Enumeration bindables)
  {
    TreeModel model;
    model = new TreeModel(0, 1);
    if (bindables != null)
      addBindables(model, bindables);
    setModel(model);
    scrollToSelection();
  }

  void addBindables (TreeModel model, Enumeration bindables)
  {
    EventBindable equivalentBindable = null;
    // The default bindable is looked up only when the page already has a binding to pre-select
    // from.
    if (myPage.getBinding() != null)
      equivalentBindable = getDefaultBindable();
    Vector<Object> alreadyDone = new Vector<Object>();
    addBindables(model, bindables, 0, equivalentBindable, alreadyDone);
  }

  abstract boolean isValidBindable (EventBindable bindable);

  abstract EventBindable getDefaultBindable ();

  @SuppressWarnings("unchecked")
  void addBindables (TreeModel model, Enumeration bindables, int level,
      EventBindable equivalentBindable, Vector alreadyDone)
  {
    if (bindables == null)
      return;
    while (bindables.hasMoreElements())
    {
      EventBindable b = (EventBindable)bindables.nextElement();
      // This check runs before validity, so an elf reached a second time is skipped along with its
      // whole subtree.
      if (hasBeenDone(b, alreadyDone))
        continue;
      if (isValidBindable(b))
      {
        model.addRow(level, null, b);
        // Only this call's copy is cleared after a match. A match made inside a recursive call
        // does not stop a later row at this level from also being selected.
        if (equivalentBindable != null && equivalentBindable.equivalent(b))
        {
          // getRows() - 1 is the index of the row just added.
          model.setCurrent(model.getRows() - 1, 0);
          model.setSelected(model.getRows() - 1, 0, true);
          equivalentBindable = null;
        }
        Enumeration children = b.getChildren();
        addBindables(model, children, level + 1, equivalentBindable,
            alreadyDone);
      }
    }
  }

  /**
   * Only ElfWrapper bindables are de-duplicated, keyed by their elf through Vector.contains. The
   * first occurrence records the elf and returns false.
   */
  boolean hasBeenDone (EventBindable b, Vector alreadyDone)
  {
    if (!(b instanceof ElfWrapper))
      return false;
    com.torvolio.elf.java.lang.ObjectElf elf = ((ElfWrapper)b).getElf();
    if (alreadyDone.contains(elf))
      return true;
    alreadyDone.addElement(elf);
    return false;
  }

  TreeModel createModel (EventBindable clickedEventTable, EventBinding binding)
  {
    return null;
  }
}

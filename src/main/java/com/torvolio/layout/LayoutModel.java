package com.torvolio.layout;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.java.awt.WindowElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.translate.TranslatableObject;

import java.awt.Container;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

/* LayoutModel:
  *   Stores selection state and provides a selection paradigm for
  *   selection objects (views). 
  *
  *   Notifies observers on selection changed.
*/

class LayoutModel extends Observable
{
	/**
	 * The same object is also held as tl, cast to TranslatableLayout.
	 */
	ContainerInterface elf; 
	TranslatableLayout tl;
  Vector selection;
  LayoutManager layout;

  // Set the container object
  public LayoutModel(ContainerInterface ci)
	{ 
	// The constructor's argument must also implement TranslatableLayout, or this cast throws
	// ClassCastException.
	tl = (TranslatableLayout) ci;
  elf = ci;
  selection = new Vector();
	}  
  // Query selection state of ComponentInterface object
  public boolean isSelected(ComponentInterface ci)
	{ return selection.contains(ci); }

  // number of selected objects
  public int         numSelected() 
	{ return selection.size(); }

  
  // Set selection state of ComponentInterface object.  If 'clear' is
  // true then selection is cleared before this state is set.
  public void        select(ComponentInterface ci, 
														boolean on, boolean clear)
	{
  // Clearing happens before the null check, so select(null, any, true) just empties the selection.
  if (clear) selection.removeAllElements();
	if (ci != null) 
		if (on) { if (! isSelected(ci)) selection.addElement(ci); }
		else { if (isSelected(ci)) selection.removeElement(ci); }
  // This routes through the override below, so observers are told even when nothing changed.
  notifyObservers();
	}

	/**
	 * Clears the selection and notifies observers.
	 */
	public void deselectAll()
  { selection.removeAllElements(); notifyObservers(); }

	/**
	 * Selects every component that the canvas can pick, and notifies observers.
	 */
	public void selectAll()
  { selection.removeAllElements();
  Enumeration e = tl.getTRLayoutChildren();
  while (e.hasMoreElements()) {
    Object c = e.nextElement();
    if (c instanceof ComponentInterface && !(c instanceof WindowElf)) selection.addElement(c);
  }
  notifyObservers(); }
	
	/**
	 * Observable only notifies after setChanged, so every notification marks the model changed
	 * first.
	 */
	public void notifyObservers (Object o)
	{ setChanged(); super.notifyObservers(o); }

	// get list of selected objects
  public Enumeration getSelected()
	{ return selection.elements(); }

	/**
	 * Returns null if the container object cannot be created.
	 */
	public Container getContainer()
	{
	Container cont = null;
	try { cont = (Container) ((ObjectElf)elf).getObject();
				} catch (CreateObjectElfException e) {}
	return cont;	
	}
	
  public ContainerInterface getContainerInterface()
  { return elf; }
	
  public TranslatableLayout getLayout() { return tl; }
	
	public ObjectElf getLayoutElf() { return elf.getLayoutElf(); }

	/**
	 * Returns null when the container has no layout object.
	 */
	public String getLayoutName()
	{
	TranslatableObject tob = getLayoutElf();
	if (tob==null) return null;
	return tob.getTRClassName();
	}
}

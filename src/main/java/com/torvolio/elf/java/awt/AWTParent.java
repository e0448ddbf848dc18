package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.ElfContext;

import java.util.Vector;

public interface AWTParent {

	public Vector getChildren();
	
	public void setChildren(Vector elfs);
	
  public void addChild(UIComponentInterface uici) throws CantAddChildException;
  
  public void addChild(UIComponentInterface uici, int pos) throws CantAddChildException;
  
  /**
  return the index that the child was previously at.
  */
  public int removeChild( UIComponentInterface uici );
  
  public void canAddChild(UIComponentInterface uici) throws CantAddChildException;
  
  public int getChildIndex(UIComponentInterface uici);
	
	/**
	 * Lets a parent that is itself a child veto its own placement.
	 */
	public abstract void canAddTo(AWTParent p2) throws CantAddChildException;
	
  /**
   * When true, children restore the parent-derived list after deserialization.
   */
  public abstract boolean providesPropertiesToChildren();
  
	/**
	the list of ParentDerivedProperty objects (e.g. BackgroundColor) this
	parent provides to its children.
	*/
	public abstract ParentDerivedProperty[] getParentDerivedPropertyList();

	public abstract ElfContext getElfContext();
	
}

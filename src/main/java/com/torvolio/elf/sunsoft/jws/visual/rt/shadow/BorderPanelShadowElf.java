/*
 * Adapts a BorderPanelShadow to the translation layer's border-layout contract. It reports itself
 * as a border layout, serves its own children as layout children, and keeps each child's region
 * name in the "layoutName" attribute. When a child has no stored region yet, reading its
 * constraint falls back to getDefaultConstraint. That method picks the first of Center, North,
 * South, East and West not already taken by a sibling, and the choice is written back to the
 * child. Moving a child in or out goes through the wrapped container, which is destroyed before
 * the change and created again after it. Checked exceptions on these paths are printed and not
 * rethrown.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.WindowInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableBorderLayout;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableLayout;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.base.Shadow;
import sunsoft.jws.visual.rt.shadow.BorderPanelShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

public class BorderPanelShadowElf extends ContainerShadowElf implements TranslatableBorderLayout, TranslatableLayout
{
	protected LayoutManager getLayoutManager()
	{
		return new BorderLayout();
	}

	/**
	 * Returns itself, so the layout queries and constraint methods of this class answer for this
	 * container's children.
	 */
	public TranslatableLayout getChildrenLayout()
	{
		return this;
	}

	public boolean isFlowLayout() 
	{
		return false;
	}

	public boolean isBorderLayout() 
	{
		return true;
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
		return false;
	}

    	public boolean isSuperGridLayout()
    	{
		return false;
	}

    	public boolean isBoxLayout()
    	{
		return false;
	}
	
	// TranslatableLayout implementation

	public Enumeration getTRLayoutChildren()
	{
		return getChildren().elements();
	}
	
	public int getTRNumberOfLayoutChildren()
	{
		return getChildren().size();
	}
	
	/**
	 * Copies the child's constraint, which is cast to a region-name string, into the container's
	 * "layoutName" attribute for that child. If the wrapped object cannot be obtained, the trace
	 * is printed and nothing changes.
	 */
	public void updateChildLayoutConstraints(ComponentShadowElf child)
	{
		try
		{
			String s = (String)child.getLayoutConstraints();
			((BorderPanelShadow)getObject()).updateContainerAttribute((AttributeManager)child.getObject(), "layoutName", s);
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
	}

	public Serializable getChildLayoutConstraints(ComponentShadowElf child)
	{
		Serializable s = null;
		try
		{
			// The stored region name is read from the child's own attribute set, not from the
			// container.
			Serializable constraint = (Serializable)((AttributeManager)child.getObject()).get("layoutName");
			
			// A child with no region yet gets a default. The default is written both to the
			// child's property store and to its translatable constraints, so later reads find it.
			if(constraint == null)
			{
				constraint = getDefaultConstraint(child);
				child.changePropDirect(constraint, "layoutName");
				child.setTRLayoutConstraints(constraint);
				}
			s = constraint;
			}
		catch(DuplicateVarNameWarningException e)
		{
			e.printStackTrace();
		}
		catch(CantSerializeException e)
		{
			e.printStackTrace();
			}
		catch(InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
			}
		
		// Returns null when any listed exception is caught, or when no default region is left.
		return s;
	}
	
	public Serializable getDefaultConstraint(ComponentShadowElf candidate)
	{
		// Lists the candidate regions in order of preference; regions already named by siblings
		// are removed below.
		Vector constraints = new Vector();
		constraints.addElement("Center");
		constraints.addElement("North");
		constraints.addElement("South");
		constraints.addElement("East");
		constraints.addElement("West");
		
		Vector children = getChildren();
		int numberOfBeans = 0;
		// Unplaced siblings are counted only until the candidate is reached, so the candidate
		// takes the free slot that matches its position among unplaced children.
		boolean counting = true;
		for(int i = 0; i < children.size(); i++)
		{
			ComponentInterface component = (ComponentShadowElf)children.elementAt(i);
			if(component == candidate)
			{
				counting = false;
				}
			else if((component instanceof ComponentInterface) && !(component instanceof WindowInterface))
			{
				// Window children are skipped entirely. Example: children A placed North, B
				// unplaced, the candidate C, then D unplaced. This leaves Center, South, East and
				// West with a count of 1, so C gets South.
				Serializable constraint = component.getRawLayoutConstraints();
				if(constraint != null)
				{
					constraints.removeElement(constraint);
					}
				else if(counting)
				{
					numberOfBeans++;
				}
			}
		}
		// If more unplaced siblings come before the candidate than there are free regions, there
		// is no default and null is returned.
		if(numberOfBeans < constraints.size())
		{
			return (Serializable)constraints.elementAt(numberOfBeans);
			}
		else
		{
			return null;
		}
	}
	
	// TranslatableBorderLayout implementation

	public void setTRBorderLayout()
	{
	}

	public void liftComponentFromBorderContainer(TranslatableComponent child)
	{
		try
		{
			ContainerShadow layoutContainer = (ContainerShadow)getObject();
			Shadow uninitialisedContainer = (Shadow)layoutContainer;
			// The child is removed between the destroy and the create of the container. If looking
			// up the child's object throws, the container stays destroyed.
			uninitialisedContainer.destroy();
			layoutContainer.remove((ComponentShadow)((ObjectElf)child).getObject());
			uninitialisedContainer.create();
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
	}

	public void dropComponentIntoBorderContainer(TranslatableComponent child, String constraint)
	{
		try
		{
			ContainerShadow layoutContainer = (ContainerShadow)getObject();
			Shadow uninitialisedContainer = (Shadow)layoutContainer;
			// The region is recorded on the child before it is added. The container attribute is
			// set only after create, once the container exists again.
			uninitialisedContainer.destroy();
			ComponentShadow childShadow = (ComponentShadow)((ObjectElf)child).getObject();
				((ObjectElf)child).changePropDirect(constraint, "layoutName");
				child.setTRLayoutConstraints(constraint);
			layoutContainer.add(childShadow);
			((Shadow)layoutContainer).create();
			layoutContainer.updateContainerAttribute(childShadow, "layoutName", constraint);
			}
		catch(DuplicateVarNameWarningException e)
		{
			e.printStackTrace();
		}
		catch(CantSerializeException e)
		{
			e.printStackTrace();
			}
		catch(InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
			}
	}
}

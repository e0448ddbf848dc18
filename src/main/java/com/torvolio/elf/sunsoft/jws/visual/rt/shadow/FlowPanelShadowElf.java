/*
 * Adapts a FlowPanelShadow to the translation layer's flow-layout contract. It reports itself as a
 * flow layout, exposes its children, and maps gap and alignment settings onto the wrapped panel's
 * properties. Children can only be appended, never inserted at an index, and lifting a child
 * simply removes it. When the panel's only child is a label, realise records that label so
 * unrealise destroys it before the superclass undoes the rest.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableFlowLayout;
import com.torvolio.translate.TranslatableLayout;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.util.Enumeration;

import sunsoft.jws.visual.rt.base.Shadow;
import sunsoft.jws.visual.rt.shadow.FlowPanelShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.LabelShadow;
import sunsoft.jws.visual.rt.type.AlignmentEnum;

public class FlowPanelShadowElf extends ContainerShadowElf implements TranslatableFlowLayout, TranslatableLayout
{
	/**
	 * Set by realise only when the panel has exactly one child and that child is a LabelShadow.
	 * Cleared by unrealise after the label is destroyed.
	 */
	transient Object myDummyLabelShadow;
	
	protected LayoutManager getLayoutManager()
	{
		return new FlowLayout();
	}

	public TranslatableLayout getChildrenLayout()
	{
		return this;
	}

	public boolean isFlowLayout() 
	{
		return true;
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

	/**
	 * Removes each shadow in the wrapped panel's child list. If the wrapped object cannot be
	 * obtained, the trace is printed and nothing is removed.
	 */
	public void removeAllChildren()
	{
		try
		{
			FlowPanelShadow flowLayout = (FlowPanelShadow)getObject();
			Enumeration e = ((ContainerShadow)flowLayout).getChildList();
			while(e.hasMoreElements())
			{
				Shadow ss = (Shadow)e.nextElement();
				flowLayout.remove(ss);
				}
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
			}
	}

	public void realise() throws CreateObjectElfException
	{
		super.realise();

		// Remember a lone label child so unrealise can destroy it

		FlowPanelShadow flowLayout = (FlowPanelShadow)getObject();
		Enumeration e = flowLayout.getChildList();
		if(!e.hasMoreElements())
		{
			return;
		}
		try
		{
			// If the first child is not a LabelShadow, this cast throws and the catch below
			// returns without recording anything. A second child also ends the method without
			// recording.
			LabelShadow kid = (LabelShadow)e.nextElement();
			if(e.hasMoreElements())
			{
				return;
				}
			myDummyLabelShadow = kid;
			}
		catch(Throwable t)
		{
			return;
		}
	}

	public void unrealise() throws CantSerializeException
	{
		// The label is destroyed before the superclass runs. The field is cleared so a repeated
		// unrealise does not destroy it again.
		if(myDummyLabelShadow != null)
		{
			((LabelShadow)myDummyLabelShadow).destroy();
			myDummyLabelShadow = null;
			}
		super.unrealise();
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
	
	// TranslatableFlowLayout implementation
	
	public void liftComponentFromContainer(TranslatableComponent child)
	{
		try
		{
			ContainerShadow layoutContainer = (ContainerShadow)getObject();
			// Unlike the border panel, the container is not destroyed and recreated around the
			// removal.
			layoutContainer.remove((ComponentShadow)((ObjectElf)child).getObject());
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
	}

	public void dropComponentIntoContainer(TranslatableComponent child, int constraint)
	{
		try
		{
			ContainerShadow layoutContainer = (ContainerShadow)getObject();
			ComponentShadow childShadow = (ComponentShadow)((ObjectElf)child).getObject();
			// Only an append is honored. With three children, -1 or 3 adds the child at the end,
			// while any other index such as 1 leaves it out of the container.
			if((constraint == -1) || (constraint == layoutContainer.getChildCount()))
			{
				layoutContainer.add(childShadow);
				}
			else
			{
				// not supported
				}
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
			}
	}

	// TranslatableFlowLayout

	public int getTRFlowVGap()
	{
		// Gaps are stored as the panel's integer properties "vgap" and "hgap".
		return getTRIntegerProperty("vgap");
	}
	
	public void setTRFlowVGap(int i)
	{
		setTRIntegerProperty("vgap", i);
	}

	public int getTRFlowHGap()
	{
		return getTRIntegerProperty("hgap");
	}

	public void setTRFlowHGap(int i)
	{
		setTRIntegerProperty("hgap", i);
	}

	// Reports the mapped alignment; unmapped values report 0
	public int getTRFlowAlignment()
	{
		Object obj = getTRProperty("alignment");
		AlignmentEnum align = (AlignmentEnum)obj;
		int i = align.intValue();
		int result = 0;
		// A stored 2 reports 1 and a stored 1 reports 2, so values 1 and 2 are swapped between the
		// stored enum and the reported number.
		switch(i)
     		{
		case 2:
			result = 1;
			break;
		case 1:
			result = 2;
			break;
			}
		return result;
	}

	// Stores the mapped alignment; unmapped values store 0
	public void setTRFlowAlignment(int i)
	{
		// Starts from enum value 0 and replaces it only for 1 or 2, mirroring the swap in
		// getTRFlowAlignment. A round trip of 1 or 2 therefore gives back the same number.
		AlignmentEnum align = new AlignmentEnum(0);
		switch(i)
		{
		case 1:
			align = new AlignmentEnum(2);
			break;
		case 2:
			align = new AlignmentEnum(1);
			break;
			}
		setTRProperty("alignment", align);
	}

	public void setTRFlowLayout()
	{
	}
}

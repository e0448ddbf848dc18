/*
 * Adapts a GBPanelShadow to the translation layer's grid-bag contract. Each child's placement is
 * kept on the wrapped panel as a GBConstraints attribute named "GBConstraints", while the
 * translation side works with standard GridBagConstraints. The two private converters copy the
 * eleven fields in each direction between these forms. Column widths, row heights and column and
 * row weights pass straight through to the panel's attributes of the same names. Failures to
 * obtain the wrapped object are printed, except in getChildLayoutConstraints, where they are
 * ignored silently; in both cases the getters then return null.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableGridBagLayout;
import com.torvolio.translate.TranslatableLayout;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;
import java.util.Enumeration;

import sunsoft.jws.visual.rt.awt.GBConstraints;
import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.shadow.GBPanelShadow;

public class GBPanelShadowElf extends ContainerShadowElf implements TranslatableGridBagLayout, TranslatableLayout
{
	protected LayoutManager getLayoutManager()
	{
		return new GridBagLayout();
	}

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
		return false;
	}

	public boolean isGridLayout() 
	{
		return false;
	}

	public boolean isGridBagLayout()
	{
		return true;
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
	
	public void updateChildLayoutConstraints(ComponentShadowElf child)
	{
		try
		{
			// The child's constraint is cast to GridBagConstraints and converted before being
			// stored on the container for that child.
			GBConstraints s = convertFromGridBagConstraints((GridBagConstraints)child.getLayoutConstraints());
			((GBPanelShadow)getObject()).updateContainerAttribute((AttributeManager)child.getObject(), "GBConstraints", s);
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
	}

	public Serializable getChildLayoutConstraints(ComponentShadowElf child)
	{
		GridBagConstraints s = null;
		try
		{
			// Reads the child's own "GBConstraints" attribute.
			GBConstraints gbConstraints = (GBConstraints)((AttributeManager)child.getObject()).get("GBConstraints");
			// Converting twice makes the child's translatable constraints and the returned value
			// separate objects. When the stored insets are not null, both still hold the same
			// Insets instance.
			child.setTRLayoutConstraints(convertFromGBConstraints(gbConstraints));
			s = convertFromGBConstraints(gbConstraints);
			}
		catch(CreateObjectElfException e)
		{
		}
		
		// Returns null when the wrapped object cannot be obtained.
		return (Serializable)s;
	}
	
	private GBConstraints convertFromGridBagConstraints(GridBagConstraints gbConstraints)
	{
		GBConstraints result = new GBConstraints();
		result.gridx = gbConstraints.gridx;
		result.gridy = gbConstraints.gridy;
		result.gridwidth = gbConstraints.gridwidth;
		result.gridheight = gbConstraints.gridheight;
		result.weightx = gbConstraints.weightx;
		result.weighty = gbConstraints.weighty;
		result.anchor = gbConstraints.anchor;
		result.fill = gbConstraints.fill;
		// Insets are copied by reference, and a null stays null in this direction.
		result.insets = gbConstraints.insets;
		result.ipadx = gbConstraints.ipadx;
		result.ipady = gbConstraints.ipady;
		return result;
	}
	
	private GridBagConstraints convertFromGBConstraints(GBConstraints gbConstraints)
	{
		GridBagConstraints result = new GridBagConstraints();
		result.gridx = gbConstraints.gridx;
		result.gridy = gbConstraints.gridy;
		result.gridwidth = gbConstraints.gridwidth;
		result.gridheight = gbConstraints.gridheight;
		result.weightx = gbConstraints.weightx;
		result.weighty = gbConstraints.weighty;
		result.anchor = gbConstraints.anchor;
		result.fill = gbConstraints.fill;
		result.insets = gbConstraints.insets;
		// A null insets in the stored constraints becomes zero insets here, so the
		// GridBagConstraints built by this converter always carry an Insets object.
		if(result.insets == null)
		{
			result.insets = new Insets(0, 0, 0, 0);
			}
		result.ipadx = gbConstraints.ipadx;
		result.ipady = gbConstraints.ipady;
		return result;
	}

	// TranslatableGridBagLayout implementation

	public void setTRGridBagLayout()
	{
	}

	/**
	 * Hands the array as given to the panel's "columnWidths" attribute. The row-height and weight
	 * setters below follow the same pattern with their own attribute names.
	 */
	public void setTRGridBagColumnWidths(int[] widths)
	{
		try
		{
			((GBPanelShadow)getObject()).set("columnWidths", widths);
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
	}
	
	public int[] getTRGridBagColumnWidths()
	{
		int[] widths = null;
		try
		{
			// The attribute value is cast to int[]. Null is returned when the wrapped object
			// cannot be obtained, and the row-height and weight getters behave the same way.
			widths = (int[])((GBPanelShadow)getObject()).get("columnWidths");
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
		return widths;
	}

	public void setTRGridBagRowHeights(int[] heights)
	{
		try
		{
			((GBPanelShadow)getObject()).set("rowHeights", heights);
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
	}
	
	public int[] getTRGridBagRowHeights()
	{
		int[] heights = null;
		try
		{
			heights = (int[])((GBPanelShadow)getObject()).get("rowHeights");
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
		return heights;
	}

	public double[] getTRGridBagColumnWeights()
	{
		double[] weights = null;
		try
		{
			weights = (double[])((GBPanelShadow)getObject()).get("columnWeights");
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
		return weights;
	}
	
	public void setTRGridBagColumnWeights(double[] weights)
	{
		try
		{
			((GBPanelShadow)getObject()).set("columnWeights", weights);
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
	}
	
	public double[] getTRGridBagRowWeights()
	{
		double[] weights = null;
		try
		{
			weights = (double[])((GBPanelShadow)getObject()).get("rowWeights");
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
		return weights;
	}

	public void setTRGridBagRowWeights(double[] weights)
	{
		try
		{
			((GBPanelShadow)getObject()).set("rowWeights", weights);
			}
		catch(CreateObjectElfException e)
		{
			e.printStackTrace();
		}
	}
}

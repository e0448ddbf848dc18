package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;
import java.util.Vector;

public class BorderLayoutElf extends ObjectElf implements LayoutManagerElf {

	static final long serialVersionUID = 5118643366628781644L;
	
	public void setParent( ContainerInterface container )
	{
		// don't need to do anything to the Java side
	}
	
	/**
	the client is about to add child, return to them the layout
	constraints that they should use: the next free position in the order
	Center, North, South, East, West, or null if none is left.
	*/
	public Serializable defaultConstraints(
			ContainerInterface container, ComponentInterface uici)
	{
		Vector ourPositions = new Vector();
		ourPositions.addElement("Center");
		ourPositions.addElement("North");
		ourPositions.addElement("South");
		ourPositions.addElement("East");
		ourPositions.addElement("West");
		Vector children = container.getChildren();
		int positionsTaken = 0;
		// Children without constraints count as occupying a position only if they come before uici
		// in the list.
		boolean ignoreTheFollowing = true;
		for(int i=0; i<children.size(); i++)
		{
				AWTComponentElf ucile = (AWTComponentElf) children.elementAt(i);
			if(ucile == uici)
			{
				ignoreTheFollowing = false;
			}
			else if(ucile instanceof ComponentElf &&
							! (
									ucile instanceof WindowElf
								)
							)
			{
				Serializable constraints = ((ComponentElf) ucile).getRawLayoutConstraints();
				if(constraints != null)
				{
					// Explicitly used positions are removed from the free list.
					ourPositions.removeElement(constraints);
				}
				else if(ignoreTheFollowing)
				{
					positionsTaken++;
				}
			}
		}
		// Example: North is explicit and two unconstrained children precede uici, so the free list
		// is Center, South, East, West and index 2 gives East.
		if(positionsTaken < ourPositions.size())
		{
			return (Serializable) ourPositions.elementAt(positionsTaken);
		}
		else
		{
			return null;
		}
	}
	
}

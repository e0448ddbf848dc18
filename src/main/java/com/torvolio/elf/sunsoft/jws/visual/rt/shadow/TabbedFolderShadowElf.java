/*
 * Adapts a TabbedFolderShadow for the translation layer by giving each tab page a wrapping
 * GBPanelShadow whose "layoutName" holds the page's name. Adding a child builds that wrapper
 * around it. Listing children reads the name back from each wrapper and sets it on the wrapper as
 * its page name. The folder reports itself as a card layout. When a folder object is attached
 * whose "delayedCreation" attribute is false, it records a pseudo-default true value for that
 * property.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.translate.TranslatableOrContainer;

import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.shadow.TabbedFolderShadow;

public class TabbedFolderShadowElf extends ContainerShadowElf implements TranslatableOrContainer, TranslatableLayout
{
	public boolean isCardLayout()
	{
		return true;
	}

	/**
	 * Wraps each incoming page in a new GBPanelShadow and adds that wrapper, not the child.
	 * Children that are not TranslatableOrComponent are ignored; errors while building the
	 * wrapper are passed to the caller.
	 */
	public void addTRChild(TranslatableComponent child) throws Exception
	{
		try
		{
			TranslatableOrComponent incoming = (TranslatableOrComponent)child;
			
			String pageName = incoming.getTRPageName();
			
			// Each page is wrapped in a new GBPanelShadow named after the page
			ObjectElf synthesised = ObjectElf.newElf("sunsoft.jws.visual.rt.shadow.GBPanelShadow", getElfContext());
			synthesised.allocateVariableNames();
			TranslatableContainer synthContainer = (TranslatableContainer)synthesised;
			if(pageName != null)
			{
				synthesised.setTRProperty("layoutName", pageName);
				}
			else
			{
				// Without a page name, the child's Java variable name becomes the wrapper's name.
				synthesised.setTRProperty("layoutName", child.getTRJavaVarName());
				}
			// The child goes into the wrapper first, and only the wrapper is added to this folder.
			synthContainer.addTRChild(child);
			super.addTRChild((TranslatableComponent)synthesised);
			}
		catch(ClassCastException e)
		{
		}
	}
	
	public Enumeration getTRChildren()
	{
		Vector children = new Vector();
		Vector kids = getChildren();
		for(int i = 0; i < kids.size(); i++)
		{
			ComponentInterface component = (ComponentInterface)kids.elementAt(i);
			// Each child is read as an ObjectElf, but only TranslatableOrComponent children are
			// returned. A null name leaves the page name untouched.
			String pageName = (String)((ObjectElf)component).getTRProperty("layoutName");
			if(component instanceof TranslatableOrComponent)
			{
				TranslatableOrComponent container = (TranslatableOrComponent)component;
				if(pageName != null)
				{
					container.setTRPageName(pageName);
					}
				children.addElement(container);
				}
			}
		return children.elements();
	}

	public void setObject(Object o) throws CantSerializeException
	{
		super.setObject(o);
		// A null object still reaches the superclass, then ends the method before any folder
		// attribute is read.
		if(o == null)
		{
			return;
			}
		TabbedFolderShadow folder = (TabbedFolderShadow)o;
		Object delayedCreation = folder.get("delayedCreation");
		// Only an explicit false triggers the pseudo-default; a true value adds nothing.
		if(delayedCreation.equals(Boolean.FALSE))
		{
			addDelayedCreationProperty();
			}
	}
	
	protected void addDelayedCreationProperty()
	{
		try
		{
			PseudoDefaultPropertyDatum datum = new PseudoDefaultPropertyDatum(Boolean.TRUE);
			// Any exception while writing the datum is printed and not rethrown.
			writePropertyDatum(getPropInfo("delayedCreation"), datum);
			}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

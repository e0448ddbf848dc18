/*
 * Turns a parsed class node into a ClassInfo, then converts its children into that same object.
 * All method children are converted before any other children.
 */
package com.torvolio.guiimport;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;
import java.util.Enumeration;

/** 
  *	Deal with a class node, and associated children.
  */
public class GuiClassNode extends GuiFileTreeNode
{
	protected GuiClassNode(String name, DataLossDisplayer displayer, File fileInfo)
	{
		super(name,displayer, fileInfo);
	}

	protected String[]	getValidChildren()
	{
		return null;
	}

	/**
	 * Copies name and superclass from the node's key values; only the exact value "true" for
	 * isPublic sets access type 1, and any other value leaves the default.
	 */
	protected Object getThisNodeForVisaj(Object node, ConversionState cs)
	{
		ClassInfo classInfo = new ClassInfo();
		classInfo.setName(getValue("name"));
		classInfo.setSuperclass(getValue("superclass"));
		if("true".equals(getValue("isPublic")))
			classInfo.setAccessType(1);	//public access
		return classInfo;
	}	
	
	protected void handleChildNode(Object currentVisajObject, GuiFileTreeNode child, ConversionState cs) throws CantConvertGuiException
	{
		Debug.assert_(currentVisajObject instanceof ClassInfo, "Bad visaj-internal equivalent for GuiClassNode");
		ClassInfo classInfo = (ClassInfo)currentVisajObject;
		// Each child converts itself with the ClassInfo as the parent object it adds to.
		child.getVisajEquivalent(currentVisajObject, cs);
	}
	/**
	 * Walks the children twice so methods are added before other members; within each pass the
	 * original child order is kept.
	 */
	protected void handleChildren(Object currentVisajObject, ConversionState cs) throws CantConvertGuiException
	{
		//first, methods..
		Enumeration children = getChildren();
		while(children.hasMoreElements())
		{
			
			GuiFileTreeNode child = (GuiFileTreeNode)children.nextElement();
			if("method".equals(child.getType()))
			{
				handleChildNode(currentVisajObject,child, cs);
			}
		}
		//then everything else
		children = getChildren();
		while(children.hasMoreElements())
		{
			
			GuiFileTreeNode child = (GuiFileTreeNode)children.nextElement();
			if(!"method".equals(child.getType()))
			{
				handleChildNode(currentVisajObject,child, cs);
			}
			
		}
	}	
	

}

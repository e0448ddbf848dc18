package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.awt.SimpleParentDerivedProperty;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.translate.TranslatableOrContainer;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class JTabbedPaneElf extends JComponentElf implements TranslatableOrContainer,TranslatableLayout
{
    static final long serialVersionUID=-3978363594579469864L;

    /**
     * The PDPs we know about
     */
    final private static ParentDerivedProperty[] TABBED_PANE_PDRS;

    /**
     * Builds the title and icon properties by reflection. Both share the (int index, value) setter
     * signature and the (int) getter. If a method is missing, the list is empty rather than
     * partial.
     */
    static
    {
	ParentDerivedProperty[] pdrat=null;
	try
	{
	    pdrat=new ParentDerivedProperty[2];
	    Class[] write={int.class,String.class};
	    Class[] read={int.class};
	    SimpleParentDerivedProperty spdrp=new SimpleParentDerivedProperty();
	    spdrp.setName("Tab title");
	    spdrp.setPropertyType(write[1]);
	    spdrp.setWriteMethod(javax.swing.JTabbedPane.class.getDeclaredMethod("setTitleAt",write));
	    spdrp.setReadMethod(javax.swing.JTabbedPane.class.getDeclaredMethod("getTitleAt",read));
	    SimpleParentDerivedProperty spdrp2=new SimpleParentDerivedProperty();
	    // The write array is reused, so the title property type must be read before this line.
	    write[1]=javax.swing.Icon.class;
	    spdrp2.setName("Tab icon");
	    spdrp2.setPropertyType(write[1]);
	    spdrp2.setWriteMethod(javax.swing.JTabbedPane.class.getDeclaredMethod("setIconAt",write));
	    spdrp2.setReadMethod(javax.swing.JTabbedPane.class.getDeclaredMethod("getIconAt",read));
	    pdrat[0]=spdrp;pdrat[1]=spdrp2;
	}
	catch(java.lang.NoSuchMethodException nsme)
	{
	    nsme.printStackTrace();
	    pdrat=new ParentDerivedProperty[0];
	}
	TABBED_PANE_PDRS=pdrat;
    }

    /**
     * Returns true: the tabs are treated as a card layout.
     */
    public boolean isCardLayout()
    {
	return true;
    }

/**
 * Creates the code which adds the children, using each child's variable name as the tab title.
 * eg:
 * jTabbedPane1.addTab("jPanel1",jPanel1);
 * The parent derived properties are generated afterwards.
 */
    public void generateAddChildren(StringWriter sw,BufferedWriter bw,int tabCount)
    {
	String varName=getVarName();
	Vector children=getChildren();
	// A null child list generates nothing.
	if(children==null)
	    return;
	try
	{
	    for(Enumeration e=children.elements();e.hasMoreElements();)
	    {
		ComponentElf ae=(ComponentElf)e.nextElement();
		TemplateExpander.indent(sw,tabCount);
		sw.write(varName+".addTab(\""+ae.getVarName()+"\",");
		sw.write(ae.getVarName()+");");
		bw.newLine();
		bw.flush();
	    }
	}
	catch(java.lang.Throwable t)
	{
	    t.printStackTrace();
	}
	for(Enumeration e=children.elements();e.hasMoreElements();)
	{
	    AWTComponentElf ae=(AWTComponentElf)e.nextElement();
	    ae.generateParentDerivedProperties(sw,bw,tabCount);
	}
    }

    /**
     * Returns true, as we give our children parent derived properties.
     */
    public boolean providesPropertiesToChildren()
    {
	return true;
    }

    /**
     * Returns an array of parent derived property objects which can be used to adjust properties of 
     * children.
     */
    public ParentDerivedProperty[] getParentDerivedPropertyList()
    {
	// Each property is cloned per call, so callers never change the shared static templates.
	ParentDerivedProperty[] result=new ParentDerivedProperty[TABBED_PANE_PDRS.length];
	for(int i=0;i<result.length;i++)
	    result[i]=(ParentDerivedProperty)TABBED_PANE_PDRS[i].clone();
	return result;
    }


    /**
     * We want to add a child to the JTabbedPane - these are always TranslatableOrComponents.
     * Additionally, there is an amount of work which we need to do which is rather specific to JTabbedPanes.
     * @param child a TOC (that this is is ensured prior to call)
     */
    public void addTRChild(TranslatableComponent child) throws Exception
    {
	TranslatableOrComponent toc=(TranslatableOrComponent)child;
	super.addTRChild(child);
	String pageName=toc.getTRPageName();
	// Normally, Parent derived properties are only set when the object is added to the parent.  Hence
	// we need to inform the new components stuff about this.
	ParentDerivedProperty[] pdrat=((AWTComponentElf)toc).getParentDerivedProperties();
	for(int i=0;i<pdrat.length;i++)
	{
	    if(pdrat[i].getName().equals("Tab title"))
		pdrat[i].setDatum(new com.torvolio.elf.java.lang.SimplePropertyDatum(pageName));
	    else
		pdrat[i].setDatum(new com.torvolio.elf.java.lang.SimplePropertyDatum(null));
	}
    }

    
    /**
     * Returns an enumeration of children of this translatable object,
     * such that translations assigned to the children can be propagated
     * back to their java variable names.
     */
    public Enumeration getTRChildren()
    {
	Vector results=new Vector();
	Vector children=getChildren();
	for(int i=0;i<children.size();i++)
	{
	    try
	    {
		ComponentInterface tc=(ComponentInterface)children.elementAt(i);
		// The child's own properties are read, so isSet reflects the child's state.
		ParentDerivedProperty[] pdrat=((AWTComponentElf)tc).getParentDerivedProperties();
		String pageName=null;
		String pn;
		for(int j=0;j<pdrat.length;j++)
		{
		    pn=pdrat[j].getName();
		    if(pn.equals("Tab title"))
		    {
			// if the property is toggled, we'll want its value.
			// If its untoggled, then we need to read off the var name of the variable.
			if(pdrat[j].isSet())
			    pageName=(String)pdrat[j].getDisplayValue((AWTComponentElf)tc);
			else
			    pageName=((TranslatableComponent)tc).getTRJavaVarName();
		    }
		}
		// Now see if our child is of the right class.
		if(tc instanceof TranslatableOrComponent)
		{
		    TranslatableOrComponent toc=(TranslatableOrComponent)tc;
		    // With no title property found, pageName stays null and the child keeps its existing
		    // page name.
		    if(pageName!=null)
			toc.setTRPageName(pageName);
		    results.addElement(toc);
		}
	    }
	    catch(java.lang.Throwable t)
	    {
		System.err.println(t.toString());
		t.printStackTrace();
	    }
	}
	return results.elements();
    }
}

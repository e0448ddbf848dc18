/*
 * The tabbed pane's Elf: it generates source that adds each child as a tab, then emits each
 * child's parent-derived properties, and it offers every child two such properties, a tab title
 * and a tab icon, built once by reflection when the class loads. Translation support ties the "Tab
 * title" property to each child's page name both ways: addTRChild writes the page name into the
 * title, and getTRChildren reads the title, or the child's var name, back as the page name. These
 * members agree only through the literal name "Tab title".
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.awt.SimpleParentDerivedProperty;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.translate.TranslatableOrContainer;
import com.sun.java.swing.Icon;
import com.sun.java.swing.JTabbedPane;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Elf class for JTabbedPane.<br><br>
 *
 */

public class JTabbedPaneElf
    extends JComponentElf
    implements TranslatableOrContainer, TranslatableLayout
{
    static final long serialVersionUID = -3978363594579469864L;

    /**
     * Shared prototype list; getParentDerivedPropertyList returns clones of each entry rather than
     * these shared instances.
     */
    private static ParentDerivedProperty[] TABBED_PANE_PDRS;
    static
    {
	// tabSetClazzes starts as (int, String) for setTitleAt and later has slot 1 switched to Icon
	// for setIconAt; tabDelClazzes, just (int), serves both getters.
	Class[]
            tabSetClazzes = new Class[2],
            tabDelClazzes = new Class[1];
	SimpleParentDerivedProperty pdName, pdIcon;
	try {
	    TABBED_PANE_PDRS = new ParentDerivedProperty[2];
	    tabSetClazzes[0] = int.class;
	    tabSetClazzes[1] = String.class;
	    tabDelClazzes[0] = int.class;
	    pdName = new SimpleParentDerivedProperty();
	    pdName.setName("Tab title");
	    pdName.setPropertyType(tabSetClazzes[1]); // String...
	    pdName.setWriteMethod(JTabbedPane.class.getDeclaredMethod(
		"setTitleAt",
		tabSetClazzes));
	    pdName.setReadMethod(JTabbedPane.class.getDeclaredMethod(
		"getTitleAt",
		tabDelClazzes));
	    // The title methods are already resolved at this point, so reusing the array is harmless;
	    // slot 1 now selects setIconAt(int, Icon).
	    tabSetClazzes[1] = Icon.class;
	    pdIcon = new SimpleParentDerivedProperty();
	    pdIcon.setName("Tab icon");
	    pdIcon.setPropertyType(tabSetClazzes[1]); // Icon...
	    pdIcon.setWriteMethod(JTabbedPane.class.getDeclaredMethod(
		"setIconAt",
		tabSetClazzes));
	    pdIcon.setReadMethod(JTabbedPane.class.getDeclaredMethod(
		"getIconAt",
		tabDelClazzes));
	    TABBED_PANE_PDRS[0] = pdName;
	    TABBED_PANE_PDRS[1] = pdIcon;
	} catch (NoSuchMethodException theException)
	{
	    theException.printStackTrace();
	    // If a lookup fails, the two-slot array may hold nulls, which would break the clone loop
	    // in getParentDerivedPropertyList; an empty list gives children no tab properties instead.
	    TABBED_PANE_PDRS = new ParentDerivedProperty[0];
	}
    }

    /**
     * Is this a card layout container?
     *
     */
    public boolean isCardLayout()
    {
        return true;
    }

    /**
     * Generate Java source to add children to us.
     *
     */
    public void generateAddChildren(StringWriter javaFile, BufferedWriter javaBuff, int indent)
    {
	String myName = getVarName();
	Vector	children = getChildren();
	if (children == null) return;
	try {
	    for (Enumeration e = children.elements(); e.hasMoreElements(); )
	    {
		AWTComponentElf xThing = (ComponentElf) e.nextElement();
		TemplateExpander.indent(javaFile, indent);
		// For a pane "tabs1" and child "panel1" this writes tabs1.addTab("panel1",panel1); so the
		// var name is the default tab title.
		javaFile.write(myName + ".addTab(\"" + xThing.getVarName() + "\"," );
		javaFile.write(xThing.getVarName() + ");");
		javaBuff.newLine();
		javaBuff.flush();
	    }
	} catch (Throwable theException)
	{
	    theException.printStackTrace();
	}
	// Properties are generated only after every addTab line, so index-based setters such as
	// setTitleAt refer to tabs that already exist; this loop sits outside the try, so it still
	// runs after a write failure above.
	for (Enumeration e = children.elements(); e.hasMoreElements(); )
	{
	    AWTComponentElf xThing = (AWTComponentElf) e.nextElement();
	    xThing.generateParentDerivedProperties(javaFile, javaBuff, indent);
	}
    }

    /**
     * This composite type is capable of providing properties to its children.
     * In this case it provides the page title and icon for each child.
     */
    public boolean providesPropertiesToChildren()
    {
	return true;
    }

    /**
     * Get a list of the properties this composite provides
     * for all its children.
     *
     */
    public ParentDerivedProperty[] getParentDerivedPropertyList()
    {
	ParentDerivedProperty[] clone = new ParentDerivedProperty[TABBED_PANE_PDRS.length];
	for (int p = 0; p < clone.length; p++)
	{
	    clone[p] = (ParentDerivedProperty) TABBED_PANE_PDRS[p].clone();
	}
	return clone;
    }

    /**
     * Add a new TranslatableComponent child to this TSC.
     */
    public void addTRChild(TranslatableComponent newTRComponent)
	throws Exception
    {
	TranslatableOrComponent xChild = (TranslatableOrComponent) newTRComponent;
	super.addTRChild(newTRComponent);
	String orTitle = xChild.getTRPageName();
	ParentDerivedProperty[] pdrs = ((AWTComponentElf) xChild).getParentDerivedProperties();
	for (int p = 0; p < pdrs.length; p++)
	{
	    // Only the title takes the page name; every other property, such as the icon, is reset to
	    // a null datum.
	    if (pdrs[p].getName().equals("Tab title"))
	    {
		pdrs[p].setDatum(new SimplePropertyDatum(orTitle));
	    } else
	    {
		pdrs[p].setDatum(new SimplePropertyDatum(null));
	    }
	}
    }

    /**
     * Get the translatable children, with their page names taken
     * from the tab titles.
     */
    public Enumeration getTRChildren()
    {
	ComponentInterface xChild;
	TranslatableOrComponent orChild;
	ParentDerivedProperty[] pdrs;
	String orPageName;

	java.util.Vector v = new java.util.Vector();
	Vector childrenVector = getChildren();
	for (int c = 0; c < childrenVector.size(); c++)
	{
	    try {
		xChild = (ComponentInterface) childrenVector.elementAt(c);
		orPageName = null;
		// The list is taken from each child; if the title isn't set, the page name falls back to
		// the child's variable name.
		pdrs = ((AWTComponentElf) xChild).getParentDerivedProperties();
		for (int p = 0; p < pdrs.length; p++)
		{
		    String xName = pdrs[p].getName();
		    if (xName.equals("Tab title"))
		    {
			if (pdrs[p].isSet())
			{
			    // A set title wins; otherwise the var name is used, which matches the default
			    // title written by generateAddChildren.
			    orPageName = (String) pdrs[p].getDisplayValue((AWTComponentElf) xChild);
			}
			else
			{
			    orPageName = ((TranslatableComponent) xChild).getTRJavaVarName();
			}
		    } // else: this is not considered important enough to warrant a panic.
		}
		// Children that are not TranslatableOrComponent are left out, and any child that throws is
		// printed and skipped while the loop continues with the rest.
		if (xChild instanceof TranslatableOrComponent) {
		    orChild = (TranslatableOrComponent) xChild;
		    if (orPageName != null)
		    {
			orChild.setTRPageName(orPageName);
		    }
		    v.addElement(orChild);
		}
	    } catch (Throwable theException)
	    {
		System.err.println(theException.toString());
		theException.printStackTrace();
	    }
	}
	return v.elements();
    }
}

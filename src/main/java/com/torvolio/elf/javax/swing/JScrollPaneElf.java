/*
 * Models a Swing scroll pane as a composite of three fixed children: the viewport at index 0, the
 * horizontal scroll bar at 1 and the vertical scroll bar at 2. The part getters fetch the live
 * JScrollPane's own viewport or bar, reuse the child at the matching index (or create and add one
 * when too few children exist), bind it to that live object and reinitialise it. Further children,
 * the layout property and the children layout are all forwarded to the viewport elf. Generated
 * code obtains each part through a getter call on the pane's variable, so those init datums are
 * rebuilt whenever the variable name changes.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.translate.TranslatableLayout;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class JScrollPaneElf extends JComponentElf implements com.torvolio.elf.java.lang.CompositeController
{
    static final long serialVersionUID=-5959990258017192236L;

    /**
     * Records the last value given to setCollapsed, which also elides or restores the three parts.
     */
    boolean collapsed=false;
    
    public JScrollPaneElf()
    {
	super();
	try
	{
	    // The parts must be added in this order: addChild sends a child to this object only while
	    // it holds fewer than three children, so the viewport lands at index 0 and the two bars at
	    // 1 and 2.
	    JViewportElf jve=(JViewportElf)com.torvolio.elf.java.lang.ObjectElf.newElf("javax.swing.JViewport",getElfContext());
	    jve.allocateVariableNames();
	    addChild(jve);
	    JScrollBarElf jsbe=(JScrollBarElf)com.torvolio.elf.java.lang.ObjectElf.newElf("javax.swing.JScrollPane$ScrollBar",getElfContext());
	    // just use the same var name stem as javax.swing.JScrollBar - it keeps things simpler.
	    jsbe.setVarBaseName("scrollBar");
	    jsbe.allocateVariableNames();
	    addChild(jsbe);
	    JScrollBarElf jsbe2=(JScrollBarElf)com.torvolio.elf.java.lang.ObjectElf.newElf("javax.swing.JScrollPane$ScrollBar",getElfContext());
	    // just use the same var name stem as javax.swing.JScrollBar - it keeps things simpler.
	    jsbe2.setVarBaseName("scrollBar");
	    jsbe2.allocateVariableNames();
	    addChild(jsbe2);
	    // The pane and each of its three parts share this object as their composite controller.
	    setCompositeController(this);
	    jve.setCompositeController(this);
	    jsbe.setCompositeController(this);
	    jsbe2.setCompositeController(this);
	}
	catch(com.torvolio.elf.java.lang.ElfException e)
	{
	    // The error is only printed, so the pane may hold fewer than three parts; the part getters
	    // then create the missing one when they find too few children.
	    e.printStackTrace();
	}
    }

    public boolean isContainer() { return true; }

    /**
     * Use this function to define the initialisation datums appropriate to this bean.
     */
    public void initialiseObjectProperties()
    {
	// Each part is initialised from an expression on the pane's variable rather than constructed;
	// for a pane named jScrollPane1 the viewport gets "jScrollPane1.getViewport()". Each part is
	// also marked not deletable.
	super.initialiseObjectProperties();
	com.torvolio.elf.java.lang.ObjectElf jve=getViewportElf();
	jve.setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this,getVarName()+".getViewport()")));
	jve.setNotDeletable(true);
	jve=getHorizScrollBarElf();
	jve.setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this,getVarName()+".getHorizontalScrollBar()")));
	jve.setNotDeletable(true);
	jve=getVertScrollBarElf();
	jve.setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this,getVarName()+".getVerticalScrollBar()")));
	jve.setNotDeletable(true);
    }

    public String generateAddMethod()
    {
	// No add call is emitted for the scroll pane itself.
	return "";
    }

    /**
     * Writes nothing, because the three parts come from the getter expressions in their init
     * datums rather than from add calls.
     */
    public void generateAddChildren(StringWriter str,BufferedWriter bw,int indent)
    {
    }

    public void addChild(UIComponentInterface e) throws CantAddChildException
    {
	// The index -1 is passed through unchanged to the two-argument form.
	addChild(e,-1);
    }

    public void addChild(UIComponentInterface e,int i) throws CantAddChildException
    {
	// The first three children are the viewport and the two scroll bars.
	// Any further children are added to the viewport.
	if(getChildren().size()>=3)
	    getViewportElf().addChild(e,i);
	else
	    super.addChild(e,i);
    }

    public JViewportElf getViewportElf()
    { 
	// Each call rebinds child 0 to the live viewport and reruns its initialiseObjectProperties, so
	// callers such as setCollapsed repeat that work every time.
	return createViewportElf(getViewport());
    }

    protected JViewport getViewport()
    {
	try
	{
	    // If the live object can't be obtained, null is returned, and createViewportElf then
	    // returns null as well.
	    JScrollPane jsp=(JScrollPane)getObject();
	    return jsp.getViewport();
	}
	catch(com.torvolio.elf.java.lang.CreateObjectElfException e)
	{
	    e.printStackTrace();
	    return null;
	}
    }

    protected JViewportElf createViewportElf(JViewport jv)
    {
	JViewportElf jve=null;
	try
	{
	    if(jv!=null)
	    {
		// With no children, a new elf of the live viewport's class is created; otherwise child 0
		// is reused and cast to JViewportElf.
		if(getChildren().size()<1)
		{ jve=(JViewportElf)com.torvolio.elf.java.lang.ObjectElf.newElf(jv.getClass().getName(),getElfContext());
		    jve.allocateVariableNames();
		}
		else
		    jve=(JViewportElf)getChildren().elementAt(0);
		try
		{
		    // A CantSerializeException is printed and initialisation still goes ahead.
		    jve.setObject(jv);
		}
		catch(com.torvolio.elf.java.lang.CantSerializeException e)
		{
		    e.printStackTrace();
		}
		jve.initialiseObjectProperties();
		// The count is checked again, and a newly created elf is appended; with fewer than three
		// children it goes to this object, not to the viewport.
		if(getChildren().size()<1)
		    addChild(jve);
	    }
	    return jve;
	}
	catch(com.torvolio.elf.java.lang.ElfException e)
	{
	    e.printStackTrace();
	    return null;
	}
    }

    public JScrollBarElf getHorizScrollBarElf()
    { 
        return createHorizScrollBarElf(getHorizScrollBar());
    }

    protected JScrollBar getHorizScrollBar()
    {
	try
	{
	    JScrollPane jsp=(JScrollPane)getObject();
	    return jsp.getHorizontalScrollBar();
	}
	catch(com.torvolio.elf.java.lang.CreateObjectElfException e)
	{
	    e.printStackTrace();
	    return null;
	}
    }

    protected JScrollBarElf createHorizScrollBarElf(JScrollBar jv)
    {
	JScrollBarElf jve=null;
	try
	{
	    if(jv!=null)
	    {
		// The threshold of 2 selects index 1: with only the viewport present, a new bar is created
		// and appended as child 1.
		if(getChildren().size()<2)
		{ jve=(JScrollBarElf)com.torvolio.elf.java.lang.ObjectElf.newElf(jv.getClass().getName(),getElfContext());
		    jve.allocateVariableNames();
		}
		else
		    jve=(JScrollBarElf)getChildren().elementAt(1);
		try
		{
		    jve.setObject(jv);
		}
		catch(com.torvolio.elf.java.lang.CantSerializeException e)
		{
		    e.printStackTrace();
		}
		jve.initialiseObjectProperties();
		if(getChildren().size()<2)
		    addChild(jve);
	    }
	    return jve;
	}
	catch(com.torvolio.elf.java.lang.ElfException e)
	{
	    e.printStackTrace();
	    return null;
	}
    }  

    public JScrollBarElf getVertScrollBarElf()
    { 
        return createVertScrollBarElf(getVertScrollBar());
    }

    protected JScrollBar getVertScrollBar()
    {
	try
	{
	    JScrollPane jsp=(JScrollPane)getObject();
	    return jsp.getVerticalScrollBar();
	}
	catch(com.torvolio.elf.java.lang.CreateObjectElfException e)
	{
	    e.printStackTrace();
	    return null;
	}
    }

    protected JScrollBarElf createVertScrollBarElf(JScrollBar jv)
    {
	JScrollBarElf jve=null;
	try
	{
	    if(jv!=null)
	    {
		// The threshold of 3 selects index 2, the last fixed part; from three children on, the
		// existing child there is reused.
		if(getChildren().size()<3)
		{ jve=(JScrollBarElf)com.torvolio.elf.java.lang.ObjectElf.newElf(jv.getClass().getName(),getElfContext());
		    jve.allocateVariableNames();
		}
		else
		    jve=(JScrollBarElf)getChildren().elementAt(2);
		try
		{
		    jve.setObject(jv);
		}
		catch(com.torvolio.elf.java.lang.CantSerializeException e)
		{
		    e.printStackTrace();
		}
		jve.initialiseObjectProperties();
		if(getChildren().size()<3)
		    addChild(jve);
	    }
	    return jve;
	}
	catch(com.torvolio.elf.java.lang.ElfException e)
	{
	    e.printStackTrace();
	    return null;
	}
    }

    public void setCollapsed(boolean c)
    {
	// Each getter rebinds its part before it is elided; the flag is stored last.
	getViewportElf().setElided(c);
	getHorizScrollBarElf().setElided(c);
	getVertScrollBarElf().setElided(c);
	collapsed=c;
    }

    public boolean isCollapsed() { return collapsed; }

    public void writePropertyDatum(com.torvolio.elf.java.lang.PropertyInfo pi,com.torvolio.elf.java.lang.PropertyDatum pd)throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException,InvocationTargetException,com.torvolio.elf.java.lang.CantSerializeException
    {
	// The layout property is written to the viewport, matching getLayoutElf and setLayoutElf
	// below.
	if(pi.getName().equals("layout"))
	    getViewportElf().writePropertyDatum(pi,pd);
	else
	    super.writePropertyDatum(pi,pd);
    }

    public com.torvolio.elf.java.lang.ObjectElf getLayoutElf()
    {
	return getViewportElf().getLayoutElf();
    }

    public void setLayoutElf(com.torvolio.elf.java.lang.ObjectElf oe)
    {
	getViewportElf().setLayoutElf(oe);
    }

    /**
     * Rebuilds a JScrollPaneElf that was created without its viewport and scroll bar children:
     * new viewport and scroll bar elves are created, all current children are removed, and
     * the new elves are added followed by the old children other than the old viewport and scroll
     * bars.
     */
    public void fixOldComponent()
    {
	// If creation fails the method returns before the current children are touched.
	JViewportElf jve=null;
	JScrollBarElf jvec=null;
	JScrollBarElf jvev=null;
	try
	{
	    jve=(JViewportElf)com.torvolio.elf.java.lang.ObjectElf.newElf("javax.swing.JViewport",getElfContext());
	    jve.allocateVariableNames();
	    jvec=(JScrollBarElf)com.torvolio.elf.java.lang.ObjectElf.newElf("javax.swing.JScrollPane$ScrollBar",getElfContext());
	    jvec.setVarBaseName("scrollBar");
	    jvec.allocateVariableNames();
	    jvev=(JScrollBarElf)com.torvolio.elf.java.lang.ObjectElf.newElf("javax.swing.JScrollPane$ScrollBar",getElfContext());
	    jvev.setVarBaseName("scrollBar");
	    jvev.allocateVariableNames();
	    setCompositeController(this);
	    jve.setCompositeController(this);
	    jvec.setCompositeController(this);
	    jvev.setCompositeController(this);
	}
	catch(com.torvolio.elf.java.lang.ElfException e)
	{
	    System.out.println("Unable to create new JScrollPane.");
	    e.printStackTrace();
	    return;
	}
	// The list is cloned so that removing children doesn't change the list being walked; removal
	// runs from the end backwards.
	Vector chil=(Vector)getChildren().clone(); // make a list of the current children.
	// remove all old children.
	for(int i=chil.size()-1;i>-1;i--)
	{
	    AWTComponentElf ace=(AWTComponentElf)chil.elementAt(i);
	    removeChild(ace);
	}
	try
	{
	    // The new parts are added while the pane is still empty, so they become children 0 to 2
	    // and every later addChild goes to the new viewport.
	    addChild(jve);
	    addChild(jvec);
	    addChild(jvev);
	    // finally re-add any children.
	    for(int i=0;i<chil.size();i++)
	    {
		// The size is re-read on each pass, so the viewport children appended by addAll are
		// visited too. For old children [V holding A, H, Vb, B], the list grows to [V, H, Vb, B,
		// A], and B and then A are added to the new viewport.
		Object child=chil.elementAt(i);
		// The old parts are dropped; the old viewport's children move to the new viewport.
		if(i<3 && (child instanceof JViewportElf || child instanceof JScrollBarElf))
		{
		    if(child instanceof JViewportElf)
			chil.addAll(((JViewportElf)child).getChildren());
		    continue;
		}
		addChild((AWTComponentElf)child);
	    }
	}
	catch(CantAddChildException e)
	{
	    // An add failure is printed and ends the loop; children added before it stay in place.
	    e.printStackTrace();
	}
    }

    /**
     * Resets the init datums of the viewport and scroll bars
     * when changing the variable name.
     */
    public void setVarName(String varName)
    {
	// The superclass call comes first so that getVarName returns the new name; renaming to scroll2
	// gives "scroll2.getHorizontalScrollBar()".
	super.setVarName(varName);
	getViewportElf().setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this,getVarName()+".getViewport()")));
	getHorizScrollBarElf().setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this,getVarName()+".getHorizontalScrollBar()")));
	getVertScrollBarElf().setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this,getVarName()+".getVerticalScrollBar()")));
    }

    public TranslatableLayout getChildrenLayout()
    {
	// The viewport supplies the children layout, since it is also where children beyond the three
	// parts are added.
	return getViewportElf();
    }

}

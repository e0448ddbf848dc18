package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CompositeController;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.translate.TranslatableLayout;
import com.sun.java.swing.JScrollBar;
import com.sun.java.swing.JScrollPane;
import com.sun.java.swing.JViewport;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 *
 * The Elf class to manage JScrollPanes (and their children).<br><br>
 *
 */

public class JScrollPaneElf
    extends JComponentElf
    implements CompositeController
{
    static final long serialVersionUID = -5959990258017192236L;


    /// Flag denoting whether pane is collapsed or not.
    boolean collapsed = false;

    /// Create the viewport and scroll bar subcomponents.

    public JScrollPaneElf()
    {
	super();
	// The children are added in a fixed order, viewport then horizontal then vertical scroll bar,
	// because the getters find them by index 0, 1 and 2.
	try {
	    JViewportElf viewportElf =
		(JViewportElf) ObjectElf.newElf("com.sun.java.swing.JViewport", getElfContext());
	    viewportElf.allocateVariableNames();
	    addChild(viewportElf);
	    JScrollBarElf horizScrollBarElf =
		(JScrollBarElf) ObjectElf.newElf("com.sun.java.swing.JScrollPane$ScrollBar", getElfContext());
	    // Both scroll bars share the base name "scrollBar", so allocateVariableNames has to tell
	    // them apart.
	    horizScrollBarElf.setVarBaseName("scrollBar");
	    horizScrollBarElf.allocateVariableNames();
	    addChild(horizScrollBarElf);
	    JScrollBarElf vertScrollBarElf =
		(JScrollBarElf) ObjectElf.newElf("com.sun.java.swing.JScrollPane$ScrollBar", getElfContext());
	    vertScrollBarElf.setVarBaseName("scrollBar");
	    vertScrollBarElf.allocateVariableNames();
	    addChild(vertScrollBarElf);

	    // Every part is controlled by this pane, so a request on any one of them is handled here
	    // as a whole.
	    setCompositeController(this);
	    viewportElf.setCompositeController(this);
	    horizScrollBarElf.setCompositeController(this);
	    vertScrollBarElf.setCompositeController(this);
	}
	catch (ElfException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Is this type of component a container?
     *
     */
    public boolean isContainer()
    {
	return true;
    }

    /**
     * Initialise properties of the realised object.
     *
     */
    public void initialiseObjectProperties()
    {
	super.initialiseObjectProperties();
	ObjectElf viewportElf = getViewportElf();
	// The parts are never constructed in generated code; they are fetched from the pane by its
	// variable name, so they must be re-pointed whenever that name changes.
	viewportElf.setInitDatum(
	    new NewInitDatum(
		new SwingInitialisationObject(this, getVarName() + ".getViewport()")));
	// The viewport and scroll bars belong to the JScrollPane itself and can't be removed by the
	// user.
	viewportElf.setNotDeletable(true);

	ObjectElf horizScrollBarElf = getHorizScrollBarElf();
	horizScrollBarElf.setInitDatum(
	    new NewInitDatum(
		new SwingInitialisationObject(this, getVarName() + ".getHorizontalScrollBar()")));
	horizScrollBarElf.setNotDeletable(true);

	ObjectElf vertScrollBarElf = getVertScrollBarElf();
	vertScrollBarElf.setInitDatum(
	    new NewInitDatum(
		new SwingInitialisationObject(this, getVarName() + ".getVerticalScrollBar()")));
	vertScrollBarElf.setNotDeletable(true);
    }

    /**
     * Generate String buffer version of Java code for add method.
     * <br><br>
     * This is controlled through Composite requests.
     *
     */
    public String generateAddMethod()
    {
	// Returns empty because the composite controller handles adding the parts.
	return "";
    }

    /**
     * Generate Java code for adding children to parent.
     * <br><br>
     * This is controlled through Composite requests.
     *
     */
    public void generateAddChildren(StringWriter javaFile, BufferedWriter javaBuff, int indent)
    {
    }

    /**
     * Add child component to us e.g. for deserialisation or copying.
     * <br><br>
     * @param child Child ElfComponent
     * @exception CantAddChildException
     *
     */
    public void addChild(UIComponentInterface child)
	throws CantAddChildException
    {
	addChild(child, -1);
    }

    /**
     * Add child component to us at a particular position
     * <br><br>
     * See AWTComponentElf.addChild for details.
     *
     * @param position position at which to add child, or -1 to append
     * @exception CantAddChildException
     *
     */
    public void addChild(UIComponentInterface child, int position)
	throws CantAddChildException
    {
	// The first three children are always the viewport and the two scroll bars; after that, any
	// child added to the pane goes into the viewport.
	if (getChildren().size() >= 3)
	{
	    getViewportElf().addChild(child, position);
	} else {
	    super.addChild(child, position);
	}
    }

    /**
     * Get the contained JViewportElf.
     *
     */
    public JViewportElf getViewportElf()
    {
	// Each call re-binds the Elf to the current realised viewport and reinitialises its
	// properties.
	return createViewportElf(getViewport());
    }

    /**
     * Get the contained JViewport.
     *
     */
    protected JViewport getViewport()
    {
	try {
	    return ((JScrollPane) getObject()).getViewport();
	}
	catch (CreateObjectElfException theException)
	{
	    theException.printStackTrace();
	    // A null here makes createViewportElf return null too.
	    return null;
	}
    }

    /**
     * Create an Elf version of JViewport.
     *
     */
    protected JViewportElf createViewportElf(JViewport viewport)
    {
	try {
	    JViewportElf viewportElf = null;
	    if (viewport != null)
	    {
		// With no children yet, nothing was deserialized, so a fresh Elf is made for the live
		// viewport; otherwise child 0 is reused.
		if (getChildren().size() < 1) {
		    // This is the first request, the object isn't serialized, so invent some
		    // twaddle & jiggery pokery:
		    viewportElf = (JViewportElf) com.torvolio.elf.java.lang.ObjectElf.newElf(viewport.getClass().getName(), getElfContext());
		    viewportElf.allocateVariableNames();
		} else {
		    viewportElf = (JViewportElf) getChildren().elementAt(0);
		}
		try {
		    viewportElf.setObject(viewport);
		}
		catch (CantSerializeException theException)
		{
		    // It shouldn't happen!:
		    theException.printStackTrace();
		}
		viewportElf.initialiseObjectProperties();
		// This is checked again because only a freshly made Elf needs adding; a reused one is
		// already child 0.
		if (getChildren().size() < 1) {
		    addChild(viewportElf);
		}
	    }
	    return viewportElf;
	}
	catch (ElfException theException)
	{
	    theException.printStackTrace();
	    return null;
	}
    }

    /**
     * Get the contained horizontal JScrollBarElf.
     *
     */
    public JScrollBarElf getHorizScrollBarElf()
    {
	return createHorizScrollBarElf(getHorizScrollBar());
    }

    /**
     * Get the contained JScrollBar.
     *
     */
    protected JScrollBar getHorizScrollBar()
    {
	try {
	    return ((JScrollPane) getObject()).getHorizontalScrollBar();
	}
	catch (CreateObjectElfException theException)
	{
	    theException.printStackTrace();
	    return null;
	}
    }

    /**
     * Create an Elf version of JScrollBar.
     *
     */
    protected JScrollBarElf createHorizScrollBarElf(JScrollBar scrollBar)
    {
	try {
	    JScrollBarElf scrollBarElf = null;
	    if (scrollBar != null)
	    {
		// Child 1 is the horizontal bar, so fewer than 2 children means it doesn't exist yet.
		if (getChildren().size() < 2) {
		    // This is the first request, the object isn't serialized, so invent some
		    // twaddle & jiggery pokery:
		    scrollBarElf = (JScrollBarElf) com.torvolio.elf.java.lang.ObjectElf.newElf(scrollBar.getClass().getName(), getElfContext());
		    scrollBarElf.allocateVariableNames();
		} else {
		    scrollBarElf = (JScrollBarElf) getChildren().elementAt(1);
		}
		try {
		    scrollBarElf.setObject(scrollBar);
		}
		catch (CantSerializeException theException)
		{
		    // It shouldn't happen!:
		    theException.printStackTrace();
		}
		scrollBarElf.initialiseObjectProperties();
		// While fewer than three children exist, addChild appends here rather than passing the
		// child on to the viewport.
		if (getChildren().size() < 2) {
		    addChild(scrollBarElf);
		}
	    }
	    return scrollBarElf;
	}
	catch (ElfException theException)
	{
	    theException.printStackTrace();
	    return null;
	}
    }

    /**
     * Get the contained vertical JScrollBarElf.
     *
     */
    public JScrollBarElf getVertScrollBarElf()
    {
	return createVertScrollBarElf(getVertScrollBar());
    }

    /**
     * Get the contained JScrollBar.
     *
     */
    protected JScrollBar getVertScrollBar()
    {
	try {
	    return ((JScrollPane) getObject()).getVerticalScrollBar();
	}
	catch (CreateObjectElfException theException)
	{
	    theException.printStackTrace();
	    return null;
	}
    }

    /**
     * Create an Elf version of JScrollBar.
     *
     */
    protected JScrollBarElf createVertScrollBarElf(JScrollBar scrollBar)
    {
	try {
	    JScrollBarElf scrollBarElf = null;
	    if (scrollBar != null)
	    {
		// Child 2 is the vertical bar; with 3 or more children it already exists.
		if (getChildren().size() < 3) {
		    // This is the first request, the object isn't serialized, so invent some
		    // twaddle & jiggery pokery:
		    scrollBarElf = (JScrollBarElf) com.torvolio.elf.java.lang.ObjectElf.newElf(scrollBar.getClass().getName(), getElfContext());
		    scrollBarElf.allocateVariableNames();
		} else {
		    scrollBarElf = (JScrollBarElf) getChildren().elementAt(2);
		}
		try {
		    scrollBarElf.setObject(scrollBar);
		}
		catch (CantSerializeException theException)
		{
		    // It shouldn't happen!:
		    theException.printStackTrace();
		}
		scrollBarElf.initialiseObjectProperties();
		if (getChildren().size() < 3) {
		    addChild(scrollBarElf);
		}
	    }
	    return scrollBarElf;
	}
	catch (ElfException theException)
	{
	    theException.printStackTrace();
	    return null;
	}
    }

    /**
     * Set collapsed state.
     *
     */
    public void setCollapsed(boolean collapsed)
    {
	// Collapsing only elides the three parts; children inside the viewport keep their own state.
	getViewportElf().setElided(collapsed);
	getHorizScrollBarElf().setElided(collapsed);
	getVertScrollBarElf().setElided(collapsed);
	this.collapsed = collapsed;
    }

    /**
     * Get collapsed state.
     *
     */
    public boolean isCollapsed()
    {
	return collapsed;
    }

    /**
     * Write a property datum to the object.
     *
     */
    public void writePropertyDatum(PropertyInfo pi, PropertyDatum pd)
	throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException
    {
	// The layout lives on the viewport, so the layout property is passed on to it rather than set
	// on the pane.
	if (pi.getName().equals("layout"))
	{
	    getViewportElf().writePropertyDatum(pi, pd);
	} else
	{
	    super.writePropertyDatum(pi, pd);
	}
    }
    
    /**
     * Get the layout manager associated with this container
     * (if any).
     *
     */
    public ObjectElf getLayoutElf()
    {
	return getViewportElf().getLayoutElf();
    }
    
    /**
     * Set the layout manager for this container
     * (if any).
     *
     */
    public void setLayoutElf(ObjectElf layoutElf)
    {
	getViewportElf().setLayoutElf(layoutElf);
    }

    /**
    * Strip out old and generate new subcomponents.
    *
    */
    public void fixOldComponent()
    {
	JViewportElf newViewportElf = null;
	JScrollBarElf newHorizScrollBarElf = null;
	JScrollBarElf newVertScrollBarElf = null;
	try {
	    newViewportElf =
		(JViewportElf) ObjectElf.newElf("com.sun.java.swing.JViewport", getElfContext());
	    newViewportElf.allocateVariableNames();
	    newHorizScrollBarElf =
		(JScrollBarElf) ObjectElf.newElf("com.sun.java.swing.JScrollPane$ScrollBar", getElfContext());
	    newHorizScrollBarElf.setVarBaseName("scrollBar");
	    newHorizScrollBarElf.allocateVariableNames();
	    newVertScrollBarElf =
		(JScrollBarElf) ObjectElf.newElf("com.sun.java.swing.JScrollPane$ScrollBar", getElfContext());
	    newVertScrollBarElf.setVarBaseName("scrollBar");
	    newVertScrollBarElf.allocateVariableNames();
	    
	    setCompositeController(this);
	    newViewportElf.setCompositeController(this);
	    newHorizScrollBarElf.setCompositeController(this);
	    newVertScrollBarElf.setCompositeController(this);
	}
	catch (ElfException theException)
	{
	    System.out.println("Unable to create new JScrollPane.");
	    theException.printStackTrace();
	    return;
	}
	// A copy is taken because removeChild changes the live list while it is being walked.
	Vector children = (Vector) getChildren().clone();
	// Everything is removed, including any old parts, so the new parts can take indexes 0 to 2.
	for (int c = children.size() - 1; c > -1; c--)
	{
	    removeChild((AWTComponentElf) children.elementAt(c));
	}
	try {
	    // The parts must go first: with fewer than three children, addChild appends; once there
	    // are three, the old children that follow are passed on to the viewport.
	    addChild(newViewportElf);
	    addChild(newHorizScrollBarElf);
	    addChild(newVertScrollBarElf);
	    for (int c = 0; c < children.size(); c++)
	    {
		Object child = children.elementAt(c);
		if (c < 3 && (child instanceof JViewportElf || child instanceof JScrollBarElf)) {
		    // The old parts are dropped; the old viewport's children move to the new viewport.
		    if (child instanceof JViewportElf)
			children.addAll(((JViewportElf) child).getChildren());
		    continue;
		}
		addChild((AWTComponentElf) child);
	    }
	}
	catch (CantAddChildException theException)
	{
	    theException.printStackTrace();
	}
    }

    /**
     * Set the var name after creation or deserialization.
     * <br><br>
     * The init data of the viewport and scroll bars follow the new name.
     *
     */
    public void setVarName(String varName)
    {
	// The parent name is set first because the init expressions below are built from getVarName().
	super.setVarName(varName);
	getViewportElf().setInitDatum(
	    new NewInitDatum(
		new SwingInitialisationObject(this, getVarName() + ".getViewport()")));
	getHorizScrollBarElf().setInitDatum(
	    new NewInitDatum(
		new SwingInitialisationObject(this, getVarName() + ".getHorizontalScrollBar()")));
	getVertScrollBarElf().setInitDatum(
	    new NewInitDatum(
		new SwingInitialisationObject(this, getVarName() + ".getVerticalScrollBar()")));
    }

    /**
     * Get TranslatableLayout for this Translatable.
     *
     */
    public TranslatableLayout getChildrenLayout()
    {
	// Children are laid out by the viewport, so it serves as the layout.
	return getViewportElf();
    }
}

/*
 * Models a JRootPane as a composite of three elves: a glass pane elf as child 0, a layered pane
 * elf as child 1, and a content pane elf held inside the layered pane. initialiseObjectProperties
 * installs those elves' objects into the live JRootPane, adds listeners that reinstall them
 * whenever an elf's object is replaced, and sets init data so generated code fetches each pane
 * with a getter instead of constructing it. Once both fixed children exist, added children, the
 * layout property, the layout elf, translation children and the menu bar call are all redirected
 * to the layered or content pane. The glass and layered pane lookups find their elves by child
 * position, so the order in which the constructor adds them matters.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CompositeController;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ElfObjectEvent;
import com.torvolio.elf.java.lang.ElfObjectListener;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.translate.TranslatableLayout;
import com.sun.java.swing.JLayeredPane;
import com.sun.java.swing.JRootPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * The elf wrapper for the JRootPane class.
 */
public class JRootPaneElf extends JComponentElf implements CompositeController {

    static final long serialVersionUID = -9062197349585818942L;

    /**
     * Holds the value last passed to setCollapsed; isCollapsed returns it without checking the
     * panes' elided state.
     */
    boolean collapsed = false;

    // Cached class object for com.sun.java.swing.JMenuBar
    static Class jMenuBarClass;

    /**
     * Default constructor. Creates an OOPS proxy for the JRootPane class.
     * Also creates proxies for the JRootPane's glass pane (a JPanel) and
     * layered pane (a JLayeredPane) and adds these proxies to the proxy 
     * for the JRootPane. The JRootPane proxy becomes the 'Composite' of
     * these 3 objects.
     */
    public JRootPaneElf() {

	// The glass pane must be added first and the layered pane second, because createGlassPaneElf
	// and createLayeredPaneElf find them at child indexes 0 and 1.
	try {
	    ContainerElf glassPaneElf =
		(ContainerElf) ObjectElf.newElf("com.sun.java.swing.JPanel", getElfContext());
	    glassPaneElf.setVarBaseName("glassPane");
	    glassPaneElf.allocateVariableNames();
	    addChild(glassPaneElf);

	    JLayeredPaneElf layeredPaneElf =
		(JLayeredPaneElf) ObjectElf.newElf("com.sun.java.swing.JLayeredPane", getElfContext());
	    layeredPaneElf.allocateVariableNames();
	    addChild(layeredPaneElf);

	    // The content pane is created in the layered pane's context and added to the layered pane,
	    // not to this elf.
	    ContainerElf contentPaneElf =
		(ContainerElf) ObjectElf.newElf("com.sun.java.swing.JPanel", layeredPaneElf.getElfContext());
	    contentPaneElf.setVarBaseName("contentPane");
	    contentPaneElf.allocateVariableNames();
	    layeredPaneElf.addChild(contentPaneElf);

	    // Make the JRootPaneElf the Composite controller
	    setCompositeController(this);
	    // All three pane elves, as well as this elf, report to this elf as their composite
	    // controller.
	    layeredPaneElf.setCompositeController(this);
	    contentPaneElf.setCompositeController(this);
	    glassPaneElf.setCompositeController(this);

	} catch (ElfException elfExc) {
	    // A failure only prints a trace; the elf is left with whatever children were added before
	    // it.
	    elfExc.printStackTrace();
	}
    }

    public boolean isContainer() {
	return true;
    }

    public void realise() throws com.torvolio.elf.java.lang.CreateObjectElfException {

	// Binds the glass, layered and content panes to the JRootPane before any of their children are
	// realised.
	initialiseObjectProperties();
	fixupHighlighting();

	Enumeration enumeration = getGlassPaneElf().getChildren().elements();
	while (enumeration.hasMoreElements()) {
	    ((ObjectElf) enumeration.nextElement()).realise();
	}

	JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();

	// The layered pane's children include the content pane and any menu bar, so both are realised
	// here.
	enumeration = layeredPaneElf.getChildren().elements();
	while (enumeration.hasMoreElements()) {
	    ((ObjectElf) enumeration.nextElement()).realise();
	}

	layeredPaneElf.initialiseObjectProperties();

	// Only a root pane with no parent calls the inherited realise here.
	if (getParent() == null) {
	    super.realise();
	}
    }

    /**
     * A JRootPane cannot be autoselected.
     */
    public boolean isAutoSelectable() {
	return false;
    }

    /**
     * Override to generate no add method
     */
    public String generateAddMethod() {
	// An empty string means no add method appears in the generated code for this elf.
	return "";
    }

    /**
     * Override to generate no add calls for the children
     */
    public void generateAddChildren(StringWriter writer,
				    BufferedWriter pw,
				    int level) {
	// does nothing

    }

    public void initialiseObjectProperties() {
	super.initialiseObjectProperties();

	final ObjectElf glassPaneElf = getGlassPaneElf();

	// Replaces the JRootPane's own glass pane with the object held by the glass pane elf.
	try {
	    ((JRootPane) getObject()).setGlassPane((Component) glassPaneElf.getObject());
	} catch (CreateObjectElfException coeExc) {
	    coeExc.printStackTrace();
	}

	// Keeps the JRootPane in step when the glass pane elf's object is later replaced.
	glassPaneElf.addElfObjectListener(new ElfObjectListener() {
		public void objectChanged(ElfObjectEvent evt) {
		    try {
			((JRootPane) getObject()).setGlassPane((Component) getGlassPaneElf().getObject());
		    } catch (CreateObjectElfException coeExc) {
			coeExc.printStackTrace();
		    }
		}
	    });

	// For a JPanel glass pane and the var name rootPane1 this builds
	// "(JPanel)rootPane1.getGlassPane()".
	StringBuffer sb = new StringBuffer();
	sb.append("(")
	    .append(glassPaneElf.getShortClassName())
	    .append(")")
	    .append(getVarName())
	    .append(".getGlassPane()");

	glassPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, sb.toString())));
	// The three fixed panes are marked not deletable, since the root pane needs all of them.
	glassPaneElf.setNotDeletable(true);

	// Handle the layered pane

	JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();

	// Gives "rootPane1.getLayeredPane()" for var name rootPane1; no cast is needed here.
	sb = new StringBuffer(String.valueOf(getVarName()));
	sb.append(".getLayeredPane()");

	layeredPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, sb.toString())));

	// Initialise the content pane

	final ObjectElf contentPaneElf = layeredPaneElf.getContentPaneElf();

	try {
	    JRootPane jRootPane = (JRootPane) getObject();
	    // The current layout is saved before the content pane is swapped and applied to the new
	    // one, so the swap keeps the layout.
	    java.awt.LayoutManager layoutManager = jRootPane.getContentPane().getLayout();

	    jRootPane.setContentPane((Container) contentPaneElf.getObject());
	    jRootPane.getContentPane().setLayout(layoutManager);
		
	} catch (ElfException elfExc) {
	    elfExc.printStackTrace();
	}

	// Repeats the content pane swap, keeping the layout, whenever the content pane elf's object is
	// replaced.
	contentPaneElf.addElfObjectListener(new ElfObjectListener() {
		public void objectChanged(ElfObjectEvent evt) {
		    try {
		        JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();
                        JRootPane jRootPane = (JRootPane) getObject();
			java.awt.LayoutManager layoutManager = jRootPane.getContentPane().getLayout();

                        jRootPane.setContentPane((Container) layeredPaneElf.getContentPaneElf().getObject());
		        jRootPane.getContentPane().setLayout(layoutManager);
		    } catch (CreateObjectElfException coeExc) {
			coeExc.printStackTrace();
		    }
		}
	     });

	sb = new StringBuffer();
	sb.append("(")
	    .append(contentPaneElf.getShortClassName())
	    .append(")")
	    .append(getVarName())
	    .append(".getContentPane()");

	// Unlike the glass and layered panes, the content pane's init datum is owned by the layered
	// pane elf.
	contentPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(layeredPaneElf, sb.toString())));
	contentPaneElf.setNotDeletable(true);

	layeredPaneElf.setNotDeletable(true);
    }

    protected Component getGlassPane() {

	try {
	    return ((JRootPane) getObject()).getGlassPane();
	} catch (com.torvolio.elf.java.lang.CreateObjectElfException coeExc) {
	    coeExc.printStackTrace();
	}

	// Null here makes createGlassPaneElf, and so getGlassPaneElf, return null.
	return null;
    }

    protected JLayeredPane getLayeredPane() {
	
	try {
	    return ((JRootPane) getObject()).getLayeredPane();
	} catch (com.torvolio.elf.java.lang.CreateObjectElfException coeExc) {
	    coeExc.printStackTrace();
	}

	return null;
    }

    /**
     * Each call goes through createGlassPaneElf, which reuses child 0 and rebinds it to the
     * JRootPane's current glass pane.
     */
    public ComponentElf getGlassPaneElf() {
	return createGlassPaneElf(getGlassPane());
    }

    /**
     * Each call reuses child 1 and also reinitialises its properties, so repeated calls are not
     * free.
     */
    public JLayeredPaneElf getLayeredPaneElf() {
	return createLayeredPaneElf(getLayeredPane());
    }

    /**
     * Creates a ComponentElf for the glass pane of the JRootPane if necessary,
     * otherwise reuses the existing one.
     */
    protected ComponentElf createGlassPaneElf(Component glassPane) {

	ComponentElf componentElf = null;

	try {
	    // A null pane gives a null result with no child created.
	    if (glassPane != null) {

		// With no children yet, a new elf of the pane's runtime class is created, named glassPane,
		// bound and then added as child 0.
		if (getChildren().size() < 1) {
		    componentElf = (ComponentElf) ObjectElf.newElf(glassPane.getClass().getName(), getElfContext());
		    componentElf.setVarName("glassPane");
		    componentElf.allocateVariableNames();
		} else {
		    componentElf = (ComponentElf) getChildren().elementAt(0);
		}

		try {
		    componentElf.setObject(glassPane);
		} catch (CantSerializeException cantSerExc) {
		    cantSerExc.printStackTrace();
		}

		// Just add the child if there isn't one
		if (getChildren().size() < 1) {
		    addChild(componentElf);
		}
	    }
	} catch (ElfException elfExc) {
	    elfExc.printStackTrace();
	    // Any other elf failure returns null.
	    return null;
	}

	return componentElf;
    }

    /**
     * Creates a JLayeredPaneElf for the layered pane of the JRootPane if necessary,
     * otherwise reuses the existing one.
     */
    protected JLayeredPaneElf createLayeredPaneElf(JLayeredPane layeredPane) {

	JLayeredPaneElf layeredPaneElf = null;

	try {
	    if (layeredPane != null) {

		// Fewer than two children means no layered pane elf yet; with only the glass pane present,
		// the new elf becomes child 1.
		if (getChildren().size() < 2) {
		    layeredPaneElf = (JLayeredPaneElf) ObjectElf.newElf(layeredPane.getClass().getName(), getElfContext());
		    layeredPaneElf.allocateVariableNames();
		} else {
		    // The layered pane elf is the second child of the JRootPane
		    layeredPaneElf = (JLayeredPaneElf) getChildren().elementAt(1);
		}
		
		try {
		    layeredPaneElf.setObject(layeredPane);
		} catch (CantSerializeException cantSerExc) {
		    cantSerExc.printStackTrace();
		}

		// Just add the child if there isn't one
		if (getChildren().size() < 2) {
		    addChild(layeredPaneElf);
		}

		layeredPaneElf.initialiseObjectProperties();
	    }
	} catch (ElfException elfExc) {
	    elfExc.printStackTrace();
	    return null;
	}

	return layeredPaneElf;
    }

    public void addChild(UIComponentInterface child) throws CantAddChildException {
	// An index of -1 is passed through to the two-argument addChild.
	addChild(child, -1);
    }

    public void addChild(UIComponentInterface child, int index)
	throws CantAddChildException {

	// The first two additions, the glass and layered panes, belong to this elf; after that a
	// JMenuBarElf goes to the layered pane and, for example, a button elf goes to the content
	// pane.
	if (getChildren().size() < 2) {
	    super.addChild(child, index);
	} else {
	    // Need to distinguish between adding a JMenuBar or some other child
	    // OOPS model considers the JMenuBar as a child of the JRootPane -
	    // this is not true, it is actually added to the JLayeredPane.
	    if (child instanceof com.torvolio.elf.com.sun.java.swing.JMenuBarElf) {
		getLayeredPaneElf().addChild(child, index);
	    } else {
		getLayeredPaneElf().getContentPaneElf().addChild(child, index);
	    }
	}
    }

    public void generateSpecialCode(StringWriter sw, BufferedWriter writer, int indent) {

	try {
	    boolean foundMenuBar = false;
	    ObjectElf menuBarElf = null;

	    // Takes the first JMenuBarElf among the layered pane's children; with none, nothing is
	    // written.
	    java.util.Vector children = getLayeredPaneElf().getChildren();

	    if (children != null) {
		Object elem = null;

		for (Enumeration e = children.elements(); 
		     !foundMenuBar && e.hasMoreElements(); ) {

		    elem = (AWTComponentElf) e.nextElement();
		    if (elem instanceof JMenuBarElf) {
			foundMenuBar = true;
			menuBarElf = (JMenuBarElf) elem;
		    }
		}
	    }
		
	    if (foundMenuBar) {

		// Indent first
		TemplateExpander.indent(sw, indent);

		Class c = getHelpedClass();
		String methodName = "setJMenuBar";
		Class jMenuBarClazz = null;

		try {
		    // The JMenuBar class is cached in a static field after the first lookup.
		    if (jMenuBarClass != null) {
			jMenuBarClazz = jMenuBarClass;
		    } else {
			jMenuBarClazz = com.sun.java.swing.JMenuBar.class;
			jMenuBarClass = jMenuBarClazz;
		    }

		    // Use setJMenuBar if the helped class has it, otherwise setMenuBar
		    c.getMethod(methodName, new Class[] {jMenuBarClazz});
		    // For var names rootPane1 and menuBar1 this writes "rootPane1.setJMenuBar(menuBar1);"
		    // when the helped class declares setJMenuBar(JMenuBar), and
		    // "rootPane1.setMenuBar(menuBar1);" otherwise.
		    sw.write(String.valueOf(getVarName()));
		    sw.write(".");
		    sw.write(methodName);
		    sw.write("(");
		} catch (NoSuchMethodException nsme) {

		    methodName = "setMenuBar";
		    sw.write(String.valueOf(getVarName()));
		    sw.write(".");
		    sw.write(methodName);
		    sw.write("(");

		} catch (SecurityException security) {
		    // ignored
		}

		sw.write(String.valueOf(menuBarElf.getVarName()));
		sw.write(");");

		writer.newLine();
		writer.flush();
	    }
	} catch (Throwable t) {
	    t.printStackTrace();
	}
    }

    public void setCollapsed(boolean b) {

        // Elides or shows the layered, content and glass panes together.
        getLayeredPaneElf().setElided(b);
        getLayeredPaneElf().getContentPaneElf().setElided(b);
        getGlassPaneElf().setElided(b);
        this.collapsed = b;
    }

    public boolean isCollapsed() {
	return this.collapsed;
    }
	
    /**
     * Special handler to route the calls for a layout manager to the content pane
     */
    public void writePropertyDatum(PropertyInfo info, PropertyDatum datum)
	throws DuplicateVarNameWarningException, 
	       InvocationTargetException,
	       com.torvolio.elf.java.lang.CantSerializeException {

	// A root pane's layout is really the content pane's layout, so only the "layout" property is
	// redirected.
	if (info.getName().equals("layout")) {
	    getLayeredPaneElf().getContentPaneElf().writePropertyDatum(info, datum);
	} else {
	    super.writePropertyDatum(info, datum);
	}
    }

    public com.torvolio.elf.java.lang.ObjectElf getLayoutElf() {
	return getLayeredPaneElf().getContentPaneElf().getLayoutElf();
    }
		
    public void setLayoutElf(com.torvolio.elf.java.lang.ObjectElf layoutElf) {
	getLayeredPaneElf().getContentPaneElf().setLayoutElf(layoutElf);
    }

    public void fixOldComponent() {
	// Do nothing here
    }

    public void setVarName(String varName) {

	super.setVarName(varName);

	JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();
	// Rebuilds the init expressions of all three panes so generated code reads them through the
	// new var name, matching the strings built in initialiseObjectProperties.
	layeredPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, getVarName() + ".getLayeredPane()")));

	ObjectElf contentPaneElf = layeredPaneElf.getContentPaneElf();
	contentPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(layeredPaneElf, "(" +
														  contentPaneElf.getShortClassName() +
														  ")" +
														  getVarName() +
														  ".getContentPane()")));

	ObjectElf glassPaneElf = getGlassPaneElf();
	glassPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, "(" +
														  glassPaneElf.getShortClassName() +
														  ")" +
														  getVarName() +
														  ".getGlassPane()")));
    }

    public java.util.Enumeration getTRChildren() {
	// set up the children using a vector - add the JMenuBarElf
	// if necessary.

	Vector children = new Vector();
	// The content pane's translation children come first, followed by the layered pane's first
	// menu bar elf, if there is one.
	Enumeration enumeration = getLayeredPaneElf().getContentPaneElf().getTRChildren();

	while (enumeration.hasMoreElements()) {
	    children.addElement(enumeration.nextElement());
	}

	// Check on the jMenuBarElf
	java.util.Vector vector = getLayeredPaneElf().getChildren();
	ObjectElf menuBarElf = null;

	for (int i = 0; i < vector.size(); i++) {
	    if (vector.elementAt(i) instanceof JMenuBarElf) {
		menuBarElf = (ObjectElf) vector.elementAt(i);
		children.addElement(menuBarElf);
		break;
	    }
	}

	return children.elements();
    }

    public TranslatableLayout getChildrenLayout() {
	// The content pane elf serves as the layout used to translate the children.
	return getLayeredPaneElf().getContentPaneElf();
    }
}

/*
 * Models a Swing applet as an element whose direct child is a root pane element, and hands most
 * work down to that pane. The constructor builds the root pane and makes this applet the composite
 * controller of the root, layered, content and glass panes. addChild then sends menu bars to the
 * layered pane and other components to the content pane. Layout, translation and collapse requests
 * go to the root or content pane, and code generation emits only a setJMenuBar call and a
 * getRootPane() initialiser.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.applet.AppletElf;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.translate.TranslatableLayout;
import com.sun.java.swing.JApplet;
import com.sun.java.swing.JRootPane;

import java.applet.Applet;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class JAppletElf extends AppletElf implements com.torvolio.elf.java.lang.CompositeController, RootPaneContainerElf {

	static final long serialVersionUID = 3461277964528952607L;

	boolean collapsed = false;

	public JAppletElf() {
		// Create JRootPane
		try {
			// The root pane elf is created by class name; if this or a later step throws, the
			// trace is printed and the applet is left without the full pane setup.
			JRootPaneElf rp = (JRootPaneElf)com.torvolio.elf.java.lang.ObjectElf.newElf("com.sun.java.swing.JRootPane", getElfContext());
			rp.allocateVariableNames();
			// Add it as Last Child
			addChild(rp);
			setCompositeController(this);
			rp.setCompositeController(this);
			// Layered pane and content pane
			rp.getLayeredPaneElf().setCompositeController(this);
			rp.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
			// Glass pane
			rp.getGlassPaneElf().setCompositeController(this);
		}
		catch (com.torvolio.elf.java.lang.ElfException e) { e.printStackTrace(); }
	}

	public boolean isContainer() {
		return true;
	}

	public void realise() throws com.torvolio.elf.java.lang.CreateObjectElfException {
		Applet x = (JApplet)getObject();
		super.realise();
		// The live applet is fetched before super.realise(); when it exists it is sized to 200 by
		// 200, then init() and start() are called in that order.
		if (x != null) {
			// Give it an initial size and start it
			x.resize(200, 200);
			x.init();
			x.start();
		}
	}

	protected String generateAddMethod() {
		return "";
	}

	public void addChild(UIComponentInterface child) throws CantAddChildException {
		addChild(child, -1);
	}

	public void addChild(UIComponentInterface child, int index) throws CantAddChildException {
		// A JRootPaneElf goes to this element at the given index, a JMenuBarElf to the layered
		// pane, and any other child, such as a button's element, to the content pane; the
		// one-argument form passes -1 as the index.
		if (!(child instanceof JRootPaneElf)) {
			if (child instanceof JMenuBarElf) {
				getRootPaneElf().getLayeredPaneElf().addChild(child, index);
			}
			else {
				getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild(child, index);
			}
		}
		else {
			super.addChild(child, index);
		}
	}

	public void generateSpecialCode(StringWriter sw, BufferedWriter streamWriter, int indentLevel) {
		try {
			com.torvolio.elf.java.lang.ObjectElf menubar = null;
			// Find the menu bar
			Vector v = getRootPaneElf().getLayeredPaneElf().getChildren();
			if (v != null) {
				Object elf = null;
				Enumeration e = v.elements();
				// Stops at the first JMenuBarElf among the layered pane's children, and nothing is
				// written if there is none; for applet applet1 and menu bar menuBar1 the indented
				// output is applet1.setJMenuBar(menuBar1);
				while (menubar == null && e.hasMoreElements()) {
					elf = (AWTComponentElf)e.nextElement();
					if (elf instanceof JMenuBarElf) {
						menubar = (JMenuBarElf)elf;
					}
				}
			}
			if (menubar == null) {
				return;
			}
			TemplateExpander.indent(sw, indentLevel);
			sw.write(getVarName() + ".setJMenuBar(");
			sw.write(menubar.getVarName() + ");");
			streamWriter.newLine();
			streamWriter.flush();
		}
		catch (Throwable t) { t.printStackTrace(); }
	}

	public void initialiseObjectProperties() {
		super.initialiseObjectProperties();
		com.torvolio.elf.java.lang.ObjectElf rp = getRootPaneElf();
		// The root pane cannot be deleted and is obtained from the applet's own getRootPane() call
		// rather than constructed, e.g. applet1.getRootPane().
		rp.setNotDeletable(true);
		rp.setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this, getVarName() + ".getRootPane()")));
	}

	public void generateAddChildren(StringWriter sw, BufferedWriter streamWriter, int indentLevel) {
	}

//---------------------------------------
// RootPaneContainerElf Implementation Methods
//---------------------------------------

	public JRootPaneElf getRootPaneElf() {
		// Each call rebinds the first child elf to the live root pane and runs its
		// initialiseObjectProperties again, so that work and its side effects repeat on every
		// call.
		return createRootPaneElf(getRootPane());
	}

	protected JRootPane getRootPane() {
		try {
			return ((JApplet)getObject()).getRootPane();
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected JRootPaneElf createRootPaneElf(JRootPane child) {
		JRootPaneElf elf = null;
		try {
			if (child != null) {
				// With no children, a new elf is made from the live root pane's class and added as
				// the first child; otherwise element 0 is taken as the root pane elf and reused. A
				// null root pane or an ElfException gives null.
				if (getChildren().size() < 1) {
					elf = (JRootPaneElf)com.torvolio.elf.java.lang.ObjectElf.newElf(child.getClass().getName(), getElfContext());
					elf.allocateVariableNames();
				}
				else {
					elf = (JRootPaneElf)(getChildren().elementAt(0));
				}
				try {
					elf.setObject(child);
				}
				catch (com.torvolio.elf.java.lang.CantSerializeException e) { e.printStackTrace(); }
				elf.initialiseObjectProperties();
				if (getChildren().size() < 1) {
					addChild(elf);
				}
			}
			return elf;
		}
		catch (com.torvolio.elf.java.lang.ElfException e) {
			e.printStackTrace();
			return null;
		}
	}

//--------------------------------------------------------------------------------------
// RootPaneContainerElf Implementation Virtual Container Methods

	public void setCollapsed(boolean collapse) {
		// The flag is pushed to the root pane as both collapsed and elided, and kept here for
		// isCollapsed.
		getRootPaneElf().setCollapsed(collapse);
		getRootPaneElf().setElided(collapse);
		collapsed = collapse;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void writePropertyDatum(com.torvolio.elf.java.lang.PropertyInfo pi, com.torvolio.elf.java.lang.PropertyDatum pd) throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException, java.lang.reflect.InvocationTargetException, com.torvolio.elf.java.lang.CantSerializeException {
		if (pi.getName().equals("layout")) {
			// We must intercept property sets for the layout and redirect
			// them to the content pane
			getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum(pi, pd);
		}
		else {
			super.writePropertyDatum(pi, pd);
		}
	}

	public com.torvolio.elf.java.lang.ObjectElf getLayoutElf() {
		// Layout reads and writes go to the content pane, matching the layout redirect in
		// writePropertyDatum.
		return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
	}

	public void setLayoutElf(com.torvolio.elf.java.lang.ObjectElf elf) {
		getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(elf);
	}

	public void fixOldComponent() {
		// Purely to fix the old component model!
		JRootPaneElf rp = null;
		try {
			// The new root pane elf is built first; if that fails, the method returns with the
			// current children untouched.
			rp = (JRootPaneElf)com.torvolio.elf.java.lang.ObjectElf.newElf("com.sun.java.swing.JRootPane", getElfContext());
			rp.allocateVariableNames();
			setCompositeController(this);
			rp.setCompositeController(this);
			rp.getLayeredPaneElf().setCompositeController(this);
			rp.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
			rp.getGlassPaneElf().setCompositeController(this);
		}
		catch (com.torvolio.elf.java.lang.ElfException e) { e.printStackTrace(); return; }
		// Remove all my children from me
		Vector children = (Vector)getChildren().clone();
		// Backwards because I delete as I go along...
		for (int i=children.size()-1; i>-1; i--) {
			removeChild((AWTComponentElf)children.elementAt(i));
		}
		// Insert RootPane as my first child
		try {
			// Old children are re-added after the new root pane through addChild, so menu bars
			// land in the layered pane and other components in the content pane; old root pane
			// elves are dropped.
			addChild(rp);
			// Insert those that were children of my RootPane as last children
			for (int i=0; i<children.size(); i++) {
				if (!(children.elementAt(i) instanceof JRootPaneElf))
					addChild((AWTComponentElf)children.elementAt(i));
			}
		}
		catch (CantAddChildException e) { e.printStackTrace(); }
		for (int i=0; i<getChildren().size(); i++) {
		}
	}

	public void setVarName(String name) {
		super.setVarName(name);
		// The initialiser is rebuilt to name the new variable, so renaming to main gives
		// main.getRootPane().
		getRootPaneElf().setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this, getVarName() + ".getRootPane()")));
	}

//--------------------------------------------------------------------------------------
// TranslatableAWTComponent Implementation
//--------------------------------------------------------------------------------------

	public Enumeration getTRChildren() {
		// Translation sees the root pane's children and layout instead of the applet's.
		return getRootPaneElf().getTRChildren();
	}


	public TranslatableLayout getChildrenLayout() {
		return getRootPaneElf().getChildrenLayout();
	}


}

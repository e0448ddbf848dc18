/*
 * Models an internal frame in the builder as a composite whose single direct child is a root-pane
 * elf. The constructor creates that root pane and makes the frame the composite controller of the
 * root pane and of its layered, content and glass panes. Children added to the frame are rerouted:
 * menu bars go to the layered pane and everything else to the content pane. Layout reads and
 * writes, translation children and the children layout pass through to the root-pane side in the
 * same way. Code generation emits no add calls for children but writes a menu-bar setter when a
 * menu bar exists, and the root pane is initialised in generated code from the frame's
 * getRootPane().
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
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
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.translate.TranslatableLayout;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JInternalFrame;
import com.sun.java.swing.JRootPane;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>JInternalFrame Elf.</p>
 */
public class JInternalFrameElf extends JComponentElf
	implements CompositeController,
				   RootPaneContainerElf {

	static final long serialVersionUID = -9062197349585818942L;

	/**
	 * Holds the last flag passed to setCollapsed; the root pane elf gets the same flag as both
	 * collapsed and elided.
	 */
	boolean collapsed = false;

	public JInternalFrameElf() {
		JRootPaneElf rpElf;
		try {
			// The root pane goes through addChild, whose override passes a JRootPaneElf to
			// super.addChild instead of rerouting it; on failure the stack trace is printed and
			// construction still completes.
			rpElf = (JRootPaneElf) ObjectElf.newElf("com.sun.java.swing.JRootPane",getElfContext());
			rpElf.allocateVariableNames();
			addChild(rpElf);
			setCompositeController(this);
			rpElf.setCompositeController(this);
			rpElf.getLayeredPaneElf().setCompositeController(this);
			rpElf.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
			rpElf.getGlassPaneElf().setCompositeController(this);
		} catch (ElfException e0) {
			e0.printStackTrace();
		}
	}

	public boolean isContainer() {
		return true;
	}

	protected boolean explicitlyInvisible() {
		// True only when a visible property is stored with the value Boolean.FALSE; an unset
		// property or any other value counts as not explicitly invisible.
		PropertyDatum datum = readPropertyDatum("visible");
		if (datum == null) {
			return false;
		} else {
			return Boolean.FALSE.equals(datum.getPropertyValue());
		}
	}

	protected boolean implicitlyVisible() {
		return true;
	}

	public boolean shouldPack() {
		// Packing is skipped once any one of size, width or height is set, so a frame with only a
		// width set is not packed.
		return (!isPropSet("size") && !isPropSet("width") && !isPropSet("height"));
	}

	public void realise() throws CreateObjectElfException {
		JInternalFrame jif = (JInternalFrame) getObject();
		// The 100x50 size is applied only when the elf's class name is exactly JInternalFrame, and
		// before super.realise runs.
		if (jif != null && getLongClassName().equals("com.sun.java.swing.JInternalFrame")) {
			((Component) jif).setSize(100,50);
		}
		super.realise();
		// pack and setVisible run only after super.realise; pack runs only when no size property
		// is set.
		if (shouldPack()) {
			jif.pack();
		}
		if (!explicitlyInvisible() && implicitlyVisible()) {
			jif.setVisible(true);
		}
	}

	public void setObject(Object jif) throws CantSerializeException {
		super.setObject(jif);
		if (jif == null) {
			return;
		}
		// A frame whose title is the empty string gets a pseudo-default title equal to its
		// variable name; a non-empty title is left as it is.
		if ("".equals(((JInternalFrame)jif).getTitle())) {
			addTitleProperty();
		}
	}

	public void addChild(UIComponentInterface child)
		throws CantAddChildException {

		addChild(child,-1);
	}

	public void addChild(UIComponentInterface child, int index)
		throws CantAddChildException {

		// The root pane elf is the only child kept directly on the frame, which createRootPaneElf
		// relies on when it treats child 0 as the root pane; menu bars go to the layered pane and
		// all other components to the content pane, at the requested index.
		if (!(child instanceof JRootPaneElf)) {
			if (child instanceof JMenuBarElf) {
				getRootPaneElf().getLayeredPaneElf().addChild(child,index);
			} else {
				getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild(child,index);
			}
		} else {
			super.addChild(child,index);
		}
	}

	protected String generateAddMethod() {
		return "";
	}

	/**
	 * JMenuBar class cached on first use in generateSpecialCode, as the parameter type for the
	 * setJMenuBar lookup.
	 */
	static Class menuBarClass;

	public void generateSpecialCode(StringWriter out, BufferedWriter cop, int indentLevel) {
		try {
			ObjectElf menubarElf = null;
			// Scans the layered pane's children in order and stops at the first JMenuBarElf; when
			// none is found nothing is written.
			Vector childrenL = getRootPaneElf().getLayeredPaneElf().getChildren();
			if (childrenL != null) {
				Object odd = null;
				Enumeration elements = childrenL.elements();
				while (menubarElf == null && elements.hasMoreElements()) {
					odd = (AWTComponentElf) elements.nextElement();
					if (odd instanceof JMenuBarElf) {
						menubarElf = (JMenuBarElf) odd;
					}
				}
			}
			if (menubarElf == null) {
				return;
			}
			TemplateExpander.indent(out,indentLevel);
			Class jifClass = getHelpedClass();
			// Older Swing versions only offer setMenuBar
			try {
				// Picks setJMenuBar when the helped class has setJMenuBar(JMenuBar), otherwise
				// setMenuBar; for a frame f and menu bar mb the output is f.setJMenuBar(mb);
				jifClass.getMethod(
					"setJMenuBar",
					new Class[] {menuBarClass == null ? menuBarClass = com.sun.java.swing.JMenuBar.class : menuBarClass});
				out.write(getVarName() + ".setJMenuBar(");
			} catch (NoSuchMethodException nsme) {
				out.write(getVarName() + ".setMenuBar(");
			} catch (SecurityException se) {
			}
			// The statement text goes to out, while the newline goes to cop, which is flushed
			// after the statement.
			out.write(menubarElf.getVarName() + ");");
			cop.newLine();
			cop.flush();
		} catch (Throwable t) {
			// Any throwable is caught and printed here, so none leaves this method.
			t.printStackTrace();
		}
	}

	public void initialiseObjectProperties() {
		super.initialiseObjectProperties();
		ObjectElf rpe = getRootPaneElf();
		// The root pane is marked not deletable, and its generated initialisation is the
		// expression varName.getRootPane(), e.g. frame1.getRootPane().
		rpe.setNotDeletable(true);
		rpe.setInitDatum(new NewInitDatum(
			new SwingInitialisationObject(
				this,
				getVarName() + ".getRootPane()")));
	}

	// Children live inside the root pane, so nothing is generated here.
	public void generateAddChildren(StringWriter out, BufferedWriter cop, int indentLevel) {

	}

	/**
	 * Each call goes through createRootPaneElf, which rebinds child 0 to the live root pane and
	 * reruns its initialiseObjectProperties; a new elf is made only when the frame has no
	 * children.
	 */
	public JRootPaneElf getRootPaneElf() {
		return createRootPaneElf(getRootPane());
	}

	/**
	 * Returns null when the frame object cannot be created.
	 */
	protected JRootPane getRootPane() {
		try {
			return ((JInternalFrame) getObject()).getRootPane();
		} catch (CreateObjectElfException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected JRootPaneElf createRootPaneElf(JRootPane root) {
		JRootPaneElf rootPaneElf = null;
		try {
			if (root != null) {
				// With no children, a new elf of the root pane's runtime class is created and
				// added only after it is bound; otherwise child 0 is taken as the root pane. A
				// null root returns null and changes nothing.
				if (getChildren().size() < 1) {
					rootPaneElf =
						(JRootPaneElf) ObjectElf.newElf(
							root.getClass().getName(),
							getElfContext());
					rootPaneElf.allocateVariableNames();
				} else {
					rootPaneElf = (JRootPaneElf) getChildren().elementAt(0);
				}
				rootPaneElf.setObject(root);
				rootPaneElf.initialiseObjectProperties();
				if (getChildren().size() < 1) {
					addChild(rootPaneElf);
				}
			}
			return rootPaneElf;
		} catch (ElfException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void writePropertyDatum(
		PropertyInfo srcInfo,
		PropertyDatum propertyDatum)
		throws
		DuplicateVarNameWarningException,
		InvocationTargetException,
		CantSerializeException {
		// Layout is sent to the content pane elf, where addChild puts the components; every other
		// property is stored on the frame itself.
		if (srcInfo.getName().equals("layout")) {
			getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum(srcInfo,propertyDatum);
			return;
		}
		super.writePropertyDatum(srcInfo,propertyDatum);
	}

	public void setCollapsed(boolean c) {
		getRootPaneElf().setCollapsed(c);
		getRootPaneElf().setElided(c);
		collapsed = c;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	protected void addTitleProperty() {
		try {
			// Stores the variable name as a pseudo-default title; any error is printed and
			// ignored.
			PseudoDefaultPropertyDatum pdpd =
				new PseudoDefaultPropertyDatum(getVarName());
			writePropertyDatum(getPropInfo("title"), pdpd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setVarName(String varName) {
		super.setVarName(varName);
		// A title still at its pseudo-default is rewritten with the new name, so renaming frame1
		// to frame2 also changes the default title; the root pane's init expression is rebuilt
		// from the new name as well.
		if (propIsPseudoDefault("title")) {
			addTitleProperty();
		}
		getRootPaneElf().setInitDatum(
			new NewInitDatum(
				new SwingInitialisationObject(
					this,
					getVarName() + ".getRootPane()")));
	}

	protected void doObjectRefresh(String propertyName) {
		// Only these four property names trigger updateUI on the live frame; other names do
		// nothing here.
		if (propertyName.equals("maximizable")
			|| propertyName.equals("iconifiable")
			|| propertyName.equals("closable")
			|| propertyName.equals("frameIcon")) {
				try {
					((JComponent)getObject()).updateUI();
				} catch (CreateObjectElfException e) {
					e.printStackTrace();
				}
		}
	}

	public ObjectElf getLayoutElf() {
		return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
	}

	public void setLayoutElf(ObjectElf newElf) {
		getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(newElf);
	}

	public void fixOldComponent() {
		JRootPaneElf rootPaneElf = null;
		try {
			// Builds a fresh root pane elf wired like the constructor's; if that fails the frame's
			// children are left untouched.
			rootPaneElf = (JRootPaneElf) ObjectElf.newElf("com.sun.java.swing.JRootPane", getElfContext());
			rootPaneElf.allocateVariableNames();
			setCompositeController(this);
			rootPaneElf.setCompositeController(this);
			rootPaneElf.getLayeredPaneElf().setCompositeController(this);
			rootPaneElf.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
			rootPaneElf.getGlassPaneElf().setCompositeController(this);
		} catch (ElfException e0) {
			System.err.println("Unable to create new JRootPane for old JInternalFrame.");
			e0.printStackTrace();
			return;
		}
		// Removes every current child, last to first, using a copy of the list. It then adds the
		// new root pane first so it becomes child 0, and re-adds the old children that are not
		// root panes in their original order, which addChild routes into the new layered or
		// content pane.
		Vector v = (Vector)getChildren().clone();
		for (int i=v.size()-1;i>-1;i--) {
			this.removeChild((AWTComponentElf)v.elementAt(i));
		}
		try {
			addChild(rootPaneElf);
			for (int i=0;i<v.size();i++) {
				if (!(v.elementAt(i) instanceof JRootPaneElf))
					addChild((AWTComponentElf)v.elementAt(i));
			}
		} catch (CantAddChildException cace) {
			cace.printStackTrace();
		}
	}

	/**
	 * Translation sees the root pane's children and layout rather than the frame's single root
	 * pane child.
	 */
	public Enumeration getTRChildren() {
		return getRootPaneElf().getTRChildren();
	}

	public TranslatableLayout getChildrenLayout() {
		return getRootPaneElf().getChildrenLayout();
	}
}

/*
 * Models a layered pane that either sits inside a root pane elf or stands alone as an ordinary
 * container. Inside a root pane, child 0 is the content pane elf and later children, such as a
 * menu bar, sit beside it. Attaching there replaces the root pane's layered pane, realising
 * touches only the children, and add-code generation is skipped. Standalone, the pane offers each
 * child two parent-derived properties, Layer and Position, backed by JLayeredPane getter and
 * setter methods looked up once in the static initialiser.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.awt.GenericParentDerivedProperty;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.awt.ParentDerivedPropertyParent;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.sun.java.swing.JLayeredPane;
import com.sun.java.swing.JRootPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class JLayeredPaneElf extends JComponentElf implements ParentDerivedPropertyParent {

	static final long serialVersionUID = -9062197349585818942L;

	/**
	 * Shared Layer and Position templates; getParentDerivedPropertyList hands out clones of each
	 * entry, not these objects.
	 */
	private static ParentDerivedProperty[] LAYERED_PANE_PDRS;

	static Class componentClass;
	static Class layeredPaneClass;
	static {
		try {
			LAYERED_PANE_PDRS = new ParentDerivedProperty[2];
			// Setters take (Component, int) and getters take (Component); the int parameter type
			// is also the type of both properties.
			Class[] swcArray =
				new Class[] {
					componentClass != null ? componentClass : (componentClass = java.awt.Component.class),
					int.class, };
			Class[] gwcArray =
				new Class[] {componentClass != null ? componentClass : (componentClass = java.awt.Component.class)};
			GenericParentDerivedProperty layerPDR = new GenericParentDerivedProperty();
			layerPDR.setName("Layer");
			layerPDR.setPropertyType(swcArray[1]);
			layerPDR.setWriteMethod(
				(layeredPaneClass != null
					? layeredPaneClass
					: (layeredPaneClass = com.sun.java.swing.JLayeredPane.class)).getDeclaredMethod(
					"setLayer",
					swcArray));
			layerPDR.setReadMethod(
				(layeredPaneClass != null
					? layeredPaneClass
					: (layeredPaneClass = com.sun.java.swing.JLayeredPane.class)).getDeclaredMethod(
					"getLayer",
					gwcArray));
			GenericParentDerivedProperty positionPDR =
				new GenericParentDerivedProperty();
			positionPDR.setName("Position");
			positionPDR.setPropertyType(swcArray[1]);
			positionPDR.setWriteMethod(
				(layeredPaneClass != null
					? layeredPaneClass
					: (layeredPaneClass = com.sun.java.swing.JLayeredPane.class)).getDeclaredMethod(
					"setPosition",
					swcArray));
			positionPDR.setReadMethod(
				(layeredPaneClass != null
					? layeredPaneClass
					: (layeredPaneClass = com.sun.java.swing.JLayeredPane.class)).getDeclaredMethod(
					"getPosition",
					gwcArray));
			LAYERED_PANE_PDRS[0] = layerPDR;
			LAYERED_PANE_PDRS[1] = positionPDR;
		} catch (NoSuchMethodException n) {
			n.printStackTrace();
			// If any method lookup fails, the array is replaced by one of length 1.
			LAYERED_PANE_PDRS = new ParentDerivedProperty[1];
		}
	}

	public Object getPDChild(ObjectElf child) {
		// Returns the live component the parent-derived properties act on, or null when the
		// child's object cannot be created.
		Object obj = null;
		try {
			obj = child.getObject();
		} catch (CreateObjectElfException coe) {
			return null;
		}
		return obj;
	}

	public Object getPDChildInitialization(ObjectElf child) {
		// Generated code refers to the child by its variable name.
		return child.getVarName();
	}

	public boolean isContainer() {
		return true;
	}

	public void realise() throws CreateObjectElfException {
		// inside a root pane only the children are realised
		if (getParent() instanceof JRootPaneElf) {
			Vector children = getChildren();
			boolean foundJMB = false;
			for (int i = 0; i < children.size(); i++) {
				if (children.elementAt(i) instanceof JMenuBarElf) {
					foundJMB = true;
				}
			}
			// With no menu bar child, the root pane's menu bar is set to null so it shows none.
			if (!foundJMB) {
				try {
					((JRootPane) ((ObjectElf) getParent()).getObject()).setMenuBar(null);
				} catch (CreateObjectElfException e) {
					e.printStackTrace();
				}
			}
			// Content pane children are realised first, then children from index 1 on; child 0,
			// the content pane itself, is not realised here.
			Enumeration e = getContentPaneElf().getChildren().elements();
			while (e.hasMoreElements()) {
				ObjectElf child = (ObjectElf) e.nextElement();
				child.realise();
			}
			for (int i = 1; i < getChildren().size(); i++) {
				((ObjectElf)getChildren().elementAt(i)).realise();
			}
		} else {
			super.realise();
		}
	}

	public void generateAddChildren(StringWriter out, BufferedWriter cop, int indentLevel) {
		// Inside a root pane no add calls and no parent-derived property code are generated;
		// standalone, each child's Layer and Position code follows the add calls.
		if (((ContainerElf) getParent()) instanceof JRootPaneElf) {
			return;
		}
		super.generateAddChildren(out, cop, indentLevel);
		Enumeration children = getChildren().elements();
		while (children.hasMoreElements()) {
			((AWTComponentElf) children.nextElement()).generateParentDerivedProperties(out, cop, indentLevel);
		}
	}

	// If the parent is a JRootPane, this pane replaces the root pane's
	// layered pane; otherwise it is added to the parent normally.
	protected void addToParent() {
		ContainerElf parent = (ContainerElf) getParent();
		if (parent instanceof JRootPaneElf) {
			try {
				((JRootPane) parent.getObject()).setLayeredPane(
						(JLayeredPane)getObject());
			} catch (CreateObjectElfException e) {
				e.printStackTrace();
			}
		} else {
			super.addToParent();
		}
	}

	public void addToDefaultLayer(Component child) throws CreateObjectElfException {
		((JLayeredPane)getObject()).add(child,JLayeredPane.DEFAULT_LAYER);
	}

	protected Container getContentPane() {
		try {
			// Only valid when the parent is a JRootPaneElf; returns null when the root pane object
			// cannot be created.
			return ((JRootPane) ((JRootPaneElf) getParent()).getObject()).getContentPane();
		} catch (CreateObjectElfException e) {
			e.printStackTrace();
			return null;
		}
	}

	public ContainerElf getContentPaneElf() {
		Container contentPane = getContentPane();
		// Once any child exists, child 0 is returned as the content pane; only an empty pane
		// builds a new elf.
		if (getChildren().size() < 1) {
			return createContentPaneElf(contentPane);
		} else {
			return (ContainerElf) getChildren().elementAt(0);
		}
	}

	// the content pane can be any Container.
	protected ContainerElf createContentPaneElf(Container contentPane) {
		ContainerElf contentPaneElf = null;
		try {
			if (contentPane != null) {
				// A new elf uses the live content pane's runtime class, has that pane bound as its
				// object, and is added as child 0; a null content pane returns null and changes
				// nothing.
				if (getChildren().size() < 1) {
					contentPaneElf =
						(ContainerElf) ObjectElf.newElf(
							contentPane.getClass().getName(),
							getElfContext());
					contentPaneElf.allocateVariableNames();
				} else {
					contentPaneElf = (ContainerElf) getChildren().elementAt(0);
				}
				try {
					contentPaneElf.setObject(contentPane);
				} catch (CantSerializeException cse) {
					cse.printStackTrace();
				}
				if (getChildren().size() < 1) {
					addChild(contentPaneElf);
				}
			}
			return contentPaneElf;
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
		// A layout is refused with an error dialog and not stored; all other properties go to the
		// superclass.
		if (srcInfo.getName().equals("layout")) {
			ErrorDialog.reportError(
				null,
				"Layouts should not be set on JLayeredPanes.",
				null,
				ErrorSeverity.ERROR);
			return;
		}
		super.writePropertyDatum(srcInfo,propertyDatum);
	}

	public void highlight() {

	}

	public void unhighlight() {

	}

	/**
	 * Don't do anything here.
	 */
	protected void manipulateColors(boolean isSelected, boolean isFocused, boolean hasFocus, Color foreground, Color background) {

	}

	public boolean providesPropertiesToChildren() {
		return true;
	}

	public ParentDerivedProperty[] getParentDerivedPropertyList() {
		// Each call returns fresh clones, e.g. a two-element Layer and Position list when both
		// lookups succeeded.
		ParentDerivedProperty[] pdps = new ParentDerivedProperty[LAYERED_PANE_PDRS.length];
		for (int i = 0; i < pdps.length; i++) {
			pdps[i] = (ParentDerivedProperty) LAYERED_PANE_PDRS[i].clone();
		}
		return pdps;
	}
}

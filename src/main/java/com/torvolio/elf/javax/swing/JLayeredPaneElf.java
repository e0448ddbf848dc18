/*
 * Wraps a JLayeredPane and acts differently when its parent is a root-pane elf: the pane is
 * installed with setLayeredPane, child 0 stands for the root pane's content pane, and no add code
 * is generated for children. Under any other parent it behaves as an ordinary container. It
 * supplies the parent-derived properties Layer and Position, built by reflection over
 * JLayeredPane's getters and setters. Layout changes are refused with an error dialog, and
 * highlighting and colour changes do nothing.
 */
package com.torvolio.elf.javax.swing;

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

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

public class JLayeredPaneElf extends JComponentElf implements ParentDerivedPropertyParent {
	static final long serialVersionUID = -9062197349585818942L;
	/**
	 * Filled once in the static block with Layer and Position, or replaced by a one-element array
	 * if a method lookup fails.
	 */
	private static ParentDerivedProperty[] LAYERED_PANE_PDRS;
	/**
	 * Returns the child's live object, or null if it cannot be created; getPDChildInitialization
	 * gives its variable name instead.
	 */
	public Object getPDChild(ObjectElf e){
		try {
			return e.getObject();
		} catch (CreateObjectElfException ex){
			return null;
		}
	}
	public Object getPDChildInitialization(ObjectElf e){
		return e.getVarName();
	}
	public boolean isContainer(){
		return true;
	}
	public void realise() throws CreateObjectElfException{
		boolean noMenuBar;
		// Under a root pane super.realise is bypassed: the menu bar is cleared when no menu-bar
		// elf is a child, then the content pane's children are realised, then each child after
		// index 0.
		if (getParent() instanceof JRootPaneElf){
			Vector children = getChildren();
			noMenuBar = true;
			for (int i=0;i<children.size();i++)
				if (children.elementAt(i) instanceof JMenuBarElf)
					noMenuBar = false;
			if (noMenuBar){
				try {
					((JRootPane)((ObjectElf)getParent()).getObject()).setMenuBar(null);
				} catch (CreateObjectElfException e){
					e.printStackTrace();
				}
			}
			Enumeration children2 = getContentPaneElf().getChildren().elements();
			while (children2.hasMoreElements())
				((ObjectElf)children2.nextElement()).realise();
			// Index 0 is the content-pane elf, whose own realise is skipped; only its children
			// were realised above.
			for (int i=1;i<getChildren().size();i++)
				((ObjectElf)getChildren().elementAt(i)).realise();
		} else
			super.realise();
	}
	public void generateAddChildren(StringWriter currentFile,BufferedWriter sfbw,int indentLevel){
		// Under a root pane neither add statements nor parent-derived properties are generated.
		if (!(getParent() instanceof JRootPaneElf)){
			super.generateAddChildren(currentFile,sfbw,indentLevel);
			Enumeration children = getChildren().elements();
			while (children.hasMoreElements())
				((AWTComponentElf)children.nextElement()).generateParentDerivedProperties(currentFile,sfbw,indentLevel);
		}
	}
	static Class cachedComponentClass;
	static Class cachedJLayeredPaneClass;
	static {
		try {
			LAYERED_PANE_PDRS = new ParentDerivedProperty[2];
			// cparams matches setLayer and setPosition(Component, int), pparams matches getLayer
			// and getPosition(Component); getDeclaredMethod looks only at methods declared on
			// JLayeredPane itself.
			Class[] cparams = new Class[]{cachedComponentClass != null ? cachedComponentClass : (cachedComponentClass = java.awt.Component.class),Integer.TYPE};
			Class[] pparams = new Class[] {cachedComponentClass != null ? cachedComponentClass : (cachedComponentClass = java.awt.Component.class)};
			GenericParentDerivedProperty layerPD = new GenericParentDerivedProperty();
			layerPD.setName("Layer");
			layerPD.setPropertyType(cparams[1]);
			layerPD.setWriteMethod((cachedJLayeredPaneClass != null ? cachedJLayeredPaneClass : (cachedJLayeredPaneClass = javax.swing.JLayeredPane.class)).getDeclaredMethod("setLayer",cparams));
			layerPD.setReadMethod((cachedJLayeredPaneClass != null ? cachedJLayeredPaneClass : (cachedJLayeredPaneClass = javax.swing.JLayeredPane.class)).getDeclaredMethod("getLayer",pparams));
			GenericParentDerivedProperty posPD = new GenericParentDerivedProperty();
			posPD.setName("Position");
			posPD.setPropertyType(cparams[1]);
			posPD.setWriteMethod((cachedJLayeredPaneClass != null ? cachedJLayeredPaneClass : (cachedJLayeredPaneClass = javax.swing.JLayeredPane.class)).getDeclaredMethod("setPosition",cparams));
			posPD.setReadMethod((cachedJLayeredPaneClass != null ? cachedJLayeredPaneClass : (cachedJLayeredPaneClass = javax.swing.JLayeredPane.class)).getDeclaredMethod("getPosition",pparams));
			LAYERED_PANE_PDRS[0] = layerPD;
			LAYERED_PANE_PDRS[1] = posPD;
		} catch (NoSuchMethodException e){
			e.printStackTrace();
			LAYERED_PANE_PDRS = new ParentDerivedProperty[1];
		}
	}
	public JLayeredPaneElf(){
	}
	/**
	 * Under a root pane the live pane replaces the root pane's layered pane instead of being added
	 * as a component.
	 */
	protected void addToParent(){
		ContainerElf parent = (ContainerElf) getParent();
		if (parent instanceof JRootPaneElf){
			try {
				((JRootPane)parent.getObject()).setLayeredPane((JLayeredPane)getObject());
			} catch (CreateObjectElfException e){
				e.printStackTrace();
			}
		} else
			super.addToParent();
	}
	public void addToDefaultLayer(Component c) throws CreateObjectElfException {
		((JLayeredPane)getObject()).add(c,JLayeredPane.DEFAULT_LAYER);
	}
	protected Container getContentPane(){
		try {
			// Casts the parent to JRootPaneElf, so this works only under a root pane.
			return ((JRootPane)((JRootPaneElf)getParent()).getObject()).getContentPane();
		} catch (CreateObjectElfException e){
			e.printStackTrace();
		}
		return null;
	}
	public ContainerElf getContentPaneElf(){
		Container cpo = getContentPane();
		// With no children a content-pane elf is created from the live content pane, yielding null
		// if that is unavailable; otherwise child 0 is returned.
		if (getChildren().size() < 1)
			return createContentPaneElf(cpo);
		else
			return (ContainerElf) getChildren().elementAt(0);
	}
	protected ContainerElf createContentPaneElf(Container cp){
		ContainerElf cpe = null;
		try {
			if (cp!=null){
				if (getChildren().size()<1){
					cpe = (ContainerElf) ObjectElf.newElf(cp.getClass().getName(),getElfContext());
					cpe.allocateVariableNames();
				} else
					cpe = (ContainerElf) getChildren().elementAt(0);
				try {
					cpe.setObject(cp);
				} catch (CantSerializeException e){
					e.printStackTrace();
				}
				// Attached only when newly created, which makes the content-pane elf child 0.
				if (getChildren().size() <1) addChild(cpe);
			}
		} catch (ElfException e){
			e.printStackTrace();
			return null;
		}
		return cpe;
	}
	public void writePropertyDatum(PropertyInfo pi,PropertyDatum pd) throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException{
		if (pi.getName().equals("layout")){
			// The layout datum is never written; the attempt only reports an error.
			ErrorDialog.reportError(null,"Layouts should not be set on JLayeredPanes.",null,ErrorSeverity.ERROR);
		} else {
			super.writePropertyDatum(pi,pd);
		}
	}
	/** Layered panes are never highlighted. */
	public void highlight(){}
	public void unhighlight(){}
	protected void manipulateColors(boolean disabled,boolean readonly,boolean parentDisabled,Color parentBackground,Color parentForeground){
	}
	public boolean providesPropertiesToChildren(){
		return true;
	}
	public ParentDerivedProperty[] getParentDerivedPropertyList(){
		// A fresh array on each call.
		ParentDerivedProperty[] result = new ParentDerivedProperty[LAYERED_PANE_PDRS.length];
		for (int i=0;i<result.length;i++)
			result[i] = (ParentDerivedProperty) LAYERED_PANE_PDRS[i].clone();  // Clone so callers don't share the static instances.
		return result;
	}
}

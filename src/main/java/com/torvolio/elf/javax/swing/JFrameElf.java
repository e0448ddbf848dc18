/*
 * Represents a Swing JFrame in the elf model, with a JRootPaneElf kept as child 0 and ordinary
 * children, the layout property and the layout elf routed into its content pane, while a
 * JMenuBarElf goes into its layered pane. AWT MenuBarElf and WindowElf children stay direct
 * children of the frame, so generated code can set both an AWT menu bar and a Swing one.
 * getRootPaneElf re-binds the root pane elf to the live JFrame's root pane on each call. The root
 * pane elf is marked not deletable and is reached in generated code through getRootPane().
 * fixOldComponent rebuilds a frame that lacks a root pane so that this layout holds.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.FrameElf;
import com.torvolio.elf.java.awt.MenuBarElf;
import com.torvolio.elf.java.awt.WindowElf;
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

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JRootPane;

public class JFrameElf extends FrameElf implements CompositeController, RootPaneContainerElf {

static final long serialVersionUID = -9062197349585818942L;

/**
 * Collapse state returned by isCollapsed; setCollapsed stores it after collapsing and eliding the
 * root pane elf with the same value.
 */
boolean collapsed=false;

public JFrameElf()
{
	try {
		// The root pane elf is added first so it becomes child 0, which createRootPaneElf relies
		// on when it reuses an existing root pane elf.
		JRootPaneElf rpe = (JRootPaneElf) ObjectElf.newElf("javax.swing.JRootPane",getElfContext());
		rpe.allocateVariableNames();
		addChild(rpe);
		setCompositeController(this);
		rpe.setCompositeController(this);
		rpe.getLayeredPaneElf().setCompositeController(this);
		rpe.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
		rpe.getGlassPaneElf().setCompositeController(this);
	} catch (ElfException e) {
		e.printStackTrace();
	}
}

public boolean isContainer() {
	return true;
}

public void realise()
throws CreateObjectElfException {
	JFrame o = (JFrame)getObject();
	
	if (o!=null) {
		// The live frame shows its variable name as title, and only a plain JFrame gets the fixed
		// 100 by 50 starting size.
		o.setTitle(getVarName());
		if (getLongClassName().equals("javax.swing.JFrame"))
			o.setSize(100,50);
	}
	super.realise();
}

// Long JFrameElf special method section.
// I don't have add methods. I add to the contentPane and the JMenuBar.

protected String generateAddMethod() {
	// The empty string means no add method is generated, because children go into the content pane
	// or become a menu bar instead.
	return "";
}

public void addChild(UIComponentInterface child)
throws CantAddChildException {
	addChild(child, -1);
}

public void addChild(UIComponentInterface child, int idx)
throws CantAddChildException {
	 // The root pane, AWT menu bars and windows stay direct children of the frame; a JMenuBarElf
	 // goes to the layered pane, and every other component goes to the content pane.
	 if (child instanceof JRootPaneElf ||
	     child instanceof MenuBarElf   ||
		 child instanceof WindowElf){
		super.addChild(child, idx);
	}
	 else if (child instanceof JMenuBarElf)
		 getRootPaneElf().getLayeredPaneElf().addChild(child, idx);
	 else
		 getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild(child, idx);
}

public void generateSpecialCode(StringWriter sw,
								BufferedWriter bw,
								int depth) {
	try {
	AWTComponentElf mbElf = null;
	AWTComponentElf jmbElf = null;
	// An AWT MenuBarElf is a direct child; a JMenuBarElf lives inside the JLayeredPane
	Vector children = getChildren();
	if (children!=null)
	{
		Enumeration childrenEnum = children.elements();
		AWTComponentElf child = null;
		// Only the first AWT MenuBarElf among the direct children is used, and each direct child
		// visited is cast to AWTComponentElf.
		while((mbElf==null) && childrenEnum.hasMoreElements())
		{
			child = (AWTComponentElf )childrenEnum.nextElement();
			if (child instanceof MenuBarElf)
				mbElf = (MenuBarElf)child;
		}	
	}	

	children = getRootPaneElf().getLayeredPaneElf().getChildren();
	if (children!=null)
	{
		Enumeration childrenEnum = children.elements();
		AWTComponentElf child = null;
		// Only the first JMenuBarElf in the layered pane is used.
		while((jmbElf==null) && childrenEnum.hasMoreElements())
		{
			child = (AWTComponentElf )childrenEnum.nextElement();
			if (child instanceof JMenuBarElf)
				jmbElf = (JMenuBarElf)child;
		}	
	}	
	//=========================================================
	if (mbElf == null && jmbElf == null)
		return;
	// Both calls share one indented line: for frame1 with menuBar1 and jMenuBar1 the output is
	// frame1.setMenuBar(menuBar1);frame1.setJMenuBar(jMenuBar1); followed by a single newline, and
	// with neither menu bar nothing is written.
	TemplateExpander.indent(sw,depth);
    if (mbElf!=null) {
        sw.write(getVarName()+".setMenuBar(");
		sw.write(mbElf.getVarName()+");");
    }
	if (jmbElf!=null) {
		sw.write(getVarName()+".setJMenuBar(");
		sw.write(jmbElf.getVarName()+");");
	}
	bw.newLine();
	bw.flush();
	} catch (Throwable t) {t.printStackTrace();}
}

// End of JFrameElf special method section.

public void initialiseObjectProperties() {
	super.initialiseObjectProperties();
	ObjectElf rpElf = getRootPaneElf();
	// Deleting the root pane elf would leave createRootPaneElf taking some other child as child 0,
	// so it is marked not deletable.
	rpElf.setNotDeletable(true);
	// Generated code gets the root pane as frame1.getRootPane() for a frame named frame1, and
	// setVarName rebuilds this datum whenever the name changes.
	rpElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, getVarName()+".getRootPane()")));
}

public void generateAddChildren(StringWriter sw,
								BufferedWriter bw,
								int depth){}


public JRootPaneElf getRootPaneElf() {
	// Each call fetches the live JRootPane and re-binds the root pane elf to it; the result is
	// null when the frame object can't be created.
	JRootPane theRPO = getRootPane();
	return createRootPaneElf(theRPO);
}

protected JRootPane getRootPane() {
	try {
		JFrame frame = (JFrame) getObject();
		return frame.getRootPane();
	}
	catch (CreateObjectElfException e) {
		e.printStackTrace();
		return null;
	}
}

// duplication of JDialogElf, move up to base class?
protected JRootPaneElf createRootPaneElf(JRootPane rootPaneObject) {
	JRootPaneElf rootPaneElf = null;
	try {
		if (rootPaneObject != null) {

			// With no children, a new elf of the root pane's runtime class is made and added
			// below; otherwise child 0 is taken to be the root pane elf.
			if (getChildren().size()<1) {
				rootPaneElf  = (JRootPaneElf)ObjectElf.newElf(rootPaneObject.getClass().getName(),getElfContext());
				rootPaneElf.allocateVariableNames();
			}
			else {
				rootPaneElf = (JRootPaneElf) getChildren().elementAt(0);
			}
			try {
				rootPaneElf.setObject(rootPaneObject);
			}
			catch (CantSerializeException e) {
				e.printStackTrace();
			}
			// Re-run on each lookup so that the elf's properties follow the root pane object just
			// bound.
			rootPaneElf.initialiseObjectProperties();
			if (getChildren().size()<1) {
				addChild(rootPaneElf);
			}
		}

		return rootPaneElf;
	}
	catch (ElfException e) {
		e.printStackTrace();
		return null;
	}
}

public void setCollapsed(boolean collapsed) {
	// isCollapsed reads only the stored flag, not the root pane elf's state.
	getRootPaneElf().setCollapsed(collapsed);
	getRootPaneElf().setElided(collapsed);
	this.collapsed = collapsed;
}

public boolean isCollapsed() {
	return this.collapsed;
}

public void writePropertyDatum(PropertyInfo propertyInfo, PropertyDatum propertyDatum)
throws DuplicateVarNameWarningException,
InvocationTargetException,
CantSerializeException
{
	// A layout property is written to the content pane, and every other property goes to the
	// superclass; getLayoutElf and setLayoutElf take the same route.
	if (propertyInfo.getName().equals("layout"))
		getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum(propertyInfo, propertyDatum);
	else
		super.writePropertyDatum(propertyInfo, propertyDatum);
}

public ObjectElf getLayoutElf() {
	return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
}

public void setLayoutElf(ObjectElf layoutElf) {
	getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(layoutElf);
}

// JFrame may be of an older kind which doesn't have a RootPane
// This adds a RootPane to an old JFrame.
public void fixOldComponent()
{
	JRootPaneElf rpe = null;
	try {
		// The new root pane elf is built before anything is removed, so if building it fails the
		// frame's children are left as they were.
		rpe = (JRootPaneElf) ObjectElf.newElf("javax.swing.JRootPane",getElfContext());
		rpe.allocateVariableNames();
		setCompositeController(this);
		rpe.setCompositeController(this);
		rpe.getLayeredPaneElf().setCompositeController(this);
		rpe.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
		rpe.getGlassPaneElf().setCompositeController(this);
	} catch (ElfException e) {
		System.out.println("Unable to create new JRootPane for old JFrame.");
		e.printStackTrace();
		return;
	}
	// The child list is copied first so the loop walks a fixed snapshot while removeChild empties
	// the real list.
	Vector oldChildren = (Vector )getChildren().clone();
	for (int i=oldChildren.size()-1;i>-1;i--) {
		removeChild((AWTComponentElf)oldChildren.elementAt(i));
	}
	try {
		// Adding the new root pane first makes it child 0, so the getRootPaneElf calls inside
		// addChild for the old children bind it to the JFrame's root pane and route into its
		// panes.
		addChild(rpe);
		for (int i=0;i<oldChildren.size();i++) {
			// Any old JRootPaneElf is dropped; AWT menu bars and windows come back as direct
			// children, a JMenuBarElf goes to the new layered pane and the rest go to the new
			// content pane.
			if (!(oldChildren.elementAt(i) instanceof JRootPaneElf))
				addChild((AWTComponentElf)oldChildren.elementAt(i));
		}
	} catch (CantAddChildException e) {
		e.printStackTrace();
	}
}

public void setVarName(String newName) {
	super.setVarName(newName);
	// Renaming frame1 to mainFrame changes the root pane expression to mainFrame.getRootPane().
	getRootPaneElf().setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, getVarName()+".getRootPane()")));
}

public Enumeration getTRChildren() {
	// Translation sees the root pane's children and layout, not the frame's own child list.
	return getRootPaneElf().getTRChildren();
}

public TranslatableLayout getChildrenLayout() {
	return getRootPaneElf().getChildrenLayout();
}

}

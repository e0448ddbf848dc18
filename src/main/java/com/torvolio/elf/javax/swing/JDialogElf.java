/*
 * Represents a Swing JDialog in the elf model, with a JRootPaneElf kept as its first child and
 * every other child, the layout property and the layout elf routed into that root pane's layered
 * pane or content pane. The constructor builds the root pane elf and makes this dialog the
 * composite controller of it and its inner panes. getRootPaneElf re-binds that elf to the live
 * JDialog's root pane on each call. Code generation writes no add method, only a setJMenuBar call
 * when a menu bar sits in the layered pane, and generated code reaches the root pane through
 * getRootPane() on the dialog's variable name.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.DialogElf;
import com.torvolio.elf.java.awt.FrameElf;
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

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;

public class JDialogElf extends DialogElf implements CompositeController, RootPaneContainerElf {

static final long serialVersionUID = 423898925662971940L;

/**
 * Collapse state returned by isCollapsed; setCollapsed stores it after passing the same value to
 * the root pane elf.
 */
boolean collapsed=false;

/**
 * Visibility of the owner frame when newObject built the dialog; it stays false when there is no
 * parent, and as a transient field it is not written by serialization.
 */
private transient boolean frameWasVisible;

public JDialogElf()
{
	try {
		// The root pane elf is added before anything else so it becomes child 0, which
		// createRootPaneElf relies on when it reuses an existing root pane elf; addChild passes a
		// JRootPaneElf straight to the superclass.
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

// A plain JDialog is owned by the parent frame, or by a dummy frame when there is no parent.
protected Object newObject()
throws CreateObjectElfException {
	if (getLongClassName().equals("javax.swing.JDialog")) {
		Frame f=null;
		// The parent is cast to FrameElf, and its live Frame becomes the owner of the new dialog.
		FrameElf fElf = (FrameElf) this.getParent();
		if (fElf != null) {
			f = (Frame) fElf.getObject();
			frameWasVisible = f.isVisible();
		}
		else {
			// Without a parent elf, a fresh JFrame serves only as the owner, because the JDialog
			// is built here with a Frame owner.
			f = new JFrame("Dummy JFrame");
		}
		// Empty title and non-modal; realise later replaces the title with the variable name.
		return new JDialog(f, "", false);
	}
	else {
		return super.newObject();
	}	
}	

public void realise()
throws CreateObjectElfException {
	JDialog o = (JDialog)getObject();
	if (o!=null) {
		// The live dialog shows its variable name as title, and only a plain JDialog gets the
		// fixed 100 by 50 starting size.
		o.setTitle(getVarName());
		if (getLongClassName().equals("javax.swing.JDialog"))
			o.setSize(100,50);
	}
	super.realise();
}

// Long JDialogElf special method section.
// I don't have add methods. I add to the contentPane and the JMenuBar.

protected String generateAddMethod() {
	// The empty string means no add method is generated, because children go into the content pane
	// or become the menu bar instead.
	return "";
}

public void addChild(UIComponentInterface child)
throws CantAddChildException {
	// The -1 index is handed unchanged to whichever pane addChild routes the child to.
	addChild(child, -1);
}

public void addChild(UIComponentInterface child, int idx)
throws CantAddChildException {
	// Only the root pane elf is a direct child; a JMenuBarElf goes to the layered pane, where
	// generateSpecialCode looks for it, and every other component goes to the content pane.
	if (child instanceof JRootPaneElf)
		super.addChild(child, idx);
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
	// We must have a JMenuBarElf inside the JLayeredPane
	Vector children = getRootPaneElf().getLayeredPaneElf().getChildren();
	if (children!=null) {
		Enumeration childrenEnum = children.elements();
		AWTComponentElf child = null;
		// Stops at the first JMenuBarElf, so with several menu bars only the earliest in the
		// layered pane is used; every layered pane child is cast to AWTComponentElf.
		while((mbElf==null) && childrenEnum.hasMoreElements()) {
			child = (AWTComponentElf )childrenEnum.nextElement();
			if (child instanceof JMenuBarElf) {
				mbElf = (JMenuBarElf)child;
			}
		}
	}
	//=========================================================
	if (mbElf == null)
		return;
	// For a dialog named dialog1 and a menu bar named jMenuBar1, this writes
	// dialog1.setJMenuBar(jMenuBar1); indented to depth, followed by a newline through bw.
	TemplateExpander.indent(sw,depth);
	sw.write(getVarName()+".setJMenuBar(");
	sw.write(mbElf.getVarName()+");");
	bw.newLine();
	bw.flush();
	} catch (Throwable t) {t.printStackTrace();}
}

// End of JDialogElf special method section.

public void initialiseObjectProperties() {
	super.initialiseObjectProperties();
	// Generated code gets the root pane from the dialog, as dialog1.getRootPane(), instead of
	// constructing one; setVarName rebuilds this datum whenever the name changes.
	getRootPaneElf().setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, getVarName()+".getRootPane()")));
}

public void generateAddChildren(StringWriter sw,
								BufferedWriter bw,
								int depth) {}


public JRootPaneElf getRootPaneElf() {
	// Each call fetches the live JRootPane and re-binds the root pane elf to it, running setObject
	// and initialiseObjectProperties again; the result is null when the dialog object can't be
	// created.
	JRootPane theRPO = getRootPane();
	return createRootPaneElf(theRPO);
}

protected JRootPane getRootPane() {
	try {
		JDialog dialog = (JDialog) getObject();		
		return dialog.getRootPane();
	}
	catch (CreateObjectElfException e) {
		e.printStackTrace();
		return null;
	}
}

// duplication of JFrameElf, move up to base class?
protected JRootPaneElf createRootPaneElf(JRootPane rootPaneObject) {
	JRootPaneElf rootPaneElf = null;
	try {
		if (rootPaneObject != null) {

			// With no children yet, an elf of the root pane's runtime class is made and added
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
	// The root pane elf is both collapsed and elided with the same value, while isCollapsed reads
	// only the stored flag.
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

public void fixOldComponent()
{
}

public void setVarName(String newName) {
	super.setVarName(newName);
	// The init datum embeds the variable name, so renaming dialog1 to okDialog makes the root pane
	// expression okDialog.getRootPane().
	getRootPaneElf().setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, getVarName()+".getRootPane()")));
}

public Enumeration getTRChildren() {
	// Translation sees the root pane's children and layout, not the dialog's own child list.
	return getRootPaneElf().getTRChildren();
}

public TranslatableLayout getChildrenLayout() {
	return getRootPaneElf().getChildrenLayout();
}

}

/*
 * Wraps a JInternalFrame so that a root-pane elf sits at child index 0 and other children go
 * through it: menu-bar elfs into the layered pane, all others into the content pane. The
 * constructor builds that root pane and makes this elf the composite controller of the root,
 * layered, content and glass pane elfs. Most methods reach the panes through getRootPaneElf, which
 * reuses child 0 when it exists. realise sizes, packs and shows the live frame, and code
 * generation writes only a menu-bar setter for it.
 */
package com.torvolio.elf.javax.swing;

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

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;

public class JInternalFrameElf extends JComponentElf implements CompositeController,RootPaneContainerElf {
	static final long serialVersionUID = -9062197349585818942L;
	boolean collapsed = false;
	/**
	 * An ElfException only prints a trace and may leave the frame without a root-pane child;
	 * createRootPaneElf creates one later once a live root pane exists.
	 */
	public JInternalFrameElf(){
		try {
			JRootPaneElf rpElf = (JRootPaneElf) ObjectElf.newElf("javax.swing.JRootPane",getElfContext());
			rpElf.allocateVariableNames();
			addChild(rpElf);
			setCompositeController(this);
			rpElf.setCompositeController(this);
			rpElf.getLayeredPaneElf().setCompositeController(this);
			rpElf.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
			rpElf.getGlassPaneElf().setCompositeController(this);
		} catch (ElfException e) {
			e.printStackTrace();
		}		
	}
	public boolean isContainer(){
		return true;
	}
	/**
	 * True only when a visible datum exists and its value is Boolean.FALSE; no datum counts as not
	 * invisible.
	 */
	protected boolean explicitlyInvisible(){
		PropertyDatum pd = readPropertyDatum("visible");
		if (pd==null) return false;
		return Boolean.FALSE.equals(pd.getPropertyValue());
	}
	protected boolean implicitlyVisible(){
		return true;
	}
	/**
	 * Packing is skipped once size, width or height is set, so pack never overrides an explicit
	 * size.
	 */
	public boolean shouldPack(){
		if ((isPropSet("size")) || (isPropSet("width")) || (isPropSet("height")))
			return false;
		else
			return true;
	}
	public void realise() throws CreateObjectElfException{
		JInternalFrame ifo = (JInternalFrame) getObject();
		// The 100x50 size applies only to exactly javax.swing.JInternalFrame, not subclasses, and
		// is set before super.realise; pack later replaces it when no size property is set.
		if ((ifo!=null) && (getLongClassName().equals("javax.swing.JInternalFrame")))
			ifo.setSize(100,50);
		super.realise();
		if (shouldPack())
			ifo.pack();
		// implicitlyVisible always returns true here, so the frame is shown unless visible was
		// explicitly set false.
		if ((!explicitlyInvisible()) && (implicitlyVisible()))
			ifo.setVisible(true);
	}
	public void setObject(Object o) throws CantSerializeException{
		super.setObject(o);
		if (o==null) return;
		JInternalFrame ifo = (JInternalFrame) o;
		// Only an empty title, not a null one, becomes a pseudo-default holding the variable name.
		if ("".equals(ifo.getTitle()))
			addTitleProperty();
	}
	public void addChild(UIComponentInterface uic) throws CantAddChildException {
		addChild(uic,-1);
	}
	public void addChild(UIComponentInterface uic,int position) throws CantAddChildException {
		// Only the root-pane elf becomes a direct child; the requested position is passed through
		// to whichever pane receives the child.
		if (uic instanceof JRootPaneElf)
			super.addChild(uic,position);
		else if (uic instanceof JMenuBarElf)
			getRootPaneElf().getLayeredPaneElf().addChild(uic,position);
		else
			getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild(uic,position);
	}
	protected String generateAddMethod(){
		return "";
	}
	public void generateAddChildren(StringWriter currentFile,BufferedWriter sfbw,int indentLevel){
	}
	static Class cachedJMenuBarClass;
	/**
	 * Writes one statement binding the first menu-bar elf found among the layered pane's children,
	 * e.g. frame1.setJMenuBar(menuBar1); with no menu bar nothing is written.
	 */
	public void generateSpecialCode(StringWriter currentFile,BufferedWriter sfbw,int indentLevel){
		try {
			ObjectElf menuBar = null;
			Vector childList = getRootPaneElf().getLayeredPaneElf().getChildren();
			if (childList != null){
				Enumeration children = childList.elements();
				while ((menuBar == null) && (children.hasMoreElements())) {
					AWTComponentElf elf = (AWTComponentElf) children.nextElement();
					if (elf instanceof JMenuBarElf)
						menuBar = (JMenuBarElf) elf;
				}
			}
			if (menuBar == null) return;
			TemplateExpander.indent(currentFile,indentLevel);
			Class c = getHelpedClass();
			try {
				// setJMenuBar is used when the generated class has it, setMenuBar otherwise; on a
				// SecurityException no call prefix is written before the menu-bar name.
				c.getMethod("setJMenuBar",new Class[]{cachedJMenuBarClass != null ? cachedJMenuBarClass : (cachedJMenuBarClass = javax.swing.JMenuBar.class)});
				currentFile.write(getVarName() + ".setJMenuBar(");
			} catch (NoSuchMethodException e){
				currentFile.write(getVarName() + ".setMenuBar(");
			} catch (SecurityException e){
			}
			currentFile.write(menuBar.getVarName() + ");");
			sfbw.newLine();
			sfbw.flush();
		} catch (Throwable e){
			e.printStackTrace();
		}
	}
	public void initialiseObjectProperties(){
		super.initialiseObjectProperties();
		ObjectElf rpElf = getRootPaneElf();
		// The root pane is marked not deletable, and its init datum is built from the expression
		// <varName>.getRootPane(), e.g. frame1.getRootPane().
		rpElf.setNotDeletable(true);
		rpElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this,getVarName() + ".getRootPane()")));
	}
	public JRootPaneElf getRootPaneElf(){
		// Runs createRootPaneElf on every call, which re-binds the live root pane and
		// reinitialises its properties each time; null when the frame object is unavailable.
		return createRootPaneElf(getRootPane());
	}
	protected JRootPane getRootPane(){
		try {
			return ((JInternalFrame) getObject()).getRootPane();
		} catch (CreateObjectElfException e){
			e.printStackTrace();
		}
		return null;
	}
	protected JRootPaneElf createRootPaneElf(JRootPane jrpo){
		JRootPaneElf jrpe = null;
		try {
			if (jrpo!=null){
				// Child 0 is taken as the root-pane elf; a new one is created and attached only
				// when the frame has no children.
				if (getChildren().size()<1){
					jrpe = (JRootPaneElf) ObjectElf.newElf(jrpo.getClass().getName(),getElfContext());
					jrpe.allocateVariableNames();
				} else
					jrpe = (JRootPaneElf) getChildren().elementAt(0);
				jrpe.setObject(jrpo);
				jrpe.initialiseObjectProperties();
				if (getChildren().size() <1)
					addChild(jrpe);
			}
		} catch (ElfException e){
			e.printStackTrace();
			return null;
		}
		return jrpe;
	}
	public void writePropertyDatum(PropertyInfo pi,PropertyDatum pd) throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException{
		if (pi.getName().equals("layout"))
			getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum(pi,pd);
		else
			super.writePropertyDatum(pi,pd);
	}
	/**
	 * Collapsing also elides the root-pane elf; the local flag is recorded after both calls.
	 */
	public void setCollapsed(boolean b){
		getRootPaneElf().setCollapsed(b);
		getRootPaneElf().setElided(b);
		collapsed = b;
	}
	public boolean isCollapsed(){
		return collapsed;
	}
	protected void addTitleProperty(){
		try {
			PseudoDefaultPropertyDatum pd = new PseudoDefaultPropertyDatum(getVarName());
			writePropertyDatum(getPropInfo("title"),pd);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	public void setVarName(String s){
		super.setVarName(s);
		// A title still at its pseudo-default follows the rename, and the root pane's init
		// expression is rebuilt with the new name.
		if (propIsPseudoDefault("title"))
			addTitleProperty();
		ObjectElf rpElf = getRootPaneElf();
		rpElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this,getVarName() + ".getRootPane()")));
	}
	protected void doObjectRefresh(String propName){
		// Only these four properties trigger updateUI, which reinstalls the frame's UI delegate so
		// the title bar reflects them.
		if ((propName.equals("maximizable")) || (propName.equals("iconifiable")) || (propName.equals("closable")) || (propName.equals("frameIcon"))){
			// Change the display environment if necessary.
			try {
				((JComponent)getObject()).updateUI();
			} catch (CreateObjectElfException e){
				e.printStackTrace();
			}
		}
	}
	public ObjectElf getLayoutElf(){
		return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
	}
	public void setLayoutElf(ObjectElf e){
		getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(e);
	}
	/**
	 * Every existing child, including the old root pane, is removed; all but the old root pane are
	 * then re-added through addChild, which routes them into the new root pane's content pane.
	 */
	public void fixOldComponent(){
		// Replace the root pane and re-add the old children under the new one.
		JRootPaneElf newRPE = null;
		try {
			newRPE = (JRootPaneElf) ObjectElf.newElf("javax.swing.JRootPane",getElfContext());
			newRPE.allocateVariableNames();
			setCompositeController(this);
			newRPE.setCompositeController(this);
			newRPE.getLayeredPaneElf().setCompositeController(this);
			newRPE.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
			newRPE.getGlassPaneElf().setCompositeController(this);
		} catch (ElfException e){
			System.err.println("Unable to create new JRootPane for old JInternalFrame.");
			e.printStackTrace();
			return;
		}
		// A copy is iterated so indices stay fixed while removeChild changes the children; removal
		// runs from the end.
		Vector oldChildren = (Vector)getChildren().clone();
		for (int i = oldChildren.size() - 1; i> -1 ; i--)
			removeChild((AWTComponentElf)oldChildren.elementAt(i));
		try {
			// The new root pane goes in first, so the later addChild calls find it at index 0 and
			// route into its content pane.
			addChild(newRPE);
			for (int i=0;i<oldChildren.size();i++)
				if (!(oldChildren.elementAt(i) instanceof JRootPaneElf))
					addChild((AWTComponentElf)oldChildren.elementAt(i));
		} catch (CantAddChildException e){
			e.printStackTrace();
		}
	}
	public Enumeration getTRChildren(){
		// Translation sees the root pane's children and layout instead of the frame's own.
		return getRootPaneElf().getTRChildren();
	}
	public TranslatableLayout getChildrenLayout(){
		return getRootPaneElf().getChildrenLayout();
	}
}

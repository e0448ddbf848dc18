package com.torvolio.elf.javax.swing;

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

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

public class JRootPaneElf extends JComponentElf implements CompositeController {
	static final long serialVersionUID = -9062197349585818942L;
	boolean collapsed = false;
	static Class jMenuBarClass;

	/**
	 * The glass pane has to be added before the layered pane. addChild only places a child
	 * directly on the root pane while fewer than two children exist. Reversing the order would put
	 * the layered pane in slot 0.
	 */
	public JRootPaneElf() {
		try {
			// set JPanel as glass pane
			ContainerElf glassPaneElf = (ContainerElf)ObjectElf.newElf("javax.swing.JPanel", getElfContext());
			glassPaneElf.setVarBaseName("glassPane");
			glassPaneElf.allocateVariableNames();
			addChild(glassPaneElf);
			
			// create JLayeredPane/JPanel combination and add to root pane
			JLayeredPaneElf layeredPaneElf = (JLayeredPaneElf)ObjectElf.newElf("javax.swing.JLayeredPane", getElfContext());
			layeredPaneElf.allocateVariableNames();
			addChild(layeredPaneElf);
			
			// The content pane is added to the layered pane, not to this root pane. Adding it here
			// would give the root pane a third child.
			ContainerElf contentPaneElf = (ContainerElf)ObjectElf.newElf("javax.swing.JPanel", layeredPaneElf.getElfContext());
			contentPaneElf.setVarBaseName("contentPane");
			contentPaneElf.allocateVariableNames();
			layeredPaneElf.addChild(contentPaneElf);
			
			setCompositeController(this);
			layeredPaneElf.setCompositeController(this);
			contentPaneElf.setCompositeController(this);
			glassPaneElf.setCompositeController(this);
			
		} catch (ElfException e) {
			e.printStackTrace();
		}
	}

	public boolean isContainer() {
		return true;
	}
	
	public void realise() throws CreateObjectElfException {
		// initialise properties on our object
		initialiseObjectProperties();
		
		// first make sure that any highlighting in the tree is correct
		fixupHighlighting();
		
		// realise children of glass pane
		Enumeration glassPaneChildren = getGlassPaneElf().getChildren().elements();
		while(glassPaneChildren.hasMoreElements()) 
			((ObjectElf)glassPaneChildren.nextElement()).realise();

		// realise children of layered pane/content pane
		JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();
		Enumeration layeredPaneChildren = layeredPaneElf.getChildren().elements();
		while(layeredPaneChildren.hasMoreElements()) {
			((ObjectElf)layeredPaneChildren.nextElement()).realise();
		}
		// ensure attributes for panes are set correctly
		layeredPaneElf.initialiseObjectProperties();
		
		// only realise the rest if we haven't got a parent
		if(getParent() == null) {
			super.realise();
		}
	}

	public boolean isAutoSelectable() {
		return false;
	}
	
	public String generateAddMethod() {
		return "";
	}

	public void generateAddChildren(StringWriter codeWriter, BufferedWriter initWriter, int level) {
	}
	
	public void initialiseObjectProperties() {
		super.initialiseObjectProperties();
		
		//initialise glass pane
		ObjectElf glassPaneElf = getGlassPaneElf();
		try {
			((JRootPane)getObject()).setGlassPane((Component)glassPaneElf.getObject());
		} catch (CreateObjectElfException e1) {
			e1.printStackTrace();
		}	
		
		glassPaneElf.addElfObjectListener(
				new ElfObjectListener() {
					public void objectChanged(ElfObjectEvent e) {
						try {
							((JRootPane)getObject()).setGlassPane((Component)getGlassPaneElf().getObject());
						} catch (CreateObjectElfException e1) {
							e1.printStackTrace();
						}
					}
				});
		
		// The generated code fetches the existing glass pane from the root pane variable and does
		// not construct a new one. For example, with a root pane variable named rp and a JPanel
		// glass pane, the expression is "(JPanel)rp.getGlassPane()".
		glassPaneElf.setInitDatum(new NewInitDatum(
										new SwingInitialisationObject(this, "(" + glassPaneElf.getShortClassName() + ")" + getVarName() + ".getGlassPane()")));
		// make sure we can't be deleted
		glassPaneElf.setNotDeletable(true);
		
		
		
		//initialise layered pane
		JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();
		layeredPaneElf.setInitDatum(new NewInitDatum(
				new SwingInitialisationObject(this, getVarName() + ".getLayeredPane()")));
		
		// get the JLayeredPaneElf's child, the JPanel, which will be the content pane
		ObjectElf contentPaneElf = layeredPaneElf.getContentPaneElf();
		try {
			// set JLayeredPaneElf's child as content pane 
			// and set layout 
			JRootPane object = (JRootPane)getObject();
			LayoutManager lm = object.getContentPane().getLayout();
			object.setContentPane((Container)contentPaneElf.getObject());
			object.getContentPane().setLayout(lm);
		} catch (ElfException e1) {
			e1.printStackTrace();
		}
		
		// listen for updates from content pane to update the root pane's content
		contentPaneElf.addElfObjectListener(
				new ElfObjectListener() {
					public void objectChanged(ElfObjectEvent e) {
						try {
							JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();
							JRootPane object = (JRootPane)getObject();
							// This repeats the layout-preserving swap whenever the content pane's
							// object changes, so the root pane always shows the current panel.
							LayoutManager lm = object.getContentPane().getLayout();
							object.setContentPane((Container)layeredPaneElf.getContentPaneElf().getObject());
							object.getContentPane().setLayout(lm);
						} catch (CreateObjectElfException e1) {
							e1.printStackTrace();
						}
					}
				});
		
		
		contentPaneElf.setInitDatum(new NewInitDatum(
				new SwingInitialisationObject(layeredPaneElf, "(" + contentPaneElf.getShortClassName() + ")" + getVarName() + ".getContentPane()")));
		// make sure we can't be deleted
		contentPaneElf.setNotDeletable(true);
		
		// make sure we can't be deleted
		layeredPaneElf.setNotDeletable(true);
		
	}
	
	protected Component getGlassPane() {
		try {
			return ((JRootPane)getObject()).getGlassPane();
		} catch (CreateObjectElfException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	protected JLayeredPane getLayeredPane() {
		try {
			return ((JRootPane)getObject()).getLayeredPane();
		} catch (CreateObjectElfException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public ComponentElf getGlassPaneElf() {
		return createGlassPaneElf(getGlassPane());
	}
	
	public JLayeredPaneElf getLayeredPaneElf() {
		return createLayeredPaneElf(getLayeredPane());
	}
	
	protected ComponentElf createGlassPaneElf(Component glassPane) {
		ComponentElf glassPaneElf = null;
		
		try {
			// return the glass pane
			if (glassPane != null) {
				// see if we haven't got the glass pane as our child
				if(getChildren().size() < 1) {
					// get glass pane Elf
					glassPaneElf = (ComponentElf)ObjectElf.newElf(glassPane.getClass().getName(), getElfContext());
					glassPaneElf.setVarName("glassPane");
					glassPaneElf.allocateVariableNames();
				} else {
					glassPaneElf = (ComponentElf)getChildren().elementAt(0);
				}
				
				// set the glass pane's object - in case it's changed
				try {
					glassPaneElf.setObject(glassPane);
				} catch (CantSerializeException e) { e.printStackTrace(); }
				
				// add glass pane as a child if not done already
				if(getChildren().size() < 1) addChild(glassPaneElf); 
			}
		} catch (ElfException e) { e.printStackTrace(); return null; }
		return glassPaneElf;
	}
	
	protected JLayeredPaneElf createLayeredPaneElf(JLayeredPane layeredPane) {
		JLayeredPaneElf layeredPaneElf = null;
		
		try {
			// return the layered pane
			if (layeredPane != null) {
				// see if we haven't got the layered pane as our child
				if(getChildren().size() < 2) {
					// get layered pane Elf
					layeredPaneElf = (JLayeredPaneElf)ObjectElf.newElf(layeredPane.getClass().getName(), getElfContext());
					layeredPaneElf.allocateVariableNames();
				} else {
					layeredPaneElf = (JLayeredPaneElf)getChildren().elementAt(1);
				}
				
				// set the layered pane's object - in case it's changed
				try {
					layeredPaneElf.setObject(layeredPane);
				} catch (CantSerializeException e) { e.printStackTrace(); }
				
				// add layered pane as a child if not done already
				if(getChildren().size() < 2) addChild(layeredPaneElf); 
				
				// initialise the object properties for the layered pane
				layeredPaneElf.initialiseObjectProperties();
			}
		} catch (ElfException e) { e.printStackTrace(); return null; }
		return layeredPaneElf;
	}
	

	public void addChild(UIComponentInterface child) throws CantAddChildException {
		addChild(child, -1);
	}
	
	/**
	 * Children of a root pane sit in fixed slots: index 0 is the glass pane and index 1 is the
	 * layered pane. Only the first two adds go directly onto the root pane. Any later child is
	 * redirected, so those two slot indices never move.
	 */
	public void addChild(UIComponentInterface child, int pos) throws CantAddChildException {
		// once the glass pane and layered pane are in place, further
		// children go to the layered pane or the content pane
		if(getChildren().size() >= 2) {
			if (child instanceof JMenuBarElf) {
				// menu bars go to the layered pane
				getLayeredPaneElf().addChild(child, pos);
			} else {
				// add children to content pane by default
				getLayeredPaneElf().getContentPaneElf().addChild(child, pos);
			}	
		} else {
			super.addChild(child, pos);
		}
	}
	
	public void generateSpecialCode(StringWriter code, BufferedWriter init, int level) {
		try {
			ObjectElf menuBarElf = null;
			Vector children = getLayeredPaneElf().getChildren();
			if(children != null) {
				ObjectElf childElf = null;
				// The loop stops at the first menu bar found among the layered pane's children.
				// Only one setJMenuBar call is generated.
				for(Enumeration e = children.elements(); menuBarElf == null && e.hasMoreElements();) {
					childElf = (AWTComponentElf)e.nextElement();
					if(childElf instanceof JMenuBarElf) menuBarElf = (JMenuBarElf)childElf;
				}
			}
			// nope, no menu bar, return now
			if(menuBarElf == null) return;
			
			TemplateExpander.indent(code, level);
			
			Class c = getHelpedClass();
			// setJMenuBar is used when the helped class declares it, and setMenuBar is used
			// otherwise. If a SecurityException occurs, no method name is written, but the
			// argument text is still emitted.
			try {
				c.getMethod("setJMenuBar",
											new Class[] {
												jMenuBarClass != null ? jMenuBarClass : (jMenuBarClass = javax.swing.JMenuBar.class)
											});
				code.write(getVarName() + ".setJMenuBar(");
			} catch (NoSuchMethodException e) {
				// fall back to setMenuBar
				code.write(getVarName() + ".setMenuBar(");
			} catch (SecurityException e) {
			}
			
			code.write(menuBarElf.getVarName() + ");");
			
			init.newLine();
			init.flush();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Collapsing hides all three pane elves as well as this root pane.
	 */
	public void setCollapsed(boolean collapsed) {
		getLayeredPaneElf().setElided(collapsed);
		getLayeredPaneElf().getContentPaneElf().setElided(collapsed);
		getGlassPaneElf().setElided(collapsed);
		this.collapsed = collapsed;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void writePropertyDatum(PropertyInfo pi, PropertyDatum pd) throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException {
		// Layout is redirected to the content pane, because components added to the root pane
		// actually end up in the content pane.
		if(pi.getName().equals("layout")) {
		 	getLayeredPaneElf().getContentPaneElf().writePropertyDatum(pi, pd);
		} else {
			super.writePropertyDatum(pi, pd);
		}
		
	}

	public ObjectElf getLayoutElf() {
		return getLayeredPaneElf().getContentPaneElf().getLayoutElf();
	}

	public void setLayoutElf(ObjectElf layoutElf) {
		getLayeredPaneElf().getContentPaneElf().setLayoutElf(layoutElf);
	}
	
	public void fixOldComponent() {
	}
	
 	/**
 	 * The init expressions are built from the root pane's variable name, so they are rebuilt every
 	 * time that name changes.
 	 */
 	public void setVarName(String vn) {
 		super.setVarName(vn);
 		
 		// initialise layered pane from the root pane's variable name
 		ObjectElf glass = getLayeredPaneElf();
 		glass.setInitDatum(new NewInitDatum(
						new SwingInitialisationObject(this, getVarName() + ".getLayeredPane()")));
 		
 		// set JPanel with own variable name based on JRootPane
		ObjectElf contentElf = ((JLayeredPaneElf)glass).getContentPaneElf();
		contentElf.setInitDatum(new NewInitDatum(
				new SwingInitialisationObject((JLayeredPaneElf)glass, "(" + contentElf.getShortClassName() + ")" + getVarName() + ".getContentPane()")));
		
		// initialise glass pane from the root pane's variable name
 		ObjectElf glassPaneElf = getGlassPaneElf(); 
 		glassPaneElf.setInitDatum(new NewInitDatum(
 						new SwingInitialisationObject(this, "(" + glassPaneElf.getShortClassName() + ")" + getVarName() + ".getGlassPane()")));
 	}

	/**
	 * The content pane's children come first, followed by at most one menu bar.
	 */
	public Enumeration getTRChildren() {
		// return the children of the content pane
		Vector v = new Vector();
		
		// get all the contents of the layout pane's contentpane
		for(Enumeration e = getLayeredPaneElf().getContentPaneElf().getTRChildren() ; e.hasMoreElements(); )
			v.addElement(e.nextElement());
		
		// see if there is a menu bar
		Vector lpChildren = getLayeredPaneElf().getChildren();
		for(int i=0; i<lpChildren.size(); i++) {
			if (lpChildren.elementAt(i) instanceof JMenuBarElf) {
				v.addElement(lpChildren.elementAt(i));
				break;
			}
		}
		
		return v.elements();
	}
	
	public TranslatableLayout getChildrenLayout() {
		return getLayeredPaneElf().getContentPaneElf();
	}
}

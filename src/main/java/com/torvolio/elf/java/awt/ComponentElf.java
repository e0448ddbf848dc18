package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.com.sun.java.swing.JSplitPaneElf;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyData;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.translate.TranslatableAccess;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableDimensions;
import com.torvolio.translate.TranslatableFonts;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.translate.TranslatableOrContainer;
import com.torvolio.util.Repository;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class ComponentElf extends AWTComponentElf 
	implements AWTParent, ComponentInterface,	
                   TranslatableComponent, TranslatableDimensions,
                   TranslatableAccess, TranslatableFonts, 
                   TranslatableOrComponent {
	static final long serialVersionUID = 5931502768724270421L;

	private AWTChildren children = new AWTChildren(this);
	private Serializable layoutConstraints;

	// These tr constants define property names that we use both with getTRProperty and setTRProperty
	// and we need to be able to find out if the user has explicitly set or not.
	// The code NEEDS these to match the corrisponding property get/set methods.
	static final String TRDIMENSIONS = "size";
	static final String TRBOUNDS = "bounds";
	static final String TRXY = "location";

	// The translation parent of this component.
	transient TranslatableOrContainer toc;
	// The trPageName is just for info, so we can write out a message that says this container is on this page
	transient String trPageName;

	// Does a copy of the whole component tree
	public Object clone() {
		ComponentElf newInstance = (ComponentElf) super.clone();
		newInstance.setAWTChildren( children.deepCopy(newInstance) );
		return newInstance;
	}

	public boolean isAddedToParent() {
		try {
			// Any failure to get the component, including a cast failure, counts as not added.
			if ( ((Component)getObject()).getParent() == null ) return false;
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}

	/**
	 * Serialization must not capture live AWT parent links or the inverted highlight colours, so
	 * both are undone first and restored afterwards; the vector records exactly which elves were
	 * detached so only those are re-added.
	 */
	protected byte[] doSerializationToArray() throws IOException {
		// Remove stuff from the parent,
		Vector p = new Vector();
		if (isAddedToParent() ) {
			removeFromParent();
			p.addElement(this);
		}

		// And our children:
		Enumeration e = getChildren().elements();
   	   	while (e.hasMoreElements() ) {
			AWTComponentElf ce = (AWTComponentElf) e.nextElement();
			if (ce.isAddedToParent()) {
				ce.removeFromParent();
				p.addElement(ce);
			}
		}

		boolean invertedState = false;

		// Swapping back before serializing means the stored colours are the user's real ones; the
		// second call after serializing restores the highlight shown on screen.
		if (isInverted() ) {
			invertedState = true;
			invertColors();
		}

		byte[] serializedData;
		try {
			serializedData = super.doSerializationToArray();
		} finally {
			if (invertedState) invertColors();

			//Add the stuff back.
			e = p.elements();
			while (e.hasMoreElements() ) {
				((AWTComponentElf) e.nextElement() ).addToParent();
			}
		}

		return serializedData;
	}

	private void invertColors() {
		Component component=null;
		try {
			component = (Component) getObject();
		} catch (CreateObjectElfException ox) {
			ox.printStackTrace();
			return;
		}
		Color buffer = component.getForeground();
		component.setForeground(component.getBackground() );
		component.setBackground(buffer);
	}

	void setAWTChildren(AWTChildren c) { children = c; }

	/***********************************************************************************************
	 *
	 * Parent element functions
	 *
	 **********************************************************************************************/

	// Again, this is now really provided as required by a whole gamut of interfaces.
	// Excluding menu stuff, we never child a component.
	public Vector getChildren() {
		return children.getChildren();
	}

	public void setChildren(Vector children) {
		this.children.setChildren(children);
	}

	public boolean useAddMethod() { return true; }

	public void addChild(UIComponentInterface o) throws CantAddChildException {
		children.addChild(o);
	}

	public void addChild(UIComponentInterface o, int indexWanted) throws CantAddChildException {
		children.addChild(o, indexWanted);
	}

	public int removeChild(UIComponentInterface o) {
		return children.removeChild(o);
	}

	// Only popup menu's then
	public void canAddChild(UIComponentInterface o) throws CantAddChildException {
		// Only popup menus can be children of a plain component; everything else is refused with a
		// localised message.
		if (!o.isInstanceOf(PopupMenuElf.class)) {
			throw new CantAddChildException( localise("ComponentElfChildMustBePopup") );
		} else {
			o.canAddTo(this);
		}
	}

	public int getChildIndex(UIComponentInterface o) {
		return children.getChildIndex(o);
	}

	/***********************************************************************************************
	 *
	 * The tricky container stuff.
	 *
	 **********************************************************************************************/

	public void reValidateDynamicDisplay() {
		try {
			Component c = (Component)getObject();
			c.invalidate();
			c.validate();
		} catch (CreateObjectElfException x) { x.printStackTrace(); }
	}

	public Serializable getRawLayoutConstraints() { return layoutConstraints; }

	/*
	 * Returns the explicitly set constraints if there are any; otherwise asks the parent's
	 * layout manager for default constraints and keeps them.
	 */
	public Serializable getLayoutConstraints() {

		// if there are hard constraints set, return them.
		if (layoutConstraints != null) return layoutConstraints;


		// otherwise need to ask an appropriate layout manager what constraints we should have
		ContainerElf parent = (ContainerElf) getParent();
		if (parent == null) return null;

		ObjectElf layoutElf = parent.getLayoutElf();
		if (layoutElf == null) return null;

		if (layoutElf instanceof LayoutManagerElf) {
			layoutConstraints = ((LayoutManagerElf)layoutElf).defaultConstraints(parent, this);
			return layoutConstraints;
		}
		else return null;
	}

	public void setLayoutConstraints(Serializable constraints) {
		layoutConstraints = constraints;
	}

	public void realise() throws CreateObjectElfException {
		super.realise();
		fixupHighlighting();

		Enumeration e = getChildren().elements();
   	   	while (e.hasMoreElements() ) {
			try {
				((AWTComponentElf) e.nextElement()).realise();
			} catch (CreateObjectElfException x) {
				Throwable source = x.getSourceException();

				// Only report failures with a known cause other than a missing class.
				if (source !=null && !(source instanceof java.lang.ClassNotFoundException)) {
					x.printStackTrace();
				}
			}
		}

	}

	/**
	 * Children are unrealised before this component, the reverse of realise.
	 */
	public void unrealise() throws CantSerializeException {
		Enumeration e = getChildren().elements();
		while (e.hasMoreElements()) {
			((AWTComponentElf) e.nextElement()).unrealise();
		}
		super.unrealise();
	}

	/**
	 * Scans from the end and skips menu components, so this is true when only menu children follow
	 * this component.
	 */
	protected boolean isLastChild() {
		AWTParent p = getParent();
		if (p==null) return false;
		Vector children = p.getChildren();

		for (int i=children.size()-1; i>=0; i--) {
			UIComponentInterface c = (UIComponentInterface) children.elementAt(i);
			if (c==this) return true;
			if (c instanceof MenuComponentElf) continue;
			return false;
		}
		return false;
	}

	protected void addToParent() {
		ContainerElf cpe = (ContainerElf) getParent();
		try {

			if (cpe!=null) {

			   	// Parents are matched by exact class name, so subclasses of these elves take the
			   	// generic add path at the end.
			   	String parentClassName = cpe.getClass().getName();

				if (parentClassName.equals("com.torvolio.elf.com.sun.java.swing.JTabbedPaneElf")) {
					((com.sun.java.swing.JTabbedPane) cpe.getObject()).addTab( getVarName(), (Component) getObject() );
				}
				else if (parentClassName.equals("com.torvolio.elf.javax.swing.JTabbedPaneElf")) {
					((javax.swing.JTabbedPane) cpe.getObject()).addTab( getVarName(), (Component) getObject() );
				}
				else if (parentClassName.equals("com.torvolio.elf.com.sun.java.swing.JLayeredPaneElf")) {
					// If the layered pane belongs to a root pane, nothing is added here.
					ContainerElf grandParent = (ContainerElf) cpe.getParent();
					// Under a root pane nothing is added here; removal in that case clears the
					// root pane's menu bar instead.
					if (grandParent !=null && grandParent instanceof com.torvolio.elf.com.sun.java.swing.JRootPaneElf) {
						return;
					}
					((com.torvolio.elf.com.sun.java.swing.JLayeredPaneElf)cpe).addToDefaultLayer( (Component) getObject() );
				}
				else if (parentClassName.equals("com.torvolio.elf.javax.swing.JLayeredPaneElf")) {
					// If the layered pane belongs to a root pane, nothing is added here.
					ContainerElf grandParent = (ContainerElf) cpe.getParent();
					if (grandParent !=null && grandParent instanceof com.torvolio.elf.javax.swing.JRootPaneElf) {
						return;
					}
					((com.torvolio.elf.javax.swing.JLayeredPaneElf)cpe).addToDefaultLayer( (Component) getObject() );
				}
				else if (parentClassName.equals("com.torvolio.elf.com.sun.java.swing.JSplitPaneElf")) {
					// The first child goes to the left side; every other index, including -1 when
					// not found, goes to the right.
					int index = ((JSplitPaneElf)cpe).getChildren().indexOf(this);
					String constraint = null;
					if (index==0) constraint = "left";
					else constraint = "right";
					((Container) cpe.getObject() ).add( (Component) getObject(), constraint);
				}
				else if (parentClassName.equals("com.torvolio.elf.javax.swing.JSplitPaneElf")) {
					int index = ((com.torvolio.elf.javax.swing.JSplitPaneElf)cpe).getChildren().indexOf(this);
					String constraint = null;
					if (index==0) constraint = "left";
					else constraint = "right";
					((Container) cpe.getObject() ).add( (Component) getObject(), constraint);
				}
				else {
					((Container) cpe.getObject() ).add( (Component) getObject(), getLayoutConstraints(), getOurComponentIndex() );
				}

			} else {
				// With no parent elf the component is put into a throwaway frame so it can still
				// be seen.
				addToDummyFrame();
			}
		} catch (CreateObjectElfException x) { return; }
    }

	public void addToDummyFrame() throws CreateObjectElfException {
		// Without a parent, the component is shown in a small frame of its own.
		Frame frame = new Frame( localise("ComponentElfDummyFrame"));
		frame.setSize(100, 50);

		frame.add("Center", (Component)this.getObject() );
		frame.pack();
		frame.show();
	}

	protected void removeFromParent(boolean permanently) {
		ContainerElf cpe = (ContainerElf) getParent();
		if (cpe!=null) {
			Component component=null;
			try {
				component = (Component) getObject();
				// A component that was never placed in an AWT container has nothing to remove.
				if (component==null) return;
				Container ourContainer = component.getParent();
				if (ourContainer==null) return;
			   	String parentClassName = cpe.getClass().getName();
				if (parentClassName.equals("com.torvolio.elf.com.sun.java.swing.JLayeredPaneElf")) {
					// If the layered pane belongs to a root pane, clear the root pane's menu bar instead.
					ContainerElf grandParent = (ContainerElf) cpe.getParent();
					if (grandParent !=null && grandParent instanceof com.torvolio.elf.com.sun.java.swing.JRootPaneElf) {
						com.sun.java.swing.JRootPane jrp = (com.sun.java.swing.JRootPane) grandParent.getObject();
						jrp.setMenuBar(null);
					} else {
						ourContainer.remove( component );
					}
				}
				else if (parentClassName.equals("com.torvolio.elf.javax.swing.JLayeredPaneElf")) {
					ContainerElf grandParent = (ContainerElf) cpe.getParent();
					if (grandParent !=null && grandParent instanceof com.torvolio.elf.javax.swing.JRootPaneElf) {
						javax.swing.JRootPane jrp = (javax.swing.JRootPane) grandParent.getObject();
						jrp.setJMenuBar(null);
					} else {
						ourContainer.remove( component );
					}
				} else {
					ourContainer.remove( component );
				}
			} catch (CreateObjectElfException x) { x.printStackTrace(); return; }
		} else {
			// We could have been added to the dummy frame. If we have, then remove ourselves
			// from it, then dispose of that frame.
			try {
				Component component = (Component) getObject();
				Container ourContainer = component.getParent();
				if (ourContainer!=null) {
					ourContainer.remove( component );
				}
				// go up until a window is found.
				while (ourContainer!=null && !(ourContainer instanceof java.awt.Window)) {
					ourContainer = ourContainer.getParent();
				}
				if (!(ourContainer instanceof java.awt.Window) ) return;
				((java.awt.Window)ourContainer).dispose();
			} catch (CreateObjectElfException x) { x.printStackTrace(); return; }
		}
	}

	public void packWindow() {
		// Find the parent window - which might be us - and pack.
		try {

			Component c = (Component) getObject();
			c.invalidate();

			ComponentElf top = this;
			AWTParent parent;
			// Go up the parent chain until a window elf is found, or there is no parent left.
			while ( (parent = top.getParent() ) != null && !(top instanceof WindowElf)) {
				top = (ComponentElf) parent;
			}

			if (top instanceof WindowElf) {
				Window window = (Window) top.getObject();
				// Windows that should not be packed keep their size and are only validated.
				if ( ((WindowElf)top).shouldPack() ) {
					window.pack();
				} else {
					window.validate();
				}

			} else {
				c = (Component) top.getObject();
				Component c2;
				while ( (c2 = c.getParent() ) != null && !(c instanceof Window)) {
					// go up the parent chain.
					c = c2;
				}
				if ( c instanceof Window ) {
					((Window)c).pack();
				} else {
					c.validate();
				}

			}
		} catch (CreateObjectElfException x) { return; }

	}


	/***********************************************************************************************
	 *
	 * Some more tricky stuff.
	 *
	 **********************************************************************************************/

	// Method used to highlight the component when a user has selected it - and we show the choice
	// by inverting the colours.
     //
	// Colours set as property values take precedence over the colours currently shown, so that
	// inverting twice restores the original colours.
	protected void manipulateColors(boolean invert, boolean http, boolean www,
									Color inverseForeground, Color inverseBackground) {
		Object currentFg = null, currentBg = null;
		boolean fgProp = false, bgProp = false;

		Component c = null;
		try {
			c = (Component)getObject();
		} catch (CreateObjectElfException x) {
			return;
		}

		if (hasProperties() ) {
			PropertyData[] properties = getProperties();
			// Stops scanning once both colour properties have been found; a property that is
			// present but unset leaves the current value null, so the shown colour is used.
			for (int i=0; i<properties.length && !(fgProp && bgProp); i++) {
				if (properties[i].getName().equals("foreground")) {
					fgProp = true;
					// We are changing a foreground color here
					// Does it have a runtime color ?
					if ( properties[i].isSet() ) {
						currentFg = properties[i].getDatum().getPropertyValue();
					}
				}
				else if (properties[i].getName().equals("background")) {
					bgProp = true;
					// We are changing a background color here
					// Does it have a runtime color ?
					if ( properties[i].isSet() ) {
						currentBg = properties[i].getDatum().getPropertyValue();
					}
				}
			}
		}

		if (invert) {
			Color fgColor = null;
			if (currentFg==null || currentFg ==PropertyDatum.NO_RUNTIME_VALUE) {
				fgColor = c.getForeground();
			} else {
				fgColor = (Color) currentFg;
			}
			// A component with no colour of its own returns null, so system text colours are used
			// to give a colour that can still be swapped.
			if (fgColor ==null) fgColor = SystemColor.textText;

			Color bkgColor = null;
			if (currentBg==null || currentBg ==PropertyDatum.NO_RUNTIME_VALUE) {
				bkgColor = c.getBackground();
			} else {
				bkgColor = (Color) currentBg;
			}
			if (bkgColor == null) bkgColor = SystemColor.text;

			c.setForeground(bkgColor);
			c.setBackground(fgColor);

			setInverted(true);
			if (www) {
				manipulateChildColors(false, false, fgColor, bkgColor);
			}

		}
		else
			if (http) {
			// un-invert, using the current foreground and background colours.
			Color fgColor =null;
			if (currentFg==null || currentFg ==PropertyDatum.NO_RUNTIME_VALUE) {
				fgColor = c.getBackground();
			} else {
				fgColor = (Color) currentFg;
			}
			Color bkgColor = null;
			if (currentBg==null || currentBg ==PropertyDatum.NO_RUNTIME_VALUE) {
				bkgColor = c.getForeground();
			} else {
				bkgColor = (Color) currentBg;
			}

			c.setForeground(fgColor);
			c.setBackground(bkgColor);
			setInverted(false);
			if (www) {
				manipulateChildColors(false, false, fgColor, bkgColor);
			}
		}
		else
			if (isHighlighted() ) {
				// un-un-invert using the 'highlight' colours
				Color fgColor =null;
				if (currentFg==null || currentFg ==PropertyDatum.NO_RUNTIME_VALUE) {
					fgColor = inverseForeground;
				} else {
					fgColor = (Color) currentFg;
				}
				Color bkgColor = null;
				if (currentBg==null || currentBg ==PropertyDatum.NO_RUNTIME_VALUE) {
					bkgColor = inverseBackground;
				} else {
					bkgColor = (Color) currentBg;
				}
				c.setForeground(bkgColor);
				c.setBackground(fgColor);
				setInverted(true);
				if (www) {
					manipulateChildColors(false, false, fgColor, bkgColor);
				}
			}
			else
			{
				// not highlighted: apply the given colours as they are
				Color fgColor =null;
				if (currentFg==null || currentFg ==PropertyDatum.NO_RUNTIME_VALUE) {
					fgColor = inverseForeground;
				} else {
					fgColor = (Color) currentFg;
				}
				Color bkgColor = null;
				if (currentBg==null || currentBg ==PropertyDatum.NO_RUNTIME_VALUE) {
					bkgColor = inverseBackground;
				} else {
					bkgColor = (Color) currentBg;
				}
				c.setForeground(fgColor);
				c.setBackground(bkgColor);
				setInverted(false);
				if (www) {
					manipulateChildColors(false, false, fgColor, bkgColor);
				}
			}
	}

	// Overrides highlight and unhighlight - to fix colours.
	public void highlight() {
		manipulateColors(true, false, true, null, null);
		super.highlight();
	}

	public void unhighlight() {
		super.unhighlight();
		manipulateColors(false, true, true, null, null);
	}

	// If we are highlighted and have added a child that is not highlighted, then it must fix
	// itself up.
	protected void fixupHighlighting() {
		AWTComponentElf parent = (AWTComponentElf) getParent();
		if (parent== null || !parent.isHighlighted() ) {
			if (isHighlighted()) {
				manipulateColors(true, false, false, null, null);
			}
		}
		else {
			try {
				// Under a highlighted parent the parent's colours are passed in swapped, so a
				// child added later shows the same inverted scheme as its siblings.
				Component parentComponent = (Component) parent.getObject();
				manipulateColors(isHighlighted(), false, false,
								 parentComponent.getBackground(), parentComponent.getForeground());
			} catch (CreateObjectElfException x) { x.printStackTrace(); }
		}
	}

	// Passes the colours on to the child components, skipping windows.
	protected void manipulateChildColors(boolean invert, boolean http,
										 Color inverseForeground, Color inverseBackground) {
		Enumeration e = getChildren().elements();
		while (e.hasMoreElements() ) {
			AWTComponentElf x = (AWTComponentElf) e.nextElement();
			if (x instanceof ComponentElf) {
				// x might be a frame with a menu bar - we don't do menu bars
				if (!(x instanceof WindowElf)) {
					((ComponentElf) x).manipulateColors(invert, http, true, inverseForeground, inverseBackground);
				}
			}
		}
	}

	/***********************************************************************************************
	 *
	 * Now, some of the property overrides we have to apply - while inverted, the colours shown are
	 * swapped, so we override certain read-type functions to report the colours the user expects.
	 *
	 **********************************************************************************************/

	public Object readPropertyDisplayValue(PropertyInfo p) {
		// While inverted and not explicitly set, the swapped colour is reported so the property
		// sheet shows what the user chose rather than the highlight.
		if (isInverted() && p.getName().equals("foreground") && !this.isPropSet("foreground") ) {
			// want the reverse
			try { return ((Component)getObject()).getBackground(); } catch (CreateObjectElfException x) { x.printStackTrace();return PropertyInfo.UNREADABLE; }
		}
		if (isInverted() && p.getName().equals("background") && !this.isPropSet("background")) {
			// want the reverse
			try { return ((Component)getObject()).getForeground(); } catch (CreateObjectElfException x) { x.printStackTrace();return PropertyInfo.UNREADABLE; }
		}
		return super.readPropertyDisplayValue(p);
	}

	/***********************************************************************************************
	 *
	 * Now when we write the colours, as well as writing them, we have to fix up children.
	 *
	 **********************************************************************************************/

	public void writePropertyDatum(PropertyInfo p, PropertyDatum datum) throws DuplicateVarNameWarningException,
	InvocationTargetException, CantSerializeException {
		// Only colour writes with a datum need the inversion handling; everything else, including
		// a null datum, goes straight to the superclass.
		if (datum== null || !(p.getName().equals("foreground") || p.getName().equals("background") )) {
			super.writePropertyDatum(p, datum);
			return;
		}

		Component component = null;
		try { component = (Component) getObject(); } catch (CreateObjectElfException x) { x.printStackTrace(); return; }

		Object value = datum.getPropertyValue();

		// If we're inverted, then the foreground is currently now the background color, and the background
		// is the foreground color. So the written colour has to be shown on the swapped side, and the
		// colour on the other side kept as it was. When we're not inverted, then it's just normal.

		if (isInverted() && p.getName().equals("foreground")) {
			Color oldBg = component.getForeground();
			super.writePropertyDatum(p, datum);
			component.setForeground( oldBg );
			// An unset or runtime-less value leaves the swapped side as the superclass left it.
			if (value==null || value==PropertyDatum.NO_RUNTIME_VALUE) {

			} else {
				component.setBackground( (Color) value);
			}
			// Children receive the colours as currently shown, background first, matching the
			// swapped order used while inverted.
			manipulateChildColors(false, false, component.getBackground(), component.getForeground() );
			return;
		}
		if (isInverted() && p.getName().equals("background")) {
			Color oldFg = component.getBackground();
			super.writePropertyDatum(p, datum);
			component.setBackground( oldFg );
			if (value==null || value==PropertyDatum.NO_RUNTIME_VALUE) {

			} else {
				component.setForeground( (Color) value);
			}
			manipulateChildColors(false, false, component.getBackground(), component.getForeground() );
			return;
		}

		super.writePropertyDatum(p, datum);
		manipulateChildColors(false, false, component.getForeground(), component.getBackground() );
	}

	/***********************************************************************************************
	 *
	 * Now, the code gen stuff:
	 *
	 **********************************************************************************************/
	public void generateAddChildren(StringWriter methodBuffer, BufferedWriter writer, int indentTabs) {
		Vector children = getChildren();
		if (children!=null && !children.isEmpty() ) {
			try {
				Enumeration e = children.elements();
				while (e.hasMoreElements() ) {
					Object o  = e.nextElement();
					// Only popup menu children produce an add statement in the generated code; any
					// other child is skipped.
					if ( o instanceof PopupMenuElf) {
						TemplateExpander.indent(methodBuffer, indentTabs);
						methodBuffer.write(getVarName());
						methodBuffer.write("." + "add( ");
						methodBuffer.write( ( (PopupMenuElf) o).getVarName());
						methodBuffer.write(" );");
						writer.newLine();
						writer.flush();
					}
				}
			} catch (Throwable x) {
				x.printStackTrace();
			}
		}
	}

	public boolean providesPropertiesToChildren() {
		return false;
	}

	public ParentDerivedProperty[] getParentDerivedPropertyList() {
		return null;
	}


	/***********************************************************************************************
	 *
	 * Some simple input and output translation stuff.
	 *
	 **********************************************************************************************/

	// Localisation here is global - it uses the repository's local bundle.
	public String localise(String code) {
		return Repository.getLocalBundle().getString(code);
	}


	/***********************************************************************************************
	 *
	 * And now, translation stuff.
	 *
	 **********************************************************************************************/

	// Even if we're just a component - not a container elf - we can still behave like a container
	// for sizing and wrapping purposes
	public TranslatableLayout getChildrenLayout() {
		TranslatableLayout al = null;
		ComponentElf ceo = this;
		// Containers and windows act as their own layout; otherwise the nearest such ancestor is
		// used, or null when there is none.
		if ( (ceo instanceof ContainerInterface) || (ceo instanceof WindowElf) ) {
			al = (TranslatableLayout) ceo;
		}
		else {
			AWTParent p = getParent();
			while (p!=null && !(p instanceof ContainerInterface) && !(p instanceof WindowElf)) {
				p = ((ComponentInterface) p).getParent();
			}
			if ( (p instanceof ContainerInterface) || (p instanceof WindowElf) ) {
				al = (TranslatableLayout) p;
			}

		}
		return al;
	}


	public void setTRDimensions(Dimension size) {
		setTRProperty(TRDIMENSIONS, size);
	}

	public Dimension getTRDimensions() {
		return (Dimension) getTRProperty(TRDIMENSIONS);
	}

	/**
	 * Any failure to obtain or query the component gives null rather than an exception.
	 */
	public Dimension getTRInstancePreferredSize() {
	 	Dimension d=null;
		try {
			d = ((Component)getObject()).getPreferredSize();
		} catch (Throwable x) {
			d = null;
		}
		return d;
	}

	public Dimension getTRInstanceMinimumSize() {
		Dimension d=null;
		try {
			d = ((Component)getObject()).getMinimumSize();
		} catch (Throwable x) {
			d = null;
		}
		return d;
	}

	public Dimension getTRInstanceMaximumSize() {
		Dimension d=null;
		try {
			d = ((Component)getObject()).getMaximumSize();
		} catch (Throwable x) {
			d = null;
		}
		return d;
	}

	public void setTRMargins(Insets inset) { }

	public Insets getTRMargins() { return null; }

	public void setTRBounds(Rectangle bounds) {
		setTRProperty(TRBOUNDS, bounds);
	}

	public Rectangle getTRBounds() {
		return (Rectangle)getTRProperty(TRBOUNDS);
	}

	public void setTRXY(Point xy) {
		setTRProperty(TRXY, xy);
	}

	public Point getTRXY() {
		return (Point)getTRProperty(TRXY);
	}

	public boolean hasTRUserSetSize() {
		return isPropSet(TRDIMENSIONS);
	}

	public Serializable getTRLayoutConstraints() {
		return getLayoutConstraints();
	}

	public void setTRLayoutConstraints(Serializable constraints) {
		setLayoutConstraints(constraints);
	}

	public void setTRParent(TranslatableOrContainer toc) {
		this.toc=toc;
	}

	public boolean hasTRPageName() {
		if (trPageName==null) return false;
		else return true;
	}


	public String getTRPageName() {
		return trPageName;
	}

	// Note the name of the page the component is on.
	// For informational purposes only.
	public void setTRPageName(String pageName) {
		this.trPageName = pageName;
	}

}

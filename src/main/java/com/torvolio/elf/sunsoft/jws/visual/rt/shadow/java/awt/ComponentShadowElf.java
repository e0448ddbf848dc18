package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTChildren;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.base.ShadowElf;
import com.torvolio.translate.TranslatableAccess;
import com.torvolio.translate.TranslatableColors;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableDimensions;
import com.torvolio.translate.TranslatableFonts;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.util.Repository;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Window;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.AMContainer;
import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.base.Shadow;

/**
 * Elf for sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow, the shadow twin of
 * elf.java.awt.ComponentElf. The elf's object is the shadow; the AWT component shown is the
 * shadow's body. Realising adds the shadow to its parent's shadow, which builds the body inside
 * the parent's; the child's layout constraints live in the shadow's attributes and the parent
 * elf reads and writes them (getChildLayoutConstraints, updateChildLayoutConstraints).
 */
public class ComponentShadowElf extends ShadowElf
	implements Cloneable, AWTParent, ComponentInterface,
		TranslatableComponent, TranslatableDimensions, TranslatableAccess,
		TranslatableColors, TranslatableFonts, TranslatableOrComponent
{
	/**
	 * The children are owned by this elf.
	 */
	private AWTChildren children = new AWTChildren(this);
	private AWTParent parent;
	private Serializable layoutConstraints;

	protected transient boolean highlighted;
	protected transient boolean inverted;
	// the body's own colours, put back when the highlight goes
	private transient Color plainFg, plainBg;

	// The translation page name, for information only.
	transient String trPageName;

	/**
	 * Copies the whole elf tree; the copy has no parent, no object and no highlight.
	 */
	public Object clone()
	{
		try {
			// super.clone is shallow, so each shared field is reset or copied below.
			ComponentShadowElf copy = (ComponentShadowElf) super.clone();
			copy.parent = null;
			copy.setObject(null);
			copy.highlighted = false;
			// deepCopy is given the copy, so the new children belong to it and not to this elf.
			copy.children = children.deepCopy(copy);
			return copy;
		} catch (CloneNotSupportedException e) {
			// This class is Cloneable, so this cannot happen.
			throw new InternalError();
		} catch (CantSerializeException e2) {
			return null;
		}
	}

	public String localise(String code) {
		return Repository.getLocalBundle().getString(code);
	}

	/***********************************************************************************************
	 *
	 * Parent and children
	 *
	 **********************************************************************************************/

	public AWTParent getParent() {
		return parent;
	}

	public void setParent(AWTParent parent) {
		this.parent = parent;
	}

	public Vector getChildren() {
		return children.getChildren();
	}

	public void setChildren(Vector children) {
		this.children.setChildren(children);
	}

	public void addChild(UIComponentInterface o) throws CantAddChildException {
		children.addChild(o);
	}

	public void addChild(UIComponentInterface o, int indexWanted) throws CantAddChildException {
		children.addChild(o, indexWanted);
	}

	public int removeChild(UIComponentInterface o) {
		return children.removeChild(o);
	}

	public int getChildIndex(UIComponentInterface o) {
		return children.getChildIndex(o);
	}

	/**
	 * A plain component shadow has no children.
	 */
	public void canAddChild(UIComponentInterface o) throws CantAddChildException {
		// Every child is refused, with the message given.
		throw new CantAddChildException(localise("ComponentElfChildMustBePopup"));
	}

	public void canAddTo(AWTParent p) throws CantAddChildException {
	}

	public boolean useAddMethod() {
		return true;
	}

	public boolean providesPropertiesToChildren() {
		return false;
	}

	public ParentDerivedProperty[] getParentDerivedPropertyList() {
		return null;
	}

	public ParentDerivedProperty[] getParentDerivedProperties() {
		return null;
	}

	public void initialiseParentDerivedProperties() {
	}

	public boolean hasAncestorIn(ObjectElf[] all) {
		// The walk climbs to the root. Each ancestor must be a UIComponentInterface for it to go
		// on, and the match is by identity.
		for (AWTParent p = getParent(); p != null; p = ((UIComponentInterface) p).getParent()) {
			for (int i = 0; i < all.length; i++) {
				if (all[i] == p) return true;
			}
		}
		return false;
	}

	public ObjectElf findThisElf() {
		// Depth-first: this elf, then each child in order. The first match wins.
		if (isThis()) return this;
		Enumeration e = getChildren().elements();
		while (e.hasMoreElements()) {
			ObjectElf found = ((ObjectElf) e.nextElement()).findThisElf();
			if (found != null) return found;
		}
		return null;
	}

	// Context and variable names are passed down the whole subtree.
	public void setElfContext(ElfContext elfContext) {
		// This elf is set first, then the whole subtree.
		super.setElfContext(elfContext);
		Enumeration e = getChildren().elements();
		while (e.hasMoreElements()) {
			((ObjectElf) e.nextElement()).setElfContext(elfContext);
		}
	}

	public void allocateVariableNames() {
		super.allocateVariableNames();
		Enumeration e = getChildren().elements();
		while (e.hasMoreElements()) {
			((ObjectElf) e.nextElement()).allocateVariableNames();
		}
	}

	public void deallocateVariableNames() {
		super.deallocateVariableNames();
		Enumeration e = getChildren().elements();
		while (e.hasMoreElements()) {
			((ObjectElf) e.nextElement()).deallocateVariableNames();
		}
	}

	/***********************************************************************************************
	 *
	 * Realising: the shadow joins its parent's shadow
	 *
	 **********************************************************************************************/

	/**
	 * The object is made first, then added to the parent's shadow, then the children follow.
	 */
	public void realise() throws CreateObjectElfException {
		try {
			// The object must exist before addToParent can add it. Only CreateObjectElfException
			// escapes; other failures are printed, and realising goes on with the highlight and
			// children.
			super.realise();
			addToParent();
		} catch (CreateObjectElfException e) {
			throw e;
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// The body is new, so the highlight is put on again. Nothing happens while there is no
		// body.
		if (isHighlighted()) manipulateColors(true, false, false, null, null);

		Enumeration e = getChildren().elements();
		while (e.hasMoreElements()) {
			// A child that fails does not stop its siblings. A missing class is silent, and so is
			// a failure with no source.
			try {
				((UIComponentInterface) e.nextElement()).realise();
			} catch (CreateObjectElfException x) {
				Throwable source = x.getSourceException();
				if (source != null && !(source instanceof ClassNotFoundException)) {
					x.printStackTrace();
				}
			}
		}
	}

	/**
	 * Children are unrealised first, then this shadow leaves its parent's shadow.
	 */
	public void unrealise() throws CantSerializeException {
		Enumeration e = getChildren().elements();
		while (e.hasMoreElements()) {
			((UIComponentInterface) e.nextElement()).unrealise();
		}
		// removeFromParent destroys the shadow, so it runs only for a realised elf with an object.
		if (isRealised() && hasObject()) removeFromParent();
		super.unrealise();
	}

	public void reRealise() throws CreateObjectElfException, CantSerializeException {
		super.reRealise();
		// The re-made body may differ in size, so the window is packed again.
		packWindow();
	}

	public boolean isAddedToParent() {
		try {
			// A missing object or a failed cast counts as not added.
			return ((AttributeManager) getObject()).getParent() != null;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Adds the shadow to the parent elf's shadow, which builds its body there. Without a parent
	 * the body is shown in a small frame of its own.
	 */
	protected void addToParent() {
		try {
			Shadow shadow = (Shadow) getObject();
			// A parent that is not an ObjectElf, or whose object is not an AMContainer, leaves the
			// shadow unadded.
			if (parent instanceof ObjectElf) {
				Object p = ((ObjectElf) parent).getObject();
				if (p instanceof AMContainer) {
					((AMContainer) p).add(shadow);
					packWindow();
				}
			} else if (parent == null) {
				// With no parent shadow, the body is built here.
				shadow.create();
				// A Window is top-level and AWT refuses to put it in a container, so only other
				// bodies get the frame.
				if (shadow.getBody() instanceof Component && !(shadow.getBody() instanceof Window)) {
					Frame frame = new Frame(localise("ComponentElfDummyFrame"));
					frame.setSize(100, 50);
					frame.add("Center", (Component) shadow.getBody());
					frame.pack();
					frame.show();
				}
			}
		} catch (CreateObjectElfException x) {
			x.printStackTrace();
		}
	}

	public void removeFromParent() {
		removeFromParent(true);
	}

	/**
	 * Takes the shadow out of its parent's shadow and drops its body; a body shown in a frame
	 * of its own takes the frame with it.
	 */
	protected void removeFromParent(boolean permanently) {
		try {
			Shadow shadow = (Shadow) getObject();
			if (shadow == null) return;
			// A shadow with a parent shadow leaves it. Otherwise any Frame holding the body, such
			// as the one addToParent makes, is disposed.
			AMContainer p = shadow.getParent();
			if (p != null) {
				p.remove(shadow);
			} else if (shadow.getBody() instanceof Component) {
				Container c = ((Component) shadow.getBody()).getParent();
				if (c instanceof Frame) ((Frame) c).dispose();
			}
			// The shadow is destroyed only after it has left its parent.
			shadow.destroy();
		} catch (CreateObjectElfException x) {
			x.printStackTrace();
		}
	}

	/**
	 * Packs the window this shadow is in, found through the elves or else through the bodies.
	 */
	public void packWindow() {
		AWTParent top = this;
		// The walk stops at the nearest WindowShadowElf, at a parent that is not a
		// UIComponentInterface, or at the root.
		while (!(top instanceof WindowShadowElf) && top instanceof UIComponentInterface
				&& ((UIComponentInterface) top).getParent() != null) {
			top = ((UIComponentInterface) top).getParent();
		}
		try {
			if (top instanceof WindowShadowElf) {
				Object body = ((Shadow) ((WindowShadowElf) top).getObject()).getBody();
				if (body instanceof Window) {
					// A window whose size is set is only validated, so it keeps that size.
					if (((WindowShadowElf) top).shouldPack()) ((Window) body).pack();
					else ((Window) body).validate();
				}
				// Once a window elf is found, the AWT hierarchy is not searched, even when its
				// body is not a Window.
				return;
			}
			// Otherwise the walk climbs the AWT parents. A body in the frame from addToParent
			// packs that frame.
			Component c = getBody();
			if (c == null) return;
			while (c.getParent() != null && !(c instanceof Window)) c = c.getParent();
			if (c instanceof Window) ((Window) c).pack();
			else c.validate();
		} catch (CreateObjectElfException x) {
			x.printStackTrace();
		}
	}

	/** The AWT component of the shadow, or null while there is none. */
	Component getBody() {
		try {
			// A CreateObjectElfException from getObject also gives null.
			Object body = hasObject() ? ((Shadow) getObject()).getBody() : null;
			return body instanceof Component ? (Component) body : null;
		} catch (CreateObjectElfException x) {
			return null;
		}
	}

	public void reValidateDynamicDisplay() {
		Component c = getBody();
		if (c != null) {
			// validate does nothing on a valid component, so invalidate comes first to force a new
			// layout.
			c.invalidate();
			c.validate();
		}
	}

	/***********************************************************************************************
	 *
	 * Layout constraints: kept in the shadow's attributes, through the parent elf
	 *
	 **********************************************************************************************/

	public Serializable getRawLayoutConstraints() {
		return layoutConstraints;
	}

	/**
	 * The constraints set on this elf, else those the parent reads from the shadow.
	 */
	public Serializable getLayoutConstraints() {
		// The first value read from the parent is kept. Later changes in the parent's shadow are
		// not read again unless the value is null.
		if (layoutConstraints != null) return layoutConstraints;
		if (!(parent instanceof ContainerShadowElf)) return null;
		layoutConstraints = ((ContainerShadowElf) parent).getChildLayoutConstraints(this);
		return layoutConstraints;
	}

	/**
	 * Keeps the constraints and hands them on to the parent's shadow.
	 */
	public void setLayoutConstraints(Serializable constraints) {
		layoutConstraints = constraints;
		// Null is stored but never handed on. The parent is told only when both elves have
		// objects; otherwise the value lives on this elf alone.
		if (constraints != null && parent instanceof ContainerShadowElf
				&& hasObject() && ((ContainerShadowElf) parent).hasObject()) {
			((ContainerShadowElf) parent).updateChildLayoutConstraints(this);
		}
	}

	/***********************************************************************************************
	 *
	 * Highlighting: the selected component is shown with its colours swapped
	 *
	 **********************************************************************************************/

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isInverted() {
		return inverted;
	}

	protected void setInverted(boolean val) {
		inverted = val;
	}

	public void highlight() {
		// The flag is set first, so a later realise puts the highlight back.
		highlighted = true;
		manipulateColors(true, false, false, null, null);
	}

	public void unhighlight() {
		highlighted = false;
		manipulateColors(false, true, false, null, null);
	}

	/**
	 * Swaps the body's colours in (invert), or puts its own back (uninvert). Given colours, if
	 * any, are the ones shown while inverted. Children inherit the swapped colours, so they are
	 * only visited when recurse is set.
	 */
	protected void manipulateColors(boolean invert, boolean uninvert, boolean recurse,
									Color inverseForeground, Color inverseBackground) {
		Component c = getBody();
		if (c == null) return;
		// The isInverted guard stops a second invert from recording the swapped colours as the
		// plain ones.
		if (invert && !isInverted()) {
			// Only colours set on the body itself are kept. A null here, set back on uninvert,
			// lets the body inherit again.
			plainFg = c.isForegroundSet() ? c.getForeground() : null;
			plainBg = c.isBackgroundSet() ? c.getBackground() : null;
			// An inherited colour may still be null, so system text colours stand in. Black on
			// white shows as white on black.
			Color fg = c.getForeground() == null ? SystemColor.textText : c.getForeground();
			Color bg = c.getBackground() == null ? SystemColor.text : c.getBackground();
			c.setForeground(inverseForeground != null ? inverseForeground : bg);
			c.setBackground(inverseBackground != null ? inverseBackground : fg);
			setInverted(true);
		} else if (uninvert && isInverted()) {
			c.setForeground(plainFg);
			c.setBackground(plainBg);
			setInverted(false);
		}
		// Children are visited whatever this elf's own state was.
		if (recurse) manipulateChildColors(invert, uninvert, inverseForeground, inverseBackground);
	}

	protected void manipulateChildColors(boolean invert, boolean uninvert,
										 Color inverseForeground, Color inverseBackground) {
		Enumeration e = getChildren().elements();
		while (e.hasMoreElements()) {
			Object x = e.nextElement();
			// Windows are skipped; their colours are their own.
			if (x instanceof ComponentShadowElf && !(x instanceof WindowShadowElf)) {
				((ComponentShadowElf) x).manipulateColors(invert, uninvert, true, inverseForeground, inverseBackground);
			}
		}
	}

	/***********************************************************************************************
	 *
	 * Translation
	 *
	 **********************************************************************************************/

	// A container or window is its own layout; otherwise the nearest such ancestor is.
	public TranslatableLayout getChildrenLayout() {
		AWTParent p = this;
		// The walk stops at the first container or window elf. Each elf passed must be a
		// UIComponentInterface. null comes back if none is found, or if the one found is not a
		// TranslatableLayout.
		while (p != null && !(p instanceof ContainerInterface) && !(p instanceof WindowShadowElf)) {
			p = ((UIComponentInterface) p).getParent();
		}
		return p instanceof TranslatableLayout ? (TranslatableLayout) p : null;
	}

	public Serializable getTRLayoutConstraints() {
		return getLayoutConstraints();
	}

	public void setTRLayoutConstraints(Serializable constraints) {
		setLayoutConstraints(constraints);
	}

	public Dimension getTRInstancePreferredSize() {
		Component c = getBody();
		return c == null ? null : c.getPreferredSize();
	}

	public Dimension getTRInstanceMinimumSize() {
		Component c = getBody();
		return c == null ? null : c.getMinimumSize();
	}

	public Dimension getTRInstanceMaximumSize() {
		Component c = getBody();
		return c == null ? null : c.getMaximumSize();
	}

	public boolean hasTRForegroundColorSet() {
		return hasTRSet("foreground");
	}

	public void setTRForegroundColor(Color fg) {
		setTRColorProperty("foreground", fg);
	}

	public Color getTRForegroundColor() {
		return getTRColorProperty("foreground");
	}

	public boolean hasTRBackgroundColorSet() {
		return hasTRSet("background");
	}

	public void setTRBackgroundColor(Color bg) {
		setTRColorProperty("background", bg);
	}

	public Color getTRBackgroundColor() {
		return getTRColorProperty("background");
	}

	public boolean hasTRPageName() {
		return trPageName != null;
	}

	public String getTRPageName() {
		return trPageName;
	}

	// The name of the page the component is on, for information only.
	public void setTRPageName(String pageName) {
		trPageName = pageName;
	}
}

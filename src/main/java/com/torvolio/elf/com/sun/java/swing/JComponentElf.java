/*
 * Gives Swing components their container and colour behaviour in the element tree, plus the
 * box-layout queries used by translation. isContainer decides whether children are allowed and
 * caches the answer per element; canAddChild and isAutoSelectable build on it. The box queries
 * read orientation from a BoxLayoutElf, where 0 means horizontal and 1 vertical.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.translate.TranslatableLabel;
import com.sun.java.swing.BoxLayout;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JFrame;

import java.awt.Color;
import java.awt.Container;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;

public class JComponentElf extends ContainerElf implements TranslatableLabel {

	static final long serialVersionUID = -1938779647797079300L;

	/**
	 * Null until isContainer first finds an answer, then holds it for later calls.
	 */
	Boolean cachedIsContainer;

	static final String HALIGN = "horizontalAlignment";
	static final String VALIGN = "verticalAlignment";

	// Does the object support children?
	protected boolean isContainer() {

		if (cachedIsContainer != null) return cachedIsContainer.booleanValue();

		// Walks up from the helped class. A BeanInfo isContainer attribute wins; otherwise the
		// first class in the com.sun.java.swing package settles the answer from a fixed list, and
		// classes outside that package pass on to their superclass. A JPanel subclass with no
		// attribute reaches JPanel and returns true; JButton is in the package but not listed, so
		// it returns false without reaching JComponent.
		Class c = getHelpedClass();
		while (true) {
			try {
				BeanInfo bi = Introspector.getBeanInfo(c);
				BeanDescriptor bd;
				if ((bd = bi.getBeanDescriptor()) != null) {
					Boolean x;
					if ((x = (Boolean)bd.getValue("isContainer")) != null) {
						boolean isContainer = x.booleanValue();
						// Cache the result
						cachedIsContainer = x;
						return isContainer;
					}
				}
			}
			catch (IntrospectionException e) { }
			catch (NullPointerException e) { }
			// Introspection failures fall through to this class-name check.
			String className = c.getName();
			if (className.startsWith("com.sun.java.swing.")) {
				boolean isContainer = false;
				if (className.equals("com.sun.java.swing.JInternalFrame")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JDesktopPane")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JToolBar")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JViewport")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JTabbedPane")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JSplitPane")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JScrollPane")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JPopupMenu")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JPanel")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JOptionPane")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JMenu")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.Box")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JMenuBar")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JLayeredPane")) {
					isContainer = true;
				} else
				if (className.equals("com.sun.java.swing.JComponent")) {
					isContainer = true;
				}
				// Cache the result
				cachedIsContainer = isContainer ? Boolean.TRUE : Boolean.FALSE;
				return isContainer;
			}
			c = c.getSuperclass();
		}
	}

	// Can we add this as our child?
	public void canAddChild(AWTComponentElf child) throws CantAddChildException {
		// Some components can't have children...
		if (!isContainer()) {
			throw new CantAddChildException("Cannot add children to this Component.");
		}
		// Children must be components that are not windows, and the child has the final say
		// through canAddTo.
		if (!child.isInstanceOf(com.torvolio.elf.java.awt.ComponentElf.class)) {
			throw new CantAddChildException("Child must be a Component.");
		}
		if (child.isInstanceOf(com.torvolio.elf.java.awt.WindowElf.class)) {
			throw new CantAddChildException("Child must not be a Window.");
		}
		// Check the child accepts us as a parent too...
		child.canAddTo(this);
	}

	// Containers can be selected as their parents...
	public boolean isAutoSelectable() {
		return isContainer();
	}


	protected void addToParent() {
		ContainerElf cp = (ContainerElf)getParent();
		try {
			if (cp != null) {
				// Without a parent, the live component is shown centred in a new 200 by 100 frame,
				// which pack() then resizes to fit.
				super.addToParent();
			}
			else {
				// Put it in a temporary frame...
				JFrame jf = new JFrame("Dummy JFrame");
				jf.setSize(200,100);
				jf.getContentPane().add("Center", (java.awt.Component)getObject());
				jf.pack();
				jf.show();
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	protected void manipulateColors(boolean fore, boolean back, boolean recurse, Color fromColor, Color toColor) {
		JComponent object = null;
		try {
			object = (JComponent)getObject();
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { return; }
		// Opaque components get the full colour change. For a non-opaque one, an inverted parent
		// means only the foreground changes; otherwise its own inverted flag means only the
		// background changes, in both cases without recursion; otherwise colours stay as they are.
		// The component is repainted whenever it could be created.
		if (object.isOpaque()) {
			super.manipulateColors(fore, back, recurse, fromColor, toColor);
		}
		else {
			// Check with our parent...
			AWTComponentElf parent = (AWTComponentElf)getParent();
			if (parent != null && parent.isInverted()) {
				// Set normal
				super.manipulateColors(true, false, false, fromColor, toColor);
			}
			else {
				// Look at my inverted flag
				if (isInverted()) {
					// Invert colors...
					super.manipulateColors(false, true, false, fromColor, toColor);
				}
			}
		}
		// Repaint
		((java.awt.Component)object).repaint();
	}

// TranslatableBoxContainer Implementation
// ---------------------------------------

	public boolean isBoxLayout() {
		return (getLayoutManager() instanceof BoxLayout);
	}

	public int getTROrientation() {
		// Assumes the layout elf is a BoxLayoutElf; any other layout fails the cast.
		return ((BoxLayoutElf)getLayoutElf()).getOrientation();
	}

	public void changeTROrientation() {
		try {
			Container x = (Container)getObject();
			// 0 is horizontal, 1 is vertical
			if (getTROrientation() == 0) {
				// The live layout is swapped to the other axis, initialiseObjectProperties runs,
				// and only then is the new orientation recorded on the layout elf.
				x.setLayout(new BoxLayout(x, BoxLayout.Y_AXIS));
				initialiseObjectProperties();
				((BoxLayoutElf)getLayoutElf()).setOrientation(1);
			}
			else {
				x.setLayout(new BoxLayout(x, BoxLayout.X_AXIS));
				initialiseObjectProperties();
				((BoxLayoutElf)getLayoutElf()).setOrientation(0);
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	public int getTRBoxRows() {
		// Rows and columns follow the axis: a vertical box with 3 children gives 3 rows and 1
		// column, and a horizontal one gives 1 row and 3 columns; -1 also counts as a single row.
		int orientation = getTROrientation();
		if (orientation == 0 || orientation == -1) {
			return 1;
		}
		else {
			return (getTRNumberOfLayoutChildren());
		}
	}

	public int getTRBoxColumns() {
		if (getTROrientation() == 1) {
			return 1;
		}
		else {
			return (getTRNumberOfLayoutChildren());
		}
	}



	public String getTRHorizAlignmentPropertyName() {
		return HALIGN;
	}

	public String getTRVertAlignmentPropertyName() {
		return VALIGN;
	}

	// Has a Vertical Label Alignment been set?
	public boolean hasTRLabelVertAlignmentSet() {
		return isPropSet(getTRVertAlignmentPropertyName());
	}

}

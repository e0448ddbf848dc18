/*
 * Adapts an ElfCollection for a generic tree view: parents and children come from the UI component
 * hierarchy, labels and images come from each ObjectElf, and label edits go to the model as
 * variable renames. setModel must be called before setNewLabel or allowEdit, because both read the
 * model.
 */
package com.torvolio.docstruct;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.tree.EditInfoFinder;
import com.torvolio.tree.TreeInfo;

import java.awt.Component;
import java.awt.Image;
import java.util.Vector;

public class ElfCollectionInfo implements TreeInfo, EditInfoFinder {
	private ElfCollection model;

	public ElfCollectionInfo() {
		super();
	}

	public void setModel(ElfCollection ec) {
		model = ec;
	}

	public Object getParent(Object object) {
		if (object instanceof UIComponentInterface)
			return ((UIComponentInterface) object).getParent();
		else
			return null;
	}

	/**
	 * Builds a new vector only once an elided child is met, first copying the children before it;
	 * for example, children A, B (elided, with X and Y), C give A, X, Y, C. Elision is resolved
	 * recursively, and with no elided child the original vector is returned unchanged.
	 */
	public Vector getChildren(Object object) {
		if (object instanceof AWTParent) {
			AWTParent ae = (AWTParent) object;
			Vector children = ae.getChildren();
			Vector v = null;
			boolean seenElided = false;
			ObjectElf e = null;
			// Elided children are replaced by their own children
			for (int i = 0; i < children.size(); i++) {
				e = (ObjectElf) children.elementAt(i);
				if (e.isElided()) {
					if (!seenElided) {
						seenElided = true;
						v = new Vector();
						for (int j = 0; j < i; j++) {
							v.addElement(children.elementAt(j));
						}
					}
					Vector grandChildren = getChildren(e);
					for (int j = 0; grandChildren != null
							&& j < grandChildren.size(); j++) {
						v.addElement(grandChildren.elementAt(j));
					}
				} else if (seenElided) {
					v.addElement(e);
				}
			}
			if (seenElided)
				return v;
			return children;
		}
		return null;
	}

	public String getLabel(Object o) {
		ObjectElf e = (ObjectElf) o;
		return e.getVarName();
	}

	public Image getImage(Object o) {
		ObjectElf e = (ObjectElf) o;
		return e.getImage();
	}

	/**
	 * A rejected rename is shown in a dialog, as a warning for ElfCollectionWarningException and
	 * as an error otherwise, and is not rethrown.
	 */
	public void setNewLabel(Object o, String l, Component comp) {
		ObjectElf e = (ObjectElf) o;
		try {
			model.changeVarName(e, l);
		} catch (ElfCollectionException exc) {
			ErrorDialog
					.reportError(
							comp,
							exc.getMessage(),
							null,
							(exc instanceof ElfCollectionWarningException ? ErrorSeverity.WARNING
									: ErrorSeverity.ERROR));
		}
	}

	/**
	 * Only the elf returned by model.getThisElf() refuses label editing.
	 */
	public boolean allowEdit(Object o) {
		return (o != model.getThisElf());
	}
}

/*
 * Holds the current selection Vector and two listener lists. Each mutator updates the selection
 * and fires an IconSelectionEvent whose type and icon list describe the change. setSelectedIcons
 * and addSelectedIcons fire a NonChangingIconSelectionEvent instead when nothing changed, while
 * the toggle methods always fire. Listeners are called synchronously on a clone of their list.
 */
package com.torvolio.tree;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The set of selected Icons, notifying listeners about selection changes.
 */

public class SelectedIcons {
	private Vector selectedIcons;
	/**
	 * Created on first use by getIconSelectionListeners.
	 */
	private transient Vector iconSelectionListeners;
	private transient Vector nonChangingIconSelectionListeners;

	{
		selectedIcons = new Vector();
	}

	/**
	 * Returns the live Vector itself, so changes through it fire no event.
	 */
	Vector getSelectedIcons() {
		return selectedIcons;
	}

	/**
	 * Replaces the selection without notifying anyone.
	 */
	public void clear() {
		selectedIcons = new Vector();
	}

	public boolean contains(Icon icon) {
		if (selectedIcons == null) {
			return false;
		}
		return selectedIcons.contains(icon);
	}

	public int getSize() {
		if (selectedIcons == null) {
			return 0;
		}
		return selectedIcons.size();
	}

	/**
	 * Treat as read only, just replace.
	 */
	void setSelectedIcons(Vector v) {
		if (v == null)
			v = new Vector();
		Vector oldSelected = selectedIcons;
		selectedIcons = v;

		// Generate IconSelection event
		Vector changedIcons = new Vector();
		Enumeration iconsE = oldSelected.elements();

		while (iconsE.hasMoreElements()) {
			Icon anIcon = (Icon) iconsE.nextElement();

			if (!selectedIcons.contains(anIcon))
				changedIcons.addElement(anIcon);
		}
		iconsE = selectedIcons.elements();
		while (iconsE.hasMoreElements()) {

			Icon anIcon = (Icon) iconsE.nextElement();

			if (!oldSelected.contains(anIcon))
				changedIcons.addElement(anIcon);
		}
		if (changedIcons.size() != 0)
			processIconSelection(new IconSelectionEvent(this, IconSelectionEvent.ICONS_SET, changedIcons));
		else
			processNonChangingIconSelection(new NonChangingIconSelectionEvent(this));
	}

	/**
	 * Only icons not already selected are added and reported; an icon listed twice is reported
	 * once.
	 */
	void addSelectedIcons(Vector v) {
		if (v == null || v.size() == 0)
			return;
		Vector iconsAdded = new Vector();
		Enumeration e = v.elements();

		while (e.hasMoreElements()) {
			Icon icon = (Icon) e.nextElement();

			if (!selectedIcons.contains(icon)) {
				selectedIcons.addElement(icon);
				iconsAdded.addElement(icon);
			}
		}
		if (iconsAdded.size() != 0)
			processIconSelection(new IconSelectionEvent(this, IconSelectionEvent.ICONS_ADDED, iconsAdded));
		else
			processNonChangingIconSelection(new NonChangingIconSelectionEvent(this));
	}

	/**
	 * The event carries v as given; an icon listed twice is toggled twice, so it ends where it
	 * started but still appears in the event.
	 */
	void toggleSelectedIcons(Vector v) {
		if (v == null || v.size() == 0)
			return;
		Enumeration e = v.elements();

		while (e.hasMoreElements()) {
			Icon icon = (Icon) e.nextElement();

			if (selectedIcons.contains(icon))
				selectedIcons.removeElement(icon);
			else
				selectedIcons.addElement(icon);
		}
		processIconSelection(new IconSelectionEvent(this, IconSelectionEvent.ICONS_TOGGLED, v));
	}

	/**
	 * An icon already selected produces no event of either kind.
	 */
	void addIcon(Icon icon) {
		if (!selectedIcons.contains(icon)) {
			selectedIcons.addElement(icon);
			Vector iconsAdded = new Vector(1);

			iconsAdded.addElement(icon);
			processIconSelection(new IconSelectionEvent(this, IconSelectionEvent.ICONS_ADDED, iconsAdded));
		}
	}

	void toggleIcon(Icon icon) {
		if (selectedIcons.contains(icon))
			selectedIcons.removeElement(icon);
		else
			selectedIcons.addElement(icon);

		Vector iconsToggled = new Vector(1);

		iconsToggled.addElement(icon);
		processIconSelection(new IconSelectionEvent(this, IconSelectionEvent.ICONS_TOGGLED, iconsToggled));
	}

	/**
	 * Fires only when the icon was actually in the selection.
	 */
	void removeIcon(Icon icon) {
		if (selectedIcons.removeElement(icon)) {
			Vector iconsRemoved = new Vector(1);

			iconsRemoved.addElement(icon);
			processIconSelection(new IconSelectionEvent(this, IconSelectionEvent.ICONS_REMOVED, iconsRemoved));
		}
	}

	protected Vector getIconSelectionListeners() {
		if (iconSelectionListeners == null)
			iconSelectionListeners = new Vector();
		return iconSelectionListeners;
	}

	public void addIconSelectionListener(IconSelectionListener p) {
		Vector listeners = getIconSelectionListeners();

		synchronized (listeners) {
			// Null and duplicate listeners are ignored.
			if (p != null && !listeners.contains(p))
				listeners.addElement(p);
		}
	}

	public void removeIconSelectionListener(IconSelectionListener p) {
		getIconSelectionListeners().removeElement(p);
	}

	protected void processIconSelection(IconSelectionEvent e) {

		// Traverse a copy of the listeners so that a listener may change
		// the listeners vector while being notified.

		Vector listeners = (Vector) getIconSelectionListeners().clone();

		Enumeration e1 = listeners.elements();

		while (e1.hasMoreElements()) {
			IconSelectionListener listener = (IconSelectionListener) e1.nextElement();

			listener.selectionChanged(e);
		}
	}

	protected Vector getNonChangingIconSelectionListeners() {
		if (nonChangingIconSelectionListeners == null)
			nonChangingIconSelectionListeners = new Vector();
		return nonChangingIconSelectionListeners;
	}

	public void addNonChangingIconSelectionListener(NonChangingIconSelectionListener p) {
		Vector listeners = getNonChangingIconSelectionListeners();

		synchronized (listeners) {
			if (p != null && !listeners.contains(p))
				listeners.addElement(p);
		}
	}

	public void removeNonChangingIconSelectionListener(NonChangingIconSelectionListener p) {
		getNonChangingIconSelectionListeners().removeElement(p);
	}

	protected void processNonChangingIconSelection(NonChangingIconSelectionEvent e) {

		// Traverse a copy of the listeners so that a listener may change
		// the listeners vector while being notified.

		Vector listeners = (Vector) getNonChangingIconSelectionListeners().clone();

		Enumeration e1 = listeners.elements();

		while (e1.hasMoreElements()) {
			NonChangingIconSelectionListener listener = (NonChangingIconSelectionListener) e1.nextElement();
			listener.selectionNotChanged(e);
		}
	}
}

/*
 * Translates elf collection events into forest events for tree views: each handled event type maps
 * to one ForestEvent kind carrying the same elf, and other types are dropped. Listeners register
 * through add and remove, which share a lazily created vector guarded by this object's lock.
 */
package com.torvolio.docstruct;

import com.torvolio.tree.ForestEvent;
import com.torvolio.tree.ForestListener;

import java.util.Enumeration;
import java.util.Vector;

public class ElfCollectionToForestViewAdapter implements
		ElfCollectionListener {
	private transient Vector forestListeners;

	public ElfCollectionToForestViewAdapter() {
		super();
	}

	public synchronized void addForestListener(ForestListener l) {
		if (forestListeners == null) {
			forestListeners = new Vector();
		}
		forestListeners.addElement(l);
	}

	public synchronized void removeForestListener(ForestListener l) {
		if (forestListeners == null) {
			return;
		}
		forestListeners.removeElement(l);
	}

	/**
	 * Copying the list under the lock lets listeners add or remove themselves during notification
	 * without disturbing the loop.
	 */
	protected void fireForestEvent(ForestEvent e) {
		Vector targets;
		synchronized (this) {
			if (forestListeners == null || forestListeners.size() == 0) {
				return;
			}
			targets = (Vector) forestListeners.clone();
		}

		// Listeners are notified outside the lock, using the copy.
		Enumeration e2 = targets.elements();
		while (e2.hasMoreElements()) {
			ForestListener target = (ForestListener) e2.nextElement();
			target.forestChanged(e);
		}
	}

	public void elfCollectionChanged(ElfCollectionEvent e) {
		// THIS_ELF_ADDED, THIS_ELF_REMOVED, TASK_HISTORY_CHANGED and CLIPBOARD_CHANGED reach no
		// case here and produce no forest event.
		switch (e.getType()) {
		case ElfCollectionEvent.ELF_ADDED:
			fireForestEvent(new ForestEvent(this, ForestEvent.ADD_AND_REDRAW, e.getElf(), true));
			break;
		// Removing a root elf and removing an inner elf are treated alike, as a node deletion.
		case ElfCollectionEvent.ROOT_ELF_REMOVED:
		case ElfCollectionEvent.ELF_REMOVED:
			fireForestEvent(new ForestEvent(this, ForestEvent.NODE_DELETED, e.getElf(), true));
			break;
		case ElfCollectionEvent.ROOT_ELF_ADDED:
			fireForestEvent(new ForestEvent(this, ForestEvent.NEW_ROOT, e.getElf(), true));
			break;
		// Both a rename and a collapse change are sent as a reposition-and-redraw of the same
		// node.
		case ElfCollectionEvent.VAR_NAME_CHANGED:
		case ElfCollectionEvent.COLLAPSE_CHANGED:
			fireForestEvent(new ForestEvent(this, ForestEvent.REPOSITION_AND_REDRAW, e.getElf(), true));
			break;
		 }
	}
}

/*
 * Tree node wrapping one EventBinding: it can be copied but not deleted or pasted into,
 * contributes no child structure, and sorts by its binding's source. setEventBinding must be
 * called before the comparison and source methods, because they dereference the binding.
 */
package com.torvolio.docstruct;

import com.torvolio.events.EventBinding;
import com.torvolio.util.Sortable;

import java.awt.datatransfer.Transferable;
import java.util.Vector;

public class EventFragmentInfo extends TreeStructure implements Sortable {
	static final long serialVersionUID = 381380156352042443L;

	private EventBinding myBinding;

	public void setEventBinding(EventBinding b) {
		myBinding = b;
	}

	public boolean hasSameSource(EventFragmentInfo efi) {
		return this.getEventBinding().hasSameSource(efi.getEventBinding());
	}

	public boolean swapWith(EventFragmentInfo efi) {
		return getEventBinding().swapWith(efi.getEventBinding());
	}

	public EventBinding getEventBinding() {
		return myBinding;
	}

	public String toString() {
		return "<html><color=#ff0000>Event object:<color=#000000>"
				+ myBinding;
	}

	/**
	 * Empty because this node has nothing beneath it to add.
	 */
	public void recurseTreeStructure(int l, Vector v) {
	}

	public boolean isDeletable() {
		return false;
	}

	public boolean isCopyable() {
		return true;
	}

	public boolean canPaste(Transferable t) {
		return false;
	}

	/**
	 * Orders by the source elf's variable name joined to the source method's long name, compared
	 * as one string; the cast fails for any Sortable that is not an EventFragmentInfo.
	 */
	public int compareTo(Sortable o) {
		EventFragmentInfo efi = (EventFragmentInfo) o;
		EventBinding myEB = this.getEventBinding();
		EventBinding yourEB = efi.getEventBinding();
		return (myEB.getTRSourceObject().getElf().getVarName() + myEB
				.getTRSourceMethod().getLongName()).compareTo((yourEB
				.getTRSourceObject().getElf().getVarName() + yourEB
				.getTRSourceMethod().getLongName()));
	}

}

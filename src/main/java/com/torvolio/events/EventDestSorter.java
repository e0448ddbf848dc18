/*
 * Wraps each EventDestination in a ComparableMethod keyed on its name, passes them to a Sorter,
 * and reads them back one at a time or as a whole array.
 */
package com.torvolio.events;

import com.torvolio.mwt.Comparable;
import com.torvolio.mwt.Sorter;

import java.util.Vector;

public class EventDestSorter {
	private Sorter sorter;

	protected static class ComparableMethod implements Comparable {
		private EventDestination myDest;
		
		public ComparableMethod(EventDestination dest) { myDest = dest; }
		/**
		 * A value that is not a ComparableMethod gives 1; otherwise the names decide by
		 * String.compareTo, so "add" comes before "remove".
		 */
		public int compare(Comparable o) {
			if(!(o instanceof ComparableMethod)) return 1;
			ComparableMethod other = (ComparableMethod)o;
			return getDestName().compareTo(other.getDestName());
		}
		
		public String getDestName() { return myDest.getName(); }
		public EventDestination getDest() { return myDest; }
	}
	
	public EventDestSorter(Vector methodsVec) {
		Comparable[] list = new Comparable[methodsVec.size()];
		for(int i=0; i<list.length; i++) {
			EventDestination dest = (EventDestination)methodsVec.elementAt(i);
			list[i] = new ComparableMethod(dest);
		}
		sorter = new Sorter(list);
	}
	
	public EventDestSorter(EventDestination[] destList) {
		Comparable[] list = new Comparable[destList.length];
		for(int i=0;i<list.length;i++)
			list[i] = new ComparableMethod(destList[i]);
	
		sorter = new Sorter(list);
	}
	
	/**
	 * Each call takes the Sorter's next element and unwraps it back to its EventDestination.
	 */
	public EventDestination getNextEventDestination() { return getNextComparableMethod().getDest(); }
	protected ComparableMethod getNextComparableMethod() { return (ComparableMethod)sorter.nextElement(); }
	
	public EventDestination[] getEventDestinationArray() {
		EventDestination[] methods = new EventDestination[sorter.numElements()];
		// resetEnum runs before numElements() entries are read.
		sorter.resetEnum();
		for(int i=0; i<methods.length; i++) {
			methods[i] = getNextEventDestination();
		}
		return methods;
	}
}

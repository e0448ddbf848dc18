/*
 * Builds names by appending a per-instance counter to a fixed stub, so a stub of "btn" yields
 * "btn1", then "btn2".
 */
package com.torvolio.ewt;

import java.io.Serializable;

public class IndexedNameGenerator implements Serializable {
	static final long serialVersionUID = -6181257773703957715L;
	private int currentIndex;
	private String nameStub = "foo";

	public IndexedNameGenerator(String aStub) {
		nameStub = aStub;
	}

	public String getNextName() {
		return getNameStub() + getNextIndex();
	}

	public int getNextIndex() {
		// The counter is incremented before it is returned, so the first index is 1.
		currentIndex++;
		return currentIndex;
	}

	public String getNameStub() {
		return nameStub;
	}
}

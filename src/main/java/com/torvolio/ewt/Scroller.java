/*
 * Declares one operation that receives a ScrolledComponent to scroll.
 */
package com.torvolio.ewt;

public interface Scroller {
	public void scrollComponent(ScrolledComponent comp);
}

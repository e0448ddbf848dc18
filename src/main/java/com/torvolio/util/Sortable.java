package com.torvolio.util;

/** Provides a method for collection classes to implement in order to provide
* sorting. The return values should have the same significance as String.compareTo().
**/
public interface Sortable {
	/**@param other the thing to be compared.
	* @returns an integer, like String.compareTo().
	**/
	public abstract int compareTo(Sortable other);
}

package com.torvolio.mwt;

/**
* Interface for comparing items in a data structure.
*/
public interface Comparable {
	/**
	* compare() method.
	* @return Returns less than 0 if the object is smaller than
	*         the argument, 0 if the arguments are equal and
	*         greater than 0 if the object is larger.
	*/
	public int compare( Comparable other );
}

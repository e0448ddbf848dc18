/*
 * Copies a Comparable array, sorts the copy ascending with an in-place quicksort, and then hands
 * the elements out in order through the Enumeration interface. The sorted array and the cursor
 * nextElt are the shared state, and resetEnum rewinds the cursor to the start.
 */
package com.torvolio.mwt;

import java.util.Enumeration;

public class Sorter implements Enumeration {

	// Sort the data
	protected void sortMyArray() {

		quicksort( sorted, 0, sorted.length - 1 );
	}

	/**
	 * Recursion sorts the left part while the loop reuses startIndex for the right part. Elements
	 * move into the hole left by the pivot: for [3,1,2] the first pass gives [2,1,3], with the
	 * pivot 3 at index 2.
	 */
	private void quicksort( Comparable[] v, int startIndex, int endIndex ) {

		while( endIndex > startIndex ) {

			int i = startIndex;
			int j = endIndex;
			Comparable pivot = v[startIndex];  // We use first elt as pivot

			while( i < j ) {

				while( v[j].compare( pivot ) > 0 )
					j--;
				v[i] = v[j];
				while( ( j > i ) && v[i].compare(pivot) <= 0)
					i++;
				v[j] = v[i];
			}

			v[i] = pivot;
			quicksort( v, startIndex, i-1 );
			startIndex = i+1;
		}          
	}

	public Sorter( Comparable[] c ) {

		doInit( c );
	}

	protected void doInit( Comparable[] from ) {

		// A null input leaves sorted null, so numElements returns 0 and hasMoreElements returns
		// false.
		if( from == null ) {

			return;
		}

		sorted = new Comparable[from.length];

		try {

			System.arraycopy( from, 0, sorted, 0, from.length );
		} catch( ArrayStoreException e ) {

		} catch( ArrayIndexOutOfBoundsException e ) {

		}

		sortMyArray();    

		resetEnum();
	}

	public void resetEnum() {

		nextElt = 0;
	}

	public int numElements() {

		if( sorted == null )
			return( 0 );
		else
			return( sorted.length );
	}

	public boolean hasMoreElements() {

		if( sorted == null )
			return( false );

		if( nextElt >= sorted.length )
			return( false );

		return( true );
	}

	public Object nextElement() {

		// Returns null rather than throwing once the elements are used up.
		if( hasMoreElements() )
			return( sorted[nextElt++] );
		else
			return( null );
	}

	protected Comparable[] sorted;
	protected int nextElt;
}

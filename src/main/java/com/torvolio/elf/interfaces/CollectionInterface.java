package com.torvolio.elf.interfaces;

/**
implemented by elves whose collection items can be added and cleared
during development time.
*/
public interface CollectionInterface {

	/**
	 * Adds one item, given as a string, to the elf's collection.
	 */
	public void addItem(String s);
	/**
	 * Removes every item from the collection.
	 */
	public void clearItems();
	
}

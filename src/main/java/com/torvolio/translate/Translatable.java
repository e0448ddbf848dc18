package com.torvolio.translate;

/**
 * Implements features required for construction of translatable objects.
 * Event sources and destinations are represented one way, sub-components
 * as another, and so forth.
 *
 */
public interface Translatable {
	/**
	 * <code>isTranslatable()</code> determines if this component should be
	 * treated as a normal object for the purposes of event wiring or not.
	 * @return the value of this property
	 */
	public boolean isTranslatable();
	/**
	 * All translatable objects must provide a copy constructor. While this
	 * is not enforced by the type system, its omission will manifest itself
	 * as an undefined behavior.
	 * @return a duplicate object
	 */
	public Translatable cloneTranslatable();
	/**
	 * Sets the flag read by isTranslatable.
	 */
	public void setTranslatable(boolean value);
}

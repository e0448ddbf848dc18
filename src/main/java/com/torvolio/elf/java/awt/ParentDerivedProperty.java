package com.torvolio.elf.java.awt;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

/**
 * ParentDerivedProperties are used to share properties between parents and their
 * childen.
 */
abstract public class ParentDerivedProperty
	extends com.torvolio.elf.java.lang.PropertyData
	implements Cloneable
{
	static final long serialVersionUID = -665236493978745651L;
	
	/**
	 * Return a deep copy of this PDP
	 * @return Object
	 */
	public abstract Object clone();

	/**
	 * Apply this property to the UIComponent.
	 *
	 * @param acme The UIComponent that owns this property.
	 */
	public abstract void apply(AWTComponentElf acme);

	/**
	 * Return the property's value for display.
	 *
	 * @param acme The UIComponent that owns this property.
	 * @return The object for display.
	 */
	public abstract Object getDisplayValue(AWTComponentElf acme);

	/**
	 * Get the Elf output of the UIComponent, given the current property value.
	 *
	 * @param acme The UIComponent that owns this property.
	 */
	public abstract String getInitialisationString(AWTComponentElf acme);

	/** 
	 * No property editor; returns null.
	 */
	public PropertyEditor getPropertyEditor() {return(null);}
	
	/**
	 * No property descriptor is supplied by default; subclasses may override this.
	 */
	public PropertyDescriptor getDescription() {return(null);}
}

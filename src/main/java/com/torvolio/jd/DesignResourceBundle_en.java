package com.torvolio.jd;

/**
 * Empty subclass, so an English locale gets the same strings as the base bundle.
 */
public class DesignResourceBundle_en extends DesignResourceBundle
{	
	// inherited de facto default
}

/*
 * Listener type through which SuperclassEvent instances are delivered to observers.
 */
package com.torvolio.elf.java.lang;

import java.util.EventListener;

public interface SuperclassListener extends EventListener
{
	public void superclassChanged( SuperclassEvent sce ); 
}

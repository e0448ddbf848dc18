/*
 * Callback interface told through objectChanged of an event holding the old and new objects.
 */
package com.torvolio.elf.java.lang;

import java.util.EventListener;

public interface ElfObjectListener
	extends EventListener
{

  public void objectChanged( ElfObjectEvent e );

}

package com.torvolio.elf.interfaces;

import java.io.Serializable;

public interface ComponentInterface extends UIComponentInterface {

	/**
	 * Constraints as stored, without any default filled in; BorderLayoutElf treats null here as
	 * "no position chosen".
	 */
	public Serializable getRawLayoutConstraints();
	
	public void setLayoutConstraints(Serializable lc);
	
	public Serializable getLayoutConstraints();

	/**
	when some dynamic display attribute is set, re-validate the display.
	*/
	public void reValidateDynamicDisplay();
	
}

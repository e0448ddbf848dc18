/*
 * Marker interface: a window is a container interface with no extra methods.
 */
package com.torvolio.elf.interfaces;

public interface WindowInterface extends ContainerInterface {

	
}

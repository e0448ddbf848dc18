/*
 * Empty subclass of AbstractButtonInfo; it inherits all its behavior.
 */
package com.torvolio.elf.javax.swing;

public class JMenuItemInfo extends AbstractButtonInfo
{
}

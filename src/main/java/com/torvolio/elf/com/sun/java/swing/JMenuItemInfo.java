/*
 * Empty subclass of AbstractButtonInfo for menu items, adding no members.
 */
package com.torvolio.elf.com.sun.java.swing;

public class JMenuItemInfo extends AbstractButtonInfo
{
}

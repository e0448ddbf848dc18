/*
 * Empty subclass of AbstractButtonInfo for menus, adding no members.
 */
package com.torvolio.elf.com.sun.java.swing;

public class JMenuInfo extends AbstractButtonInfo
{
}

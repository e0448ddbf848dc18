package com.torvolio.ewt;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
A simple menu item Javabean hooked to a Command.
The Command associated with a MenuItem may set a description string.
Once this MenuItem instantiated and added to a menu, we should call
its setSensitivity method.
When this Menuitem is removed from a menu, we should call its onClose() method.
 */
public class CommandMenuItem extends MenuItem implements CommandComponent {
	static final long serialVersionUID=-3993615011554023237L;
	
protected Command cmd;
ActionListener actionListener;


public CommandMenuItem(Command cmd) {
	this.cmd= cmd;
	setAction();}

public CommandMenuItem(Command cmd, String label) {
	super(label);
	this.cmd= cmd;
	setAction();}
	
public CommandMenuItem(Command cmd, String label, MenuShortcut s) {
	super(label, s);
	this.cmd= cmd;
	setAction();}

	void setAction() {
		actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reads cmd when fired, so setCommand takes effect for later clicks without
				// rebinding.
				cmd.doCommand();
			}
		};
		addActionListener(actionListener);
	}

/**
set sensitivity
*/
public void setSensitivity() {
	setEnabled(cmd.canDo());
	}

/**
do command
*/
public void doCommand() {
	cmd.doCommand();
	}

	/**
	 * Implementation of CommandComponent interface.
	 */
public String getDescription() {
	return cmd.getDescription();
	}

public void setCommand(Command cmd) {
	// Does not refresh enabled state; call setSensitivity afterwards.
	this.cmd = cmd;
}

public Command getCommand() {
	return cmd;
}

/**
 * This must be called before discard this menu item.
 * If the subclass overwrites this method, it must call super.onClose().
 */
public void onClose() {
	// Returns early once closed, so finalize after an explicit close does nothing.
	if (actionListener == null) return;
	deleteShortcut();
	removeActionListener(actionListener);
	actionListener = null;
	// After close, setSensitivity, doCommand and getDescription no longer have a command to use.
	cmd = null;
	}

/**
 * Finalize this object.
 */
protected void finalize() {
	onClose();
	}

/**
 * Close the command items of a menu and remove all its items.
 */
public static void clearMenu(Menu m)
{
	if (m == null) return;
	// Closes items first, then removes them all; other item types are only removed.
	for (int i=0; i<m.getItemCount(); i++) {
		MenuItem mi = m.getItem(i);
		if (mi instanceof CommandMenuItem) {
			((CommandMenuItem)mi).onClose();
		}
		else if (mi instanceof CommandCheckboxMenuItem) {
			((CommandCheckboxMenuItem)mi).onClose();
		}
		// If we can't handle it, forget it.
	}
	// Removal happens after the loop so indexes stay valid while closing.
	m.removeAll();
}

/**
 * Clear every menu in the vector, then empty the vector.
 */
public static void clearAllMenus(Vector v)
{
	if (v == null) return;
	for (Enumeration e=v.elements(); e.hasMoreElements();) {
		// Every element must be a Menu, or the cast fails partway and the vector is left
		// unemptied.
		Menu m = (Menu)(e.nextElement());
		clearMenu(m);
	}
	v.removeAllElements();
	}

}

package com.torvolio.ewt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A simple check box capable of causing a command when state is chamged.
 * The Command associated with a checkbox may set if the checkbox is enabled
 * or disabled, and may set its initial state.
 * When this checkbox is removed from a menu, we should call its onClose() method.
 */
public class CommandCheckboxMenuItem extends CheckboxMenuItem implements CommandComponent {
	static final long serialVersionUID=-1636721816560833566L;

	protected Command cmd;

	ItemListener itemListener;

	public CommandCheckboxMenuItem(Command cmd) {
		this.cmd= cmd;
		setAction();}
	
	public CommandCheckboxMenuItem(Command cmd, String label) {
		super(label);
		this.cmd= cmd;
		setAction();}
	
	public CommandCheckboxMenuItem(Command cmd, String label, boolean state) {
		super(label, state);
		this.cmd= cmd;
		setAction();}
	
	void setAction() {
		itemListener= new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				cmd.doCommand();
			}
		};
		addItemListener(itemListener);
	}
	
	public void setSensitivity() {
		setEnabled(cmd.canDo());
		if ( cmd instanceof CheckboxAwareCommand) {
			// The command's state overrides the user's; call after it changes to keep the tick in
			// step.
			setState(((CheckboxAwareCommand)cmd).getCheckboxState());
		}
	}
	
	public void doCommand() {
		cmd.doCommand();
	}
	
	public String getDescription() {
		return cmd.getDescription();
	}

	/**
	 * This must be called before discard this check box.
	 */
	public void onClose() {
		// The null check makes repeat calls, including the one from finalize, do nothing.
		if (itemListener == null) return;
		removeItemListener(itemListener);
		itemListener= null;
		// Cleared so the item no longer holds the command; any later setSensitivity or doCommand
		// will fail.
		cmd= null;
	}
	
	/**
	 * Finalize this object.
	 */
	protected void finalize() {
		onClose();
	}

}

package com.torvolio.ewt;

import java.awt.Checkbox;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A simple check box capable of causing a command when state is chamged.
 * The Command associated with a checkbox may set if the checkbox is enabled
 * or disabled, and may set its initial state.
 * This checkbox is not rollover button.
 */
public class CommandCheckbox extends Checkbox implements CommandComponent {

	protected Command cmd;
	
	public CommandCheckbox(Command cmd) {
		this.cmd = cmd;
		setAction();}
	
	public CommandCheckbox(Command cmd, String label) {
		super(label);
		this.cmd= cmd;
		setAction();}
	
	public CommandCheckbox(Command cmd, String label, boolean state) {
		super(label, state);
		this.cmd= cmd;
		setAction();}
	
	void setAction() {
		addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				// Fires on every state change, including ones made by setSensitivity through
				// setState only if the platform reports them.
				cmd.doCommand();
			}
		});
	}
	
	public void setSensitivity() {
		// A CheckboxAwareCommand also dictates the tick state, so the box mirrors the command
		// rather than the user's last click.
		setEnabled(cmd.canDo());
		if ( cmd instanceof CheckboxAwareCommand) {
			setState(((CheckboxAwareCommand)cmd).getCheckboxState());
		}
	}
	
	public void doCommand() {
		cmd.doCommand();
	}
	
	public String getDescription() {
		return cmd.getDescription();
	}
	
}

package com.torvolio.ewt;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
a vanilla AWT button hooked to a Command
 */
public class CommandAWTButton extends Button implements CommandComponent {
	private Command cmd;
	
public CommandAWTButton(String label, Command cmd) {
	super(label);
	this.cmd= cmd;
	// Clicks run the command through this button, so subclasses overriding doCommand change what a
	// click does.
	addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){
			doCommand();
		}
	});
	}

/**
set sensitivity
*/
public void setSensitivity() {
	// Enable state follows canDo only when this is called; it is not re-checked automatically.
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
	
}

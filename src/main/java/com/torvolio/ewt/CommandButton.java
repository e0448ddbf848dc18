package com.torvolio.ewt;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple button hooked to a Command
 * The Command associated with a button may set a description string.
 * Once this button instantiated and added to a container, we should call
 * its setSensitivity method.
 * When this button is removed from a container, we should call its onClose() method.
 */
public class CommandButton extends ImageButton implements CommandComponent {
	static final long serialVersionUID=8792294583652617778L;

	protected Command cmd;

	ActionListener actionListener;

	public CommandButton(Command cmd, Image img, StatusDisplay sd, StatusInfo si) {
		this(cmd, img, null, sd, si, 1);
		}
	
	public CommandButton(Command cmd, Image img1, Image img2, StatusDisplay sd, StatusInfo si, int type) {
		super(img1, img2, null, sd, si, type);
		this.cmd= cmd;
		actionListener= new ActionListener() {
			public void actionPerformed(ActionEvent e){
				CommandButton.this.cmd.doCommand();
			}
		};

		addActionListener(actionListener);
	}

	/**
	 * This must be called before discard this button;
	 */
	public void onClose() {
		// Only the listener is removed; cmd stays set, and repeated calls remove the same listener
		// again.
		if (actionListener == null) return;
		removeActionListener(actionListener);
	}
	
	/**
	* Have we ever had a peer?
	*/
	private boolean havePeer = false;
	private boolean needSetSensitive = false;
	
	public void setSensitivity() {
		// Before the first paint the component may have no peer, so the request is remembered and
		// applied on the first paint.
		if (!havePeer) {
			needSetSensitive = true;
			return;
			}
		setEnabled(cmd.canDo());
		needSetSensitive = false;
		}
	
	public void paint(Graphics g) {
		havePeer= true;
		// First paint applies any deferred enable state before drawing.
		if (needSetSensitive) setSensitivity();
		super.paint(g);
	}
	/**
	 * Implementation of CommandComponent interface.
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

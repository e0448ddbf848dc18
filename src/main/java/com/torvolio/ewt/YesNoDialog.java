/*
 * A modal dialog that places up to three buttons and then a prompt on an inner panel, creating a
 * button only for each non-null label. Yes and No run their optional commands but leave the dialog
 * open, and only Cancel disposes it. Every constructor chains to the eight-argument one, and the
 * seven-argument form supplies the literal label "Cancel".
 */
package com.torvolio.ewt;

import com.torvolio.mwt.DlogTemplateLayout;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * A simple modal dialog box consisting of a prompt with a selectable 
 * label taken from "Yes" "No" and "Cancel" options.
 */
public class YesNoDialog extends CentredDialog implements ActionListener {

	public YesNoDialog(Frame f, String title, String prompt, 
				String yesLabel,String noLabel) {
		// A null cancel label means no Cancel button is created, and null commands make Yes and No
		// do nothing.
		this(f,title,prompt,yesLabel,noLabel,null,null,null); 
	} 
	
	public YesNoDialog(Frame f, String title, String prompt, 
				String yesLabel,String noLabel,String cancelLabel) {
		this(f,title,prompt,yesLabel,noLabel,cancelLabel,null,null); 
	} 
	
	public YesNoDialog(Frame f, String title, String prompt, 
				String yesLabel,String noLabel,Command yesCommand, Command noCommand) {
		this(f,title,prompt,yesLabel,noLabel,"Cancel",yesCommand,noCommand); 
	} 
	
	public YesNoDialog(Frame f, String title, String prompt, 
				String yesLabel,String noLabel,String cancelLabel,
								Command yesCommand, Command noCommand) {
		super(f,title,true); 
		this.yesCommand = yesCommand; 
		this.noCommand = noCommand; 
		DlogTemplateLayout templateLayout = new DlogTemplateLayout(); 
		Panel panel = new Panel();
		add("Center",panel); 
		panel.setLayout(templateLayout); 
		// A button field stays null when its label is null. Buttons are added before the prompt,
		// the reverse of ThreeChoiceDialog's order.
		if(yesLabel != null) panel.add(yesButton = new Button(yesLabel));
		if(noLabel != null) panel.add(noButton = new Button(noLabel));
		if(cancelLabel != null) panel.add(cancelButton = new Button(cancelLabel));
		panel.add(new Label(prompt)); 
		if(yesButton != null) yesButton.addActionListener(this); 
		if(noButton != null) noButton.addActionListener(this); 
		if(cancelButton != null) cancelButton.addActionListener(this); 
		panel.doLayout(); 
		pack(); 
	}
	
	/**
	 * The command runs without closing the dialog, so closing is left to the command or to Cancel.
	 */
	public void onYes() { if(yesCommand != null) yesCommand.doCommand(); }
	public void onNo() { if(noCommand != null) noCommand.doCommand(); }
	public void onCancel() { dispose(); }
	
	/**
	 * Handlers are chosen by identity. A null button field never equals an event source, so
	 * missing buttons need no extra check.
	 */
	public void actionPerformed(ActionEvent e) { 
		if(e.getSource() == yesButton) onYes(); 
		else if(e.getSource() == noButton) onNo(); 
		else if(e.getSource() == cancelButton) onCancel(); 
	}  
	
	Button yesButton,noButton,cancelButton;
	private Command yesCommand;
	private Command noCommand;
	
	static final long serialVersionUID = 4643834256838731295L;
}

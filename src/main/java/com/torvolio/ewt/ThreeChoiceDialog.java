/*
 * Builds a modal dialog with a prompt label followed by up to three buttons, one for each non-null
 * label, in yes, no, cancel order. A button is a CommandAWTButton when its command is non-null;
 * otherwise it is a plain Button with no action of its own. When closeOnChoice is set, every
 * button also gets one shared listener that disposes the dialog.
 */
package com.torvolio.ewt;

import com.torvolio.mwt.DlogTemplateLayout;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * A simple modal dialog box consisting of a prompt with a selectable 
 * label taken from "Yes" "No" and "Cancel" options.
 */
public class ThreeChoiceDialog extends CentredDialog { 

	private class ClosingAdapter implements ActionListener { 
		public void actionPerformed(ActionEvent e) {
			hideDialog();
		}
	}
	
	public ThreeChoiceDialog(Frame f, String title, String prompt, 
				String yesLabel, Command yes, String noLabel, Command no,
				String cancelLabel, Command cancel,boolean closeOnChoice) {
		super(f,title,true); 
		Button button; 
		setLayout(new DlogTemplateLayout()); 
		add(new Label(prompt)); 
		if(yesLabel != null) { 
			button = (yes == null) ? 
					new Button(yesLabel) : new CommandAWTButton(yesLabel,yes); 
			add(button); 
			if(closeOnChoice) button.addActionListener(closingAdapter); 
		}
		if(noLabel != null) { 
			button = (no == null) ? new Button(noLabel) : new CommandAWTButton(noLabel,no); 
			add(button); 
			if(closeOnChoice) button.addActionListener(closingAdapter);
		} 
		if(cancelLabel != null) { 
			button = (cancel == null) ? 
					new Button(cancelLabel) : new CommandAWTButton(cancelLabel,cancel); 
			add(button); 
			if(closeOnChoice) button.addActionListener(closingAdapter);
		}
		// pack sizes the dialog to the prompt and the buttons actually created.
		pack(); 
	}
	
	/**
	 * The dialog is disposed rather than only hidden. ClosingAdapter calls this for each button
	 * when closeOnChoice is set.
	 */
	public void hideDialog() { dispose(); }; 
	
	private ClosingAdapter closingAdapter = new ClosingAdapter();
}

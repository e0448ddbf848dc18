/*
 * Combines a history list, a prompt label and a command field. Pressing Enter in the field fires
 * its action event, which appends the field text to the history and then drops the oldest entries
 * beyond maxHistoryItems. The history list is the component the layout resizes, and a work area is
 * inserted among these children by index.
 */
package com.torvolio.mwt;

import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CommandPanel extends SelBoxPanel implements ActionListener {
	static final long serialVersionUID = -1335307605582117774L;

	private List historyList;
	private Label promptLabel;
	private TextField commandField;
	private int maxHistoryItems;
	
	public CommandPanel() {
		super();
		historyList = new List();
		promptLabel = new Label(">");
		commandField = new TextField();
		maxHistoryItems = 100;
		setWorkAreaPlacement(kWorkAreaAboveSelection);
		setLayout(myLayout);
		reallyAdd(historyList);
		reallyAdd(promptLabel);
		reallyAdd(commandField);
		commandField.addActionListener(this);
		myLayout.setResizingComponent(historyList);
	}
	public void setCommand(String newCommand) {
		commandField.setText(newCommand);
	}
	/**
	 * Returns the field's current text without changing it.
	 */
	public String setCommand() {
		return commandField.getText();
	}
	/**
	 * Values of zero or less are ignored, yet the history is still trimmed to the current limit.
	 */
	public void setMaxHistoryItems(int newMaxItems) {
		if (newMaxItems > 0) {
			maxHistoryItems = newMaxItems;
		}
		purgeUnwantedHistory();
	}
	public int getMaxHistoryItems() {
		return maxHistoryItems;
	}
	public void setPromptString(String newPrompt) {
		promptLabel.setText(newPrompt);
	}
	public String getPromptString() {
		return promptLabel.getText();
	}
	protected void purgeUnwantedHistory() {
		// Number of surplus entries; for example 103 items with a limit of 100 removes index 0
		// three times.
		int numItems = historyList.getItemCount() - maxHistoryItems;
		int counter;
		if (numItems > 0) {
			// Always remove the oldest remaining entry.
			for( counter = 0; counter < numItems; counter++ ) {
				historyList.delItem(0);
			}
		}
	}
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == commandField) {
			historyList.addItem(commandField.getText());
			purgeUnwantedHistory();
		}
	}
	protected void resetWorkAreaPosition() {
		if (workArea == null) return;
		remove(workArea);
		int position = 0;
		// Child indexes: kWorkAreaAboveSelection puts the work area after the history list, kWorkAreaBelowSelection after
		// the field, and any other value first.
		if (workAreaPlacement == kWorkAreaAboveSelection) {
			position = 1;
		} else if (workAreaPlacement == kWorkAreaBelowSelection) {
			position = 3;
		}
		reallyAdd(workArea, position);
		// Invalidate then validate so the layout reruns with the new child order.
		invalidate();
		validate();
	}
	protected void removeWorkArea() {
		remove(workArea);
		workArea = null;
	}
}

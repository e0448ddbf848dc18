package com.torvolio.mwt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

/** <code>SelectionPanel</code> implements a panel like a
selection dialog.  Its work area can be displayed in any one of the
work-area placements given in <code>SelBoxPanel</code>. */
public class SelectionPanel extends SelBoxPanel {

	static final long serialVersionUID = -4274485090114138492L;

/** Constant that indicates that the dialog hides the item list
* and the apply button. */
	public static final int kDialogPrompt = 0;

/** Constant that indicates that the dialog shows the item list,
* selection field and apply button, as well as buttons. */
	public static final int kDialogSelection = 1;

/** Constant that indicates that the dialog shows the item list,
* selection field and apply button, as well as buttons. */
	public static final int kDialogFileSelection = 2;

/** Constant that indicates that the dialog shows the item list
* and buttons, but no apply button. */
	public static final int kDialogWorkArea = 3;

/** The panel holding the labels, item list and selection field. */
	private Panel selectionBox = new Panel();

/** The layout that controls the displayed controls. */
	private SelectionBoxLayout selectionLayout = new SelectionBoxLayout();

/** The layout that controls the panel. */
	private DlogTemplateLayout dialogLayout = new DlogTemplateLayout();

/** The label that sits atop the list of selections (items). */
	private Label itemsLabel = new Label ("Items");

/** The label above the selection item user could edit. */
	private Label selectionLabel = new Label ("Selection");

/** The list of selections (items). */
	private List selectionList = new List();

/** The selected item the user could edit. */
	private  TextField selectionField = new TextField();

/** The "ok" button. */
	private Button okButton = new Button ("OK");

/** The "apply" button. */
	private Button applyButton = new Button ("Apply");

/** The "cancel" button. */
	private Button cancelButton = new Button ("Cancel");

/** The "help" button. */
	private Button helpButton = new Button ("Help");

/** The current dialog type. */
	private int dialogType = kDialogWorkArea;

/** Construct a new <code>SelectionPanel</code>. */
	public SelectionPanel () {
		super();
		setLayout (dialogLayout);
		selectionBox.setLayout (selectionLayout);
		// The order here fixes the indices that resetWorkAreaPosition uses: label 0, list 1,
		// selection label 2, field 3.
		selectionBox.add (itemsLabel);
		selectionBox.add (selectionList);
		selectionBox.add (selectionLabel);
		selectionBox.add (selectionField);
		// The list absorbs all spare height in the selection box.
		selectionLayout.setResizingComponent (selectionList);
		// reallyAdd is needed because a plain add would make each control the work area.
		reallyAdd (okButton);
		reallyAdd (applyButton);
		reallyAdd (cancelButton);
		reallyAdd (helpButton);
		reallyAdd (selectionBox);
		// The controls' visibility starts out matching the default kDialogWorkArea type.
		setUpComponentsForType();
	}

/** Sets the label for the "ok" button. */
	public void setOKLabelString (String s) {
		okButton.setLabel (s);
	}

/** Gets the label for the "ok" button. */
	public String getOKLabelString() {
		return okButton.getLabel();
	}

/** Sets the label for the "apply" button. */
	public void setApplyLabelString (String s) {
		applyButton.setLabel (s);
	}

/** Gets the label for the "apply" button. */
	public String getApplyLabelString() {
		return applyButton.getLabel();
	}

/** Sets the label for the "cancel" button. */
	public void setCancelLabelString (String s) {
		cancelButton.setLabel (s);
	}

/** Gets the label for the "cancel" button. */
	public String getCancelLabelString() {
		return cancelButton.getLabel();
	}

/** Sets the label for the "help" button. */
	public void setHelpLabelString (String s) {
		helpButton.setLabel (s);
	}

/** Gets the label for the "help" button. */
	public String getHelpLabelString() {
		return helpButton.getLabel();
	}

/** Sets the label for the list of items. */
	public void setListLabelString (String s) {
		itemsLabel.setText (s);
	}

/** Gets the label for the list of items. */
	public String getListLabelString() {
		return itemsLabel.getText();
	}

/** Sets the label for the currently selected item that the user can
* edit.  The label appears above the actual <code>TextField</code>
* object. */
	public void setSelectionLabelString (String s) {
		selectionLabel.setText (s);
	}

/** Gets the label for the currently selected item that the user can edit.
* The label appears above the actual <code>TextField</code> object. */
	public String getSelectionLabelString() {
		return selectionLabel.getText();
	}

/** Sets the text of the selection field that the user can edit. */
	public void setSelectionFieldString (String s) {
		selectionField.setText (s);
	}

/** Gets the text of the selection field that the user can edit. */
	public String getSelectionFieldString() {
		return selectionField.getText();
	}

/** Sets whether buttons should be compacted so they are as small
* as possible and all equal to the size of the largest button */
	public void setMinimizeButtons (boolean b) {
		dialogLayout.setMinimizeButtons (b);
		invalidate();
		validate();
	}

/** Gets whether buttons should be compacted so they are as small
* as possible and all equal to the size of the largest button */
	public boolean getMinimizeButtons () {
		return dialogLayout.getMinimizeButtons();
	}

/** Sets the selection dialog's type.  Possible types are:
* <code>kDialogPrompt</code>, <code>kDialogSelection</code>,
* <code>kDialogFileSelection</code>, and <code>kDialogWorkArea</code>.
* Any other value selects <code>kDialogSelection</code>. */
	public void setDialogType (int pDialogType) {
		int oldDialogType = dialogType;
		// Unknown values fall back to kDialogSelection, not to the kDialogWorkArea default of a
		// new panel.
		if ((pDialogType == kDialogPrompt) ||
		    (pDialogType == kDialogSelection) ||
		    (pDialogType == kDialogFileSelection) ||
		    (pDialogType == kDialogWorkArea))
			dialogType = pDialogType;
		else
			dialogType = kDialogSelection;
		if (dialogType != oldDialogType)
			setUpComponentsForType();
	}

/** Gets the selection dialog's type.  Possible types are:
* <code>kDialogPrompt</code>, <code>kDialogSelection</code>,
* <code>kDialogFileSelection</code>, and <code>kDialogWorkArea</code>. */
	public int getDialogType () {
		return dialogType;
	}

	protected void resetWorkAreaPosition () {
		if (workArea == null)
			return;
		// The work area is removed first so it is not counted in the index below. For example,
		// index 2 puts it between the list and the selection label, and 4 appends it after the
		// field.
		selectionBox.remove (workArea);
		// index among the selection box's children
		int addPlace = 0;
		// kWorkAreaAtTop leaves the index at 0, the top of the selection box. Hidden children
		// still count toward the index.
		if (workAreaPlacement == kWorkAreaAboveSelection)
			addPlace = 2;
		else if (workAreaPlacement == kWorkAreaBelowSelection)
			addPlace = 4;
		selectionBox.add (workArea, addPlace);
		invalidate();
		validate();
	}

	/**
	 * This is called only while workArea is non-null; see addWorkArea.
	 */
	protected void removeWorkArea () {
		selectionBox.remove (workArea);
		workArea = null;
	}

	/**
	 * The selection label and field are never hidden here. kDialogSelection and
	 * kDialogFileSelection are handled identically.
	 */
	protected void setUpComponentsForType () {
		if (dialogType == kDialogPrompt) {
			itemsLabel.setVisible (false);
			selectionList.setVisible (false);
			applyButton.setVisible (false);
		} else if (dialogType == kDialogWorkArea) {
			itemsLabel.setVisible (true);
			selectionList.setVisible (true);
			applyButton.setVisible (false);
		} else if (dialogType == kDialogFileSelection ||
		           dialogType == kDialogSelection) {
			itemsLabel.setVisible (true);
			selectionList.setVisible (true);
			applyButton.setVisible (true);
		}
		invalidate();
		validate();
	}

	protected void addImpl (Component c, Object constraints, int index) {
		// Components that dialogLayout says are not the work area go into the panel directly.
		// Everything else replaces the work area.
		if (!dialogLayout.isNotWorkarea (c))
			super.addImpl (c, constraints, index);
		else
			reallyAdd (c, index);
	}

}

package com.torvolio.jd;

import com.torvolio.app.WatchableBoolean;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.FlexiButton;
import com.torvolio.docstruct.ClassEvent;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassInfoDelta;
import com.torvolio.docstruct.ClassListener;
import com.torvolio.docstruct.TreeStructure;

import java.awt.Frame;

/** Editing the properties of the class is done via this dialog.
 */

public class ClassEditDialog extends EditorDialog {

	ClassInfo classInfo;
	private WatchableBoolean changed;

	/**
	 * Rebuilds the pages only for CLASS_CHANGED from the edited ClassInfo; events from other sources
	 * are ignored.
	 */
	private class ClassChangeAdapter implements ClassListener {
		public void classChanged(ClassEvent e) {
			if (e.getSource() != classInfo) return;
			switch (e.getID()) {
			case ClassEvent.CLASS_CHANGED:
				initialisePages();
				break;
			}
		}
	}
	
	private ClassChangeAdapter classChangeAdapter;
	
	/**
	 * changed is shared with the controller built in getApplyToData, so applying edits can mark
	 * the owner as modified.
	 */
	public ClassEditDialog(Frame owner, ClassInfo ci, WatchableBoolean changed) {
		super(owner,ci);
		setTitle("Class properties");
		this.changed = changed;
	}
 
	/** Sets up edited object and listens for its changes */
	protected void setEditedObject(TreeStructure ts) {
		Debug.assert_(ts instanceof ClassInfo,"Bad method for ClassEditDialog");
		classInfo = (ClassInfo)ts;
		classChangeAdapter = new ClassChangeAdapter();
		classInfo.addClassListener(classChangeAdapter);
	}
	
	/** Returns edited object */
	protected TreeStructure getEditedObject() { return classInfo; }

	/**
	 * Both arguments must be the controller and delta types; applying is handed to the controller.
	 */
	protected void applyDelta(Object data, Object delta) {
		Debug.assert_(data instanceof ClassInfoController,"Bad apply data");
		Debug.assert_(delta instanceof ClassInfoDelta,"Bad apply delta");
		((ClassInfoController)data).applyDelta((ClassInfoDelta)delta);
	}

	/** Overridden to add actual pages */
	protected void addPages() {
		addPage(new FlexiButton("General"),new GeneralClassPage(getResetSensitivityCommand()));
		addPage(new FlexiButton("Package"),new ClassPackagePage(getResetSensitivityCommand()));
	}
	
	/** Returns object needed for apply and reset.
	 */
	protected Object getApplyToData() {
		// Uses the shared changed flag so applied edits are reported to the owner.
		return ClassInfoController.getController(classInfo,changed);
	}
}

package com.torvolio.jd;

import com.torvolio.docstruct.TreeStructure;
import com.torvolio.ewt.Command;

import java.awt.Panel;

/**
 * Pages used by EditorDialog classes are required to be an implementation of this
 * abstract class, which extends Panel. It provides initialise, doApply, canApply and 
 * closeWillLoseData methods that can use data.
 */
public abstract class EditorDialogPage extends Panel {
 /**
  * May be null, in which case causeSensitivityReset does nothing.
  */
 private Command resetSensitivityCommand;
	/**
	 * This constructor is used in subclasses with the Command that causeSensitivityReset 
	 * runs; it may be null.
	 */
	public EditorDialogPage(Command resetSensitivityCommand){super();
		this.resetSensitivityCommand=resetSensitivityCommand;
	}
	/**
	 * Only call from subclass.
	 */
	protected void causeSensitivityReset(){
		// The command runs only if it exists and reports that it can run.
		if (resetSensitivityCommand!=null&&resetSensitivityCommand.canDo()){
			resetSensitivityCommand.doCommand();
		}
	}
	/**
	 * An implementation of this accepts a TreeStructure (the same as the one that was 
	 * passed to the EditorDialog) and sets the state of the dialog control components 
	 * according to the data in the DocumentModel. For a simple text field dialog 
	 * control, this could typically mean just setting the textfield's text value, but 
	 * a more complex case could involve other dialog components, such as an option 
	 * component (or sub dialog) which might need to be passed a related Set object 
	 * to allow the component to be shading appropriate elements.
	 */
	public abstract void initialise(TreeStructure tStructure);
	/**
	 * Applies the data on this page to applyToData, taking the result accumulated by 
	 * earlier pages and returning the new accumulated result.
	 */
	public abstract Object doApply(Object applyToData,Object accumulator);
	/**
	 * An implementation of this tests the data on the dialog pane, and returns true if 
	 * it would be able to perform the doApply function, or false if it was not valid.
	 */
	public abstract boolean canApply();
	/**
	 * An implementation of this returns true if closing the dialog would lose data on 
	 * this page that has not been applied.
	 */
	public abstract boolean closeWillLoseData();
}

/*
 * Applies edits to a `ClassInfo` model, keeping one controller per `ClassInfo` in a static table.
 * Each edit is wrapped in a `Task` that records, when it is constructed, what its `undoTask` needs
 * to reverse it. `doTask` runs the task and then sets the changed flag supplied by the most recent
 * `getController` call.
 */
package com.torvolio.jd;

import com.torvolio.app.Task;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassInfoDelta;
import com.torvolio.docstruct.MethodInfo;

import java.util.Hashtable;

/**  
* This class manages the ClassInfo MVC "controller". 
*/
public class ClassInfoController {

//------------------------------------------------------
private class DeleteMethodTask extends Task
{
	/**
	 * Removes a method. Whether it was the main method is recorded at construction by reference
	 * comparison, so undo can restore both the method and its main-method role.
	 */
	private ClassInfo classInfo;
	private MethodInfo theMethod;
	private boolean isMain;

	public DeleteMethodTask(ClassInfo classInfo, MethodInfo theMethod)
	{
		this.classInfo = classInfo;
		this.theMethod = theMethod;
		if (this.theMethod == this.classInfo.getMainMethod())
				isMain = true;
	}
	
	public void doTask()
	{
		classInfo.removeMethod(theMethod);
		if (isMain)
		{
			classInfo.setMainMethod(null);
		}
	}
	
	public void undoTask()
	{
		// The method is added back before it is made main again, the reverse order of `doTask`.
		classInfo.addMethod(theMethod);
		if (isMain)
		{
			classInfo.setMainMethod(theMethod);
		}
	}
}
//------------------------------------------------------
private class AddMethodTask extends Task 
{
	private ClassInfo classInfo; 
	private MethodInfo theMethod; 

	public AddMethodTask(ClassInfo classInfo, MethodInfo theMethod)
	{
		this.classInfo =classInfo;
		this.theMethod =theMethod;
	}
	
	public void doTask()
	{
		classInfo.addMethod(theMethod);
	}
	public void undoTask()
	{
		classInfo.removeMethod(theMethod);
	}
}
//------------------------------------------------------
private class ApplyDeltaTask extends Task 
{
	/**
	 * Holds both the delta and its inverse; the inverse must be computed before `doTask` runs.
	 */
	private ClassInfo classInfo; 
	private ClassInfoDelta doDelta;
	private ClassInfoDelta undoDelta;

	public ApplyDeltaTask(ClassInfo classInfo, ClassInfoDelta doDelta, 
									ClassInfoDelta undoDelta)
	{
		this.classInfo =classInfo;
		this.doDelta =doDelta;
		this.undoDelta =undoDelta;
	}
	
	public void doTask()
	{
		classInfo.applyDelta(doDelta);
	}
	public void undoTask()
	{
		classInfo.applyDelta(undoDelta);
	}
}
//------------------------------------------------------
private class SetMainMethodTask extends Task
{
	private ClassInfo classInfo; 
	private MethodInfo newValue, oldValue;

	public SetMainMethodTask(ClassInfo classInfo, MethodInfo newValue)
	{
		this.classInfo =classInfo;
		this.newValue =newValue;
		// The previous main method is captured when the task is built, not when it runs, so undo
		// restores the value current at construction.
		oldValue =classInfo.getMainMethod();
	}
	
	public void doTask()
	{
		classInfo.setMainMethod(newValue);
	}
	public void undoTask()
	{
		classInfo.setMainMethod(oldValue);
	}
}
//------------------------------------------------------

	// class cache
	static private Hashtable controllers = new Hashtable();

	// private data
	private ClassInfo classInfo;	// the model
	private WatchableBoolean changed; // the changer of the model


/**
 * A cached controller is returned, but its changed flag is replaced by the caller's. For example,
 * if two callers fetch the controller for the same model, edits made through either mark only the
 * second caller's flag.
 */
static public ClassInfoController getController(ClassInfo classInfo, WatchableBoolean changed)
{
	ClassInfoController c =
		(ClassInfoController) controllers.get(classInfo);
	if (c != null) {
		c.setChangedObject(changed);
		return c;
	}
		c = new ClassInfoController(classInfo);
		controllers.put(classInfo, c);
		c.setChangedObject(changed);
	return c;
}

//-----------------------------------------------------------------------------
//	Private constructor only available via static getController
//-----------------------------------------------------------------------------

private ClassInfoController(ClassInfo classInfo)
{
	this.classInfo =classInfo;
}

//-----------------------------------------------------------------------------
//	Keeps track of what has changed.
//	It's set every time someone gets a controller.
//-----------------------------------------------------------------------------

private void setChangedObject(WatchableBoolean c) { changed = c; }

//-----------------------------------------------------------------------------
//	Basic process: whenever a task is done then set this flag so that the
//	document data can be updated (at the same time).
//-----------------------------------------------------------------------------

protected void doTask(Task task)
{
	try
	{
		// The flag is set only after `doTask` returns normally, and the exception is not rethrown,
		// so callers cannot tell that an edit was refused.
		task.doTask();
		changed.setValue(true);
	}
	catch (Exception e)
	{
		// task rejected; the changed flag is left unset
	}
}

public void deleteMethod(MethodInfo theMethod)
{
	doTask(new DeleteMethodTask(classInfo, theMethod));
}
//------------------------------------------------------
public void addNewMethod()
{
	// Adds a new, default-constructed `AWTGranuleMethod` as an undoable task.
	AWTGranuleMethod method = new AWTGranuleMethod();
	doTask(new AddMethodTask(classInfo, method));
}
//------------------------------------------------------
public void applyDelta(ClassInfoDelta delta)
{
	// `getInverse` reads the model before the delta is applied; computing it afterwards would
	// describe the already-changed state.
	doTask(new ApplyDeltaTask(classInfo, delta, delta.getInverse(classInfo)));
}
//------------------------------------------------------
public void setMainMethod(MethodInfo method)
{
	doTask(new SetMainMethodTask(classInfo, method));
}
//------------------------------------------------------
}

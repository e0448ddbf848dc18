/*
 * Undoable task that moves or reshapes a fixed set of components through one grab handle by one
 * offset. The constructor takes a snapshot of the component list. Do and redo apply (dx,dy), and
 * undo applies (-dx,-dy). Each pass then notifies the model's observers.
 */
package com.torvolio.layout;

import com.torvolio.app.Task;
import com.torvolio.elf.interfaces.ComponentInterface;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////
//                          MoveTask class                            //
////////////////////////////////////////////////////////////////////////

class MoveTask extends Task
{
LayoutModel model;
int handle;
int dx,dy;
Vector components;
LayoutCanvas view;

public MoveTask(LayoutCanvas view, LayoutModel model, 
								Vector comps,int handle,int dx,int dy)
	{
	this.view = view;
	this.model = model;
	// Cloned so that later edits to the caller's vector, such as the live selection, do not change
	// which components undo and redo touch.
	components = (Vector) comps.clone();
	this.handle = handle;
	this.dx = dx;
	this.dy = dy;
	}

/**
 * Each component's bounds are read from the view, adjusted for the handle, and written back in
 * place.
 */
void moveEm(int dx,int dy)
	{
	for (Enumeration e = components.elements(); e.hasMoreElements(); )
		{
		ComponentInterface comp = (ComponentInterface) e.nextElement();
		Rectangle r = view.getBounds(comp);
		GrabHandle.moveHandle(r,handle,dx,dy);
		view.setBounds(comp,r);
		}
	// Observers receive this task as the notification argument.
	model.notifyObservers(this);
	}

public void doTask() { moveEm(dx,dy); }
public void undoTask() { moveEm(-dx,-dy); }
public void redoTask() { moveEm(dx,dy); }

} // class MoveTask

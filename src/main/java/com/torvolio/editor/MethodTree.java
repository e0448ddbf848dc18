/*
 * Renders event destinations in a scrollable tree as HTML text made of the name and its parameter
 * text, in blue when the destination casts. It matches typed prefixes against the name, ignoring
 * case, and returns the destination at the current cell.
 */
package com.torvolio.editor;

import com.torvolio.debug.Debug;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.AssignEventDestination;
import com.torvolio.events.EventDestination;

import java.awt.Point;

//The tree that holds the target of a link, i.e. the code that is fired
abstract class MethodTree extends ScrollableTree
{
	public MethodTree(BindingPageInterface owner)
	{
		super(owner);
	}

	public Object getCellData(int row, int col)
	{
		Object rval = model.getCellData(row, col);
		if (rval == null)
			return null;
		// Every non-null cell is cast to EventDestination, so the model must hold only those.
		EventDestination ed = (EventDestination)rval;

		String paramString = ed.getParamDisplayString();
		// Non-empty parameter text gets a space on each side, and non-assignment destinations wrap
		// it in parentheses. For example, "set" with "int" becomes "set( int )", while an
		// assignment destination gives "set int ".
		if ((paramString != null)&&(paramString.length() != 0))
			paramString = " "+paramString+" ";

		if (!(ed instanceof AssignEventDestination))
			paramString = "("+paramString+")";

		String colour = "#000000";
		if (ed.doCast())
			colour = "#0000ff";
		return "<html><color="+colour+">"+ed.getName()+paramString;
	}

	public boolean cellStartsWith(String data, int row, int col)
	{
		Object cdata = model.getCellData(row, col);
		if (cdata == null)
			return false;
		String cellText = ((EventDestination)cdata).getName();
		if (cellText.length() < data.length())
			return false;
		return (cellText.substring(0, data.length()).equalsIgnoreCase(data));
	}

	public EventDestination getSelectedMethod()
	{
		TableModel model = (TreeModel)getModel();
		Point currentPos = model.getCurrent();
		if (currentPos.x < 0 || currentPos.y < 0)
			return null;
		// The current point stores the column in x and the row in y, so the cell is read as row y,
		// column x.
		Object data = model.getCellData(currentPos.y, currentPos.x);
		if (data == null)
			return null;
		Debug.assert_(data instanceof EventDestination, "MethodTree invalid");
		return (EventDestination)data;
	}

}

/*
 * Renders rows of a scrollable tree whose model cells hold binding adapter types or adapter
 * methods, turning each into black HTML-prefixed text. It also matches a typed prefix against a
 * cell's string form, ignoring case.
 */
package com.torvolio.editor;

import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.BindingAdapterType;

//The tree that represents the source of an event
abstract class EventSourceTree extends ScrollableTree
{
	public EventSourceTree(BindingPageInterface owner)
	{
		super(owner);
	}

	/**
	 * Only BindingAdapterType and BindingAdapterMethod cells produce text, both through toString,
	 * so any other cell value, such as a plain String, yields null.
	 */
	public Object getCellData(int row, int col)
	{
		Object rval = model.getCellData(row, col);
		if (rval == null)
			return null;
		String text = null;
		if (rval instanceof BindingAdapterType)
			text = rval.toString();
		else
			if (rval instanceof BindingAdapterMethod)
				text = rval.toString();
			else
				return null;
		return "<html><color=#000000>"+text;
	}

	public boolean cellStartsWith(String data, int row, int col)
	{
		Object cdata = model.getCellData(row, col);
		if (cdata == null)
			return false;
		String cellText = cdata.toString();
		// The length check must come first: matching "ab" against a cell "A" would otherwise make
		// substring(0, 2) throw.
		if (cellText.length() < data.length())
			return false;
		return (cellText.substring(0, data.length()).equalsIgnoreCase(data));
	}
}

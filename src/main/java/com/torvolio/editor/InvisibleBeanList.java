/*
 * Serializable holder for a vector of beans that also implements PropertyChangeListener. Only
 * enumeration of the beans does any work; property changes are ignored.
 */
package com.torvolio.editor;

import com.torvolio.app.HistoryList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class InvisibleBeanList implements Serializable, PropertyChangeListener
{
	static final long serialVersionUID = 804427559762100975L;
	
	private Vector theList = new Vector();
	private boolean realised = false;
	private transient Vector invisibleBeanListListeners = new Vector();
	private transient HistoryList taskHistory;

	private com.torvolio.elf.java.lang.ObjectElf thisElf;
	private boolean haveThis = false;

	/**
	 * Gives null rather than an empty enumeration when the list is empty, so callers must check
	 * for null before iterating.
	 */
	public Enumeration enumerateBeans()
	{
		if (theList == null)
			return null;
		if (theList.size() == 0)
			return null;
		return theList.elements();
	}

	public void propertyChange(PropertyChangeEvent pce)
	{
	}
}

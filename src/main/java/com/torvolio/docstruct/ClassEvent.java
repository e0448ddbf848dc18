/*
 * An event that describes a change in a class, identified by an integer code from CLASS_FIRST to
 * CLASS_LAST, with an optional method, a selection of objects, an integer qualifier and arbitrary
 * extra data. The method and the selection can only be set through the constructors, while the
 * qualifier and the data are set afterwards through setters.
 */
package com.torvolio.docstruct;

import com.torvolio.elf.java.lang.ObjectElf;

import java.util.EventObject;

public class ClassEvent extends EventObject
{
	//  First and last class events in this range
	public static final int CLASS_FIRST = 1000;

	public static final int METHOD_ADDED = 1000;
	public static final int METHOD_DELETED = 1001;
	public static final int CLASS_CHANGED = 1002;
	public static final int CLASS_NAME_CHANGED = 1003;
	public static final int METHOD_SELECTED = 1004;
	public static final int METHOD_CHANGED = 1005;
	public static final int SELECTION_CHANGED = 1006;
	public static final int SUPERCLASS_CHANGED = 1007;
	public static final int NEEDS_SWING_PALETTE = 1008;
	public static final int NEEDS_PALETTE_EXTRAS = 1009;
	public static final int NEEDS_AWT_PALETTE = 1010;

	/**
	 * Equal to NEEDS_AWT_PALETTE, so a range check from CLASS_FIRST to CLASS_LAST covers all
	 * eleven codes; adding a new code means raising this bound.
	 */
	public static final int CLASS_LAST = 1010;

	/**
	 * The default qualifier set by every constructor until setQualifier replaces it.
	 */
	public static final int NO_QUALIFIER = -1;

	private int id;
	private int qualifier;
	private Object extradata;

	private MethodInfo methodInfo;
	private ObjectElf[] selection;

//--------------------------------------------------------------------------
	public ClassEvent(Object source, int id)
	{
		// The cast picks the MethodInfo overload, since a bare null would match both it and the
		// ObjectElf[] overload.
		this(source, id, (MethodInfo )null);
	}
	
//--------------------------------------------------------------------------
	public ClassEvent(Object source, int id, MethodInfo methodInfo)
	{
		super(source);
		this.id = id;
		this.qualifier = NO_QUALIFIER;
		extradata = null;
		// The selection stays null for events built with a method.
		this.methodInfo = methodInfo;
	}
	
//--------------------------------------------------------------------------
	public ClassEvent(Object source, int id, ObjectElf[] selection)
	{
		super(source);
		this.id = id;
		this.qualifier = NO_QUALIFIER;
		extradata = null;
		methodInfo = null;
		this.selection = selection;
	}
	
//--------------------------------------------------------------------------
	public void setQualifier(int quali)
	{
		qualifier = quali;
	}

//--------------------------------------------------------------------------
	public int getQualifier()
	{
		return qualifier;
	}

//--------------------------------------------------------------------------
	public void setData(Object data)
	{
		extradata = data;
	}

//--------------------------------------------------------------------------
	public Object getData()
	{
		return extradata;
	}

//--------------------------------------------------------------------------
	public int getID()
	{
		return id;
	}
	
//--------------------------------------------------------------------------
	public MethodInfo getMethodInfo()
	{
		return methodInfo;
	}
	
//--------------------------------------------------------------------------
	public ObjectElf[] getSelection()
	{
		return selection;
	}
}

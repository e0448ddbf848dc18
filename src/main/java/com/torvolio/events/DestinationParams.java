/*
 * Holds the parameter list of an event destination: per parameter a type, a type name and a name,
 * plus a parallel array of bindings that supply the values. The constructor fixes the length and
 * leaves every binding null, and callers fill slots through setBindingAt. The validity checks,
 * patching, code generation and display all walk the bindings through enumerateBindings, which
 * returns a snapshot. Types are held as ClassRef, and a parameter whose Class was not given keeps
 * a null reference, so it is compared by its type name instead.
 */
package com.torvolio.events;

import com.torvolio.debug.Debug;
import com.torvolio.util.ClassRef;
import com.torvolio.visaj.RenamePackages;
import com.torvolio.elf.java.lang.ObjectElf;

import java.util.Enumeration;
import java.util.Vector;

public class DestinationParams implements java.io.Serializable
{
    static final long serialVersionUID = 6270729843480274111L;
 
    private int length;
    /**
     * Parallel to the parameter arrays. A null slot is a parameter with no value bound yet, which
     * allParamsSet, hasSetParams and isActivateable test for.
     */
    private DestinationParamBinding[] bindings;
    /**
     * A null entry marks a parameter whose Class is unknown, and getTypeAt then returns null for
     * it.
     */
    private ClassRef[] paramClassRefs;
    private String[] paramTypeNames;
    private String[] paramNames;

    /**
     * The three arrays should have equal lengths, and paramTypes sets the count. A null entry in
     * paramTypes takes defaultType when defaultType's full name ends with that position's type
     * name: a default of pkg.Widget matches the name Widget. Otherwise the slot stays null.
     */
    public DestinationParams(Class[] paramTypes, String[] paramTypeNames,
	    String[] paramNames, Class defaultType)
    {
	paramClassRefs = new ClassRef[paramTypes.length];
	for (int i = 0; i < paramClassRefs.length; i++)
	{
	    if (paramTypes[i] == null)
	    {
		if (defaultType.getName().endsWith(paramTypeNames[i]))
		    paramClassRefs[i] = new ClassRef(defaultType);
		else
		    paramClassRefs[i] = null;
	    } else
		paramClassRefs[i] = new ClassRef(paramTypes[i]);
	}
	length = paramTypes.length;
	// Every binding starts null, so a new instance reports allParamsSet false unless it has zero
	// parameters.
	bindings = new DestinationParamBinding[length];
	this.paramTypeNames = paramTypeNames;
	this.paramNames = paramNames;
    }

    /**
     * After default deserialization, each stored type name is passed through RenamePackages when
     * package renaming is switched on. The null check covers instances saved without type names.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException,
	    java.lang.ClassNotFoundException
    {
	in.defaultReadObject();
	if (paramTypeNames == null 
		|| !RenamePackages.doPackageRenaming())
	    return;
	for (int i = 0; i < paramTypeNames.length; i++)
	    paramTypeNames[i] = RenamePackages.renamePackage(paramTypeNames[i]);
    }
    
    /**
     * Does not stop at the first failure, so every binding is asked to validate itself. Returns
     * false if any one of them fails.
     */
    public boolean checkValidity(EventBinder binder, EventParamBean[] params)
    {
	boolean retVal = true;
	for (Enumeration enumeration = enumerateBindings();
		enumeration.hasMoreElements();)
	{
	    if (!((DestinationParamBinding) enumeration.nextElement()).
		    checkValidity(binder, params))
		retVal = false;
	}
	return retVal;
    }

    /**
     * Only bindings that are not valid are offered the replacement, and valid ones are skipped.
     * Returns false when at least one invalid binding cannot be patched with it.
     */
    public boolean tryCheckPatchingUp(ObjectElf replacement)
    {
	boolean retVal = true;
	for (Enumeration enumeration = enumerateBindings(); 
		enumeration.hasMoreElements();)
	{
	    DestinationParamBinding binding = (DestinationParamBinding) enumeration.nextElement();
	    if (!binding.isValid() && !binding.tryToPatchWith(replacement))
		retVal = false;
	}
	return retVal;
    }

    /**
     * Unlike tryCheckPatchingUp, this passes the replacement to every binding, valid or not, and
     * reports no result.
     */
    public void tryPatchingUp(ObjectElf replacement)
    {
	for (Enumeration enumeration = enumerateBindings();
		enumeration.hasMoreElements();)
	{
	    DestinationParamBinding binding = (DestinationParamBinding) enumeration.nextElement();
	    binding.tryPatchingUp(replacement);
	}
    }

    public Vector getUsedElves()
    {
	Thread.currentThread().dumpStack();
	return new Vector();
    }

    /**
     * When both Class objects are unknown, falls back to comparing the type name strings. When
     * only one is known, the types never match. Otherwise the Class objects must be equal. Both
     * strings must be non-null.
     */
    protected boolean typeMatch(Class t1, String t1s, Class t2, String t2s)
    {
	Debug.assert_(t1s != null && t2s != null, "BAD TYPE STRINGS");
	if (t1 == null && t2 == null) 
	    return t1s.equals(t2s);
	else if (t1 == null || t2 == null)
	    return false;
	else
	    return t1.equals(t2);
    }

    /**
     * Compares position by position after a length check, pairing types[i] and typeStrings[i] with
     * this list's entry i. An empty list matches an empty parameter list.
     */
    public boolean isTypeCompatible(Class[] types, String[] typeStrings)
    {
	if (getLength() != types.length)
	    return false;
	for (int i = 0; i < types.length; i++)
	{
	    if (!typeMatch(types[i], typeStrings[i], 
		    getTypeAt(i), getTypeStringAt(i)))
		return false;
	}
	return true;
    }

    /**
     * True only when no slot is null, and so vacuously true for zero parameters.
     */
    public boolean allParamsSet()
    {
	Enumeration enumeration = enumerateBindings();
	for (; enumeration.hasMoreElements();)
	{
	    DestinationParamBinding binding = 
		(DestinationParamBinding) enumeration.nextElement();
	    if (binding == null)
		return false;
	}
	return true;
    }

    public boolean hasSetParams()
    {
	Enumeration enumeration = enumerateBindings();
	for (; enumeration.hasMoreElements();)
	{
	    DestinationParamBinding binding = 
		(DestinationParamBinding) enumeration.nextElement();
	    if (binding != null)
		return true;
	}
	return false;
    }

    /**
     * Every slot must be bound and every binding must report itself activateable.
     */
    public boolean isActivateable()
    {
	Enumeration enumeration = enumerateBindings();
	for (; enumeration.hasMoreElements();)
	{
	    DestinationParamBinding binding = 
		(DestinationParamBinding)
		enumeration.nextElement();
	    if (binding == null || !binding.isActivateable())
		return false;
	}
	return true;
    }

    public int getLength()
    {
	return length;
    }

    public boolean isEmpty()
    {
	return (length == 0) ? true : false;
    }

    public Class getTypeAt(int index)
    {
	if (paramClassRefs[index] == null)
	    return null;
	else
	    return paramClassRefs[index].getTheClass();
    }

    /**
     * Built lazily from the resolved classes when no names were given or deserialized. Unresolved
     * classes get null names.
     */
    protected String[] getParamTypeNames()
    {
	if (paramTypeNames == null)
	{
	    paramTypeNames = new String[paramClassRefs.length];
	    for (int i = 0; i < paramTypeNames.length; i++)
	    {
		Class theClass = getTypeAt(i);
		if (theClass == null)
		    paramTypeNames[i] = null;
		else
		    paramTypeNames[i] = theClass.getName();
	    }
	}
	return paramTypeNames;
    }

    public String getTypeStringAt(int index)
    {
	return getParamTypeNames()[index];
    }

    /**
     * Allocated lazily with all-null names when none were given, sized to the parameter count.
     */
    public String[] getParamNames()
    {
	if (paramNames == null)
	    paramNames = new String[paramClassRefs.length];
	return paramNames;
    }

    public String getNameAt(int index)
    {
	return getParamNames()[index];
    }

    public DestinationParamBinding getBindingAt(int index)
    {
	return bindings[index];
    }

    public void setBindingAt(int index, DestinationParamBinding binding)
    {
	bindings[index] = binding;
    }

    /**
     * Enumerates a copy taken at call time, so setBindingAt during iteration does not change it.
     * nextElement returns null past the end instead of throwing. Null also appears for unbound
     * slots, so callers cannot tell the two apart by value.
     */
    public Enumeration enumerateBindings()
    {
	final DestinationParamBinding[] copy = 
	    new DestinationParamBinding[getLength()];
	System.arraycopy(bindings, 0, copy, 0, copy.length);
	return new Enumeration()
	{
	    int i = 0;
	    public boolean hasMoreElements()
	    {
		return (i >= copy.length) ? false : true;
	    }

	    public Object nextElement()
	    {
		return hasMoreElements() ? copy[i++] : null;
	    }
	};
    }

    /**
     * Each entry is preceded by a space and followed by a comma except the last. Two bindings
     * producing a and b give " a, b". An empty list gives an empty string.
     */
    public String getRunTimeCode()
    {
	if (isEmpty())
	    return "";
	String retVal = "";
	for (Enumeration enumeration = enumerateBindings();
		enumeration.hasMoreElements();)
	{
	    DestinationParamBinding binding = 
		(DestinationParamBinding) enumeration.nextElement();
	    retVal += " " + binding.getRunTimeCode();
	    if (enumeration.hasMoreElements())
		retVal += ",";
	}
	return retVal;
    }

    /**
     * Merges the exceptions of all bindings, dropping duplicates by equals and keeping first-seen
     * order.
     */
    public Enumeration getExceptions()
    {
	Vector exceptions = new Vector();
	for (Enumeration enumeration = enumerateBindings();
		enumeration.hasMoreElements();)
	{
	    for (Enumeration nEnum = 
		    ((DestinationParamBinding)enumeration.nextElement())
		    .getExceptions();
		    nEnum.hasMoreElements();)
	    {
		Object element = nEnum.nextElement();
		if (!exceptions.contains(element))
		    exceptions.addElement(element);
	    }
	}
	return exceptions.elements();
    }

    /**
     * Same layout as getRunTimeCode, using each binding's display string, with both colour
     * arguments passed through.
     */
    public String getDisplayString(String hiColor, String loColor)
    {
	if (isEmpty())
	    return "";
	String retVal = "";
	for (Enumeration enumeration = enumerateBindings();
		enumeration.hasMoreElements();)
	{
	    DestinationParamBinding binding = 
		(DestinationParamBinding) enumeration.nextElement();
	    retVal += " " + binding.getDisplayString(hiColor, loColor);
	    if (enumeration.hasMoreElements())
		retVal += ",";
	}
	return retVal;
    }
}

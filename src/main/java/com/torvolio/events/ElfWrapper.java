/*
 * Wraps an ObjectElf as an EventBindable and caches the event information derived from the elf's
 * class. Four static Hashtables keyed by Class hold event sets, per-class event sets, sorted event
 * sets and sorted destination methods. Each table is created on first use and shared by all
 * wrappers, so each class is looked up through an elf only once. getListenerTypes and
 * getCallableMethods read through these caches, and getChildren wraps a container's children in
 * new wrappers.
 */
package com.torvolio.events;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//
// a very thin layer over ObjectElfs to cache event information
//
public class ElfWrapper implements EventBindable
{
    private ObjectElf elf;
    /**
     * Static and keyed only by Class, so an entry is filled from whichever wrapper's elf first
     * asks for that class and is then reused by every other wrapper.
     */
    private static transient Hashtable oneClassESDCache;
    private static transient Hashtable esdCache;
    private static transient Hashtable sortedESDCache;
    private static transient Hashtable sortedMethodCache;
    private static transient ClassEventDestinationFinder classEDFinder;

    public ElfWrapper(ObjectElf elf)
    {
	this.elf = elf;
    }

    /**
     * Changing the elf does not clear the static caches, since they are keyed by class.
     */
    void setElf(ObjectElf newElf)
    {
	elf = newElf;
    }
   static final long serialVersionUID = -1483739399653633671L;

    /**
     * Searches depth first from the given elf for one equivalent to the wrapped elf. The elf
     * itself is checked first, then each child of an AWTParent in order, recursively. The first
     * match wins, and null means none was found.
     */
    public ObjectElf getEquivalentElf(ObjectElf elf)
    {
	if (elf.equivalent(this.elf))
	    return elf;
	else if (elf instanceof AWTParent)
	{
	    Vector children = ((AWTParent)elf).getChildren();
	    if (children == null)
		return null;
	    for (Enumeration enumeration = children.elements();
		    enumeration.hasMoreElements();)
	    {
		ObjectElf child = (ObjectElf) enumeration.nextElement();
		ObjectElf equivalent = 
		    getEquivalentElf(child);
		if (equivalent != null)
		    return equivalent;
	    }
	}
	return null;
    }

    protected ClassEventDestinationFinder getClassEDFinder()
    {
	if (classEDFinder == null)
	    classEDFinder = new ClassEventDestinationFinder();
	return classEDFinder;
    }

    protected Hashtable getOneClassESDCache()
    {
	if (oneClassESDCache == null)
	    oneClassESDCache = new Hashtable();
	return oneClassESDCache;
    }

    protected Hashtable getESDCache()
    {
	if (esdCache == null)
	    esdCache = new Hashtable();
	return esdCache;
    }

    protected Hashtable getSortedESDCache()
    {
	if (sortedESDCache == null)
	    sortedESDCache = new Hashtable();
	return sortedESDCache;
    }

    protected Hashtable getSortedMethodCache()
    {
	if (sortedMethodCache == null)
	    sortedMethodCache = new Hashtable();
	return sortedMethodCache;
    }

    /**
     * Only another ElfWrapper can be equivalent. Two wrappers with null elves count as equivalent,
     * and otherwise the other wrapper's elf decides through its own equivalent method.
     */
    public boolean equivalent(EventBindable binder)
    {
	if (binder instanceof ElfWrapper)
	{
	    ObjectElf testElf = ((ElfWrapper) binder).getElf();
	    if (testElf == null)
	    {
		if (elf == null)
		    return true;
		return false;
	    }
	    return testElf.equivalent(elf);
	}
	return false;
    }

    public ObjectElf getElf()
    {
	return elf;
    }
    
    public boolean isReal()
    {
	return true;
    }

    public boolean isEventSource()
    {
	return true;
    }

    public boolean isEventDest()
    {
	return true;
    }

    public boolean isNewInstance()
    {
	return false;
    }

    /**
     * Null results from the elf are not cached, so they are requested again on the next call.
     */
    protected EventSetDescriptor[] getEventSets(Class clazz)
    {
	Hashtable cache = getESDCache();
	EventSetDescriptor[] sets = 
	    (EventSetDescriptor[]) cache.get(clazz);
	if (sets == null)
	{
	    sets = elf.getTREventSets(clazz);
	    if (sets != null)
		cache.put(clazz, sets);
	}
	return sets;
    }

    protected EventSetDescriptor[] getOneClassEventSets(Class clazz)
    {
	Hashtable cache = getOneClassESDCache();
	EventSetDescriptor[] sets = 
	    (EventSetDescriptor[]) cache.get(clazz);
	if (sets == null)
	{
	    sets = elf.getTROneClassEventSets(clazz);
	    if (sets != null)
		cache.put(clazz, sets);
	}
	return sets;
    }

    /**
     * Puts the default event set first, then orders the rest by declaring class, from clazz up
     * through its superclasses. With sets A, B and C, where B is the default, C is declared on
     * clazz and A on its superclass, the result is B, C, A. Null is returned, and not cached, for
     * a null class or when there are no sets.
     */
    protected EventSetDescriptor[] getSortedEventSets(Class clazz)
    {
	Hashtable cache = getSortedESDCache();
	if (clazz == null)
	    return null;
	EventSetDescriptor[] sets = 
	    (EventSetDescriptor[]) cache.get(clazz);
	if (sets != null)
	    return sets;
	sets = getEventSets(clazz);

	if (sets == null || sets.length == 0)
	    return null;

	// Sort them so that the default event is first

	EventSetDescriptor defaultES = null;
	try
	{
	    BeanInfo info = Introspector.getBeanInfo(clazz);
	    // The BeanInfo default index is used as a position in the cached set array. An
	    // IntrospectionException just means that no default is moved to the front.
	    int defaultIndex = info.getDefaultEventIndex();
	    if (defaultIndex != -1)
	    {
		defaultES = sets[defaultIndex];
	    }
	} catch (IntrospectionException ie)
	{
	    defaultES = null;
	}
	EventSetDescriptor[] newSets = 
	    new EventSetDescriptor[sets.length];
	EventSetList setList = new EventSetList(sets);
	if (defaultES != null)
	    setList.remove(defaultES);
	// Slot 0 is reserved for the default set and is filled after the loop.
	int index = (defaultES != null) ? 1 : 0;

	//
	// Order the remaining event sets by the class that declares
	// them, starting at clazz and walking up its superclasses.
	Class currentClass = clazz;
	// Stops early once every remaining set has been placed.
	while (currentClass != null && !setList.isEmpty())
	{
	   
	    EventSetDescriptor[] oneClassSets = 
		getOneClassEventSets(currentClass);
	    for (int i = 0; oneClassSets != null && i < oneClassSets.length; i++)
	    {
		if (setList.contains(oneClassSets[i]))
		{
		    newSets[index++] = oneClassSets[i];
		    setList.remove(oneClassSets[i]);
		}
	    }
	    currentClass = currentClass.getSuperclass();
	}

	if (defaultES != null)
	    newSets[0] = defaultES;

	cache.put(clazz, newSets);
	return newSets;
    }


    /**
     * Returns null, not an empty enumeration, when the class has no event sets. Each element is a
     * new SerializableEventSet pairing a descriptor with the elf's class. Callers must check
     * hasMoreElements before calling nextElement.
     */
    public Enumeration getListenerTypes()
    {
	final Class aClass = elf.getHelpedClass();
	final EventSetDescriptor[] anESD = getSortedEventSets(aClass);
	if (anESD == null)
	    return null;

	return new Enumeration()
	{
	    int i = 0;
	    public boolean hasMoreElements()
	    {
		return (i >= anESD.length) ?
		    false : 
		    true;
	    }

	    public Object nextElement()
	    {
		return 
		    new SerializableEventSet(anESD[i++], aClass);
	    }
	};
    }

    public EventDestination[] getCallableMethods()
    {
	return getSortedMethods(elf.getHelpedClass());
    }

    /**
     * Destinations from the elf are ordered by EventDestSorter before caching, and a null class
     * gives null.
     */
    protected EventDestination[] getSortedMethods(Class clazz)
    {
	Hashtable cache = getSortedMethodCache();
	
	if (clazz == null)
	    return null;

	EventDestination[] methods = (EventDestination[]) cache.get(clazz);
	if (methods != null)
	    return methods;

	methods = elf.getTREventDestinations(clazz);

	EventDestSorter sorter = new EventDestSorter(methods);
	methods = sorter.getEventDestinationArray();

	if (methods != null)
	    cache.put(clazz, methods);

	return methods;
    }


    public String getEventListName()
    {
	return elf.getVarName();
    }

    public boolean isAlwaysValid()
    {
	return false;
    }

    /**
     * For the elf standing for the enclosing instance, generated code uses Java's qualified
     * ClassName.this, which resolves from inside nested classes too.
     */
    public String getCodeGenName()
    {
	if (!elf.isThis())
	    return elf.getVarName();
	return elf.getElfContext().getClassName() + ".this";
    }

    /**
     * Returns null rather than an empty enumeration when the elf is not a container or has no
     * children. Each child is wrapped only as it is read.
     */
    public Enumeration getChildren()
    {
	if (!(elf instanceof AWTParent))
	    return null;
	
	Vector children = ((AWTParent)elf).getChildren();
	if (children == null)
	    return null;
	final Enumeration kids = children.elements();
	if (!kids.hasMoreElements())
	    return null;

	return new Enumeration()
	{
	    public boolean hasMoreElements()
	    {
		return kids.hasMoreElements();
	    }

	    public Object nextElement()
	    {
		ObjectElf elf = (ObjectElf) kids.nextElement();
		return new ElfWrapper(elf);
	    }
	};
    }

    /**
     * Equality and hashCode both go through the elf's own equals and hashCode, so wrappers of
     * equal elves act as the same Hashtable key.
     */
    public boolean equals(Object object)
    {
	if (!(object instanceof ElfWrapper))
	    return false;
	if (!((ElfWrapper) object).getElf().equals(getElf()))
	    return false;
	return true;
    }

    public int hashCode()
    {
	return getElf().hashCode();
    }
}

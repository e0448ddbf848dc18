/*
 * Adapts an ObjectElf to EventParamBean so that it can supply event parameter values. The type,
 * both names, the value and the properties are all read from the elf.
 */
package com.torvolio.events;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyData;

import java.util.Vector;

public class ElfEPBean
    implements EventParamBean, java.io.Serializable
{
    static final long serialVersionUID = -7532270791139709874L;

    private ObjectElf myElf;
    private transient GenericEventAdapter myAdapter;

    public ElfEPBean(ObjectElf elf)
    {
	myElf = elf;
    }

    /**
     * Only elves that are AWTParent containers have nested beans. Each child elf is wrapped in a
     * new ElfEPBean, and any other elf yields an empty array.
     */
    public EventParamBean[] getEventParamBeans()
    {
	if (!(myElf instanceof AWTParent))
	    return new EventParamBean[0];

	Vector children = ((AWTParent)myElf).getChildren();
	EventParamBean[] childBeans = new EventParamBean[children.size()];
	for (int i = 0; i < children.size(); i++)
	{
	    childBeans[i] = new ElfEPBean((ObjectElf) children.elementAt(i));
	}

	return childBeans;
    }

    public Class getType()
    {
	return myElf.getHelpedClass();
    }

    public String getUserName()
    {
	return myElf.getVarName();
    }

    public String getRunTimeName()
    {
	return myElf.getVarName();
    }

    /**
     * The event source argument is ignored. If the elf cannot create its object, the stack trace
     * is printed and null is returned.
     */
    public Object getDesignTimeValue(Object eventSourceObject)
    {
	try
	{
	    return myElf.getObject();
	} catch (CreateObjectElfException cooe)
	{
	    cooe.printStackTrace();
	}
	return null;
    }

    /**
     * The result has one slot per property, and the slots for indexed-only properties stay null.
     */
    public EventParamProperty[] getEventParamProperties()
    {
	PropertyData[] info = myElf.getProperties();
	EventParamProperty[] retVal = new EventParamProperty[info.length];
	for (int i = 0; i < retVal.length; i++)
	{
	    if (!info[i].isIndexedPropertyOnly())
		retVal[i] = new RealPropertyEPP(info[i]);
	}
	return retVal;
    }

    public ObjectElf getElf()
    {
	return myElf;
    }

    /**
     * Equal only when both beans wrap the very same elf instance.
     */
    public boolean equals(Object object)
    {
	if (!(object instanceof ElfEPBean))
	    return false;
	if (((ElfEPBean) object).getElf() != getElf())
	    return false;
	return true;
    }

}

/*
 * Describes one Shadow attribute as a bean property whose read and write methods are this class's
 * own get() and set(Object). Those methods store nothing, so values actually go through the Shadow
 * by name in the elf. getInstance looks up both methods reflectively and constructs the
 * descriptor. The constructor loads the property type from the type the Shadow declares for the
 * attribute.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.base;

import java.beans.PropertyDescriptor;

public class ShadowPropertyDescriptor extends java.beans.PropertyDescriptor
{
	java.lang.reflect.Method setter;
	java.lang.reflect.Method getter;
	String					 name;
	Class					 cls;
	Class					 propertyType;
	static Class			 objectClass;
	static Class			 shadowPropertyDescriptorClass;
	
	/**
	 * Clears the method, class and name references. propertyType is kept.
	 */
	public void onClose()
	{
		getter = null;
		setter = null;
		cls = null;
		name = null;
	}
	
	public ShadowPropertyDescriptor( String name, Class cls, java.lang.reflect.Method getter, java.lang.reflect.Method setter, com.torvolio.elf.java.lang.ObjectElf elf) throws java.beans.IntrospectionException
	{
		super(name, getter, setter);
		this.name = name;
		this.cls = cls;
		this.getter = getter;
		this.setter = setter;
		try 
		{
			// If the object or the named class can't be obtained, propertyType stays null, and
			// getPropertyType then returns null.
			propertyType = Class.forName(((sunsoft.jws.visual.rt.base.Shadow)elf.getObject()).getType(this.name));
		}
		catch (Exception e)
		{
		}
	}

	public void set(Object t)
	{
	}

	public Object get()
	{
		return null;
	}
	
	public static PropertyDescriptor getInstance (String name1, Class cls, com.torvolio.elf.java.lang.ObjectElf elf)
		throws java.beans.IntrospectionException
	{
		Object res = null;
		// params matches set(Object), and the empty params1 matches get().
		Class params [] = new Class[1];
		if (objectClass == null)
		{
			objectClass = loadClassOrFail("java.lang.Object");
		}			
		params[0] = objectClass;
		Class params1 [] = new Class[0];
		java.lang.reflect.Method setterr = null;
		java.lang.reflect.Method getterr = null;
		try
		{
			if (shadowPropertyDescriptorClass == null)
			{
				shadowPropertyDescriptorClass = loadClassOrFail("com.torvolio.elf.sunsoft.jws.visual.rt.base.ShadowPropertyDescriptor");
			}			
			setterr = shadowPropertyDescriptorClass.getMethod("set", params);
			if (shadowPropertyDescriptorClass == null)
			{
				shadowPropertyDescriptorClass = loadClassOrFail("com.torvolio.elf.sunsoft.jws.visual.rt.base.ShadowPropertyDescriptor");
			}			
			getterr = shadowPropertyDescriptorClass.getMethod("get", params1);
		}
		catch (Exception e)
		{
			// A failed lookup is printed, and construction goes ahead with whichever methods were
			// found.
			e.printStackTrace();
		}
		
		res = new ShadowPropertyDescriptor(name1, cls, getterr, setterr, elf);
		return (PropertyDescriptor) res;
	}

	public Class getPropertyType()
    {
		return propertyType;
	}
	
	static Class  loadClassOrFail ( String name )
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

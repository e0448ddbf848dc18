/*
 * Caches the array of PropertyInfo objects for each bean class, keyed by the Class in a Hashtable.
 * On a miss, setPropertyInfo introspects the class and appends descriptors from an optional
 * companion BeanInfo under com.torvolio.elf. It then drops properties whose accessor is abstract
 * or missing, and orders the rest by declaring class from the bean class up to, but not including,
 * Object. addPropertyInfo applies the same ordering to an array the caller supplies. Once stored,
 * an entry is returned as it is until removePropertyInfo drops it.
 */
package com.torvolio.elf.java.lang;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

public class PropertyInfoCache extends Hashtable
{
  public PropertyInfo[]
  getPropertyInfo(Class forClass)
  {
    Object value = get(forClass);
    // Returns the cached array itself, so every caller shares it.
    if (value != null) return (PropertyInfo[])value;
    return setPropertyInfo(forClass);
  }

  public boolean 
  isAbstractProp(PropertyDescriptor propDescr)
  {
    // Looks at the same first accessor as the PropertyInfo constructor.
    Method propertyMethod = propDescr.getReadMethod();

    if (propertyMethod == null) 
        propertyMethod = propDescr.getWriteMethod();

    if (propertyMethod==null 
        && (propDescr instanceof IndexedPropertyDescriptor))
      propertyMethod = ((IndexedPropertyDescriptor)propDescr)
                       .getIndexedReadMethod();

    if (propertyMethod==null 
        && (propDescr instanceof IndexedPropertyDescriptor))
      propertyMethod = ((IndexedPropertyDescriptor)propDescr)
                      .getIndexedWriteMethod();

    if (propertyMethod==null) {
      // A property with no accessor at all is treated as abstract and so left out.
      return true;
    } 

    int mods = propertyMethod.getModifiers();
    return Modifier.isAbstract(mods);
  }

  public PropertyDescriptor[] 
  getExtraPropertyDescriptors(PropertyDescriptor[] jbuilderUnreadable,
                              Class forClass) 
  {
    // Extra descriptors come from a matching BeanInfo class under
    // com.torvolio.elf, if there is one.

    PropertyDescriptor extras[] = null;
    BeanInfo beanInfo = null;
    // For java.awt.Button this gives com.torvolio.elf.java.awt.ButtonInfo.
    String beanInfoName = 
      "com.torvolio.elf." + forClass.getName() + "Info";

    try {
      Class beanInfoClass = Class.forName(beanInfoName);
      beanInfo = (BeanInfo)beanInfoClass.newInstance();

    } catch (Throwable t) {
      // Any failure to load or instantiate the class, including a class that is not a BeanInfo,
      // means there are no extras.
      return new PropertyDescriptor[0];
    }
    
    if (beanInfo == null) return new PropertyDescriptor[0];
    extras = beanInfo.getPropertyDescriptors(); 
    return extras;
  }

  PropertyInfo[]
  setPropertyInfo(Class forClass)
  {
    BeanInfo beanInfo = null;

    try {
      // Object itself is not introspected, which leaves beanInfo null and the result empty.
      // objectClass is loaded on first use inside this condition.
      if (forClass != ((objectClass)
                    != null? objectClass
		         : (objectClass=classForName("java.lang.Object")))) 
	beanInfo = Introspector.getBeanInfo(forClass);
    } catch (IntrospectionException ie) {
      ie.printStackTrace();
    }

    // A failed introspection is reported and then treated as having no descriptors.
    PropertyDescriptor[] propDescrs = 
      beanInfo == null ? new PropertyDescriptor[0]
                       : beanInfo.getPropertyDescriptors();

    PropertyDescriptor[] otherPropDescrs = 
      getExtraPropertyDescriptors(propDescrs, forClass);

    PropertyDescriptor[] allPropDescrs = 
      new PropertyDescriptor[propDescrs.length+otherPropDescrs.length];
    int propx = 0;

    // An abstract property keeps its slot as null, so the index still advances and the two source
    // arrays fill consecutive ranges.
    for (int lx=0; lx<propDescrs.length; lx++, propx++) 
      if (isAbstractProp(propDescrs[lx]))
	allPropDescrs[propx] = null;
      else
        allPropDescrs[propx] = propDescrs[lx];

    for (int lx=0; lx<otherPropDescrs.length; lx++, propx++) 
      if (isAbstractProp(otherPropDescrs[lx]))
	allPropDescrs[propx] = null;
      else
        allPropDescrs[propx] = otherPropDescrs[lx];

    PropertyInfo[] infoSigns = new PropertyInfo[allPropDescrs.length];

    for (int lx=0; lx<allPropDescrs.length; lx++) {
      if (allPropDescrs[lx] == null) {
	infoSigns[lx] = null;

      } else {
        infoSigns[lx] = new PropertyInfo(allPropDescrs[lx], forClass, null);
      }
    }

    PropertyInfo[] uniqueInfoSigns = new PropertyInfo[infoSigns.length];
    Class currentDec = forClass;
    int curIx = 0; // Current index

    // Order the properties by declaring class, from forClass up to but
    // not including Object; properties declared elsewhere are dropped.
    while (currentDec != (objectClass != null ? objectClass
                          : (objectClass=classForName("java.lang.Object")))) { 
      // For C extends B extends A, properties declared in C come first, then those in B, then
      // those in A, each group in descriptor order. Each entry is nulled once it is placed, so it
      // is taken at most once. Entries with a null declaring class never match.
      for (int lx=0; lx<infoSigns.length; lx++) {
        if (infoSigns[lx] != null) {
	  Class decClass = infoSigns[lx].getDecClass();

	  if (decClass == currentDec) {
	    uniqueInfoSigns[curIx++] = infoSigns[lx];
	    infoSigns[lx] = null;
	  }
        }
      }
      currentDec = currentDec.getSuperclass();
    }

    // Trims the array when entries were dropped. For example, 12 descriptors with 3 abstract and 1
    // declared by Object leave 8.
    if (curIx != infoSigns.length) {
      PropertyInfo[] tempInfoSigns = new PropertyInfo[curIx];
      System.arraycopy(uniqueInfoSigns, 0, tempInfoSigns, 0, curIx);
      uniqueInfoSigns = tempInfoSigns;
    }
    // Stored under the class, so later getPropertyInfo calls skip introspection.
    put(forClass, uniqueInfoSigns);
    return uniqueInfoSigns;
  }

  public void
  removePropertyInfo(Class forClass)
  {
    remove(forClass);
  }
  
  public PropertyInfo[]
  addPropertyInfo(Class forClass, PropertyInfo[] infoSigns)
  {
    Object value = get(forClass);
    // An existing entry wins and the given array is left untouched.
    if (value != null) return (PropertyInfo[])value;

    PropertyInfo[] uniqueInfoSigns = new PropertyInfo[infoSigns.length];
    Class currentDec = forClass;
    int curIx = 0; // Current index

    // Orders the entries as setPropertyInfo does. Each entry that is moved across is set to null
    // in the caller's array.
    while (currentDec != (objectClass != null ? objectClass
                          : (objectClass=classForName("java.lang.Object")))) { 
      for (int lx=0; lx<infoSigns.length; lx++) {
        if (infoSigns[lx] != null) {
	  Class decClass = infoSigns[lx].getDecClass();

	  if (decClass == currentDec) {
	    uniqueInfoSigns[curIx++] = infoSigns[lx];
	    infoSigns[lx] = null;
	  }
        }
      }
      currentDec = currentDec.getSuperclass();
    }

    if (curIx != infoSigns.length) {
      PropertyInfo[] tempInfoSigns = new PropertyInfo[curIx];
      System.arraycopy(uniqueInfoSigns, 0, tempInfoSigns, 0, curIx);
      uniqueInfoSigns = tempInfoSigns;
    }
    put(forClass, uniqueInfoSigns);
    return uniqueInfoSigns;
  }

  /**
   * Only code in this package can create a cache.
   */
  PropertyInfoCache()
  {
  }

  /**
   * Loaded on first use by the conditions of the ordering loops.
   */
  private static Class objectClass;

  static Class
  classForName(String name)
  {
    Class result = null;
    try {
      result = Class.forName(name);
    } catch (ClassNotFoundException cne) {
      throw new NoClassDefFoundError(cne.getMessage());
    }
    return result;
  }
}

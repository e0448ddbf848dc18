/*
 * Describes one bean property: its PropertyDescriptor, the class it was introspected for, and the
 * class that declares its accessor. The descriptor and both classes are transient, so only their
 * names survive serialization. After reading, getForClass and getDecClass reload the classes
 * through JarClassLoader.ourLoader, and getDescription finds the descriptor again by property name
 * in ObjectElf.propertyCache. It also picks the property editor and the datum kinds offered for
 * the property, and compares properties by type, name and classes.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.beans.editors.GenericSwingEditor;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.util.Repository;
import com.torvolio.visaj.RenamePackages;

import java.beans.IndexedPropertyDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;

public class PropertyInfo
                implements Serializable
{
  static final long serialVersionUID = 586706275452825286L;

  public static final Object UNREADABLE = new Object();
  public static final Object MULTIPLE_VALUES = new Object();

  /**
   * Each table holds one instance of each datum kind offered for a type group. getDatumTypes hands
   * out the shared array itself.
   */
  private final static PropertyDatum NORMAL_PROP_DATUM_TYPES[] = {
                                            new SimplePropertyDatum(),
					    new CodePropertyDatum(),
					    new ReferenceDatum(),
					                    };

  /**
   * Image properties get an ImagePropertyDatum ahead of the normal kinds, and icon properties get
   * an IconPropertyDatum in the same way.
   */
  private final static PropertyDatum IMAGE_PROP_DATUM_TYPES[] = {
                                            new ImagePropertyDatum(),
                                            new SimplePropertyDatum(),
					    new CodePropertyDatum(),
					    new ReferenceDatum(),
					                    };

  private final static PropertyDatum ICON_PROP_DATUM_TYPES[] = {
                                            new IconPropertyDatum(),
                                            new SimplePropertyDatum(),
					    new CodePropertyDatum(),
					    new ReferenceDatum(),
					                    };

  private transient PropertyDescriptor description;
  private transient Class forClass;
  private String  forClassName;
  private transient Class decClass;
  private String  decClassName;
  private String name;  
    // Used to look the transient description up again after
    // deserialization.

  public PropertyInfo() 
  {

  }

  public PropertyInfo(PropertyDescriptor description, 
                      Class forClass, 
                      Class decClass)
  {
    // description and forClass must be non-null, since their names are read at once.
    this.description = description;
    this.name = description.getName();
    this.forClass = forClass;
    this.forClassName = forClass.getName();

    // Without an explicit declaring class, it is taken from the first accessor found, in this
    // order: read, write, indexed read, indexed write. If there is none, decClass and decClassName
    // stay null.
    if (decClass == null) {
      Method propertyMethod = description.getReadMethod();

      if (propertyMethod == null) 
        propertyMethod = description.getWriteMethod();

      if (propertyMethod==null 
          && (description instanceof IndexedPropertyDescriptor))
        propertyMethod = ((IndexedPropertyDescriptor)description)
                         .getIndexedReadMethod();

      if (propertyMethod==null 
          && (description instanceof IndexedPropertyDescriptor))
        propertyMethod = ((IndexedPropertyDescriptor)description)
                         .getIndexedWriteMethod();

      if (propertyMethod==null) {
	System.err.println(
	  "PropertyInfo(): Unexpected error. Property has no methods.");

      } else {
        decClass = propertyMethod.getDeclaringClass();
      }
    }
    this.decClass = decClass;
    if (decClass != null) 
      this.decClassName = decClass.getName();
  }

  public boolean 
  isIndexedProperty()
  {
    if (description == null) 
      return false;
    return (description instanceof IndexedPropertyDescriptor);
  }

  public boolean 
  isIndexedPropertyOnly()
  {
    if (!isIndexedProperty()) return false;
    // For an indexed descriptor, a null property type means there is no non-indexed accessor.
    if (description.getPropertyType() != null) return false;
    return true;
  }
  
  private void
  readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // Class names are rewritten only when package renaming is on. The transient classes are later
    // reloaded from these names.
    if (RenamePackages.doPackageRenaming() == false) return;
    forClassName = RenamePackages.renamePackage(forClassName);
    decClassName = RenamePackages.renamePackage(decClassName);
  }

  Class
  getForClass()
  {
    // A failed load is swallowed and leaves the field null, so the call returns null and loading
    // is tried again on the next call.
    if (forClass == null && forClassName != null) {
      try {
        forClass = JarClassLoader.ourLoader.loadClass(forClassName);
      } catch (ClassNotFoundException ce) {
      }
    }
    return forClass;
  }

  public Class
  getDecClass()
  {
    if (decClass == null && decClassName != null) {
      try {
        decClass = JarClassLoader.ourLoader.loadClass(decClassName);
      } catch (ClassNotFoundException ce) {
        ce.printStackTrace();
      }
    }
    return decClass;
  }

  public PropertyDescriptor 
  getDescription()
  {
    // The lookup takes the first entry of the same name in the cache for the bean class. If none
    // matches or the class can't be loaded, null is returned and the lookup is repeated on the
    // next call.
    if (description == null) {
      Class fc = getForClass();  
      if (fc != null) {
        PropertyInfo[] props = ObjectElf.propertyCache.getPropertyInfo(fc);
        for (int lx=0; lx<props.length; lx++) {
          if (props[lx].getName().equals(name)) {
            description = props[lx].getDescription();
            break;
          }
        }
      }
    }
    return description;
  }

  public Class
  getPropertyType()
  {
    PropertyDescriptor desc = getDescription();

    if (desc == null) return null;
    return desc.getPropertyType();
  }

  public String
  getName()
  {
    return name;
  }

  public PropertyEditor 
  getPropertyEditor()
  {
    // Editors are tried in this order: the descriptor's editor class, then a GenericSwingEditor
    // for Swing classes with enumeration values, then the editor registered for the property type.
    PropertyEditor result = null;
    PropertyDescriptor desc = getDescription();
    Class cls = desc.getPropertyEditorClass();

    if (cls != null) {
      try {
        result = (PropertyEditor)cls.newInstance();
      } catch (InstantiationException ie) {
        ie.printStackTrace();
      } catch (IllegalAccessException iae) {
        iae.printStackTrace();
      }
    }

    if (result == null) {
      if (Repository.getSwingVersion() != null)
        if (getForClass().getName().startsWith(Repository.getSwingVersion())) {
	  // enumerationValues is read as triples of name, value and initializer string.
	  Object[] enums = (Object[])desc.getValue("enumerationValues");
	  // newer Swing gives every property an empty list; only a listed one has options
	  if (enums != null && enums.length > 0) {
	    if (genericSwingEditorClass == null) {
	      genericSwingEditorClass = PropertyInfo.classForName("com.torvolio.beans.editors.GenericSwingEditor");
	    }
	    Class esClass = genericSwingEditorClass;
	    GenericSwingEditor es = null;
	    try {
	      es = (GenericSwingEditor)esClass.newInstance();
	    } catch (InstantiationException ie1) {
	      ie1.printStackTrace();
	      // A failure to create the generic editor returns null at once, without consulting
	      // PropertyEditorManager.
	      return null;
	    } catch (IllegalAccessException iae1) {
	      iae1.printStackTrace();
	      return null;
	    }
	    result = es;

	    if (result != null) {
	      int step = 0;
	      try {
		for(int ix=0; ix<enums.length; ix+=3, step = 0) {
		  es.addOptionName((String)enums[ix]); 
		  ++step;
		  es.addOptionValue(enums[ix+1]);
		  ++step;
		  es.addOptionInitializer((String)enums[ix+2]);
		}
	      } catch (ArrayIndexOutOfBoundsException aioobe) {
		/* A short trailing entry gets "null" for its missing parts. */
		switch (step) {
		// With 4 entries, the second triple throws after its name, when step is 1, so its value
		// and initializer become "null". With 5 entries, it throws after its value, when step is
		// 2, and only the initializer becomes "null".
		case 1: 
		  es.addOptionValue("null");
		  es.addOptionInitializer("null");
		  break;
		case 2:
		  es.addOptionInitializer("null");
		}
	      }
	    }
	  }
	}
    }

    // Skipped when the type is null, as for an indexed-only property.
    if (result == null) 
      if (desc.getPropertyType() != null) 
        result = PropertyEditorManager.findEditor(desc.getPropertyType());
    return result; 
  }

  public PropertyDatum[]
  getDatumTypes(ObjectElf[] elves)
  {
    Class swingIcon = null;
    if (Repository.getSwingVersion() != null) 
      try {
        swingIcon = Class.forName(Repository.getSwingVersion() + "Icon");
      } catch (ClassNotFoundException cnfe) {
      }

    try {
      swingIcon = Class.forName("javax.swing.Icon");
    } catch (ClassNotFoundException cnfe) {
    }

    // The kinds are chosen in order: Icon types first, then Image types. Anything else gets the
    // normal set, which also covers a null property type.
    if (getPropertyType() == null) return NORMAL_PROP_DATUM_TYPES;

    if (swingIcon != null)
      if (swingIcon.isAssignableFrom(getPropertyType())) 
        return ICON_PROP_DATUM_TYPES;

    // imageClass is package-visible and also filled in by PropertyData, so either side may load it
    // first.
    if (imageClass==null) 
      imageClass = PropertyInfo.classForName("java.awt.Image");

    if (imageClass.isAssignableFrom(getPropertyType()))
        return IMAGE_PROP_DATUM_TYPES;

    return NORMAL_PROP_DATUM_TYPES;
  }

  public boolean 
  equivalent(Object o)
  {
    if (!(o instanceof PropertyInfo)) return false;
    PropertyInfo otherDatum = (PropertyInfo)o;

    // Two properties match when their property types are equal (two nulls count as equal) and
    // their names, declaring classes and bean classes are all equal.
    Class propType = getPropertyType();
    if (propType == null) {
      if (otherDatum.getPropertyType() != null) 
        return false;

    } else { 

      if (!propType.equals(otherDatum.getPropertyType()))
        return false;
    }

    if (!getName().equals(otherDatum.getName())) return false;

    if (!getDecClass().equals(otherDatum.getDecClass()))
      return false;

    if (!getForClass().equals(otherDatum.getForClass()))
      return false;

    return true;
  }

  /**
   * Turns a missing class into an unchecked NoClassDefFoundError, so callers need no throws clause
   * for class names that are expected to exist.
   */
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

  private static Class genericSwingEditorClass = null;
  static Class imageClass = null;
}

/*
 * Extends PropertyInfo with the datum chosen for one property and a flag that records whether a
 * non-null datum was set. The type name comes from the datum when it gives one, and from the
 * descriptor otherwise. Custom serialization leaves out the datum of a Container's "layout"
 * property when it is held as a SimplePropertyDatum. convertExternalProperty turns an
 * ExternalProperty into a datum, first from a converted value and then from the raw text as code
 * or an image, or else it fails. The Class objects it needs are looked up by name on first use and
 * kept in static fields.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PropertyData extends PropertyInfo 
{
  static final long serialVersionUID = 2194038386809892833L;
  private PropertyDatum datum;
  private boolean set; // Whether a non-null datum has been set.

  public PropertyData() 
  {
  }

  public PropertyData(PropertyDescriptor description, 
                      Class forClass,
		      Class decClass)
  {
    super(description, forClass, decClass);
  }

  public PropertyData(PropertyInfo info)
  { 
    this(info.getDescription(), info.getForClass(), info.getDecClass());
  }

  public String 
  getPropertyTypeName()
  {
    PropertyDatum pd = getDatum();
    String result = null;
    if (pd != null) 
      result = pd.getPropertyTypeName(); 
    if (result != null) 
      return result;
    return getDescription().getPropertyType().getName();
  }

  public PropertyDatum
  getDatum()
  {
    return datum;
  }

  public void
  setDatum(PropertyDatum datum)
  {
    this.datum = datum;
    // set follows the datum, so setDatum(null) clears it.
    set = (datum!=null);
  }

  public boolean
  isSet()
  {
    return set;
  }

  private void
  writeObject(ObjectOutputStream out)
    throws IOException
  {
    // The "layout" property of a Container subclass held as a
    // SimplePropertyDatum is written without its datum.
   
    boolean handleLayout = false;

    if (getDatum() instanceof SimplePropertyDatum) {
      if ("layout".equals(getName())) {
        Class cls = getForClass();
        // Walks from the bean class up its superclass chain. For java.awt.Panel the second step
        // reaches java.awt.Container. A null class from getForClass skips the check.
        while (cls != null) {
          Class containerClass = PropertyData.containerClass;
          if (containerClass == null) 
            containerClass = PropertyData.containerClass 
              = PropertyData.classForName("java.awt.Container");

          if (cls == containerClass) {
            handleLayout = true;
            break;
          }
          cls = cls.getSuperclass();
        }
      }
    }

    // The field is cleared only for the duration of the write and restored straight after, so the
    // live object is unchanged. The set flag is written unchanged, so a reader gets set with no
    // datum.
    if (handleLayout) {
      PropertyDatum saveDatum = getDatum();
      datum = null;
      out.defaultWriteObject();
      datum = saveDatum;
    } else {
      out.defaultWriteObject();
    }
  }

  public boolean 
  equivalent(Object o)
  {
    if (!super.equivalent(o)) return false;

    if (!(o instanceof PropertyData)) return false;
    PropertyData otherDatum = (PropertyData)o;

    PropertyDatum otherPropertyDatum
      = otherDatum.getDatum();
    // When the other side has no datum, the two match only if this one has none either, and set is
    // not compared in that case.
    if (otherPropertyDatum == null) { 
      if (datum != null) return false;
      return true;
    }

    // The comparison is delegated to the other datum's equivalent, with this datum as its
    // argument.
    if (!otherPropertyDatum.equivalent(datum)) 
      return false;

    if (otherDatum.isSet() != set) return false;

    return true;
  }
  
  public com.torvolio.elf.java.lang.PropertyDatum 
  convertExternalProperty(ExternalProperty extProp)
    throws VisajParseException 
  {
    Class propType = getPropertyType();
    Object value = null;
    
    try {
      // A successful conversion picks the datum by the value. A Serializable value of an array
      // type becomes an ArrayPropertyDatum and any other Serializable value a SimplePropertyDatum.
      // A value that is not Serializable, including null, is stored in a TransientPropertyDatum
      // after construction.
      value = extProp.convertToWhatever(propType, extProp);
      if (value instanceof Serializable) {
        if (propType.isArray())
          return new ArrayPropertyDatum((Serializable)value);
        else
          return new SimplePropertyDatum((Serializable)value);
      } else {
        TransientPropertyDatum tpd =  new TransientPropertyDatum((Serializable)null);
	tpd.setPropertyValue(value);
        return tpd;
      }

    } catch (VisajParseException vpe) {
    }

    // A parse failure falls through to using the raw text as an initializer, with the datum chosen
    // by the property type.
    String initializer = extProp.getPropertyValue();
    Class componentClass = PropertyData.componentClass;
    if (componentClass == null) 
      PropertyData.componentClass 
        = componentClass 
	= PropertyData.classForName("java.awt.Component");

    /* Anything that has MenuComponent as an ancestor is taken as code too */
    Class menuComponentClass = PropertyData.menuComponentClass;
    if (menuComponentClass == null)
      PropertyData.menuComponentClass
        = menuComponentClass
	= PropertyData.classForName("java.awt.MenuComponent");

    // Component and MenuComponent types, and their subclasses, keep the text as code.
    if (componentClass.isAssignableFrom(propType))
        return new CodePropertyDatum(initializer);

    if (menuComponentClass.isAssignableFrom(propType))
        return new CodePropertyDatum(initializer);

    if (PropertyInfo.imageClass==null) 
      PropertyInfo.imageClass = PropertyInfo.classForName("java.awt.Image");

    // Image types resolve the text to an image file through the ExternalProperty.
    if (PropertyInfo.imageClass.isAssignableFrom(propType))
        return new ImagePropertyDatum(extProp.getPropertyImageFile(initializer), null);

    // Any other type fails with a parse exception keyed bad_prop_type that carries the type name.
    throw extProp.getParseException("bad_prop_type", 
                                    propType.getName());
  }

  /**
   * Each is loaded by name on first use and shared by all instances.
   */
  private static Class containerClass = null;
  private static Class componentClass = null;
  private static Class menuComponentClass = null;
  
}

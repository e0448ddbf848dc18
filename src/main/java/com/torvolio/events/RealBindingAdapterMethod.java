/*
 * Represents one listener method of an event set as a binding-adapter entry. It keeps the method
 * in a SerializableMethod, so the method can be found again after deserialization, and keeps the
 * SerializableEventSet it came from. SerializableEventSet.getMethods creates one of these per
 * listener method, and the names, equality and parameter lists here all come from the resolved
 * Method.
 */
package com.torvolio.events;

import java.lang.reflect.Method;
import java.util.Enumeration;

public class RealBindingAdapterMethod
   extends BindingAdapterMethod
{
   static final long serialVersionUID = 7841596189896813137L;

   public RealBindingAdapterMethod(Method mtd, SerializableEventSet es) {
      // The superclass fields get placeholders; every accessor here reads fListenerMethod and
      // fEventSet instead.
      super("",null,null);
      fListenerMethod = new SerializableMethod(mtd);
      fEventSet       = es;
   }

   public boolean equals(Object obj) {
      if (this == obj) return true;
      if ( !(obj instanceof RealBindingAdapterMethod))
         return false;
      RealBindingAdapterMethod bam =
         (RealBindingAdapterMethod) obj;
      {
         // Two entries are equal when their resolved listener methods and their event sets are
         // equal; resolving may load the declaring class.
         java.lang.reflect.Method _obj_ = bam.getListenerMethod();
         java.lang.reflect.Method _this_ = getListenerMethod();
         if ( (_obj_==null? _this_==null: _obj_.equals(_this_)) == false )
            return false;
      }
      {
         com.torvolio.events.BindingAdapterType _obj_ = bam.getAdapterType();
         if ( (_obj_==null? fEventSet==null: _obj_.equals(fEventSet)) == false )
            return false;
      }
      return true;
   }

   public String toString() {
      return getListenerMethodName();
   }

   public String getLongName() {
      // Joins the event set's owner class name and the method name, e.g. owner com.example.Panel
      // and method actionPerformed give com.example.Panel.actionPerformed; the cast holds because
      // fEventSet is the adapter type.
      return new StringBuffer().
	 append((((SerializableEventSet)getAdapterType()).getOwner())).
	 append(".").
	 append(getListenerMethodName()).
	 toString();
   }

   public Method getListenerMethod() {
      return fListenerMethod.getMethod();
   }

   public String getListenerMethodName() {
      return getListenerMethod().getName();
   }

   public BindingAdapterType getAdapterType() { return fEventSet; }

/*
    Returns an Enumeration of Strings containing the fully qualified class names 
    of all of the parameters to this listener method.
*/
   public Enumeration getParams() {
      final Class[] params = getListenerMethod().getParameterTypes();
      return new Enumeration() {
	 int i=0;
	 public boolean hasMoreElements() {
	    if (i >= params.length) return false;
	    else return true;
	 }
	    public Object nextElement() {
	       // Each element is Class.getName of a parameter type, so an int[] parameter comes out as
	       // [I.
	       return params[i++].getName();
	    }
      };
   }

  private SerializableMethod    fListenerMethod;
  private SerializableEventSet  fEventSet;

}

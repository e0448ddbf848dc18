/*
 * Wraps a JavaBeans EventSetDescriptor so it can be serialized. Its own serialized state is the
 * event set's display name and the owning class name, and getEventSet rebuilds the descriptor
 * lazily through JarClassLoader and bean introspection. The set then hands out its listener
 * methods as RealBindingAdapterMethod entries and supplies the add-listener method name and the
 * listener type name. Equality uses only the two stored names, so it works whether or not the
 * descriptor has been rebuilt.
 */
package com.torvolio.events;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.visaj.RenamePackages;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;

public class SerializableEventSet
   extends BindingAdapterType
{
   static final long serialVersionUID = 1889311805018985901L;

   public SerializableEventSet(EventSetDescriptor esd, Class c) {
      // Superclass fields get placeholders; this object's identity lives in displayName and owner.
      super("",null,"");
      eventSet = esd;
      this.displayName = esd.getDisplayName();
      this.owner       = c.getName();
   }

   private void readObject(ObjectInputStream s)
       throws IOException, ClassNotFoundException
   {
       s.defaultReadObject();
       // Renaming happens before any lookup, so getEventSet loads the owner class under its
       // renamed name.
       if (RenamePackages.doPackageRenaming())
	   this.owner = RenamePackages.
	       renamePackage(this.owner);
   }

   public boolean equals(Object obj) {
      if (this == obj) return true;
      if ( !(obj instanceof SerializableEventSet) )
         return false;
      SerializableEventSet ses = (SerializableEventSet) obj;
      {
         String _obj_ = ses.getDisplayName();
         String _this_ = displayName;
         if ( (_obj_ ==null? _this_ ==null:
	      _obj_.equals(_this_)) == false )
         return false;
      }
      {
         String _obj_ = ses.getOwner();
         String _this_ = owner;
         if ( (_obj_ ==null? _this_ ==null:
	 _obj_.equals(_this_)) == false )
         return false;
      }
      return true;
   }

   protected String getDisplayName() { return displayName; }
   protected String getOwner()       { return owner; }

   public EventSetDescriptor getEventSet() {
      // The transient field is null after deserialization; the first call rebuilds it and later
      // calls reuse it.
      if (eventSet == null) {
         if (displayName == null) return null;
         if (owner == null) return null;
         try {
            Class c = JarClassLoader.ourLoader.loadClass(owner);
            BeanInfo bi = Introspector.getBeanInfo(c);
            EventSetDescriptor[] esds = bi.getEventSetDescriptors();
            // Takes the first descriptor whose display name matches; a load or introspection
            // failure, or no match, leaves eventSet null, and the next call tries again.
            for (int i=0; i<esds.length && eventSet==null; i++)
               if (displayName.equals(esds[i].getDisplayName()))
                  eventSet = esds[i];
         } catch (ClassNotFoundException cnfe)
         {
         } catch (IntrospectionException ie) {
         }
      }
      return eventSet;
   }

   /**
    * This method and those below require getEventSet to resolve a descriptor.
    */
   public String toString() { return getEventSet().getDisplayName(); }

   public Enumeration getMethods() {
      final Method[] methods =  getEventSet().getListenerMethods();
      // A set with no listener methods yields null rather than an empty enumeration.
      if (methods.length==0) return null;
      return new Enumeration() {
	 int i = 0;
	 public boolean hasMoreElements() {
	    if (i >= methods.length) return false;
	    else return true;
	 }
	 public Object nextElement() {
	    // Each call creates a fresh entry bound to this set, so entries are matched through
	    // RealBindingAdapterMethod.equals rather than by identity.
	    return new RealBindingAdapterMethod(methods[i++],
						SerializableEventSet.this);
	 }
      };
   }

   public String getAddListenerMethod() {
      return getEventSet().getAddListenerMethod().getName();
   }

   public String getCodegenName() {
      return getEventSet().getListenerType().getName();
   }

   private transient EventSetDescriptor eventSet;
   private String  displayName;
   private String  owner;
}

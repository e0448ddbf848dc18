/*
 * Describes a method that an event binding can call, wrapped in a SerializableMethod so it can be
 * looked up again after deserialization. It also holds a caller-supplied string that serves as
 * toString and as part of equality. Callers ask it for the method's name, parameter types,
 * parameter names found by bean introspection, and a short display form of the parameter types.
 * getMethod resolves the method lazily, and several queries return empty or placeholder results
 * when that fails. Parameter names are computed once and cached in a serialized field, which
 * readObject rewrites when package renaming is on.
 */
package com.torvolio.events;

import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.RenamePackages;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;

public class RealEventDestination
   implements EventDestination
{
   static final long serialVersionUID = -3127111726659060227L;

   public RealEventDestination(Method m, String stringRep) {
      this.method         = new SerializableMethod(m);
      this.stringRep      = stringRep;
   }

   private void readObject(ObjectInputStream s)
       throws IOException, ClassNotFoundException
       {
           s.defaultReadObject();
	   // Only an already filled cache is rewritten, each entry through
	   // RenamePackages.renamePackage; a null cache is filled later by getParamNames.
	   if (paramNames != null && RenamePackages.doPackageRenaming())
	   {
	       for (int i = 0; i < paramNames.length; i++)
	       {
		   paramNames[i] = RenamePackages.
		       renamePackage(paramNames[i]);
	       }
	   }
       }

   public boolean isValid() {
      // Valid exactly when the stored method can still be resolved from its class.
      return (getMethod()==null ? false : true);
   }

   /**
    * Not transient, so this flag survives serialization, unlike needscast below.
    */
   boolean eventTarget = true;
      public boolean isEventTarget() { return eventTarget; }

   public boolean canAssignTo(Class valueType) {
      // Asks whether the method's return value fits a slot of type valueType, e.g. a String return
      // fits Object but not the reverse; the method must resolve.
      return ( valueType.isAssignableFrom(getMethod().getReturnType()) );
   }

   public Class[] getExceptions() {
      Method mtd = getMethod();
      return mtd != null ? mtd.getExceptionTypes() : null;
   }

   public void setEventTarget(boolean b) { eventTarget = b; }

   public String getDisplayString() {
      return new StringBuffer().
	 append(".").
	 append(getName()).
	 append("()").
	 toString();
   }

   public boolean equals(Object other) {
      if ( !( other instanceof RealEventDestination) )
	 return false;
      // Equal when both resolve to the same Method and the other's string form matches stringRep;
      // two unresolved destinations with the same string compare equal.
      RealEventDestination erd = (RealEventDestination) other;
      {
         java.lang.reflect.Method obj = erd.getMethod();
         Method _this_ = getMethod();
         if ( (obj==null? _this_==null: obj.equals(_this_)) == false )
            return false;
      }
      {
         String obj = erd.toString();
         if ( (obj==null? stringRep==null: obj.equals(stringRep)) == false )
            return false;
      }
      return true;
   }

   public Method getMethod() {
      return method.getMethod();
   }

   /**
    * Transient, so it is false again on every deserialized instance.
    */
   transient boolean needscast =  false;
   public void needsCasting(boolean b) { needscast = b; }
   public boolean doCast() {
      return (needscast ? true : false);
   }

   public String getName() {
      Method mtd = getMethod();
      // Class loadability is checked first, so a missing class is reported apart from a class that
      // loads but no longer declares a matching method.
      if (!method.methodClassIsLoaded())
	  return "*CLASS NOT PRESENT*";
      else if (mtd == null)
	  return "*** BAD METHOD ***";
      else
        return mtd.getName();
   }

   public Class[] getParams() {
      Method mtd = getMethod();
      if (mtd == null) return new Class[0];
      return mtd.getParameterTypes();
   }

   public String[] getParamsAsStrings() {
      Class[] paramTypes = getParams();
      String[] params = new String[paramTypes.length];
      for (int i=0; i<params.length; i++)
         params[i] = paramTypes[i].getName();
      return params;
   }

   public String[] getParamNames() {
       // A null result from findParamNames leaves the cache unset, so introspection is retried on
       // the next call.
       if (paramNames == null)
	   paramNames = findParamNames();
       return paramNames;
   }

   /**
    * Finds the introspected MethodDescriptor equal to the method and returns its parameter display
    * names. It returns an empty array when the method does not resolve, and null when
    * introspection fails, no descriptor matches, or the descriptor has no parameter descriptors.
    */
   public String[] findParamNames() {
      Method m = getMethod();
      if (m == null) return new String[0];
      Class c = m.getDeclaringClass();
      BeanInfo bi = null; MethodDescriptor md = null;
      try { bi = Introspector.getBeanInfo(c); }
      catch (IntrospectionException ex) { return null; }
      MethodDescriptor[] mds = bi.getMethodDescriptors();
      for (int i=0; i<mds.length && md==null; i++)
         if (mds[i].getMethod().equals(m))
            md = mds[i];
      if (md == null) return null;
      ParameterDescriptor[] pds = md.getParameterDescriptors();
      if (pds == null) return null;
      String[] names = new String[pds.length];
      for (int i=0; i<names.length; i++)
         names[i] = pds[i].getDisplayName();
      return names;
   }

   public String getParamDisplayString() {
      Method mtd = getMethod();
      if (mtd==null) return "";
      String title = "";
      Class[] params = mtd.getParameterTypes();
      for (int i=0; i<params.length; i++) {
         if (i!= 0)
            title = new StringBuffer().
               append(title).
               append(", ").
               toString();
         title = new StringBuffer().
            append(title).
            append(formatParameter(params[i].getName())).
            toString();
      }
      return title;
   }

   public String formatParameter(String s) {
      // Non-array names go to VisajProperties.getTypeShorthand; array names come in Class.getName
      // descriptor form and are decoded here.
      if (!(s.startsWith("[")))
         return VisajProperties.getTypeShorthand(s);
      int arrCt=1;
      int i=1;
      while ( s.charAt(i) == '[' ) {
         arrCt++; i++;
      }
      String paramType;
      boolean doArgs=false;
      switch (s.charAt(i)) {
         case ('B'): paramType = "byte"; break;
         case ('S'): paramType = "short"; break;
         case ('I'): paramType = "int"; break;
         case ('J'): paramType = "long"; break;
         case ('F'): paramType = "float"; break;
         case ('D'): paramType = "double"; break;
         case ('Z'): paramType = "boolean"; break;
         case ('C'): paramType = "char"; break;
         // Object element types are written as L, then the class name, then a semicolon, and only
         // that name is kept, e.g. [Ljava.lang.String; becomes java.lang.String[]; it is not
         // passed through the shorthand.
         case ('L'): doArgs=true; paramType=""; break;
         // An unrecognised element code leaves an empty element name, so only the brackets are
         // returned.
         default   : paramType = ""; break;
      }
      if (doArgs)
         paramType = new StringBuffer().
            append(paramType).
            append(s.substring(i+1, s.length()-1)).
            toString();
      for (int j=arrCt; j>0; j--)
         paramType = new StringBuffer().
            append(paramType).
            append("[]").
            toString();
      return paramType;
   }

   public String toString() {
      return stringRep;
   }

   private SerializableMethod method;
   private String             stringRep;
   private String[]           paramNames;

}

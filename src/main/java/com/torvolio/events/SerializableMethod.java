/*
 * Holds a reflected Method in serializable form. The constructor records the declaring class name,
 * the method name and the parameter type names, while the Method itself is transient. After
 * deserialization, readObject may rename the stored class names. On first use, getMethod reloads
 * the class through JarClassLoader, finds the matching declared method and caches it.
 */
package com.torvolio.events;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.visaj.RenamePackages;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;

public class SerializableMethod
   implements Serializable
{
   static final long serialVersionUID = 5730834443129575670L;

   public SerializableMethod(Method mtd) {
      method = mtd;
      // Names come from Class.getName, so an int[] parameter is stored as [I, the form getMethod
      // compares against.
      containingClass = method.getDeclaringClass().getName();
      methodName      = method.getName();
      Class[] tempParamList = mtd.getParameterTypes();
      paramList = new String[tempParamList.length];
      for (int i=0; i<tempParamList.length; i++)
         paramList[i] = tempParamList[i].getName();
   }

   private void readObject(ObjectInputStream s)
       throws IOException, ClassNotFoundException
   {
       s.defaultReadObject();
       // The declaring class and every parameter type name are rewritten so that lookups use the
       // renamed packages; the method name is left as is.
       if (RenamePackages.doPackageRenaming())
       {
	   containingClass = RenamePackages.
	       renamePackage(containingClass);
	   for (int i = 0; i < paramList.length; i++)
	       paramList[i] = RenamePackages.
		   renamePackage(paramList[i]);
       }
   }

   /**
    * After loading, matches a declared method by name and exact parameter type names; inherited
    * methods are not searched. mismatch is set on the first parameter that differs.
    */
   public Method getMethod() {
      if (method == null) {
	 // If any stored name is missing, resolution is impossible, so null is returned and later
	 // calls try again.
	 if (containingClass == null) return null;
	 if (methodName == null) return null;
	 if (paramList == null) return null;
	 try {
            Class c = JarClassLoader.ourLoader.loadClass(containingClass);
            Method mtds[] = c.getDeclaredMethods();
            // The loop stops at the first match, e.g. with overloads m(int) and m(String) and a
            // paramList holding int, only m(int) passes the length and name checks.
            for (int i=0; i<mtds.length && method==null; i++) 
	       if (mtds[i].getName().equals(methodName)) {
		  Class[] realParams = mtds[i].getParameterTypes();
		  // If a match we must have the same number of params
		  if (realParams.length != paramList.length) continue;
		  boolean mismatch=false;
		  for (int j=0; j<realParams.length && !mismatch; j++)
		     if ( !realParams[j].getName()
			  .equals(paramList[j]) )
			mismatch=true;
		  if (mismatch) continue;
		  method = mtds[i];
	       }
	 } catch (ClassNotFoundException cnfe) { /* return null */ }
      }            
      return method;
   }

   /**
    * Only tests whether the declaring class can be loaded; it does not check that the method still
    * exists.
    */
   public boolean methodClassIsLoaded() {
       try {
            JarClassLoader.ourLoader.loadClass(containingClass);
       } catch (ClassNotFoundException cnfe) { 
	   return false;
       }
       return true;
   }

   /**
    * Requires getMethod to resolve.
    */
   public String toString() { return getMethod().toString(); }

   private transient Method  method;
   private String            containingClass;
   private String            methodName;
   private String[]          paramList;
}

/*
 * Parameter binding whose value is the result of calling a method on a bindable object, with its
 * own nested DestinationParams. checkValidity looks for the destination among the binder's
 * bindables and checks the method and nested parameters, recording failures in badObj and
 * paramsBad. tryPatchingUpWith can then rebind to an equivalent elf. The binding renders as
 * object.method(params), and GenericEventAdapter evaluates it through getMethod and
 * getDesignTimeObject.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

import java.lang.reflect.Method;
import java.util.Enumeration;

public class MethodParamBinding extends DestinationParamBinding {

   static final long serialVersionUID = -5058727345095332103L;

   private EventBindable destObject;
   private EventDestination destMethod;
   private DestinationParams params;

   public EventBindable getDestObject() { return destObject; }
   public EventDestination getDestMethod() { return destMethod; }
   public DestinationParams getDestinationParams() { return params; }
   
   public MethodParamBinding(
      EventDestination destMethod, EventBindable destObject,
      DestinationParams params) {
         this.destMethod = destMethod;
         this.destObject = destObject;
         this.params = params;
      }

   /**
    * checkParams sets this flag and checkValidity clears it first; tryPatchingUpWith retries the
    * parameters only while it is set. Because it is transient, it reads false after
    * deserialization.
    */
   transient boolean paramsBad = false;

   boolean checkParams(EventBinder binder, EventParamBean[] ebeans) {
      if (params == null) return true;
      paramsBad = !params.checkValidity(binder, ebeans);
      if (paramsBad) return false;
      return true;
   }

   /**
    * getDisplayString marks the object name invalid when this is set.
    */
   boolean badObj = false;

   public Enumeration getExceptions() {
      return new EventExceptions(destMethod, params).getExceptions();
   }

   /**
    * All checks run even after one fails, so both flags stay current. When a matching bindable is
    * found in scope, it replaces destObject.
    */
   protected boolean checkValidity(EventBinder binder, EventParamBean[] ebeans) {

      boolean good = true;
      paramsBad = false;
      EventBindable checkBindable =
      isValidForBindables(destObject, binder.getEventBindables());
      if (checkBindable == null) {
         badObj = true;
         good = false;
      }
      else if (checkBindable != destObject)
         destObject = checkBindable;
      if (!destMethod.isValid()) good = false;
      if (!checkParams(binder, ebeans)) good = false;
      setValid(good);
      return good;
   }

   // the eventbindables by definition have to be in the same scope...
   protected EventBindable isValidForBindables(EventBindable bindable, Enumeration bindables) {

      if (bindable.isAlwaysValid()) return bindable;
      while (bindables.hasMoreElements()) {
         EventBindable bindable2 = (EventBindable) bindables.nextElement();
         if (bindable2.equals(bindable)) return bindable2;
         Enumeration children = bindable2.getChildren();
         if (children == null || !children.hasMoreElements()) continue;
         EventBindable result2 = isValidForBindables(bindable, children);
         if (result2 != null) return result2;
      }
      return null;
   }

   // veto...
   protected boolean tryPatchingUpWith(ObjectElf newForm) {

      if (params != null && paramsBad)
         paramsBad = !params.tryCheckPatchingUp(newForm);
      ObjectElf oldForm = destObject.getElf();
      if (oldForm != null) {
         if (!newForm.equivalent(oldForm)) return false;
         // this should be thread safe - no problem...
         if (oldForm != newForm)
            destObject = new ElfWrapper(newForm);
      }
      if (!paramsBad) setValid(true);
      if (paramsBad) return false;
      return true;
   }

   public boolean isActivateable() { return true; }
   // destobject knows how to get it from the entire value in e...
   // ie event source object to anything else...
   // also knows how to turn ordinary objects into their models... argh
   public Object getDesignTimeObject(Object event) {
      if (destObject instanceof EventWrapper) return event;
      return getObject();
   }

   String getParameters() {
      if (params == null || params.isEmpty()) return ""; // log this...
      return params.getRunTimeCode();
   }

   /**
    * For example, code name "button1", method "setText" and parameter code "e" give
    * "button1.setText(e)".
    */
   public String getRunTimeCode() {
      String name = destObject.getCodeGenName();
      String method = destMethod.getName();
      return new StringBuffer().append(name).append(".")
         .append(method).append("(").append(getParameters())
         .append(")").toString();
   }
   
   public ObjectElf[] getElves() {
      Thread.currentThread().dumpStack(); // shouldn't get here...
      return null;
   }

   public boolean hasExternalMethod() { return true; }

   public Method getMethod() { return destMethod.getMethod(); }

   /**
    * Returns null when there is no elf or when reading the object fails; both cases are printed.
    */
   public Object getObject() {
      ObjectElf objElf = destObject.getElf();
      if (objElf == null) {
         System.err.println("NULL OBJECT");
         return null;
      }
      try {
         return objElf.getObject(false);
      } catch (Throwable t) {
         t.printStackTrace();
      }
      return null;
   }
   
   public DestinationParams getParams() { return params; }

   /**
    * The object and method names each pass through EventBinding.getDisplayString together with
    * their validity, joined as object, validPrefix, ".", method and then the parameters in
    * parentheses.
    */
   public String getDisplayString(String invalidPrefix, String validPrefix) {
      String result = "";
      result = result + EventBinding.getDisplayString(
         destObject.getCodeGenName(), !badObj);
      result = result + validPrefix + ".";
      result = result + EventBinding.getDisplayString(
         destMethod.getName(), destMethod.isValid());
      result = result + "(";
      if (params != null && !params.isEmpty()) {
         result = result + params.getDisplayString(
            invalidPrefix, validPrefix);
      }
      result = result + ")";
      return result;
   }
}

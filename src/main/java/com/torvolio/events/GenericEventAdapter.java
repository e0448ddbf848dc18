package com.torvolio.events;

import com.torvolio.debug.Debug;
import com.torvolio.util.Repository;

import java.beans.EventSetDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class GenericEventAdapter {
   
   /**
    * Bindings served by this adapter, in dispatch order. When the list is empty, the adapter is
    * detached and findAdapter drops it.
    */
   Vector myService = new Vector();

   public boolean isEmpty() { return myService.isEmpty(); }

   /**
    * Every adapter handed out by findAdapter. deadStack gathers empty adapters during a scan so
    * they can be removed after the Enumeration finishes.
    */
   static Vector allAdapters = new Vector();
   static Stack deadStack = new Stack();

   public static GenericEventAdapter newInstance(EventBinding binding) {
      return new EventByteCodeCompiler(binding).getInstance();
   }

   /**
    * The scan stops at the first adapter that canService accepts, so only empty adapters met
    * before that point are removed. If no adapter matches, a new one is built and recorded.
    */
   public static GenericEventAdapter findAdapter(EventBinding binding) {
      GenericEventAdapter result = null;
      Enumeration en = allAdapters.elements();
      while (en.hasMoreElements()) {
         GenericEventAdapter adapter =
            (GenericEventAdapter) en.nextElement();
         if (adapter.isEmpty()) {
            deadStack.push(adapter);
            continue;
         }
         else if (adapter.canService(binding)) {
            result = adapter;
            break;
         }
      }
      if (result == null) {
         result = newInstance(binding);
         allAdapters.addElement(result);
      }
      while (!deadStack.isEmpty()) {
         allAdapters.removeElement(deadStack.pop());
      }
      return result;
   }

   public void setSourceMethod(RealBindingAdapterMethod method) {
      sourceMethod = method;
   }

   public RealBindingAdapterMethod getSourceMethod() {
      return sourceMethod;
   }

   EventSetDescriptor getEventSet() {
      return ((SerializableEventSet)
         getSourceMethod().getAdapterType()).getEventSet();
   }

   /**
    * Read from the first binding and cached, so at least one binding must be present. Because the
    * field is transient, it is read again after deserialization.
    */
   Object getSourceObject() {
      if (mySourceObject == null)
         mySourceObject =
            ((EventBinding) myService.elementAt(0)).getEventSource();
      return mySourceObject;
   }      

   public boolean canService(EventBinding binding) {
      boolean result = false;
      if (getSourceObject().equals(binding.getEventSource())
         && getSourceMethod().equals(binding.getTRSourceMethod()))
            result = true;
      return result;
   }

   /**
    * Calls the add-listener or remove-listener method on the source, passing this adapter as the
    * listener. Failures in either direction are printed and not rethrown.
    */
   public void doEnable(boolean cmd) {
      try {
         Method method = null;
         Object source = getSourceObject();
         if (cmd) method = getEventSet().getAddListenerMethod();
         else method = getEventSet().getRemoveListenerMethod();
         method.invoke(source, new Object[]{this});
      } catch (Exception e) {
         if (cmd) e.printStackTrace();
         // should notify of failure...
         // (from the call above or above that...)
         else e.printStackTrace();
      }
   }

   /**
    * Duplicate bindings are ignored. Only the step from zero bindings to one registers the
    * listener.
    */
   public void addService(EventBinding binding) {
      if (myService.contains(binding)) return;
      myService.addElement(binding);
      if (myService.size() == 1) doEnable(true);
   }

   /**
    * Swaps the two bindings only when they are adjacent in either order. For example, [A,B,C] with
    * anchor B and out C becomes [A,C,B].
    */
   public boolean swapBindingsIf(
      EventBinding bindingAnchor, EventBinding bindingOut) {
      int indexAnchor = myService.indexOf(bindingAnchor);
      int indexOut = myService.indexOf(bindingOut);
      if (indexAnchor == -1 || indexOut == -1) return false;
      
      if (indexAnchor == indexOut-1) {
         myService.removeElement(bindingOut);
         myService.insertElementAt(bindingOut, indexAnchor);
      }
      else if (indexOut == indexAnchor-1) {
         myService.removeElement(bindingAnchor);
         myService.insertElementAt(bindingAnchor, indexOut);
      }
      else return false;
      return true;
   }

   public void removeService(EventBinding binding) {
      if (myService.contains(binding))
         myService.removeElement(binding);
      // Unregisters whenever the list ends up empty, even if the binding was not present.
      if (myService.size() == 0) doEnable(false);
   }

   // handle event serving
   public void serviceEvent(Object e) {
      Enumeration en = myService.elements();
      while (en.hasMoreElements()) {
         serviceEventRequest((EventBinding) en.nextElement(), e);
      }
   }

   /**
    * Inactive bindings and null destination objects are skipped. When there is no method, only an
    * AssignEventDestination receives the event. Invocation errors are printed and do not stop the
    * remaining bindings.
    */
   public void serviceEventRequest(EventBinding binding, Object e) {
      if (!binding.isActive()) return;
      Object destObject = binding.getServiceDestinationObject();
      if (destObject == null) return; // log a failure? (object is null)
      Method destMethod = binding.getServiceDestinationMethod();
      DestinationParams params = binding.getServiceDestinationParams();
      if (destMethod == null) {
         // assign event to object (ie as constant if object is a method)
         if (binding.getTRDestMethod() instanceof AssignEventDestination)
            assign(binding.getTRDestObject(), params, e);
         return;
      }
      // invoke the method
      try {
         if (params == null || params.isEmpty())
            call(destMethod, destObject);
         else {
            Debug.assert_(
               params.isActivateable(), "Unactivatable destination params");
            call(destMethod, destObject, params, e);
         }
      } catch (InvocationTargetException ite) {
         String err = localise("GenericEventAdapterErrInvok");
         err = err + ite + localise("GenericEventAdapterWithSub");
         err = err + ite.getTargetException();
         System.err.println(err);
      } catch (Exception ex) {
         String err = localise("GenericEventAdapterErrInvok");
         err = err + ex;
         System.err.println(err);
      }
   }

   // ie "assign it to a transient call binding"...
   void assign(EventBindable bindable, DestinationParams params, Object e) {
      if (params.getLength() != 1) return;
      try {
         Object relevantObject = getCallBinding(params.getBindingAt(0), e);
         bindable.getElf().assignTransientObject(relevantObject);
      } catch (Exception ex) {
      }
   }

   Object call(Method m, Object obj) throws InvocationTargetException, Exception {
      return call(m, obj, new Object[] {});
   }
   
   /**
    * Argument i comes from resolving parameter binding i against the event.
    */
   Object call(Method m, Object obj, DestinationParams p, Object e)
      throws InvocationTargetException, Exception {
         int length = p.getLength();
         Object[] params = new Object[length];
         for (int i = 0; i < length; i++)
            params[i] = getCallBinding(p.getBindingAt(i), e);
         return call(m, obj, params);
      }

   Object call(Method m, Object obj, Object[] params)
      throws InvocationTargetException, Exception {
      return m.invoke(obj, params);
   }

   /**
    * Plain bindings return their design-time object for the event. A MethodParamBinding with an
    * external method is evaluated recursively, calling its method on its object with its own
    * parameters; any other MethodParamBinding throws.
    */
   Object getCallBinding(DestinationParamBinding binding, Object event)
      throws InvocationTargetException, Exception {
      if (!(binding instanceof MethodParamBinding))
         return binding.getDesignTimeObject(event);
      MethodParamBinding mpb = (MethodParamBinding) binding;
      DestinationParams params = mpb.getParams();
      if (mpb.hasExternalMethod()) {
         Method m = mpb.getMethod();
         Object o = mpb.getDesignTimeObject(event);
         if (m == null || o == null)
            throw new Exception("null method/object in call");
         if (params == null) return call(m, o);
         return call(m, o, params, event);
      }
      // should get the objects from the relevant parameter...
      // pick out the classes ==> (assuming non-external method...)
      throw new Exception("class methods not yet handled");
   }

   public String localise(String key) {
      return Repository.getLocalBundle().getString(key);
   }

   transient Object mySourceObject;
   RealBindingAdapterMethod sourceMethod;
}

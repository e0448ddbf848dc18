package com.torvolio.njo.zone;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.jar.JarFile;
import com.torvolio.njo.sio.CodeKeySignedInputStream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Provides Navajo
  * security enforcement.
  */
  
public class SecureZone
  {

  /** <b>Navajo</b> zone object
    */
  static Object handle = null;
  
  /** Error check.
    */
  static Method check_m = null;
  
  /** Session clean up.
    */
  static Method cleanup_m = null;
  
  /** Display debugger.
    */
  static Method debug_m = null;
  
  /** Send a command to the controller
    * for forwarding to approriate listeners.
    */
  static Method request_m = null;

  /** Register an object as a command
    * listener.
    */
  static Method register_m = null;

  /** Unregister an object as a command
    * listener.
    */
  static Method unregister_m = null;
  
  /** Unregister an object as a command
    * listener for the specified command.
    */
  static Method unregister2_m = null;
  
  /** Display customizer.
    */
  static Method customizer_m = null;
  
  /**
   * Method names looked up on the zone entry class by load; renaming any of these breaks the
   * lookup there.
   */
  final static String CHECK_M = "check_errors";
  
  final static String CLEANUP_M = "cleanup";
  
  final static String DEBUG_M = "debug";
  
  final static String REQUEST_M = "request";
  
  final static String REGISTER_M = "register";
  
  final static String UNREGISTER_M = "unregister";
  
  final static String UNREGISTER2_M = "unregister2";
  
  final static String CUSTOMIZER_M = "customizer";
  
  /** Register an object as a command listener
    * for the specified command.
    */
  public static void register(Object listener,ZoneCommand command)
    {
    try
      {
      Object[] params = {listener,command};
      // Fails with a NullPointerException, caught and printed below, until load has set handle and
      // register_m.
      register_m.invoke(handle,params);
    } catch(Throwable t)
      { t.printStackTrace();
        // Reflection wraps the callee's own exception, so its cause is printed as well as the
        // wrapper.
        if(t instanceof java.lang.reflect.InvocationTargetException)
          ((java.lang.reflect.InvocationTargetException)t).getTargetException().printStackTrace();
      }
    }
    
  /** Unregister an object as a command listener 
    * for the specified command.
    * Errors are ignored.
    */
  public static void unregister(Object listener,ZoneCommand command)
    {
    try
      {
      Object[] params = {listener,command};
      // Any failure, including a call made before load, is silently swallowed.
      unregister2_m.invoke(handle,params);
    } catch(Throwable t)
      { 
      }
    }
  
  /** Unregister an object as a command listener.
    * Errors are ignored.
    */
  public static void unregister(Object listener)
    {
    try
      {
      Object[] params = {listener};
      unregister_m.invoke(handle,params);
    } catch(Throwable t)
      {      
      }
    }

  /** Send a command to the controller
    * for forwarding to approriate listeners.
    */
  public static void request(ZoneCommand command)
    {
    {
    try
      {
      Object[] params = {command};
      // Same reporting as register: errors are printed, never rethrown.
      request_m.invoke(handle,params);
    } catch(Throwable t)
      { t.printStackTrace();
        if(t instanceof java.lang.reflect.InvocationTargetException)
          ((java.lang.reflect.InvocationTargetException)t).getTargetException().printStackTrace();
      }
    }
  }

  /** Display a customizer.
    * Errors are ignored.
    */
  public static void customizer()
    {
    try
      {
      Object[] params = {};
      customizer_m.invoke(handle,params);
    } catch(Throwable t)
      {      
      }
    }
  
  public static void load_debug()
    throws Throwable
    {
    try
      {
      Object[] params = { };
      // A failure inside the zone's debug method is unwrapped and rethrown to the caller;
      // reflection errors are only printed.
      debug_m.invoke(handle,params);
    } catch (java.lang.reflect.InvocationTargetException t)
      { throw t.getTargetException();
      } catch(Throwable t)
      { System.err.println("debug()"+t.toString());
        }
      }
    
  public static void check_errors()
    throws Throwable
    {
    try
      {
      Object[] params = { };
      // Same rule as load_debug: exceptions from check_errors itself propagate unwrapped, lookup
      // or access errors are printed.
      check_m.invoke(handle,params);
    } catch (java.lang.reflect.InvocationTargetException t)
      { throw t.getTargetException();
      } catch(Throwable t)
      { System.err.println("check_errors()"+t.toString());
        }
      }
  
  public static void cleanup()
    throws Throwable
    {
    try
      {
      Object[] params = { };
      // Same rule as load_debug: exceptions from cleanup itself propagate, other failures are
      // printed.
      cleanup_m.invoke(handle,params);
    } catch (java.lang.reflect.InvocationTargetException t)
      { throw t.getTargetException();
      } catch(Throwable t)
      { System.err.println("cleanup()"+t.toString());
        }
      }

  /** Authenticates the signed archive and then
    * loads the zone entry.  Exits the program
    * if authentication fails.
    * @param mt
    * Thread passed on to the zone entry.
    * @param kbd
    * Zone data naming the archive and key.
    */
  public static void enter(Thread mt,ZoneData kbd)
    {
    try
      {
      if(System.getProperty("NAVAJODEVUG") != null)
        {
        System.err.println("Navajo (c) 1997 Sample Works Ltd.");
        }
      
      // The archive is verified against the zone's public key before load runs, so the entry class
      // is loaded only after this stream and JarFile are built without error.
      CodeKeySignedInputStream istr =
        new CodeKeySignedInputStream(kbd.getArchive(),kbd.getKey().getPublic());
      JarFile jarob = new JarFile(istr,JarClassLoader.ourLoader,null);
      load(mt,kbd);
    }catch(NullPointerException npe)
      {
      // NullPointerException is rethrown instead of ending the process, so a missing archive name
      // or key reaches the caller.
      throw npe;
    }catch(Throwable t)
      { System.err.println("Cannot authenticate Visaj");
        System.err.println(t.toString());
        // Any other failure ends the process with status -1.
        System.exit(-1);
        }
      }
      
    /** Instantiates the zone entry class and
      * resolves the methods invoked through it.
      */  
  public static void load(Thread mt,ZoneData kbd)
    throws java.lang.reflect.InvocationTargetException
    {
    try
     {
      // Loaded through the archive's class loader rather than the system one.
      Class zone = JarClassLoader.ourLoader.loadClass("com.torvolio.njo.ZoneEntry");
      Class[] qparam = { 
        threadClass(),zoneDataClass()
      };
      Object[] param = { mt, kbd };
      // The entry class must have a public constructor taking exactly (Thread, ZoneData).
      handle = zone.getConstructor(qparam).newInstance(param);
        
      
      // Each lookup needs a public method with exactly these parameter types; any absence ends the
      // process below.
      request_m = zone.getMethod(REQUEST_M, new Class[] { zoneCommandClass() });
      register_m = zone.getMethod(REGISTER_M, new Class[] {objectClass(),zoneCommandClass()});
      unregister_m = zone.getMethod(UNREGISTER_M, new Class[] {objectClass()});
      unregister2_m =
        zone.getMethod(UNREGISTER2_M, new Class[] {objectClass(),zoneCommandClass()});
      customizer_m = zone.getMethod(CUSTOMIZER_M,new Class[] { });
      debug_m = zone.getMethod(DEBUG_M, new Class[] { });
      check_m = zone.getMethod(CHECK_M, new Class[] { });
      cleanup_m = zone.getMethod(CLEANUP_M, new Class[] { });
      // Runs the zone's debug method immediately after all methods are resolved; its failure ends
      // the process too.
      load_debug();
    }catch(NullPointerException npe)
      {
      throw npe;
    } catch(Throwable t)
      { System.err.println("Dubious interface");
        System.err.println(t.toString());
        System.exit(-1);
        }
      }

  /**
   * A missing class becomes an Error, not a checked exception, so the cached accessors below need
   * no throws clause.
   */
  static Class classOf(String name)
    { 
    try
      { return Class.forName(name);
      } catch(ClassNotFoundException cnf)
        { throw new NoClassDefFoundError(cnf.getMessage());
        } 
      }

  static Class threadClass;
  static Class threadClass()
    {
    // Resolved on first use and cached; repeat resolution is harmless because it yields the same
    // class.
    return (threadClass != null) ? threadClass : (threadClass = classOf("java.lang.Thread"));
    }
    
  static Class zoneDataClass;
  static Class zoneDataClass()
    {
    return (zoneDataClass != null) ? zoneDataClass : (zoneDataClass = classOf("com.torvolio.njo.zone.ZoneData"));
    }
    
  static Class zoneCommandClass;
  static Class zoneCommandClass()
    {
    return (zoneCommandClass != null) ? zoneCommandClass : (zoneCommandClass = classOf("com.torvolio.njo.zone.ZoneCommand"));
    }
    
  static Class objectClass;
  static Class objectClass()
    {
    return (objectClass != null) ? objectClass : (objectClass = classOf("java.lang.Object"));
    }
}

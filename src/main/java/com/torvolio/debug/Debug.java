/*
 * Static debug helpers. The threshold level and filter mode are read from the DebugLevel and
 * DebugMode system properties when the class loads, and the setters can change them later. print
 * filters messages against them, assert_ reports a false condition with a stack trace without
 * throwing, and dumpException prints a trace only when the property class allows it.
 */
package com.torvolio.debug;

import com.torvolio.util.VisajBaseProperties;

public class Debug {

  public static final boolean ENABLED = false;
  
  public final static int DB_SHOW_ALL = 0;
  public final static int DB_SHOW_IND = 1;
  
  static int level;
  static int mode;
  static {
  String lev;
  if ((lev = System.getProperty("DebugLevel")) != null)
  	level = Integer.parseInt(lev);
  if ((lev = System.getProperty("DebugMode")) != null)
  	mode = Integer.parseInt(lev);
  }
    
  public static void setLevel(int newLevel) {
    level = newLevel;
    }

  public static void setMode(int m) {
  	mode = m;
  	}
  
  /**
   * In DB_SHOW_ALL mode a message prints when its level is at or below the threshold; in any other
   * mode only when it equals it. With level 2, messages at 0, 1 and 2 print in mode 0, but only
   * level 2 prints in mode 1.
   */
  public static void print(int messageLevel, String message) {
			if ((mode) == DB_SHOW_ALL) {
    	if (messageLevel <= level)
   			System.out.println("<<**DEBUG INFO**>> " + message);
   			}
  		else {
  			if (messageLevel == level)
   			System.out.println("<<**DEBUG INFO**>> " + message);
  			}
  }

  public static void assert_(boolean b, String m) {
		try {
    		// The exception is thrown and caught at once to get a stack trace at this point; the
    		// caller never sees it.
    		if (!b) throw new RuntimeException();
  		}
  	catch (RuntimeException e) { 
  	  System.out.println("<<Assertion Failure>> " + m);
  	  e.printStackTrace();
  	  }
  	}

  /**
   * Read once at class load, so later changes to the property are not seen.
   */
  private static boolean dumpExceptions = VisajBaseProperties.getDumpExceptions();

	public static void dumpException(Throwable t) {
  	if (dumpExceptions) {
  		t.printStackTrace();
  	}
	}
  
  }

/*
 * Small stand-in for outside code that no registry serves: the base class of the
 * pre-1.0 Swing bean infos, com.sun.java.swing.beaninfo.SwingBeanInfo, written
 * from its callers (elf/com/sun/java/swing/AbstractButtonInfo). It hands on to
 * its javax twin. The program picks javax.swing at run time, so it is needed
 * for compiling.
 */
package com.sun.java.swing.beaninfo;

public class SwingBeanInfo extends javax.swing.beaninfo.SwingBeanInfo {
	public SwingBeanInfo() {
	}
}

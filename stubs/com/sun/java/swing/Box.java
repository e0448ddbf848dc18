/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.Box, written from its callers.
 * It hands on to javax.swing.Box; Filler is declared again so that
 * com.sun.java.swing.Box.Filler can be imported.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

import java.awt.Dimension;

public class Box extends javax.swing.Box {
	public Box(int axis) {
		super(axis);
	}

	public static class Filler extends javax.swing.Box.Filler {
		public Filler(Dimension min, Dimension pref, Dimension max) {
			super(min, pref, max);
		}
	}
}

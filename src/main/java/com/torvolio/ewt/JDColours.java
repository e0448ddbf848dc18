package com.torvolio.ewt;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * Provides static method for retrieving colours so that the look and feel of
 * Studio UI components can be centrally determined. In the implementation of
 * this class you can conditionally return other colours.
 */
public final class JDColours {

	private static Color windowBG;
	private static Color normalText;
	private static Color selection = new Color(200, 200, 255);
	private static Color workArea = new Color(255, 255, 255);
	private static Color workAreaText = Color.black;
	private static Color beansAreaBG = Color.white;
	private static Color beansAreaFG = Color.black;

	static {
		// Use the system colours when the DTColors property is set
		if (System.getProperty("DTColors") != null) {
			windowBG = SystemColor.window;
			normalText = SystemColor.textText;
			// With system colours the beans area background turns light grey; the foreground stays
			// black.
			beansAreaBG = Color.lightGray;
		} else {
			windowBG = Color.lightGray;
			normalText = Color.black;
		}
	}

	/* Static methods: */

	public static Color getBeansAreaBG() {
		return beansAreaBG;
	}

	public static Color getBeansAreaFG() {
		return beansAreaFG;
	}

	public static Color getWindowBG() {
		return windowBG;
	}

	public static Color getNormalText() {
		return normalText;
	}

	public static Color getSelection() {
		return selection;
	}

	public static Color getWorkArea() {
		return workArea;
	}

	public static Color getWorkAreaText() {
		return workAreaText;
	}

}

/*
 * Builds one swatch per public static SystemColor field found by reflection. Each swatch is named
 * by its Java expression, so the chosen name can serve as the initialisation string. The swatches
 * are laid out six to a row.
 */
package com.torvolio.ewt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * The desktop's SystemColor colours, offered as swatches in the way PaletteColorSelector
 * offers its own; the initialisation string names the SystemColor field.
 */
class DesktopColorSelector extends PaletteColorSelector {

		public DesktopColorSelector()
		{
			Vector found = new Vector();
			Field[] fields = SystemColor.class.getFields();
			for (int i = 0; i < fields.length; i++)
				if (Modifier.isStatic(fields[i].getModifiers()) && fields[i].getType() == SystemColor.class)
					found.addElement(fields[i]);
			colors = new Color[found.size()];
			colorNames = new String[found.size()];
			for (int i = 0; i < colors.length; i++)
			{
				Field field = (Field)found.elementAt(i);
				try {
					colors[i] = (Color)field.get(null);
				} catch (IllegalAccessException e) {
					// A field that cannot be read shows as black but keeps its name.
					colors[i] = Color.black;
				}
				colorNames[i] = "SystemColor." + field.getName();
			}
			cols = 6;
			// Rounds up: 26 colours over 6 columns give (26+5)/6 = 5 rows.
			rows = (colors.length + cols - 1) / cols;
		}

		public Dimension getPreferredSize()
		{
			return new Dimension(2 * margin + cols * (cellSize + gap), 2 * margin + rows * (cellSize + gap));
		}
	}

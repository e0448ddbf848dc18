/*
 * Draws a fixed palette of colours as a 4x4 grid of cells and lets a click pick one. mouseDown
 * maps the click to a cell index, stores it in selected and posts an ACTION_EVENT carrying that
 * colour; getColor and getJavaInitializationString read the two parallel arrays at that index.
 */
package com.torvolio.ewt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

class PaletteColorSelector extends Canvas implements ColorSelector {

		int selected;
		int rows;
		int cols;
		int gap = 4;
		int margin = 2;
		int cellSize = 24;
	
		Color[] colors = {
		Color.red, Color.blue, Color.cyan,
		Color.darkGray, Color.gray, Color.green,
		Color.lightGray, Color.magenta, Color.orange,
		Color.white, Color.red, Color.yellow,
		Color.black 
		};
	
		/**
		 * Must stay index-aligned with colors, since both arrays are read at selected.
		 */
		String[] colorNames = {
		"Color.red", "Color.blue", "Color.cyan",
		"Color.darkGray", "Color.gray", "Color.green",
		"Color.lightGray", "Color.magenta", "Color.orange",
		"Color.white", "Color.red", "Color.yellow",
		"Color.black" 
		};
	
		public PaletteColorSelector()
		{
			cols = 4;
			rows = 4;
		}
	
		public String getJavaInitializationString() {
			return colorNames[selected];
		}
	
		public void setColor(Color c)
		{
		}
	
		public Color getColor()
		{
			return colors[selected];
		}
	
		public Dimension getPreferredSize()
		{
			return new Dimension(160, 160);
		}
	
		public void paint(Graphics g)
		{
			for (int y = 0; y < rows; y++)
			{
				int top = margin + y * (cellSize + gap);
			
				for (int x = 0; x < cols; x++)
				{
					int left = margin + x * (cellSize + gap);
					// There are 16 cells but 13 colours, so the last three cells stay empty.
					if (y * cols + x < colors.length)
					{
						g.setColor(colors[y * cols + x]);
						g.fillRect(left, top, cellSize, cellSize);
						g.setColor(Color.black);
						g.drawRect(left, top, cellSize, cellSize);
					}
				}
			}
		}
	
		public boolean mouseDown(Event evt, int x, int y)
		{
			// Each cell takes 28 pixels (cellSize 24 plus gap 4), so y=30 gives (30-2)/28 = 1, the
			// second row; a click in a gap maps to the cell before it.
			int row = (y - margin) / (cellSize + gap);
			int col = (x - margin) / (cellSize + gap);
			if (col < cols && row * cols + col < colors.length)
			{
				selected = row * cols + col;
				postEvent(new Event(this, Event.ACTION_EVENT, getColor()));
			}
			return true;
		}
	}

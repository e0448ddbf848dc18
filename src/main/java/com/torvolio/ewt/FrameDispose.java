/*
 * CentredFrame that disposes itself when its window is closed and sets the JDColours window
 * background and normal text colours at construction.
 */
package com.torvolio.ewt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FrameDispose extends CentredFrame
{
  static final long serialVersionUID = 3838122994183894978L;

	/**
	 * Static nested listener that keeps its own reference to the frame it disposes.
	 */
	static class WindowClosingListener extends WindowAdapter
	{
    private FrameDispose frame;
		
		public void windowClosing(WindowEvent we)
		{
			frame.dispose();
		}
		
		WindowClosingListener(FrameDispose frame)
		{
			super();
			this.frame = frame;
		}
	}

	public FrameDispose()
	{
		super();
		addWindowListener(new WindowClosingListener(this));
		// Runs after the superclass constructor, so the frame exists when the colours are set.
		initDTColours();
	}
	public FrameDispose(String title)
	{
		super(title);
		addWindowListener(new WindowClosingListener(this));
		initDTColours();
	}
	
	protected void initDTColours()
	{
		setBackground(JDColours.getWindowBG());
		setForeground(JDColours.getNormalText());
	}
}

/*
 * Frame that wraps a FontSelector with Close, Reset and Help buttons laid out by
 * DlogTemplateLayout.
 */
package com.torvolio.ewt;

import com.torvolio.mwt.DlogTemplateLayout;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;

public class FontDialog extends CentredFrame
{
  static final long serialVersionUID = 7575773041011494877L;

	FontSelector selector;
	Button close, reset, help;

	public FontDialog()
	{
		super("Font Selector");
		setLayout(new DlogTemplateLayout());
		add(selector= new FontSelector());
		add(close   = new Button("Close"));
		add(reset   = new Button("Reset"));
		add(help    = new Button("Help"));
		pack();
	}

	/**
	 * Passes the font to the selector before showing the frame.
	 */
	public void show(Font f)
	{
		selector.setInitialFont(f);
		show();
	}

	/**
	 * Close only hides the frame, so it can be shown again. Help and any other event go to the
	 * superclass, whose result is returned; handled buttons return true.
	 */
	public boolean action(Event e, Object arg)
	{
		if (e.target == close)
		{
			setVisible(false);
		}
		else
			if (e.target == reset)
			{
				selector.resetFont();
			}
			else
				return super.action(e, arg);
		return true;
	}

	/**
	 * Lets the dialog run on its own.
	 */
	public static void main(String[] args)
	{
		new FontDialog().show();
	}
}

package com.torvolio.layout;

import com.torvolio.ewt.Command;

////////////////////////////////////////////////////////////////////////
//                           ZoomCmd class                            //
////////////////////////////////////////////////////////////////////////

// Scale the layout view by the given factor

class ZoomCmd extends Command
{
LayoutCanvas ld;
double factor;

public ZoomCmd(LayoutCanvas ld, double factor)
	{
	this.ld = ld;
	this.factor = factor;
	}

/**
 * Sensitivity is refreshed after scaling so zoom-related commands update.
 */
public void doCommand()
  {
	ld.scaleBy(factor);
	ld.editor.setSensitivity();
	}

public boolean canDo()
	{ return true; }

} // class ZoomCmd

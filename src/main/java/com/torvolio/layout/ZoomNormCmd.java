package com.torvolio.layout;

import com.torvolio.ewt.Command;

////////////////////////////////////////////////////////////////////////
//                         ZoomNormCmd class                          //
////////////////////////////////////////////////////////////////////////

// Reset the layout view to normal scale

class ZoomNormCmd extends Command
{
LayoutCanvas ld;

public ZoomNormCmd(LayoutCanvas ld)
	{
	this.ld = ld;
	}

/**
 * Sensitivity is refreshed after resetting the scale.
 */
public void doCommand()
  {
	ld.scaleNormal();
	ld.editor.setSensitivity();
	}

public boolean canDo()
	{ return true; }

} // class ZoomNormCmd

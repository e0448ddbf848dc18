package com.torvolio.layout;

import com.torvolio.ewt.Command;

////////////////////////////////////////////////////////////////////////
//                           SelectAllCmd class                       //
////////////////////////////////////////////////////////////////////////

// Command wrapper for the model's select-all action

class SelectAllCmd extends Command
{
LayoutCanvas ld;

public SelectAllCmd(LayoutCanvas ld)
	{ this.ld = ld; }

/**
 * Sensitivity is refreshed after the selection changes so menu and command states follow it.
 */
public void doCommand()
  {
	ld.model.selectAll();
	ld.editor.setSensitivity();
	}

public boolean canDo()
	{ return true; }

} // class SelectAllCmd

/*
 * Command that either asks the palette's editor to translate itself or replaces the palette with
 * the named file.
 */
package com.torvolio.editor;

import com.torvolio.ewt.Command;
import com.torvolio.palette.PaletteFile;

/** Change palette.
 */
class PaletteChangeCommand extends Command
{
	String pfile;
	AWTPalette palette;
	boolean translate;

    public PaletteChangeCommand(AWTPalette p,String s,boolean b)
    {
    	palette = p;
    	pfile = s;
    	translate = b;
    }

	public void doCommand()
	{
		if (translate){
			palette.editor.translateMe();
			return;
		}
		// No replacement is made while the shadow palette file is the current one.
		if (palette.isCurrentPaletteFile(PaletteFile.getShadowPaletteFileName())) return;
		palette.replacePalette(pfile);
	}

	public boolean canDo()
	{
		return true;
	}
    protected void finalize() {
    	palette = null;
    }
}

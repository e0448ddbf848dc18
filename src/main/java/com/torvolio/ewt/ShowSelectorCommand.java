/*
 * A Command that opens a colour or font dialog chosen by an int code. Each dialog is created on
 * first use and then reused.
 */
package com.torvolio.ewt;

/**
 * A command to show a colour or font selection dialog box.
 *
 */
public class ShowSelectorCommand extends Command {
	private int which;
	public static final int COLOR_SELECTOR = 0, FONT_SELECTOR=1;
	
	public ShowSelectorCommand(int which) { 
		this.which = which;
	} 

	public void doCommand() { doDialogCommand(which); }
	
	public static void showColorDialog() { ShowSelectorCommand.doDialogCommand(COLOR_SELECTOR); }
	
	public static void showFontDialog() { ShowSelectorCommand.doDialogCommand(FONT_SELECTOR); }
	
	/**
	 * Codes other than the two constants match no case and do nothing. The dialogs live in static
	 * fields, so every instance and both static helpers show the same window.
	 */
	public static void doDialogCommand(int which) {
		switch(which) {
		case COLOR_SELECTOR: 
			if(colorSelector == null) colorSelector = new ColorDialog();
		    colorSelector.show();
		    break;
		case FONT_SELECTOR:
			if(fontSelector == null) fontSelector = new FontDialog();
			fontSelector.show();
			break;
		}
	}
	
	public static ColorDialog colorSelector = null;
	public static FontDialog fontSelector = null;

	public boolean canDo() { return true; }

}

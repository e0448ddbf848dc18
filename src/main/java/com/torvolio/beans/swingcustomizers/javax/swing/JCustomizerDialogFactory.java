package com.torvolio.beans.swingcustomizers.javax.swing;

import com.torvolio.editor.CustomizerDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.beans.Customizer;

import javax.swing.JComponent;

/**
For convenience: return a customizer dialog for a JComponent or
an ordinary component. A JComponent customizer is wrapped in a
JCustomizerDialog; any other customizer is wrapped in a
com.torvolio.editor.CustomizerDialog.
*/
public class JCustomizerDialogFactory 
{
	/**
	Returns a com.torvolio.beans.swingcustomizers.javax.swing.JCustomizerDialog or a 
	com.torvolio.editor.CustomizerDialog depending on the type of component.
	@return an AWT Dialog containing the Customizer component.
	*/
	public static Dialog getDialog(Frame frame, Customizer customizer)
	{
		// A Swing customizer gets a JDialog; any other customizer is wrapped in the AWT
		// CustomizerDialog.
		if(customizer instanceof JComponent)
			return new JCustomizerDialog(frame, customizer);
		else
			return new CustomizerDialog(frame, customizer);
	}
	
}

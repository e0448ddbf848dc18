package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.torvolio.editor.CustomizerDialog;
import com.sun.java.swing.JComponent;

import java.awt.Dialog;
import java.awt.Frame;
import java.beans.Customizer;

/*
 * Simple class to vend the appropriate customizer dialog based on the
 * customizer type -- Swing or AWT
 *
 */

public class JCustomizerDialogFactory
{
    /**
     * Swing customizers (JComponent) get a JDialog; anything else gets the AWT CustomizerDialog.
     */
    public static Dialog getDialog(Frame f, Customizer customizer)
    {
        if (customizer instanceof JComponent)
        {
            return new JCustomizerDialog(f, customizer);
        }
        else
        {
            return new CustomizerDialog(f, customizer);
        }
    }
}

/*
 * Picks the customizer dialog for the Swing setup in use. The plain AWT CustomizerDialog is used
 * when no Swing version is reported. Otherwise a Swing dialog comes from the factory matching
 * whether Swing lives in the javax.swing or the com.sun.java.swing package.
 */
package com.torvolio.editor;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingcustomizers.javax.swing.JCustomizerDialogFactory;
import com.torvolio.util.Repository;

import java.awt.Dialog;
import java.awt.Frame;
import java.beans.Customizer;

public class CustomizerDialogFactory
{
    public static Dialog getDialog ( Frame f, Customizer cust )
    {
        if ( Repository.getSwingVersion() == null )
        {
            return new CustomizerDialog( f, cust );
        }
        else if ( AppRepository.javaxSwing() )
        {
            return JCustomizerDialogFactory.getDialog(f, cust);
        }
        else
        {
            return com.torvolio.beans.swingcustomizers.com.sun.java.swing.JCustomizerDialogFactory.getDialog(f, cust);
        }
    }
}

/*
 * Shows a bean Customizer in a modal dialog titled with the customizer's class name, with a close
 * button below it, sized by pack to the preferred sizes. Closing the window or pressing the button
 * disposes the dialog.
 */
package com.torvolio.editor;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.beans.Customizer;

/**
    Modal dialog showing a Java Beans Customizer with a close button.
*/
public class CustomizerDialog extends CentredDialog
{
    static final long serialVersionUID = -6531778392023145113L;

    private Component customizerComponent;
    private Button doneButton;

    public CustomizerDialog( Frame f, Customizer cust )
    {
        super(f, cust.getClass().getName(), true /* modal */);
        // The customizer must also be a Component, or this cast throws ClassCastException.
        customizerComponent = (Component)cust;

        setLayout( new DlogTemplateLayout() );

        add(customizerComponent);
        doneButton = new Button( localise("close") );
        add(doneButton);


        pack();
    }

    public boolean handleEvent( Event evt )
    {
        if (evt.id == Event.WINDOW_DESTROY)
        {
            dispose();
            return true;
        }

        if ( (evt.target == doneButton) && (evt.id== Event.ACTION_EVENT) )
        {
            dispose();
            return true;
        }

        // Other events are left unhandled, so the default processing still sees them.
        return false;
    }

    public  String localise ( String in )
    {
        return Repository.getLocalBundle().getString( in );
    }
}

/*
 * Event object that carries only its source, for wizard page listeners.
 */
package com.torvolio.app;

import java.util.EventObject;

public class WizardPageEvent extends EventObject {

    public WizardPageEvent( Object source ) {
        super( source );
    }
}

/*
 * Listener contract with one callback that receives a WizardPageEvent when a page's state changes.
 */
package com.torvolio.app;

import java.util.EventListener;

public interface WizardPageListener extends EventListener {

    public void pageStateChanged( WizardPageEvent e );
}

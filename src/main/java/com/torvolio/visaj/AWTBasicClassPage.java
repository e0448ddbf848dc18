/*
 * Wizard page whose forward and finish checks always return true.
 */
package com.torvolio.visaj;

import com.torvolio.app.WizardPage;

public class AWTBasicClassPage extends WizardPage {

    public boolean forwardOK() {
        return true;
    }

    public boolean finishOK() {
        return true;
    }

}

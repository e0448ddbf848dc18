package com.torvolio.ewt;

import java.awt.Frame;

/**
 * A convenience class for dialog boxes with "Yes" "No" and "Cancel" options.
 *
 */
public class SimpleYesNoDialog extends ThreeChoiceDialog { 

    /**
     * The cancel choice has no command, and every choice closes the dialog.
     */
    public SimpleYesNoDialog(Frame f, String title, String prompt,Command yes,Command no) {
        super(f,title,prompt,EWTResourceBundle.getLocalString("yes"),yes,
        		EWTResourceBundle.getLocalString("no"),no,EWTResourceBundle.getLocalString("cancel"),null,true);
    } 
}

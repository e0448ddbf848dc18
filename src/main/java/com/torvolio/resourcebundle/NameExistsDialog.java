package com.torvolio.resourcebundle;

import com.torvolio.ewt.YesNoDialog;
import com.torvolio.util.Repository;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A dialog asking whether to add a key that already exists.
 *
 */
class NameExistsDialog extends YesNoDialog {

    /**
     * A typical window closing listener that just closes the dialog.
     */
    static class WindowClosingListener extends WindowAdapter {
        private NameExistsDialog dialog;
        WindowClosingListener(NameExistsDialog dialog) {
            super();
            this.dialog = dialog;
        }
        public void windowClosing(WindowEvent event) {
            dialog.setVisible(false);
        }
    }

    /**
     * Stays false for No, Cancel or closing the window, so only Yes sets it.
     */
    public boolean pressedYes = false;

    /**
     * Constructor.
     */
    public NameExistsDialog(Frame parent, String title, String message,
            String colYes, String colNo) {
        super(parent, title, message, colYes, colNo);
    }

    /**
     * Handle button presses.
     */
    public void onYes() {
        pressedYes = true;
        this.setVisible(false);
    }

    /**
     * Handle button presses.
     */
    public void onNo() {
        this.setVisible(false);
    }

    /**
     * Handle button presses.
     */
    public void onCancel() {
        this.setVisible(false);
    }

    /**
     * Return a localised string.
     *
     * @param s The name of the string to localise.
     *
     * @return The localised version of s.
     */
    public String localise(String s) {
        return Repository.getLocalBundle().getString(s);
    }
}

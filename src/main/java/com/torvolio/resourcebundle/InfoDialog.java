package com.torvolio.resourcebundle;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

/**
 * A dialog for giving information on the files generated.
 *
 */
class InfoDialog extends CentredDialog implements ActionListener {
    Button ok;

    /**
     * A typical window closing listener that just closes the dialog.
     */
    static class WindowClosingListener extends WindowAdapter {
        private InfoDialog dialog;
        WindowClosingListener(InfoDialog dialog) {
            super();
            this.dialog = dialog;
        }
        public void windowClosing(WindowEvent event) {
            dialog.setVisible(false);
        }
    }

    /**
     * Constructor.
     *
     * @param parent The parent frame to which the dialog will be attached.
     * @param prefix The url prefix of the generated files.
     * @param files The set of files added to prefix to give the full url.
     */
    public InfoDialog(Frame parent, String prefix, String[] files) {
        super(parent, true);

        // Set the title of the dialog.
        // This string will be localised.
        this.setTitle(localise("infoDialogTitle"));

        // Set the grid layout manager and add the 'north' component.
        Panel grid = new Panel();
        // One row for the heading label plus one row for each file name; an empty array gives only
        // the heading.
        SuperGridLayout layout = new SuperGridLayout(files.length+1, 1);
        grid.setLayout(layout);
        layout.setColWeight(1,1);
        layout.setAlignment(3);
        layout.setFill(1);
        this.add(grid);

        // Add the usual WindowListener.
        this.addWindowListener(new WindowClosingListener(this));

        // Set the layout manager for the dialog.
        this.setLayout(new DlogTemplateLayout());

        // Create a button marked 'OK' and add it.
        // Add this object as a listener for all button presses.
        ok = new Button(this.localise("ok"));
        this.add(ok);
        ok.addActionListener(this);

        Object[] urlInfo = new Object[1];
        urlInfo[0] = prefix;

        // The prefix fills the {0} placeholder of the localised text.
        Label urlLabel = new Label(MessageFormat.format(
                localise("infoDialogText"), urlInfo));
        grid.add(urlLabel);

        for (int i = 0; i < files.length; i++) {
            Label label = new Label(files[i]);
            grid.add(label);
        }

        this.setModal(true);
    }

    /**
     * Handle button presses.
     */
    public void actionPerformed(ActionEvent event) {
        Object obj = event.getSource();
        if (obj == ok) {
            // If the 'OK' button is pressed, close the dialog.
            this.setVisible(false);
        }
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

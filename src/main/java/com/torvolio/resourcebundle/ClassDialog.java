package com.torvolio.resourcebundle;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A dialog for editing the class properties for code generation.
 *
 */
class ClassDialog extends CentredDialog implements ActionListener {
    Button ok;
    Button cancel;
    TextField classNameText;
    /**
     * Holds the edited class name, and is only set when OK is pressed.
     */
    public String className;
    TextField packageText;
    public String packageName;

    /**
     * A typical window closing listener that just closes the dialog.
     */
    static class WindowClosingListener extends WindowAdapter {
        private ClassDialog dialog;
        WindowClosingListener(ClassDialog dialog) {
            super();
            this.dialog = dialog;
        }
        public void windowClosing(WindowEvent event) {
            dialog.setVisible(false);
        }
    }

    /**
     * Callers read this after the modal dialog returns to tell OK from Cancel or closing the
     * window.
     */
    public boolean pressedOK = false;

    /**
     * Constructor.
     *
     * @param parent The parent frame to which the dialog will be attached.
     * @param className The initial class name.
     * @param packageName The initial package name.
     */
    public ClassDialog(Frame parent, String className, String packageName) {
        // The dialog is modal, so a caller that shows it blocks until one of the buttons hides it.
        super(parent, true);

        this.setTitle(localise("classTitle"));

        Panel grid = new Panel();
        // Two rows of label and field; column 1, which holds the text fields, takes the spare
        // width.
        SuperGridLayout layout = new SuperGridLayout(2,2);
        grid.setLayout(layout);
        layout.setColWeight(1,1);
        layout.setAlignment(3);
        layout.setFill(1);
        // The grid is added before the layout is set to DlogTemplateLayout, and the buttons are
        // added after it.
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

        // Create a button marked 'Cancel' and add it.
        // Add this object as a listener for all button presses.
        cancel = new Button(this.localise("cancel"));
        this.add(cancel);
        cancel.addActionListener(this);

        // Add a TextField for the class name.
        Label namelabel = new Label(localise("classLabel"));
        grid.add(namelabel);
        classNameText = new TextField(10);
        // A null initial value leaves the field empty rather than setting it to null.
        if (className != null) {
            classNameText.setText(className);
        }
        grid.add(classNameText);

        // Add a TextField for the package name.
        Label packagelabel = new Label(localise("packageLabel"));
        grid.add(packagelabel);
        packageText = new TextField(20);
        if (packageName != null) {
            packageText.setText(packageName);
        }
        grid.add(packageText);

        this.setModal(true);
    }

    /**
     * Handle button presses.
     */
    public void actionPerformed(ActionEvent event) {
        Object obj = event.getSource();
        if (obj == ok) {
            // If the 'OK' button is pressed, close the dialog and
            // set the output variables.
            this.setVisible(false);
            // The fields are copied into the public outputs only on OK, so Cancel leaves className
            // and packageName as they were.
            pressedOK = true;
            className = classNameText.getText();
            packageName = packageText.getText();
        } else if (obj == cancel) {
            // Closing the window also hides the dialog, but leaves pressedOK unchanged.
            pressedOK = false;
            // If the 'Cancel' button is pressed, close the dialog.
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
        // Keys are looked up in the shared local bundle; a missing key makes getString throw.
        return Repository.getLocalBundle().getString(s);
    }
}

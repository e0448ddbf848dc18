/*
 * Modal dialog that edits the name of one GroupInfo. OK copies the text field into the GroupInfo
 * passed to the constructor, so the caller's object changes in place, and sets the flag that
 * nameChanged reports. Cancel hides the dialog and clears the flag.
 */
package com.torvolio.visaj;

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
* A modal Dialog to edit a group's name
*/
class EditGroupDialog extends CentredDialog 
    implements ActionListener {
    
    Button ok, cancel;
    TextField nameText;
    GroupInfo groupInfo;
    static class WindowClosingListener extends WindowAdapter {
        private EditGroupDialog dialog;
        public void windowClosing(WindowEvent e) {
            dialog.setVisible(false);
        }
        WindowClosingListener(EditGroupDialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * Starts false; only OK sets it and only Cancel clears it, so closing the window through the
     * close box keeps whatever value it last had.
     */
    boolean wasChanged = false;

    public EditGroupDialog(Frame f, GroupInfo cd) {
        super(f, "Group");
        groupInfo = cd;
    
        Panel details = new Panel();
        SuperGridLayout sgl;
        details.setLayout(sgl=new SuperGridLayout(1,2));
        sgl.setColWeight(1,1);
        sgl.setAlignment(3);
        sgl.setFill(1);
        
        add(details);
        // Closing the window hides it
        addWindowListener(new WindowClosingListener(this));
        setLayout(new DlogTemplateLayout());
      
        ok = new Button(localise("ok"));
        add(ok);
        ok.addActionListener(this);
        cancel = new Button(localise("cancel"));
        add(cancel);
        cancel.addActionListener(this);
        details.add(new Label(localise("VisajWindowName")));
        nameText = new TextField(10);
        // The field starts with the current name, so pressing OK without editing still reports a
        // change.
        nameText.setText(cd.name);
        details.add(nameText);
        
       
        // Being modal, a call that makes the dialog visible blocks until OK, Cancel or the close
        // box hides it.
        setModal(true);
    }
   
    public boolean nameChanged() {
        return wasChanged;
    }
    public void actionPerformed(ActionEvent e){
        Object source = e.getSource();
        if (source==ok) {
            setVisible(false);
            groupInfo.name = nameText.getText();
            wasChanged = true;
        }
        else if (source==cancel) {
            setVisible(false);
            wasChanged = false;
        }
    }
    
    public String localise(String key) {
      return Repository.getLocalBundle().getString(key);
    }
}

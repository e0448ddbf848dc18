/*
 * Plain AWT dialog that asks for a file name and creates a new serialized class file under that
 * name. show builds the dialog fresh on every call, with Cancel and Finish buttons and a panel
 * that holds an icon, a label and the name field. Finish appends .vj when needed and writes a
 * VisajClassData holding one class with one AWTGranuleMethod. It then records the file in the
 * VisajDocument and closes the dialog, while Cancel only closes it.
 */
package com.torvolio.visaj;

import com.torvolio.diamonds.FlexiButton;
import com.torvolio.docstruct.ClassContainer;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.ewt.IndexedNameGenerator;
import com.torvolio.ewt.JDImages;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.VisajClassData;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class OldWizardDialog implements ActionListener {

    /**
     * Shared by all instances, so generated class names keep counting across dialogs. Because this
     * is a static initializer, it calls localise when the class loads, so the local bundle must be
     * reachable by then.
     */
    private static IndexedNameGenerator classNamer = new IndexedNameGenerator(localise("class"));
    
    protected Dialog dialog;
    protected Button cancel, finish;
    protected Panel panel;
    protected Frame frame;
    protected VisajDocument document;
    protected TextField filenameField;

    public OldWizardDialog(Frame frame, VisajDocument document) {
       this.frame = frame;
       this.document = document;
    }

    public void show() {
       dialog = new Dialog (frame);
       dialog.setTitle(localise("OldWizardDialogWiz"));
       dialog.setLayout(new DlogTemplateLayout());

       cancel = new Button();
       cancel.setLabel(localise("cancel"));
       finish = new Button();
       finish.setLabel(localise("WizardDialogFin"));

       panel = new Panel();
       panel.setLayout(new FlowLayout());
       FlexiButton bubble = new FlexiButton(JDImages.getImage("bubble.gif", panel));
       Label lname = new Label(localise("OldWizardDialogLabel"));

       filenameField = new TextField(20);
       panel.add(bubble);
       panel.add(lname);
       panel.add(filenameField);

       dialog.add(cancel, null, -1);
       dialog.add(finish, null, -1);
       dialog.add(panel, null, -1);

       dialog.pack();

       cancel.addActionListener(this);
       finish.addActionListener(this);
       dialog.show();
    }

   public void actionPerformed(ActionEvent e) {
       Object source = e.getSource();
       if (source == cancel) {
           doCancel();
       } else if (source == finish) {
          doFinish();
       }
   }

   protected void doCancel() {
       dialog.hide();
       dialog.dispose();
   }

  protected void doFinish() {
      String ourName = filenameField.getText();
      // For example, Shapes becomes Shapes.vj and Shapes.vj is kept as it is; a relative name is
      // resolved against the process working directory.
      if (!ourName.endsWith(".vj")) {
          ourName = ourName + ".vj";
      }
      FileInfo diamondsFile = new FileInfo();
      File f = new File(ourName);
      // The file is written before it is added to the document; if writing fails, only an error
      // line is printed and the file is still added.
      createVisajClassDoc(f);
      diamondsFile.setFile(f);
      document.addFile(diamondsFile);
      dialog.hide();
      dialog.dispose();
   }
   
     protected void createVisajClassDoc(File f) {
        // for the moment, the most basic of files.
        ClassContainer vcd = new VisajClassData();
        ClassInfo classInfo = new ClassInfo();
        classInfo.setName(classNamer.getNextName());
        // add a basic method
        classInfo.addMethod(new AWTGranuleMethod());
        vcd.addClass(classInfo);
        try {
            FileOutputStream fos = new FileOutputStream(f);
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(fos);
            // The whole container goes out as a single Java-serialized object, so the file holds a
            // VisajClassData graph.
            oos.writeObject(vcd);
            oos.close();
        } catch (IOException e) {
            System.err.println(localise("OldWizardDialogCouldNotCreate"));
        }
    }
    public static String localise(String key) {
        return Repository.getLocalBundle().getString(key);
    }
}

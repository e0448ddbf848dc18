package com.torvolio.visaj;

import com.torvolio.app.WizardDialog;
import com.torvolio.debug.Debug;
import com.torvolio.ewt.JDColours;
import com.torvolio.jd.VisajClassData;

import java.awt.Frame;

/**
 * Implement a wizard to help us build a Java Class from scratch.
 * It currently has a single basic setup page.
 */

@SuppressWarnings("serial")
public class AWTClassWizard extends WizardDialog {

    private AWTBasicClassPage basicSetupPage;
    private VisajDocument document;
  
    public AWTClassWizard(Frame frame, VisajDocument document) {
        super(frame);
        this.document = document;
        setBackground(JDColours.getWindowBG());
        setForeground(JDColours.getNormalText());
        basicSetupPage = new AWTBasicClassPage();
        addPage(basicSetupPage);
        pack();
        setSensitivity();
    } 
    public void cancel(Object o) {
      
    }

     
    public Object getFirstPageData() {
        return new VisajClassData();
    }
    
    /**
     * Accept the data accumulated in the wizard pages
     */
    public void commitChanges(Object o) {
        // The last page must pass back a VisajClassData.
        Debug.assert_((o instanceof VisajClassData),
          "Bad data passed from last page in AWTClassWizard");
        VisajClassData cd = (VisajClassData)o;
        try {
          // The thinking state is always cleared through finally, even if work placed here throws.
          setThinking(true);
          // no code is generated yet
        } finally {
            setThinking(false);
        }
    }
 
}

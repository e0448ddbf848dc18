/*
 * Application incarnation for Visaj class documents, which are stored with the .vcl extension and
 * opened in place. It loads and creates VisajClassDocument models and shows each one in a new
 * view. File generation goes through AutoFileGenerator, which calls washYourSocks back on this
 * object as a SecureZone command. washYourSocks runs a VisajClassDataGenerator over the document's
 * data and output directory, then returns the file list recorded in that data.
 */
package com.torvolio.visaj;

import com.torvolio.app.Document;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.debug.Debug;
import com.torvolio.jd.VisajClassData;
import com.torvolio.jd.VisajClassDataGenerator;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.util.Repository;

import java.io.File;
import java.io.IOException;

public class AWTClassApp extends VisajIncarnation {

    public AWTClassApp(VisajRepository vr) {
        super(vr);
    }

    public boolean getOpenInPlace() {
        return true;
    }

    public String getModelExtension() {
        return ".vcl";
    }

    public String[] generateFilesFor(Document doc, String dirName) {
	
        // The work is requested through SecureZone rather than done here; the array returned is
        // whatever washYourSocks produced during that request.
        return AutoFileGenerator.generateFilesFor(this,doc, dirName);
    }

    public String[] washYourSocks(Document doc, String dirName) {
        Debug.assert_((doc instanceof VisajClassDocument),"Bad model: " + doc);
        VisajClassData actualData = ((VisajClassDocument)doc).getVisajClassData();
        VisajClassDataGenerator cdg = new VisajClassDataGenerator(actualData, dirName);
        // this will generate files
        cdg.go_offline();
        return actualData.getGeneratedFiles();
    }
    
    public void editModel(Document doc) {
        Debug.assert_((doc instanceof VisajClassDocument),"Bad model: " + doc);
        VisajClassDocument acd = (VisajClassDocument)doc;
        Repository.timer("e1");
        acd.showNewView();
        Repository.timer("e2");
    }
    
    public Document loadModel(File file) throws IOException {
        try {
            // The canonical path makes relative and absolute spellings of one file give the same
            // document path; on any failure the message is shown over the splash window and null
            // is returned.
            return new VisajClassDocument(this, file.getCanonicalPath());
        } catch (Exception e) {
            e.printStackTrace();
            new ErrorDialog(getSplash(), localise("IOError") + e.getMessage(), ErrorSeverity.ERROR);
        }
        return null;
    }
    
    public void handleLoadException(File file, IOException e) {
        Thread.dumpStack();
        System.out.println("Error loading file: " + file + ", exception = ");
        e.printStackTrace();
    }
    
    public Document createFreshModel() {
        try {
            return new VisajClassDocument(this);
        } catch (IOException e) {
            // no model could be created
        }
        return null;
    }
    
    public static void main(String argv[]) {

        VisajRepository vr = VisajRepository.getVisajRepository(true, argv);
        vr.getAWTClassApp().run(argv);
    }
}

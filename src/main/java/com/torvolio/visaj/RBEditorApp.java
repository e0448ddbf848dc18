/*
 * Application incarnation for resource-bundle editing documents stored with the .vrb extension. It
 * loads RBEditorDocument models from a file's canonical path and creates new ones by building a
 * document and calling doNew. Each model is shown in a new view. It produces no generated files,
 * since generateFilesFor returns null. main obtains a VisajRepository and runs this incarnation
 * with the command-line arguments.
 */
package com.torvolio.visaj;

import com.torvolio.app.Document;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.debug.Debug;
import com.torvolio.resourcebundle.RBEditorDocument;

import java.io.File;
import java.io.IOException;

public class RBEditorApp extends VisajIncarnation {

    public RBEditorApp(VisajRepository vr) {
        super(vr);
    }

    public String getModelExtension() {
        return ".vrb";
    }

    public String[] generateFilesFor(Document doc, String dirName) {
        return null;
    }

    public void editModel(Document d) {
        Debug.assert_((d instanceof RBEditorDocument),"Bad model: " + d);
        RBEditorDocument ed = (RBEditorDocument)d;
        ed.showNewView();
    }
    
    public Document loadModel(File file) throws IOException {
        try {
            return new RBEditorDocument(this, file.getCanonicalPath());
        } catch (Exception e) {
            e.printStackTrace();
            new ErrorDialog(getSplash(), localise("IOError") + e.getMessage(), ErrorSeverity.ERROR);
        }
        return null;
    }
    
    public void handleLoadException(File file, IOException e) {
 
    }
    
    public Document createFreshModel() {
        try {
            Document ed = new RBEditorDocument(this);
            // Any exception from the constructor or doNew makes this return null instead of a
            // model.
            ed.doNew();
            return ed;
        } catch (Exception e) {
            // no model could be created
        }
        return null;
    }
    
    public static void main(String argv[]) {

        VisajRepository vr = VisajRepository.getVisajRepository(true, argv);
        RBEditorApp ed = vr.getRBEditorApp();
        ed.run(argv); 
    }
}

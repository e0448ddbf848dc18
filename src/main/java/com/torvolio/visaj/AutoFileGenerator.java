/*
 * Runs class-file generation for an AWTClassApp as a SecureZone command. generate stores the app,
 * document and directory in fields, requests the command, then returns what doZoneCommand left in
 * files. One shared instance, created and registered on first use of generateFilesFor, serves
 * every call, so these fields are overwritten by each request.
 */
package com.torvolio.visaj;

import com.torvolio.app.Document;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.njo.zone.ZoneCommand;

/**
 * Generates files for an AWTClassApp document by running the
 * generation as a SecureZone command.
 */
public class AutoFileGenerator implements ZoneCommand {
    Document document;
    String outputDir;
    AWTClassApp app;
    String[] files;
    
    public AutoFileGenerator() {
        SecureZone.register(this, this);
    }
    
    public String[] generate(AWTClassApp app, Document doc, String dirName) {
       
        this.app = app;
        this.outputDir = dirName;
        document = doc;
        // Cleared first, so a request that does not run the command returns null rather than the
        // previous call's files.
        files = null;
        SecureZone.request(this);
        return files;
    }
    public void doZoneCommand() {
         files = app.washYourSocks(document, outputDir);
    }
  
    public Object getData() {
        return this;
    }

    final String CRITICAL_SECTION = "com.torvolio.visaj.CriticalAutoFileGenerator";
    public String getCritical() {
        return CRITICAL_SECTION;
    }
    
    public boolean useAsHandler() {
        return false;
    }
    
    static AutoFileGenerator afg = null;
    // uses a shared instance, created on first use
    public static String[] generateFilesFor(AWTClassApp app, Document doc, String dirName) {
        if (afg==null)
            afg = new AutoFileGenerator();
        return afg.generate(app,doc,dirName);
    }

}

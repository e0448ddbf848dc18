/*
 * Writes Java source for each class in a VisajClassData model by running one VisajGenerator per
 * ClassInfo, after setting the model's directory to the destination. go() runs this only inside
 * the SecureZone check and swallows the checked generation errors, except serialization failures,
 * which are reported. go_offline() runs the same loop without the check and prints stack traces
 * instead.
 */
package com.torvolio.jd;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.codegen.TEException;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.njo.zone.SecureZone;

import java.io.FileNotFoundException;
import java.io.IOException;

/**class VisajClassDataGenerator, generates java files from models, does call into torvolio.njo.zone.SecureZone
 * Methods:
 *  void go()
 * Relationships:
 *  aggregates VisajClassData data, String destDirectory
 */
public class VisajClassDataGenerator {
  private VisajClassData data;
  private String destDirectory;
  public VisajClassDataGenerator(VisajClassData d, String ddir) {
    data = d;
    destDirectory = ddir;
  }
  public void go() {
    try {
      SecureZone.check_errors();
    }
    // generation only runs when the zone check throws a NullPointerException
    catch(NullPointerException e) {
      // The directory goes on the model before the loop because each VisajGenerator is given the
      // whole model, not the destination path.
      data.setDirectory(destDirectory);
      ClassInfo[] classes = data.getClasses();
      for(int i = 0; i < classes.length; i++) {
        // Errors are caught per class, so one class failing still lets the later classes generate.
        try{
          VisajGenerator generator = new VisajGenerator(data, classes[i]);
          generator.go();
        }
        catch(FileNotFoundException e2)
          { }
        catch(IOException e1)
          { }
        catch(TEException e1)
          { }
        catch(CantGenerateException e1)
          { }
        catch(com.torvolio.elf.java.lang.CantSerializeException e1) {
           // A null parent means the error dialog is not tied to any frame.
           ErrorDialog.reportError(null, e1.toString(),
                               ErrorSeverity.ERROR);
        }
      }
    }
    catch(Throwable t) {
    }
   }
/** like go() except doesn't use secure zone */
  public void go_offline() {
    // Unlike go(), the directory is set and generation starts straight away, with no zone check.
    data.setDirectory(destDirectory);
    ClassInfo[] classes = data.getClasses();
    for(int i = 0; i < classes.length; i++) {
    try{
        VisajGenerator generator = new VisajGenerator(data, classes[i]);
        generator.go();
      }
      catch(FileNotFoundException e2) {
        e2.printStackTrace();}
      catch(IOException e) {
        e.printStackTrace();}
      catch(TEException e) {
        e.printStackTrace();}
      catch(CantGenerateException e) {
        e.printStackTrace();}
      catch(com.torvolio.elf.java.lang.CantSerializeException e) {
         ErrorDialog.reportError(null, e.toString(),
                            ErrorSeverity.ERROR);
      }
    }
  }
}

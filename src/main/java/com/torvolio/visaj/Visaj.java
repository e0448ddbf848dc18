/*
 * Application class for Visaj projects. It opens and creates models as VisajDocument instances,
 * and when construction fails it shows an error dialog and returns null. Closing a document shuts
 * every view before the base close, and main starts the program through the Visaj repository.
 */
package com.torvolio.visaj;

import com.torvolio.app.Document;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.ewt.IndexedNameGenerator;
import com.torvolio.util.Repository;

import java.io.File;
import java.io.IOException;

/**
 * Class Visaj
 */
public class Visaj extends VisajIncarnation
{
  //
  // Operations
  //

  public Visaj (VisajRepository repository) { super(repository); }
  
  private IndexedNameGenerator untitledRBIndexGenerator =
        new IndexedNameGenerator("");

  public String getModelExtension() { return ".vpj"; }
  
  public String[] generateFilesFor(Document doc, String selected) { return null; }
  
  //----------------------------------------------------------------------
  
  public Document loadModel(File file) throws IOException
  {
    // Uses the canonical path, so the same file reached by different paths gives one name.
    return loadVisajDocument(file.getCanonicalPath());
  }
  
  public void handleLoadException (File file, IOException ioe) {}

  public void closeModel(Document doc)
  {
    
    // Closes the views before handing the document to the base close.
    doc.closeAllViews();
    super.closeModel(doc);
  }

  public void editModel(Document doc)
  {
    doc.showNewView();
  }

  public void editFileFromProject(File file) { editFileIfPossible(file); }
  
  public Document createFreshModel() { return loadVisajDocument(null); }

  public Document loadVisajDocument(String filename)
  {
    try
    {
      return new VisajDocument(this,filename);
    }
    catch (IOException e)
    {
      new ErrorDialog(getSplash(), localise("IOError"), ErrorSeverity.ERROR);
      // Callers get null instead of an exception, so they must check the result.
      return null;
    }
  }

  public void doNew() { super.doNew(); }

  static public void main (String [] args)
  {
    VisajRepository.getVisajRepository(true,args).getVisajProjectApp().run(args);
  }

  public String localise (String key)
  {
    return Repository.getLocalBundle().getString(key);
  }
};

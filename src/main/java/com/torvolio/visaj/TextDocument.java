/*
 * Plain text document for the Visaj application: it reads a whole file into a String as its data,
 * and on save writes back whatever the first view's TextArea holds, so edits live in the window
 * until saved. A new document starts as an empty string. Change tracking is switched off, and the
 * cut, copy, paste and clear tasks do nothing.
 */
package com.torvolio.visaj;

import com.torvolio.app.DocumentWindow;
import com.torvolio.app.Task;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;

/**
 * Class TextDocument
 */
public class TextDocument extends com.torvolio.app.Document
{
  //
  // Fields
  //

  private Visaj application;
  
  //
  // Constructors
  //

  public TextDocument (Visaj application) throws IOException
  {
    this(application,null);
  }
  
  public TextDocument(Visaj application, String filename) throws IOException
  {
    super(filename,application,application.getUntitledIndexGenerator());
    this.application = application;
  }

  //
  // Methods
  //

  public void doOpen(String filename) throws IOException
  {
    // fileInfo is set before opening, so it names the file even when reading fails, and the error
    // reports below use its name.
    fileInfo = new File(filename);
    try
    {
      Reader reader = new FileReader(fileInfo);
      try
      {
        StringBuffer bufferForData = new StringBuffer();
        // Reads in chunks of up to 1024 chars; read returns -1 at end of file, and only the nread
        // chars actually filled are appended.
        char[] chars = new char[1024];
        int nread;
        
        while ((nread = reader.read(chars)) != -1) bufferForData.append(chars,0,nread);
        setData(bufferForData.toString());
        return;
      }
      finally
      {
        // Closing runs on both success and failure; a failure to close is ignored so it cannot
        // replace the outcome of the read.
        try { reader.close(); } catch (IOException closeFailure) {}
      }
    }
    catch (FileNotFoundException e) { reportError("noFile",fileInfo.getName()); }
    catch (IOException e) { reportError("IOFail",fileInfo.getName()); }
    // Reached only after one of the errors above has been reported, so callers still see the open
    // as failed.
    throw new IOException();
  }
  
  public void setChanged(boolean changed) {}
  /**
   * Always false, so the document never reports unsaved edits.
   */
  public boolean isChanged() { return false; }
  
  public boolean doSave (Frame window)
  {
    if (fileInfo == null) return doSaveAs(window);
    try
    {
      OutputStreamWriter stream = new FileWriter(fileInfo);
      // The first view must be a TextWindow, as createWindow makes; any other view type would
      // throw ClassCastException here.
      String text = ((TextWindow) getView(0)).text.getText();

      stream.write(text,0,text.length());
      stream.close();
      
      setChanged(false);
      
      return true;
    }
    catch (IOException e) { reportError("noWrite",fileInfo.getName());  }

    return false;
  }

  /**
   * @return file extension
   */
  public String getExtension() { return ".java"; }
  
  public String getFrameTitle (String fn, Frame window)
  {
    return localise("TextDocEditor") + super.getFrameTitle(fn,window);
  }
  
  public DocumentWindow createWindow() { return new TextWindow(this,application); }
  public void closeFile() { application.closeModel(this); }

  public void doNew() { setData(""); }
  public void refreshViews() {}

  //----------------------------------------------------------------------
  
  protected class CutTask extends Task
  {
    public boolean canDo() { return true; }
    public void doTask() throws Exception {}
    public void undoTask() throws Exception {}
  }
  
  protected class CopyTask extends Task
  {
    public boolean canDo() { return true; }
    public void doTask() throws Exception {}
    public void undoTask() throws Exception {}
  }

  protected class PasteTask extends Task
  {
    private Object pasted;
    public boolean canDo() { return true; }
    public void doTask() throws Exception {}
    public void undoTask() throws Exception {}
  }

  protected class ClearTask extends Task
  {
    public boolean canDo() { return true; }
    public void doTask() throws Exception {}
    public void undoTask() throws Exception {}
  }

  public Task getCutTask() { return new CutTask(); }
  public Task getCopyTask() { return new CopyTask(); }
  public Task getPasteTask() { return new PasteTask(); }
  public Task getClearTask() { return new ClearTask(); }
  public Command getNewViewCommand() { return null; }

  public String localise (String key)
  {
    return Repository.getLocalBundle().getString(key);
  }
};

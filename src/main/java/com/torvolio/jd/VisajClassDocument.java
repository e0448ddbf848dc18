package com.torvolio.jd;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.torvolio.app.BooleanEvent;
import com.torvolio.app.BooleanListener;
import com.torvolio.app.Document;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.Task;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.ClassContainer;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;
import com.torvolio.visaj.AWTClassApp;

import java.awt.Frame;
import java.io.IOException;

/**class VisajClassDocument extends Document, document holding a class model edited in a class editor window
 * Methods:
 *  VisajClassDocument(AWTClassApp application)
 *  VisajClassDocument(AWTClassApp application, String fileName)
 *  DocumentContext getDefaultDocumentContext()
 *  Command getNewViewCommand()
 *  void showNewView()
 *  void replaceSpecialDataFrom(Document document)
 *  VisajClassData getVisajClassData()
 *  String getExtension()
 *  String getFrameTitle(String title, Frame window)
 *  DocumentWindow createWindow()
 *  void onClose()
 *  void closeFile()
 *  public void setPalette(String viewQualifier)
 *  public String getPalette()
 *  void doNew()
 *  boolean doSave(Frame window)
 *  void setChanged(boolean changed)
 *  boolean isChanged()
 *  WatchableBoolean getChangedObject()
 *  void setChangedObject(WatchableBoolean changedObject)
 *  void refreshViews()
 *  Task getCutTask()
 *  Task getCopyTask()
 *  Task getPasteTask()
 *  Task getClearTask()
 *  String localise(String key)
 *  protected void finalize()
 *  DocChangeAdapter getDocChangeAdapter()
 *
 * Relationships:
 *  extends Document
 *  aggregates AWTClassApp application, String myPalette
 *  aggregates WatchableBoolean changed, DocChangeAdapter docChangeAdapter
 */
public class VisajClassDocument extends Document {
  private AWTClassApp application;
  private WatchableBoolean changed;
  transient String myPalette;
  public VisajClassDocument(AWTClassApp application)
         throws IOException {
    this(application, null);
  }
  public VisajClassDocument(AWTClassApp application, String fileName)
         throws IOException {
    super(fileName, application, application.getUntitledIndexGenerator());
    this.application = application;
  }
  public DocumentContext getDefaultDocumentContext() {
    return new ClassContext(this);
  }
/** no new view command for this document */
  public Command getNewViewCommand() {
    return null;
  }
/** check for existing window if so show it otherwise call super */
  public void showNewView() {
    // At most one editor window is used: an existing one is shown rather than a second being
    // created.
    if(documentWindows.size() == 0) {
      super.showNewView();
    }
    else {
      ((Frame) documentWindows.elementAt(0)).show();
    }
  }
/** copy the palette of the given document */
  public void replaceSpecialDataFrom(Document document) {
    // Assumes the other document is a VisajClassDocument; any other type throws
    // ClassCastException.
    setPalette( ((VisajClassDocument)document).getPalette());
  }
 /** return cast version of underlying Data using getData() */
  public VisajClassData getVisajClassData() {
    return (VisajClassData) getData();
  }
/** extension used in the save dialog */
  public String getExtension() {
    return ".vcl";
  }
/** obtain a frame title appropriate to the document */
  public String getFrameTitle(String title, Frame window) {
    title = localise("VisajClassDocClassEditor") + super.getFrameTitle(title, window);
    return title;
  }
/** create appropriately cast DocumentWindow */
  public DocumentWindow createWindow() {
    return new ClassEditorFrame( this, application);
  }
/**	notifies the model's class container of the close and drops the changed object */
  public void onClose() {
    ClassContainer cc = (VisajClassData) getData();
    if(cc != null)
      cc.onClose();
    setChangedObject(null);
    super.onClose();
  }
  public void closeFile()
    { onClose();
      application.closeModel(this); }
  public void setPalette( String viewQualifier)
    { myPalette = viewQualifier; }
    
  public String getPalette()
    { return myPalette; }
   
/** new model operation, create a new model from thin air
*/
  public void doNew()
    { ClassContainer cc = new VisajClassData();
      ClassInfo classInfo = new ClassInfo();
      classInfo.setName("MyClass"); // default
      MethodInfo constructor = new AWTGranuleMethod();
      constructor.setConstructor(true);
      classInfo.addMethod(constructor);
      cc.addClass(classInfo);
      setData(cc);
    }
/** set file type and creator for OSX */
  public boolean doSave(Frame window)
   {
   	// File type and creator are set only after a successful save; a failure to set them still
   	// counts as saved.
   	if(super.doSave(window))
      {
        try
          { MRJFileUtils.setFileTypeAndCreator(fileInfo, new MRJOSType("VjCs"),
   	                              new MRJOSType("Vsaj")); 
          }
        catch(IOException ignore) {}
        return true;
      }
	return false;
   }
  
  public void setChanged(boolean wB)
    { getChangedObject().setValue(wB); }
  
  public boolean isChanged()
    { return getChangedObject().getValue(); }
  
  /**
   * Created lazily, so the listener is attached the first time the flag is used.
   */
  public WatchableBoolean getChangedObject()
    {
      if(changed == null)
        setChangedObject( new WatchableBoolean());
      return changed;
    }
  
  /**
   * Moves the title listener from the old flag to the new one, so only the current flag updates
   * frame titles; null detaches it.
   */
  public void setChangedObject(WatchableBoolean wB)
    {
      BooleanListener docChangeAdapter = getDocChangeAdapter();
      if(changed != null)
        changed.removeBooleanListener(docChangeAdapter);
      changed = wB;
      if(changed != null)
        changed.addBooleanListener(docChangeAdapter);
    }
  
  public void refreshViews()
    { }
  
  public Task getCutTask()
    { return null; }
  
  public Task getCopyTask()
    { return null; }
  
  public Task getPasteTask()
    { return null; }
  
  public Task getClearTask()
    { return null; }
  
  private class DocChangeAdapter implements BooleanListener
    {
      /**
       * Any change to the changed flag refreshes every frame title.
       */
      public void booleanChanged(BooleanEvent evt)
        { resetFrameTitles(); }
    }
  
  private DocChangeAdapter docChangeAdapter;
  
  protected BooleanListener getDocChangeAdapter()
    {
      if(docChangeAdapter == null)
        docChangeAdapter = new DocChangeAdapter();
      return docChangeAdapter;
    }

public String localise(String key)
  {
	return Repository.getLocalBundle().getString(key);
  }

  /**
   * Drops the model reference when the document is collected.
   */
  protected void finalize() {
    setData(null);
  }
}

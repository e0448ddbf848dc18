/*
 * Project document for Visaj. ProjectParser reads a nested text format of project, group and file
 * blocks into a ProjectInfo, whose items are laid out as rows of a TreeModel. Saving writes the
 * format back by walking the tree rows, so edits made through the add and remove tasks are what
 * get saved. Build zips every file row into a chosen output file. The tree model must exist before
 * setData or rebuildTreeModel runs, since both fill it; doOpen and doNew create it first.
 */
package com.torvolio.visaj;

import com.apple.mrj.MRJOSType;
import com.torvolio.app.BooleanEvent;
import com.torvolio.app.BooleanListener;
import com.torvolio.app.Document;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ObjectParser;
import com.torvolio.app.Task;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.ewt.JDImages;
import com.torvolio.jar.JarFile;
import com.torvolio.util.VisajParseException;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.zip.ZipOutputStream;

/**
 * Class VisajDocument
 */
public class VisajDocument extends Document implements ClipboardOwner,BooleanListener
{
  //
  // Fields
  //

  private Visaj application;
  private ProjectInfo projectInfo;
  /**
   * Rows hold GroupInfo and FileInfo objects in column 0; saving and building both read from here.
   */
  TreeModel treeModel;
  
  //
  // Constructors
  //

  public VisajDocument (Visaj application) throws IOException
  {
    this(application,null);
  }
  
  public VisajDocument(Visaj application, String filename) throws IOException
  {
    super(filename,application,application.getUntitledIndexGenerator());
    this.application = application;
  }

  /**
   * Builds the project objects as blocks are parsed; doOpen casts the parse result to ProjectInfo.
   */
  static class ProjectParser extends ObjectParser
  {
    private ProjectInfo projectInfo;
    private VisajDocument owner;
    
    public ProjectParser(VisajDocument owner, FileReader input)
    {
      super(input);
      this.owner = owner;
    }
  
    protected Object createObject(Object parent, String kind)
    {
      Object result = null;
      if (kind.equals("project")) result = projectInfo = new ProjectInfo();
      else if (kind.equals("group")) result = new GroupInfo("");
      else if (kind.equals("file")) result = new FileInfo();

      // Unknown kinds yield null, and an object with no parent is returned without being listed.
      if (result == null || parent == null) return result;
      
      // A project block must come before any group or file, because projectInfo is null until
      // then; a child is added to the project's list whatever its parent, so nested blocks are
      // flattened into one list.
      projectInfo.items.addElement(result);
      return result;
    }
    
    /**
     * Only name on a group and path on a file are accepted; any other key, or any key on a
     * project, throws with the current line number.
     */
    protected void handleKeyValue(Object target, String key, String value) throws VisajParseException
    {
      if (target instanceof ProjectInfo)
      {
        // no keys are defined for a project
        throw new VisajParseException("Error: unknown key \""+key+"\" found on line "+lineno());
      }
      else if (target instanceof GroupInfo)
      {
        GroupInfo group = (GroupInfo) target;
        
        if (key.equals("name")) { group.name = value; return; }

        throw new VisajParseException("Error: unknown key \""+key+"\" found on line "+lineno());
      }
      else if (target instanceof FileInfo)
      {
        FileInfo file = (FileInfo) target;
        
        if (key.equals("path")) { file.setFile(new File(value)); return; }

        throw new VisajParseException("Error: unknown key \""+key+"\" found on line "+lineno());
      }
        // we shouldn't get called unless the target is from this list
      throw new VisajParseException("Error: unknown key \""+key+"\" found on line "+lineno());
    }
  };
  
  //
  // Methods
  //

  public void resetErrorStack() { com.torvolio.elf.java.lang.PropertyDatum.resetErrorStack(); }
  public boolean hasDataLoss() { return com.torvolio.elf.java.lang.PropertyDatum.hasDataLoss(); }
  public Stack getDataLossInfo() { return com.torvolio.elf.java.lang.PropertyDatum.getDataLossInfo(); }

  public void doOpen(String filename) throws IOException
  {
    treeModel = new TreeModel(0,1);
    
    fileInfo = new File(filename);
    try
    {
      FileReader reader = new FileReader(fileInfo);

      // The parse result must be a ProjectInfo, which the project block provides.
      projectInfo = (ProjectInfo) (new ProjectParser(this,reader)).parseFile();
      rebuildTreeModel();
      return;
    }
    catch (FileNotFoundException e) { reportError("noFile",fileInfo.getName()); }
    catch (IOException e) { reportError("IOFail",fileInfo.getName()); }
    catch (VisajParseException e) { reportError("IOFail",e.getMessage()); }
    throw new IOException();
  }
  
  private void indent(PrintWriter stream, int indentation)
  {
    // Prints indentation+1 spaces: level 0 gives one space, level 1 gives two.
    for (int j=0;j<=indentation;j++) stream.print(" ");
  }
  
  /**
   * Doubles each backslash; with returnDelims set, the tokenizer hands back each backslash as its
   * own token, so a\b becomes a\\b and an empty value stays empty.
   */
  private String backslashifyValue(String value)
  {
    String result = "";
    StringTokenizer st = new StringTokenizer(value,"\\",true);

    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      if ("\\".equals(token))
        result = result + "\\\\";
      else result = result + token;
    }

    return result;
  }
  
  // writes rows from index on until a row above parentLevel; returns the last row written
  private int writeRows(int index, int parentLevel, PrintWriter stream) throws IOException
  {
    int rows = treeModel.getRows();

    for (int j=index;j<rows;j++)
    {
      Object row = treeModel.getCellData(j,0);
      int level = treeModel.getRowLevel(j);

      // A shallower row ends this call; returning j-1 lets the caller's j++ land on that row, so
      // the caller writes it once. With levels 0,1,1,0,1 from writeRows(0,0): row 0 recurses from
      // 1, rows 1 and 2 are written, row 3 returns 2, the outer loop moves to 3 and recurses from
      // 4, which returns 5 and ends the outer loop.
      if (level < parentLevel) return j-1;
      indent(stream,level);
      if (row instanceof GroupInfo)
      {
        GroupInfo group = (GroupInfo) row;
        parentLevel = level;
        
        stream.println("group {");
        indent(stream,++level);
        stream.println("name=\""+backslashifyValue(group.name)+"\"");
        // Writes the following deeper rows inside this group's braces and resumes after the last
        // of them.
        j  = writeRows(j+1,level,stream);
        indent(stream,--level);
        stream.println("}");
      }
      else if (row instanceof FileInfo)
      {
        FileInfo file = (FileInfo) row;
        
        parentLevel = level;

        stream.println("file {");
        indent(stream,++level);
        stream.println("path=\""+backslashifyValue(file.getFile().getPath())+"\"");
        indent(stream,--level);
        stream.println("}");
      }
    }

    // Returned when the rows run out, which also ends every enclosing loop.
    return rows;
  }
  
  public boolean doSave (Frame window)
  {
    if (fileInfo == null) return doSaveAs(window);
    try
    {
      PrintWriter stream = new PrintWriter(new FileWriter(fileInfo));

      stream.println("project {");
      // Walks the tree rows rather than projectInfo, so the saved file matches what the tree
      // shows, in the format ProjectParser reads back.
      writeRows(0,0,stream);
      stream.println("}");
      
      stream.close();

      // Tags the saved file with Mac OS type and creator codes through the MRJ utilities.
      com.apple.mrj.MRJFileUtils.setFileTypeAndCreator(fileInfo,
                                                       new MRJOSType("VjPj"),
                                                       new MRJOSType("Vsaj"));

      
      setChanged(false);
      return true;
    }
    catch (IOException e) { reportError("noWrite",fileInfo.getName());  }

    return false;
  }

  /**
   * Static, so the last directory chosen in any document's build dialog becomes the start
   * directory for the next.
   */
  private static String buildDir = null;
  
  public void doBuild (Frame window)
  {
    FileDialog dialog = new FileDialog(window,"Build",FileDialog.SAVE);
    if (buildDir != null) dialog.setDirectory(buildDir);
    dialog.show();
    String file = dialog.getFile();
    String dir  = dialog.getDirectory();
    // A cancelled dialog leaves file or directory null, so nothing is written and buildDir keeps
    // its old value.
    if ((file == null) || (dir == null)) return;
    buildDir = dir;

    File outputFile = new File(dir,file);
    try
    {
      FileOutputStream output = new FileOutputStream(outputFile);
      ZipOutputStream zipFile = new ZipOutputStream(output);
      JarFile jarFile = new JarFile();
      int rows = treeModel.getRows();

      for (int k=0;k<rows;k++)
      {
        Object row = treeModel.getCellData(k,0);
        if (row instanceof FileInfo)
        {
          File inputFile =((FileInfo)row).getFile();
          jarFile.writeFileEntry(inputFile,zipFile);
        }
      }

      zipFile.close();
    }
    catch (Exception e) { reportError("noWrite",e.getMessage()); }
  }

  /**
   * @return file extension (".vpj" for visaj projects)
   */
  public String getExtension() { return ".vpj"; }
  
  public String getFrameTitle (String fn, Frame window)
  {
    return "Visaj: " + super.getFrameTitle(fn,window);
  }
  
  public DocumentWindow createWindow() { return new VisajWindow(this,application); }
  public void closeFile() { application.closeModel(this); }

  public void doNew()
  {
    treeModel = new TreeModel(0,1);
    projectInfo = new ProjectInfo();
    // A new project starts with one group named Group.
    projectInfo.items.addElement(new GroupInfo("Group"));
    setData(projectInfo);
  }
  
  public void setChanged(boolean changed) {}
  public boolean isChanged() { return false; }
  
  //----------------------------------------------------------------------
  
  public TreeModel getTreeModel() { return treeModel; }

  public void setData(Object data)
  {
    // data must be a ProjectInfo; anything else throws ClassCastException.
    super.setData((ProjectInfo) data);
    // The rebuild reads the projectInfo field, not data, so that field must already hold the
    // project being set, as doNew ensures.
    rebuildTreeModel();
  }

  /**
   * Shared by all documents and loaded once, on the first rebuild.
   */
  private static Image folderOpenIcon = null;
  private static Image folderClosedIcon = null;
  private static Image fileIcon = null;
  
  public void loadImages(Frame window)
  {
    MediaTracker mt = new MediaTracker(window);

    // Only icons already loaded are waited for; an interrupt returns without waiting further.
    if (folderOpenIcon != null) mt.addImage(folderOpenIcon,0);
    if (folderClosedIcon != null) mt.addImage(folderClosedIcon,0);
    if (fileIcon != null) mt.addImage(fileIcon,0);
    try { mt.waitForAll(); }
    catch (InterruptedException e) { return; }
  }
  
  protected void rebuildTreeModel()
  {
    if (folderOpenIcon == null)
    {
      Frame window = new Frame();
      
      folderOpenIcon = JDImages.getImage("folderOpen.gif",window);
      folderClosedIcon = JDImages.getImage("folderClosed.gif",window);
      fileIcon = JDImages.getImage("file.gif",window);
    }
    
    // Clears every row, then appends the project's items in list order.
    treeModel.removeRows(0,treeModel.getRows());
    
    Enumeration items = projectInfo.items.elements();
    while (items.hasMoreElements()) addRow(items.nextElement(),-1);
  }
  
  protected void addRow(Object row, int index)
  {
    if (index == -1) index = treeModel.getRows();
    
    // Groups are added with 0 and the open and closed folder icons, files with 1 and the file icon
    // for both states; objects of other types add no row.
    if (row instanceof GroupInfo)
    {
      GroupInfo group = (GroupInfo) row;
      
      treeModel.addRowAt(index,0,folderOpenIcon,folderClosedIcon,group);
    }
    else if (row instanceof FileInfo)
    {
      FileInfo file = (FileInfo) row;

      treeModel.addRowAt(index,1,fileIcon,fileIcon,file);
    }
  }
  
  protected class AddFileTask extends Task
  {
    private Object object;
    private int row;
    
    public AddFileTask(Object object) { this.object = object; }
    public boolean canDo() { return true; }
    
    public void doTask() throws Exception
    {
      // The new row goes after the current one, or at the end when getCurrent reports y of -1;
      // with current row 2, for example, it goes at 3.
      Point current = treeModel.getCurrent();

      if (current.y == -1)
      {
        // no current, so we add an item at the end
        
        row = treeModel.getRows();
      }
      else
      {
        // deselect the current cell because it will become normal again
        
        treeModel.selectCell(current.y,current.x,false);

        // insert here and select this row      

        row = current.y + 1;
      }

      // The new row becomes current and selected, after the old current cell was deselected above.
      addRow(object,row);
      treeModel.setCurrent(row,0);
      treeModel.selectCell(row,0,true);
    }
    
    public void undoTask() throws Exception
    {
      // Undo removes only the inserted row; the earlier current row and selection are not
      // restored.
      treeModel.removeRows(row,1);
    }
  }
  
  public void lostOwnership(Clipboard clipboard, Transferable transferable) {}

  public void booleanChanged(BooleanEvent event)
  {
    resetFrameTitles();
  }

  protected class RemoveFilesTask extends Task
  {
    private int row;
    private Object object;
    
    /**
     * Needs a current row; it removes that single row and keeps the object and index so undoTask
     * can put it back in the same place.
     */
    public void doTask() throws Exception
    {
      Point current = treeModel.getCurrent();
      object = treeModel.getCellData(current.y,0);
      treeModel.removeRows(current.y,1);
      row = current.y;
    }
    public void undoTask() throws Exception { addRow(object,row); }
    public boolean canDo() { return true; }
  }
  
  /**
   * These three run their task's doTask directly and discard any exception.
   */
  public void addFile(Object object)
  {
    try { (new AddFileTask(object)).doTask(); } catch (Exception e) {}
  }  
  public void addGroup()
  {
    try { (new AddFileTask(new GroupInfo("Group"))).doTask(); } catch (Exception e) {}
  }
  public void removeFiles()
  {
    try { (new RemoveFilesTask()).doTask(); } catch (Exception e) {}
  }
  
  /**
   * Cut, copy, paste and clear are no-op tasks whose canDo always returns true.
   */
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
  
  public static Tree createTree() { return new ProjectTree(); }
};

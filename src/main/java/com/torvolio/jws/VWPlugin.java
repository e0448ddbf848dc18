/*
 * Adds a "Workshop" menu to each document that imports .gui design files through GuiImporter and
 * writes Swing source for one component of the design. The listeners built in getMenu share the
 * "Generate Swing Code" item: a successful import enables it, and the shadow palette checkbox
 * turns it on or off while also switching the save file's extension and the loaded palette.
 * Generation asks for a target directory, takes the Swing palette's ComponentFactory, translates
 * the first selected component, and writes it through a SwingWriter that is configured, opened,
 * written and closed in that order. A batch item, put in the menu only when the vj.BatchMode
 * system property is set, repeats import and generation for each .gui name listed in a chosen
 * file, writing to batch/<basename>. eventDispatched keeps the latest pre-open, pre-save or
 * pre-generate event in the context field.
 */
package com.torvolio.jws;

import com.torvolio.app.DirectorySelector;
import com.torvolio.app.DocumentActionListener;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.FileSystemError;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.guiimport.GuiImporter;
import com.torvolio.jd.ClassContext;
import com.torvolio.jd.SelectionContext;
import com.torvolio.palette.PaletteFile;
import com.torvolio.translate.ComponentFactory;
import com.torvolio.translate.StructuredWriter;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Vector;

public class VWPlugin extends com.torvolio.plugin.VisajMasterPlugin
{
  /**
   * Base for this plugin's menu listeners: it holds the menu items they enable or disable, and its
   * empty handlers let each anonymous subclass override only actionPerformed or only
   * itemStateChanged; setTranslateToSwingCmd must be called before setAllowTranslateToSwing, which
   * dereferences the stored item.
   */
  abstract class VWDocumentListener extends DocumentActionListener
    implements java.awt.event.ItemListener
  {
    MenuItem translateToSwingCmd;
    MenuItem translateFromSwingCmd;

    public VWDocumentListener(DocumentContext context)
    {
      super(context);
    }
    public void setTranslateToSwingCmd(MenuItem mi) 
    {
      translateToSwingCmd = mi;
    }

    public void setTranslateFromSwingCmd(MenuItem mi) 
    {
      translateFromSwingCmd = mi;
    }

    public void setAllowTranslateToSwing(boolean allow) 
    {
      translateToSwingCmd.setEnabled(allow);
    }

    public void setAllowTranslateFromSwing(boolean allow) 
    {
      translateFromSwingCmd.setEnabled(allow);
    }

    public void actionPerformed(ActionEvent e) 
    {
    }
    public void itemStateChanged(ItemEvent e) 
    {
    }

  }

    // ///////////////////////////////////////////
    // configuration for this plugin
    // ///////////////////////////////////////////
     public long getChallengeResponse(long challenge) {
         // Returns 0 whatever challenge is passed in.
         return 0;
     }
  
    /**
     * Stays 0 unless init finds that certificates are in use, in which case it becomes 1.
     */
    int certLevel = 0;
    String[] startupFiles;

    /**
     * Keeps the startupFiles array it is given, and getStartupFiles hands back that same
     * reference.
     */
    public void init( VisajProperties props, String[] startupFiles) 
    {
        if( VisajProperties.getUsesCertificates()) {
            certLevel = 1;
        }
        this.startupFiles = startupFiles;
    }

    public String[] getStartupFiles() 
    {
        return startupFiles;
    }
  
    public int getCertificateLevel() 
    {
        return certLevel;
    }
  
    public boolean handlesAuthentication() 
    {
        return false;
    }
  
    /**
     * Returned by getName as the plugin's display name.
     */
    final String WHOAMI = "SwingBridge (v1.0.2)";

    public String getName() 
    {
        return WHOAMI;
    }

    /**
     * Label of the top-level menu built by getMenu.
     */
    final String MIGRATION = "Workshop";

    static final String IMPORT_TITLE = "Import JWS 2.0 Gui File";

    /**
     * Holds the most recent PRE_OPEN, PRE_SAVE or PRE_GENERATE event; other events leave it
     * unchanged.
     */
    VisajEvent       context;

    static final int VISAJ_SAVE_FILE = 0;
    static final int JAVA_CODE_FILE  = 1;

    /**
     * Returns false when no usable file was chosen; after a successful import it hides the class
     * info, which requires the document to be a ClassContext.
     */
    public boolean importFile( DocumentContext docContext) 
    {
        File file = getImportFile( docContext);
        if( file == null) {
            return false;
        }
        boolean retval = docContext.doImport( file, new GuiImporter());
        if( retval) {
            ((ClassContext)docContext).showClassInfo( false);
        }
        return retval;
    }

    /**
     * Returns null both when the chooser is cancelled and when the name does not end with ".gui";
     * the test is case-sensitive, so "Form.GUI" is rejected here even though batch mode accepts
     * it.
     */
    File getImportFile( DocumentContext docContext) 
  	{
        String filename = Repository.getAFilename( docContext.getFrame(), IMPORT_TITLE);
        if( filename == null) {
            return null;
        }
        if( ! filename.endsWith( ".gui")) {
            return null;
        }
        return new File( filename);
    }
  
    /**
     * Only the selection at index 0 is translated, and it must be a TranslatableComponent or the
     * cast throws to the caller.
     */
    TranslatableComponent getComponentTranslation( SelectionContext root, ComponentFactory factory) 
        throws Throwable
    {
        String name = root.getSelectionClassName( 0);
        TranslatableComponent comp = (TranslatableComponent)root.getSelection( 0);
        return factory.translate( comp);
    }
  
    /**
     * Starts the directory chooser at the working directory; a null directory after show returns
     * is treated as a cancel, so nothing is generated.
     */
    public void translateToSwing( ClassContext docContext, SelectionContext root) 
    {
        DirectorySelector dialog = new DirectorySelector( root.getFrame(), "Generate Swing To");
        dialog.setDirectory( System.getProperty( "user.dir"));
        dialog.pack();
        dialog.show();
        String targetDir = dialog.getDirectory();
        if( targetDir == null) {
            // just cancelled
            return;
        }        
        translateToSwing( docContext, root, targetDir);
    }  	
  
    /**
     * Returns quietly when the Swing palette has no factory, when translation yields null, or when
     * the target directory can't be created; every Throwable is caught and printed, so callers,
     * including batch mode, never see a failure.
     */
    public void translateToSwing( ClassContext classContext, SelectionContext root, String targetDir) 
    {
        try {
            ComponentFactory factory = PaletteFile.getSwingPaletteFile().getComponentFactory();
            if( factory == null) {
                return;
            }
            TranslatableComponent generator = getComponentTranslation( root, factory);
            if( generator == null) {
                return;
            }
            
            // mkdirs also creates missing parents, so a batch target such as "batch/Form" works on
            // a first run.
            File dir = new File( targetDir);
            if( ! dir.exists()) {
                if( ! dir.mkdirs()) 
                    return;
            }
            // The root directory, package and class name are set before openFile, since the writer
            // is opened only after it has been configured.
            StructuredWriter writer = new SwingWriter( factory);
            ((SwingWriter)writer).setRootDirectory( targetDir);
            ((SwingWriter)writer).setPackageName( classContext.getPackageName());
            ((SwingWriter)writer).setClassName( classContext.getClassName());
            ((SwingWriter)writer).openFile();
            writer.write( generator);
            ((SwingWriter)writer).closeFile();
        } catch( Throwable th) {
            System.err.println( "toSwing "+th.toString());
            th.printStackTrace();
        }
	}

	/**
	 * Builds a new menu with its own listeners for each document context, so the enabled state of
	 * Generate Swing Code is kept per document.
	 */
	public Menu getMenu( DocumentContext context) 
	{
        Menu migrationMenu = new Menu( MIGRATION);
        MenuItem menuItem;
        MenuItem translateToSwingCmd;
        VWDocumentListener listener;
        menuItem = new MenuItem( "Import JWS 2.0 GUI File");
        migrationMenu.add( menuItem);
        // Import is refused once the design has any root component, so a .gui file is only ever
        // loaded into an empty design.
        listener = new VWDocumentListener( context) {
                public void actionPerformed( ActionEvent e) {
                    SelectionContext children;
                    ClassContext context = (ClassContext)getDocumentContext();
                    if( context == null) {
                        return;
                    }
                    children = context.getRootComponents();
                    if( children.getSelectionCount() >= 1) {
                        context.reportError( "Cannot import into an existing design", null);
                        return;
                    }
                    Component frame = getDocumentContext().getFrame();
                    Cursor oldCursor = frame.getCursor();
                    // The wait cursor is restored in the finally block, so it is reset even if the
                    // import throws.
                    frame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
                    try {
                        if( importFile( getDocumentContext())) {
                            // Generation is enabled only after an import reports success.
                            setAllowTranslateToSwing( true);
                        }
                    } finally {
                        frame.setCursor( oldCursor);
                    }
                }
            };
        
        menuItem.addActionListener( listener);
        // The same item is handed to the import and shadow palette listeners so that either can
        // enable or disable it; it starts disabled.
        translateToSwingCmd = menuItem = new MenuItem( "Generate Swing Code");
        migrationMenu.add( menuItem);
        menuItem.setEnabled( false);
        listener.setTranslateToSwingCmd( translateToSwingCmd);
        // With nothing selected it translates the root components; with more than one selected it
        // reports an error; if even the roots are empty it reports that there is nothing to
        // translate.
        menuItem.addActionListener( new DocumentActionListener( context) {
                public void actionPerformed( ActionEvent e) {
                    SelectionContext currentSelection;
                    DocumentContext context = getDocumentContext();
                    if( context == null) {
                        return;
                    }
                    Component frame = getDocumentContext().getFrame();
                    Cursor oldCursor = frame.getCursor();
                    // The early returns all come before the wait cursor is set, and exceptions are
                    // caught, so the reset after the try runs whenever the cursor was changed.
                    try {
                        ClassContext classContext = (ClassContext)context;
                        currentSelection = classContext.getCurrentSelection();
                        if( currentSelection == null || currentSelection.getSelectionCount() < 1) {
                            currentSelection = classContext.getRootComponents();
                        } else {
                            if( currentSelection.getSelectionCount() > 1) {
                                classContext.reportError( "Only one selection allowed", null);
                                return;
                            }
                        }
                        if( currentSelection.getSelectionCount() < 1) {
                            classContext.reportError( "Nothing to translate", null);
                            return;
                        }
                        frame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
                        translateToSwing( classContext, currentSelection);
                    } catch( Throwable th) {
                        System.err.println( th.toString());
                        th.printStackTrace();
                    }
                    frame.setCursor( oldCursor);
                }
            });
        
        CheckboxMenuItem cbm = new CheckboxMenuItem( "Use Shadow Palette");
        cbm.setState( false);
        cbm.setEnabled( true);
        migrationMenu.add( cbm);
        listener = new VWDocumentListener( context) {
                // A design that already has components can't switch palettes; the checkbox is put
                // back to the state it had before the click and nothing else changes.
                public void itemStateChanged( ItemEvent e) {
                    ClassContext context = (ClassContext)getDocumentContext();
                    SelectionContext children = context.getRootComponents();
                    if( children.getSelectionCount() > 0) {
                        context.reportError( "Shadow palette changes are only available on empty designs", null);
                        if( e.getStateChange() == ItemEvent.SELECTED) {
                            ((CheckboxMenuItem)e.getSource()).setState( false);
                        } else {
                            ((CheckboxMenuItem)e.getSource()).setState( true);
                        }
                        return;
                    }
                    // These defaults are used on deselect: ".vcl", the default palette and
                    // generation disabled; selecting switches to ".gui", the shadow palette and
                    // generation enabled.
                    boolean allowFrom = false;
                    String newExt = ".vcl";
                    String newPalette = PaletteFile.getDefaultPaletteFileName();
                    if( e.getStateChange() == ItemEvent.SELECTED) {
                        allowFrom = true;
                        newExt = ".gui";
                        newPalette = PaletteFile.getShadowPaletteFileName();
                    }
                    Component frame = context.getFrame();
                    Cursor oldCursor = frame.getCursor();
                    frame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

                    String oldName = context.getName();
                    // The save name is rebuilt from the part before the last dot, e.g. "Form.vcl"
                    // becomes "Form.gui". A name without a dot keeps the whole name as its base.
                    int lastDot = oldName.lastIndexOf( ".");
                    String newName = lastDot != -1 ? oldName.substring( 0, lastDot) : oldName;
                    newName += newExt;
                    // The save file is renamed before the new palette is loaded.
                    context.renameSaveFile( new File( newName));
                    context.loadPalette( newPalette);
                    
                    // Generate Swing Code is enabled only while the shadow palette is on.
                    setAllowTranslateToSwing( allowFrom);

                    frame.setCursor( oldCursor);
                }
            };
        listener.setTranslateToSwingCmd( translateToSwingCmd);
        cbm.addItemListener( listener);
        menuItem = new MenuItem( "Batch Processing");
	    // Any value of the property, even an empty one, puts the batch item in the menu; the
	    // listener below is attached either way.
	    if( System.getProperty( "vj.BatchMode") != null) {
            migrationMenu.add( menuItem);
        }
        // For each listed name with a .gui extension it imports the file into the current document
        // and, when exactly one root results, generates Swing into a per-file batch directory.
        menuItem.addActionListener( new DocumentActionListener( context) {
                public void actionPerformed( ActionEvent e) {
                    ClassContext docContext = (ClassContext)getDocumentContext();
                    if( docContext == null) {
                        return;
                    }
                    try {
                        String filename;
                        Enumeration names = getBatchFiles( docContext);
                        if( ! names.hasMoreElements()) {
                            return;
                        }
                        Component frame = getDocumentContext().getFrame();
                        Cursor oldCursor = frame.getCursor();
                        while( names.hasMoreElements()) {
                            filename = (String)names.nextElement();
                            // The extension test ignores case, so "a/Form.GUI" is processed, while
                            // "notes.txt" or a name without a dot, such as an empty line, is
                            // skipped.
                            int lastDot = filename.lastIndexOf( ".");
                            if( lastDot != -1) {
                                String extension = filename.substring( lastDot);
                                if( ! ".gui".equalsIgnoreCase( extension)) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                            try {
                                System.err.println( "Processing "+filename);
                                frame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
                                // Whether a file counts as imported is judged by the root count
                                // read afterwards, not by the import's return value.
                                docContext.doImport( new File( filename), new GuiImporter());
                                // Flushes pending toolkit work and yields before the root
                                // components are read.
                                Toolkit.getDefaultToolkit().sync();
                                Thread.currentThread().yield();
                                SelectionContext root = docContext.getRootComponents();
                                // Any root count other than one skips the file; the continue runs
                                // the finally block but skips the pause below.
                                if( root.getSelectionCount() == 1) {
                                    // For example "in/Form.gui" gives "batch/Form", relative to
                                    // the working directory.
                                    String targetDir = getBatchDirFor( filename);
                                    translateToSwing( docContext, root, targetDir);
                                    Runtime.getRuntime().gc();
                                } else {
                                    continue;
                                }
                            } catch( Throwable th) {
                                System.err.println( "Failed with "+filename);
                                th.printStackTrace();
                            } finally {
                                frame.setCursor( oldCursor);
                            }
                            Toolkit.getDefaultToolkit().sync();
                            // Pauses five seconds on the listener's thread after each file that
                            // was translated or failed.
                            Thread.currentThread().sleep( 5000);
                            Thread.currentThread().yield();
                        }                                    
                    } catch( Throwable th) {
                        // Reached when something outside the per-file try fails, such as the pause
                        // being interrupted, which ends the whole batch.
                        System.err.println( th.toString());
                    }
                }
            });
        return migrationMenu;
    }
  
    /**
     * Drops the directory and the last extension, e.g. "/data/Main.form.gui" gives
     * "batch/Main.form".
     */
    String getBatchDirFor( String filename) 
    {
        String basename = new File( filename).getName();
        int lastDot = basename.lastIndexOf( ".");
        if( lastDot != -1) {
            basename = basename.substring( 0, lastDot);
        }
        return "batch"+File.separator+basename;
    }
  

    /**
     * Returns null when the chooser is cancelled; the name is not checked in any way.
     */
    File getBatchFile( DocumentContext context) 
  	{
        String filename = Repository.getAFilename( context.getFrame(), "Batch File");
        if( filename == null) {
            return null;
        }
        return new File( filename);
    }
  
  
 	/**
 	 * Never returns null: a cancel gives an empty enumeration, each line of the file becomes one
 	 * entry including blank ones, and a read error returns the lines read up to that point.
 	 */
 	public Enumeration getBatchFiles( DocumentContext context)
  	{
        Vector names = new Vector();
        File batchFile = getBatchFile( context);
  	    if( batchFile == null) {
            return names.elements();
        }
        try {
            FileReader reader = new FileReader( batchFile);
            BufferedReader br = new BufferedReader( reader);
            String line = null;
            for(;;) {
                line = br.readLine();
                if( line == null) {
                    break;
                }
                names.addElement( line);
            }
            br.close();
            return names.elements();
        } catch( Throwable th) {
            return names.elements();
        }
  	}

    /**
     * Returns false for every error.
     */
    public boolean handleFileSystemError( FileSystemError event, DocumentContext docContext, String msg) {
        return false;
    }
    /**
     * Returns false for every exception.
     */
    public boolean handleFileSystemException( FileSystemError event, DocumentContext docContext) {
        return false;
    }

    /**
     * Ignores events that have no document context; the three pre events are stored in context,
     * and every other event returns without changing any state.
     */
    public void eventDispatched( VisajEvent e) 
    {
        DocumentContext docContext = e.getDocumentContext();
        if( docContext == null) {
            return;
        }
        File fInfo = docContext.getFileInfo();
        String path = "<none>";
        if( fInfo != null) {
            path = fInfo.getPath();
        }
        if( e.equals( VisajEvents.PRE_OPEN)) {
            context = e;
            return;
        }
        if( e.equals( VisajEvents.PRE_SAVE)) {
            context = e;
            return;
        }
        if( e.equals( VisajEvents.PRE_GENERATE)) {
            context = e;
            return;
        }
        if( e.equals( VisajEvents.POST_OPEN)) {
            return;
        }
        if( e.equals( VisajEvents.POST_SAVE)) {
            return;
        }
        if( e.equals( VisajEvents.POST_GENERATE)) {
            return;
        }
        if( e.equals( VisajEvents.CLOSE_EDITOR)) {
            return;
        }
        if( e.equals( VisajEvents.CHANGE_CLASSNAME)) {
            String oldName = (String)e.getData();
            String newName = e.getDocumentContext().getClassName();
            return;
        }
    }
  
  void handleWrite( DocumentContext context, int serial, boolean allow) 
    {
        File f = context.getFileInfo();
    }

  /**
   * Returns false in all cases.
   */
  public boolean getAllowProjects() 
    {
        return false;
  }
}

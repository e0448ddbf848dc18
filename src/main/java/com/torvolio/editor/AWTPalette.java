/*
 * Builds a panel of command buttons, one per palette item, which the user clicks to add
 * components, invisible beans or layout managers to the edited elf collection. Palette groups come
 * from palette files or jar manifests through PaletteFile. Each item becomes an AWTPaletteCommand
 * and then a CommandButton. Pages are laid out either as tabs in a Book or as collapsible grid
 * panels inside a scroll pane, chosen once by a static property. The palette observes its loaded
 * Palette, and selection, collection and superclass changes all rerun setSensitivity, which caches
 * the selection in fields that every command's canDo reads; a "this" item follows the context
 * superclass through a listener adapter.
 */
package com.torvolio.editor;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.diamonds.Book;
import com.torvolio.diamonds.StateButton;
import com.torvolio.diamonds.SuperButton;
import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionEvent;
import com.torvolio.docstruct.ElfCollectionException;
import com.torvolio.docstruct.ElfCollectionListener;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SuperclassEvent;
import com.torvolio.elf.java.lang.SuperclassListener;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandButton;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.JDImages;
import com.torvolio.ewt.StatusDisplay;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.YesNoDialog;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.jar.JarFile;
import com.torvolio.jar.Manifest;
import com.torvolio.jar.ManifestEntry;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.palette.Palette;
import com.torvolio.palette.PaletteFile;
import com.torvolio.palette.PaletteGroup;
import com.torvolio.palette.PaletteItem;
import com.torvolio.tree.IconSelectionEvent;
import com.torvolio.tree.IconSelectionListener;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajParseException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/** The palette of Java classes that can be added to your GUI.
 * @see Palette
 * @see IconSelectionListener
 * @see java.awt.Panel
 * @see Observer
 * @see ActionListener
 * @see ElfCollectionListener
 */
public class AWTPalette extends Panel implements Observer, ActionListener,
                                                 IconSelectionListener,
                                                 ElfCollectionListener {

  static final long serialVersionUID = 5756721563314785261L;

  /**
   * The single command built for a "this" palette entry; its constructor registers it here, and
   * setSuperclass retargets it.
   */
  private AWTPaletteCommand addThisCommand;
  /**
   * The button wrapping addThisCommand, captured in addPalette so that setSuperclass can swap its
   * image.
   */
  private CommandButton addThisButton;
  private ElfCollectionView forestView;
  AWTEditor editor;
  ElfCollection elfCollection;
  /**
   * Every CommandButton created by addPalette; setEnabled, setSensitivity and setLabelView walk
   * this vector.
   */
  private Vector buttons;
  private Book book;
  private ScrollPane scrollPane;
  private Panel palettePanel;
  /**
   * Maps a page title to the grid panel holding that page's buttons. addPalette reuses an existing
   * entry, so a merged page with the same title adds to one panel, and actionPerformed finds a
   * page by its header button's name.
   */
  private Hashtable/*<String, Panel>*/ panels;
  /**
   * Read once when the class loads, so every instance uses the same layout: a tabbed Book or a
   * scroll pane of collapsible panels.
   */
  private final static boolean tabPalette = VisajBaseProperties.getUseAWTTabbedPalette();
  private static final int MAXSTRINGLEN = 9;
  private Font labelFont = new Font("SansSerif", Font.PLAIN, 9);
  private StatusDisplay stsDisplay;
  
  /** if true cancel the current merge operation.
   */
  boolean mergeCancelled = false;
  
  /**
   * Dialog shown when an item's elf cannot be created during addPalette; MyCommand disposes it.
   */
  YesNoDialog ynd;
  
  /**
   * Elves selected in the editor, captured by setSensitivity and read by every command's canDo; it
   * stays null until a collection has been set.
   */
  ObjectElf[] selected;
  
  /**
   * True when ElfCollection.convertToParents returned without throwing for the current selection;
   * canDo refuses visible beans when it is false.
   */
  boolean selectedAreParents = false;
  
  private ElfContext elfContext;
  
  /**
   * The palette from the last non-merge load; merges are folded into it, and close clears it.
   */
  transient Palette myPalette;
  /**
   * File name recorded at the last non-merge load; replacePalette compares against it to skip
   * reloading the same file.
   */
  transient String myPaletteFile;

  static final String DIAMONDS = "com.torvolio.diamonds";
  
  /**
   * Conditions for bean type
   */
  protected static final int VISIBLE_BEAN = 0;
  /**
   * Codes returned by AWTPaletteCommand.getBeanType, tested in the order visible, layout,
   * invisible; NONBEAN means no elf could be created for the class.
   */
  protected static final int LAYOUT_BEAN = 1;
  protected static final int INVISIBLE_BEAN = 2;
  protected static final int NONBEAN = 3;

  /**
   * Listens for superclass changes of the elf context.
   */
  private ContextSuperclassAdapter contextSuperclassAdapter = new ContextSuperclassAdapter();
  
  /**
   * Class objects resolved lazily by setClassName through classForName on first use, then shared
   * by all commands.
   */
  static Class uiComponentInterfaceClass;
  static Class layoutManagerClass;
  
  /** Create a new palette using the configured palette file.
   * @param v view
   * @param s template for creating status messages
   * @param e editor
   */
  public AWTPalette( ElfCollectionView v, StatusDisplay s, AWTEditor e ) {
    // The default palette file is always loaded first by the other constructor, and the configured
    // file is then merged onto it.
    this( VisajBaseProperties.getAWTPaletteFile(), v, s, e );
  }
  
  /** Create a new palette defined my palettefile.
   * @param pal name of palette file to use
   * @param v view
   * @param s template for creating status messages
   * @param	e editor
   */
  public AWTPalette( String pal, ElfCollectionView v, StatusDisplay s, AWTEditor e ) {
    forestView = v;
    editor = e;
    stsDisplay = s;
      
    // In tab mode, pages become Book tabs. Otherwise they are stacked in a single-column
    // SuperGridLayout inside a 140 by 400 scroll pane; palettePanel and scrollPane are created
    // only in this branch.
    if( tabPalette ) {
      add( book = new Book() );
    } else {
      setLayout( new BorderLayout() );
      add( scrollPane = new ScrollPane(), "Center" );
      scrollPane.getVAdjustable().setUnitIncrement( 10 );
      scrollPane.getHAdjustable().setUnitIncrement( 10 );
      scrollPane.add( palettePanel = new Panel() );
      scrollPane.setSize( 140, 400 );
      palettePanel.setLayout( new SuperGridLayout( 5, 1 ) );
    }
    // Both collections must exist before loadPalette runs, because addPalette fills them.
    panels = new Hashtable();
    buttons = new Vector();
    // The default palette is a non-merge load, so it sets myPalette. mergePalette returns early
    // while myPalette is null, so this load must come before the merge below.
    loadPalette( PaletteFile.getDefaultPaletteFileName(), false );
    if( pal != null )
      mergePalette( pal );
  }

  /**
   * Makes the scroll pane as wide as the palette panel prefers while keeping its current height,
   * then revalidates the editor so the surrounding layout picks up the new width.
   */
  void sizeToWidth() {
      Dimension ps = palettePanel.getPreferredSize();
      Dimension s = scrollPane.getSize();
      scrollPane.setSize( ps.width, s.height );
      editor.invalidate();
      editor.validate();
  }
  
  public void setPalette( Palette p ) {
      myPalette = p;
  }
  
  public void setPaletteFile( String p ) {
      myPaletteFile = p;
  }
  
  /**
   * Throws NullPointerException when f is null; compares only against the name recorded at the
   * last non-merge load.
   */
  public boolean isCurrentPaletteFile( String f ) {
      return f.equals( myPaletteFile );
  }

  /** load a palette.
   * @param palette name of palette to load
   * @param merge true if palette is being merged
   */
  public void loadPalette( String palette, boolean merge ) {
      // Each read failure is reported in a dialog. For a VisajParseException the assignment to p
      // never completes, so the null check below ends the load.
      Palette p = null;
      
      try {
          p = PaletteFile.newPalette( palette, merge );
      } catch( FileNotFoundException e ) {
          ErrorDialog.reportError( this,
                                   localise( "noFile" ), palette,
                                   ErrorSeverity.ERROR );
          return;
      } catch( IOException e ) {
          ErrorDialog.reportError( this,
                                   localise( "AWTPaletteErrorReading" ), palette,
                                   ErrorSeverity.ERROR );
          System.err.println( e.toString() );
          return;
      } catch( VisajParseException e ) {
          e.printStackTrace();
          ErrorDialog.reportError( this,
                                   localise( "AWTPaletteErrorInFile" ), palette, e.getMessage(),
                                   ErrorSeverity.ERROR );
      }

      // p is still null here after a parse error, or when newPalette itself returned null.
      if( p == null )
          return;

      // Once the new palette has been read, a fresh load detaches the current palette as observer
      // and clears its panels; a merge keeps them.
      if( !merge ) removePalette( myPalette );

      // Pages and buttons are built from the new palette's group before it is merged or recorded.
      addPalette( p.getPaletteGroup(), stsDisplay );

      if( merge ) {
          // A merge folds the new palette into myPalette, which must already be set; no extra
          // observer or SecureZone registration is made.
          myPalette.merge( p );
      } else {
          // A non-merge load registers with SecureZone and observes the new palette, so later
          // notifications reach update and add pages.
          SecureZone.register( this, p );
          p.addObserver( this );
          setPalette( p );
          setPaletteFile( palette );
      }
  }

  /**
   * After this, myPalette is null, so later mergePalette and close calls return immediately.
   */
  public void close() {
      if( myPalette == null ) return;
      
      removePalette( myPalette );
      myPalette = null;
  }
  
  /**
   * Undoes the registration made by a non-merge load and drops the page panels of the given
   * palette's group.
   */
  void removePalette( Palette p ) {
      if( p == null ) return;
      
      p.deleteObserver( this );
      SecureZone.unregister( this );
      deletePalette( p.getPaletteGroup() );
  }
  
  /** replace the palette with one defined in a palette file.
   * @param newPalette name of palette file
   */
  public void replacePalette( String newPalette ) {
      // Asking for the file that is already loaded does nothing; any other file replaces the
      // palette through a non-merge load.
      if( isCurrentPaletteFile( newPalette ) ) {
          return;
      }
      loadPalette( newPalette, false );
      palettePanel.invalidate();
      scrollPane.validate();
  }

  /**
   * Dispatches on the file name suffix: for example "beans.jar" goes to addJarFile, while
   * "extra.pal" is merged as a palette file.
   */
  public void updatePalette( File f ) {
      String fname = f.getName();
      if( fname.endsWith( "jar" ) || fname.endsWith( "JAR" ) )
          addJarFile( f, stsDisplay );
      else
          mergePalette( f.getPath() );
  }
  
  boolean isFileOnPalette( String file, Palette p ) {
      return p.isFileOnPalette( file );
  }

  /** Merge a palette with the palette currently being used, but
   * only if the palette does not alraedy exist.
   */
  public void mergePalette( String p ) {
      // Returns when nothing is loaded yet or when the file was already merged. After merging, the
      // path is recorded on myPalette, so the same file is never merged twice.
      if( myPalette == null ) return;
      
      if( isFileOnPalette( p, myPalette ) ) return;

      loadPalette( p, true  );

      myPalette.addFileToPalette( p );
      // In tab mode there is no scroll pane or palette panel to revalidate.
      if( !tabPalette ) {
          palettePanel.invalidate();
          scrollPane.validate();
      }
  }

  /** Return a menu item for a palette change command
   * @param palette the palette to refer to
   */
  static Object getPaletteCommandItem( AWTPalette palette, PaletteFile f, boolean target ) {
      // The command carries the palette file and the target flag; the menu label is the palette
      // file's text.
      PaletteChangeCommand c = new PaletteChangeCommand( palette, f.getFile(), target );
      return new CommandMenuItem( c, f.getText(), null );
  }
  
  /** Return a list of Objects for palettechangecommands
   * @param palette the palette to refer to
   */
  public static Enumeration getPaletteCommands( AWTPalette palette ) {
      return getPaletteCommands( palette, false );
  }
  
  /** Return a list of Objects for palettechangecommands that can be used in translate menu
   * @param palette the palette to refer to
   */
  public static Enumeration getPaletteTargets( AWTPalette palette ) {
      return getPaletteCommands( palette, true );
  }
  
  /** Return a list of Objects for palettechangecommands
   * @param palette the palette to refer to
   * @param target the target property of the palette file entry
   */
  public static Enumeration getPaletteCommands( AWTPalette palette, boolean target ) {
      // Returns null when no palette files are available. Only public files are listed, and when
      // target is set only translatable targets are listed. A non-target list of exactly one entry
      // is also returned as null, but a target list of one is returned.
      Enumeration e = PaletteFile.getAvailablePalettes();
      
      if( e == null ) return null;
      
      if( !e.hasMoreElements() )
          return null;
      
      Vector v = new Vector();
      while( e.hasMoreElements() ) {
          PaletteFile f = (PaletteFile)e.nextElement();
          
          if( !f.getPublic() ) continue;
          
          if( target && !f.getTranslatableTarget() ) continue;
          
          v.addElement( getPaletteCommandItem( palette, f, target ) );
      }

      if( !target && v.size() == 1 ) {
              return null;
      }
      
      return v.elements();
  }
  
  /** Enable or disable all palette buttons.
   */
  public void setEnabled( boolean s ) {
      // Buttons are disabled individually because disabling the panel alone does not change each
      // CommandButton's own state.
      Enumeration e = buttons.elements();
      while( e.hasMoreElements() ) 
          ((CommandButton)e.nextElement()).setEnabled( s );
      super.setEnabled( s );
  }

  public ElfContext getElfContext() { return elfContext; }
  
  /**
   * Moves the superclass listener from the old context to the new one and pushes the new
   * superclass into the "this" command, or null when there is no context. Setting the same context
   * again returns early, so the listener is never added twice.
   */
  public void setElfContext( ElfContext c ) {
    if( c == elfContext ) return;
    if( elfContext != null ) elfContext.removeSuperclassListener( contextSuperclassAdapter );
    elfContext = c;
    if( elfContext != null ) elfContext.addSuperclassListener( contextSuperclassAdapter );
    if( elfContext != null ) {
      setSuperclass( elfContext.getSuperclass() );
    } else {
      setSuperclass( null );
    }
  }

  /**
   * The reader decodes with the platform default charset, because no charset is given.
   */
  BufferedReader newBufferedReader( InputStream stream ) {
    InputStreamReader isw = new InputStreamReader( stream );
    return new BufferedReader( isw );
  }
  
  /**
   * Returns PaletteFile's last accessed file, which need not equal myPaletteFile.
   */
  String getCurrentPaletteFileName() {
      return PaletteFile.getLastAccessedPaletteFile();
  }
  
  /** Add a Jar file to the user palette.
   * @param jarFile the file representing the Jar file.
   * @param statusDisp the display that will show the status messages
   */
  public void addJarFile( File jarFile, StatusDisplay statusDisp ) {
      // Builds an untitled top group holding one group named after the jar. That group gets one
      // item per manifest entry that has a Name and a Java-Bean value of "true", with case
      // ignored. The top group is handed to the current palette's mergePalette, and the path is
      // recorded even when reading failed.
      PaletteGroup topGroup;
      JarFile jFile;
      InputStream is;
      String jarString;
      String jarPath = jarFile.getPath();

      /*
       * Check if the jar file is already in the palette
       */
      if( isFileOnPalette( jarPath, myPalette ) ) return;
      
      try {
          if( jarFile.exists() ) {
              // The swing jars are rejected with a SwingError dialog before the file is opened.
              if( jarFile.getName().equals( "swing.jar" ) || jarFile.getName().equals( "swingall.jar" ) ) {
                  new SwingError().show();
                  return;
              }
              is = new BufferedInputStream( new FileInputStream( jarFile ) );
              // The manifest is read through the shared JarClassLoader, and each resulting item
              // keeps the jar file for later loading.
              jFile = new JarFile( is, JarClassLoader.ourLoader, jarFile );
              Manifest m;
              PaletteGroup p;
              String javaBeanString;
              boolean isJavaBean;

              topGroup = new PaletteGroup( null );
              p = new PaletteGroup( jarFile.getName() );
              topGroup.addElement( p );
              if( ( m = jFile.getManifest() ) != null ) {
                  for( Enumeration e = m.getEntries(); e.hasMoreElements(); ) {
                      ManifestEntry me = (ManifestEntry)e.nextElement();
                      jarString = me.getValue( "Name" );
                      javaBeanString = me.getValue( "Java-Bean" );
                      if( javaBeanString != null ) {
                          isJavaBean = javaBeanString.equalsIgnoreCase( "true" );
                          if( jarString != null && isJavaBean == true ) {
                              // Turns an entry name into a class name by cutting everything from
                              // the last dot and turning slashes into dots; for example
                              // "pkg/ui/Gauge.class" becomes "pkg.ui.Gauge".
                              int index = jarString.lastIndexOf( '.' );
                              if( index != -1 ) {
                                  jarString = jarString.substring( 0, index );
                              }
                              jarString = jarString.replace( '/', '.' );
                              p.addElement( new PaletteItem( jarString, jarFile ) );
                          }
                      }
                      // Keeps the group's items sorted as each manifest entry is processed.
                      p.sort();
                  }
                  is.close();
                  // The input stream is closed before the group is merged into the current
                  // palette.
                  PaletteFile.getCurrentPalette().mergePalette( topGroup );
              } else {
                  ErrorDialog.reportError( this,
                                           localise( "AWTPaletteNoManifest" ), jarFile.getName(),
                                           ErrorSeverity.ERROR );
              }
          } else {
              ErrorDialog.reportError( this,
                                       localise( "noFile" ), jarFile.getName(),
                                       ErrorSeverity.ERROR );
          }
      } catch( IOException e ) {
          ErrorDialog.reportError( this,
                                   localise( "AWTPaletteErrorReading" ), jarFile.getName(),
                                   ErrorSeverity.ERROR );
      }
      /*
       * Record that we already added this file
       */
      myPalette.addFileToPalette( jarPath );
  }

  /**
   * Removes the title of each page in the group from panels, then clears every component from
   * palettePanel, whichever group it came from.
   */
  void deletePalette( PaletteGroup p ) {
      Enumeration pageEnum = p.elements();
      while( pageEnum.hasMoreElements() ) {
          PaletteGroup page = (PaletteGroup)pageEnum.nextElement();
          panels.remove( page.getTitle() );
      }
      palettePanel.removeAll();
  }
  
  /** add a palette.
   * @param page page with stuff to add
   * @param status display
   */
  void addPalette( PaletteGroup p, StatusDisplay s ) {
      // For each page, reuses the panel registered under its title or creates one. It then creates
      // a command for every item, and only after all items succeed does it create the buttons.
      // When none of a page's commands has an image of its own, the page switches to a one-column
      // grid and its buttons show labels only.
      PaletteItem item;
      AWTPaletteCommand command;
      Panel panel;
      StateButton pageButton;
      Object panelObj = null;
      Enumeration pageEnum;
      Enumeration itemEnum;
      Enumeration cmdEnum;
      PaletteGroup page;
      Vector objects;
      boolean imageExists;

      // Cleared at the start of every call. An ElfException sets it, which stops both loops and
      // returns before any buttons are made for the failing page.
      mergeCancelled = false;
      pageEnum = p.elements();
      while( pageEnum.hasMoreElements() && !mergeCancelled ) {
          Repository.timer( "addGroup" );
          page = (PaletteGroup)pageEnum.nextElement();
          panelObj = panels.get( page.getTitle() );
          if( panelObj == null ) {
              if( tabPalette ) {
                  Panel h = new Panel();
                  book.addPage( h );
                  panel = new Panel();
                  panel.setLayout( new SuperGridLayout( 0, 3 ) );
                  h.add( panel );
                  SuperButton tab = new SuperButton( page.getTitle() );
                  book.addTab( tab, h );
                  book.setTabPosition( tab, 7 );
              } else {
                  // The two states of the header StateButton, each an arrow image paired with the
                  // page title.
                  Object images[][] = {
                      { getImage( "arrowDown" ), page.getTitle() },
                          { getImage( "arrowRight" ), page.getTitle() }
                  };
                  panel = new Panel();
                  panel.setLayout( new GridLayout( 0, 3 ) );
                  pageButton = new StateButton( images );
                  pageButton.setShadowType( StateButton.SHADOW_NONE );
                  // The button's name is the page title, so actionPerformed can look up the page
                  // panel in panels.
                  pageButton.setName( page.getTitle() );
                  palettePanel.add( pageButton );
                  palettePanel.add( panel );
                  pageButton.addActionListener( this );
              }
              // Registering the panel lets a later merge with the same title add to this panel
              // instead of creating a new one.
              panels.put( page.getTitle(), panel );
          } else {
              panel = (Panel)panelObj;
          }
          
          itemEnum = page.elements();
          imageExists = false;
          objects = new Vector();
          while( itemEnum.hasMoreElements() && !mergeCancelled ) {
              item = (PaletteItem)itemEnum.nextElement();
              try {
                  command = new AWTPaletteCommand( item.getClassName(),
                                                   item.getIcon(),
                                                   item.getFile() );
                  
                  // Without help text, getHelpText falls back to the class name, which then
                  // becomes the button's status string.
                  if( item.hasHelpText() ) {
                    command.setHelpText( item.getHelpText() );
                  }
                  
                  // Calling getImage sets the command's noImage flag, which hasImage reads two
                  // lines below; before this call noImage still holds its initial false.
                  command.getImage();
                  objects.addElement( command );
                  if( command.hasImage() ) imageExists = true;
              } catch( ElfException e ) {
                  // Marks the merge as cancelled and shows a dialog naming the class; the
                  // remaining items and pages of this call are not processed.
                  mergeCancelled = true;
                  ynd = new YesNoDialog( new Frame(),
                                         localise( "AWTPaletteMergePalette" ),
                                         localise( "AWTPaletteHandleClass" ) + item.getClassName(),
                                         localise( "AWTPaletteContinue" ), null,
                                         new AWTPalette.MyCommand(),
                                         null );
                  ynd.show();
              } catch( ClassCastException e ) {
                  e.printStackTrace();
                  ErrorDialog.reportError( this,
                                           localise( "AWTPaletteNotAWT" ), item.getClassName(),
                                           ErrorSeverity.ERROR );
              } catch( Exception e ) {
                  ErrorSeverity es = ErrorSeverity.ERROR;
                  ErrorDialog.reportError( this,
                                           localise( "AWTPaletteCreateInstance" ), item.getClassName(), e.toString(),
                                           es );
                  e.printStackTrace();
              }
          }
          if( mergeCancelled ) return;
          
          // For example, a page whose items all lack their own icons becomes one column of
          // text-only buttons.
          if( !imageExists ) panel.setLayout( new GridLayout( 0, 1 ) );
          
          cmdEnum = objects.elements();
          while( cmdEnum.hasMoreElements() ) {
            command = (AWTPaletteCommand)cmdEnum.nextElement();
            CommandButton button = new CommandButton( command, command.getImage(), s,
                                                      new StatusString( command.getHelpText() ) );
            // The "this" command's constructor set addThisCommand, so its button is recognised and
            // kept here for setSuperclass.
            if( command == addThisCommand )
              addThisButton = button;
              // The label and the remaining settings apply to every button, not only the "this"
              // button.
              String name = mapName( command.getClassName() );
              button.setDoBelow( false );
              button.setLabel( name );
              if( !imageExists ) button.setDisplayLabelOnly( true );
              panel.add( button );
              buttons.addElement( button );
          }
      }
  }
  
  /**
   * Produces a short label: the text after the last dot, then a trailing "Layout" dropped, or a
   * trailing "MenuItem" replaced by "..", or ResourceBundleProxy shown as ResourceBundle. For
   * example "java.awt.BorderLayout" becomes "Border", "CheckboxMenuItem" becomes "Checkbox..", and
   * "java.awt.MenuItem" stays "MenuItem".
   */
  String mapName( String className ) {
      int lastDot = className.lastIndexOf( "." );
      String name;
      if( lastDot != -1 ) name = className.substring( lastDot + 1, className.length() );
      else name = className;
      if( name.endsWith( "Layout" ) ) name = name.substring( 0, name.length() - 6 );
      else if( name.endsWith( "MenuItem" ) ) {
          if( !name.equals( "MenuItem" ) && !name.equals( "JMenuItem" ) ) name = name.substring( 0, name.length() - 8 ) + "..";
      }
      else if( name.equals( "ResourceBundleProxy" ) ) name = "ResourceBundle";
      return( name );
  }
   
  void setElfCollection( ElfCollection elfCollection ) {
    setElfCollection( elfCollection, false );
  }

  /**
   * With userDrawing true the collection is stored but button sensitivity is not refreshed.
   */
  void setElfCollection( ElfCollection elfCollection, boolean userDrawing ) {
    this.elfCollection = elfCollection;
    if (!userDrawing) setSensitivity();
  }

  /**
   * Refreshes selected and selectedAreParents only when a collection is set; otherwise the
   * previous values stay. Each button then re-evaluates its sensitivity.
   */
  void setSensitivity() {
    Repository.timer( "AWTPAL SetSensitivity +" );
    if( elfCollection != null ) {
      selected = editor.getSelected().getElves();
      try {
        ElfCollection.convertToParents( selected );
        selectedAreParents = true;
      } catch( ElfCollectionException e ) {
        selectedAreParents = false;
      }
    }
    Enumeration e = buttons.elements();
    while( e.hasMoreElements() ) ((CommandButton)e.nextElement()).setSensitivity();
    Repository.timer( "AWTPAL SetSensitivity -" );
  }
  
  /** Toggle the view state.
   * @param l true if label is to be shown, false otherwise
   */
  public void setLabelView( boolean l ) {
      // Shows or hides the labels on every button. Then each direct Panel child of palettePanel
      // that has a layout gets 2 columns with labels or 3 without; that layout is cast to
      // GridLayout. Finally the scroll pane is resized to the new width.
      Enumeration e = buttons.elements();
      while( e.hasMoreElements() )
          ((CommandButton)e.nextElement()).setDisplayLabel( l );

      int n;
      Component panels[];
      Container c;
      LayoutManager lm;
      
      n = palettePanel.getComponentCount();
      panels = palettePanel.getComponents();
      for( int i = 0; i < n; i++ ) {
          if( panels[ i ] instanceof Panel ) {
              c = (Container)panels[ i ];
              lm = c.getLayout();
              if( lm != null ) {
                  ((GridLayout)lm).setColumns( l ? 2 : 3 );
              }
          }
      }
      palettePanel.invalidate();
      sizeToWidth();
      scrollPane.validate();
  }
  
  /**
   * Any icon selection change can change which commands apply, so sensitivity is recomputed.
   */
  public void selectionChanged( IconSelectionEvent e ) {
    setSensitivity();
  }

  /**
   * Only a notification from PaletteFile's current palette carries a PaletteGroup to add as pages;
   * sensitivity is refreshed on every notification.
   */
  public void update( Observable o, Object arg ) {
      if( o == PaletteFile.getCurrentPalette() ) {
          addPalette( (PaletteGroup)arg, stsDisplay );
          invalidate();
          validate();
      }
      setSensitivity();
  }

  public void elfCollectionChanged(ElfCollectionEvent e) {
    switch( e.getType() ) {
    // Only THIS_ELF_ADDED and THIS_ELF_REMOVED affect button sensitivity.
    case ElfCollectionEvent.THIS_ELF_ADDED:
    case ElfCollectionEvent.THIS_ELF_REMOVED:
      setSensitivity();
      break;
    }
  }

  /**
   * Page header buttons register this listener with the page title as their name, so the lookup
   * finds the page panel and toggles its visibility. A source whose name matches no page is
   * ignored.
   */
  public void actionPerformed( ActionEvent e ) {
      Component c = (Component)e.getSource();
      String name = c.getName();
      Object panelObj = panels.get( name );
      if( panelObj != null ) {
          Panel p = (Panel)panelObj;
          p.setVisible( !p.isVisible() );
          p.invalidate();
          scrollPane.validate();
      }
  }
  
  /** get an image.
   * @param imageName name of the image.
   * @return image or null.
   */
  protected Image getImage( String imageName ) {
      // The ".gif" extension is appended to the given name; for example "arrowDown" loads
      // "arrowDown.gif".
      return JDImages.getImage( imageName + ".gif", this );
  }

  /**
   * A name longer than maxSize plus 2 is cut to maxSize characters followed by "..."; for example,
   * with maxSize 9, "PanelContainer" (14 characters) becomes "PanelCont...". Names of 11
   * characters or fewer are returned unchanged.
   */
  private String clip( String name, int maxSize ) {
      String newName;
      
      if( name.length() > maxSize + 2 ) {
          try {
              newName = name.substring( 0, maxSize ) + "...";
          } catch( StringIndexOutOfBoundsException e ) {
              newName = name;
              e.printStackTrace();
          }
      } else 
          newName = name;
          
      return newName;
  }

  public void setAddThisCommand(AWTPalette.AWTPaletteCommand addThisCommand) {
    this.addThisCommand = addThisCommand;
  }

  /**
   * Retargets the "this" command to s, refreshes its button image, rebuilds the button's disabled
   * image, then refreshes sensitivity. If setClassName throws ElfException, the image and
   * sensitivity steps are skipped.
   */
  public void setSuperclass( String s ) {
    try {
      if( addThisCommand != null )
        addThisCommand.setClassName( s );
      if( addThisButton != null ) {
        addThisButton.setUpImage( addThisCommand.getImage() );
        addThisButton.setUpDisabledImage( null );
        addThisButton.generateDefaultDisabledImage();
      }
      setSensitivity();
    } catch( ElfException e ) {
    }
  }

  /**
   * The width is at least 140 and grows with the content, while the height is fixed at 400; for
   * example, content 180 wide gives 180 by 400, and content 100 wide gives 140 by 400.
   */
  public Dimension getPreferredSize() {
    Dimension d = tabPalette ? book.getPreferredSize() : palettePanel.getPreferredSize();
    int x = 140;
    int y = 400;
    if( d.width > x ) x = d.width;
    return new Dimension( x, y );
  }

  public String localise( String key ) {
    return Repository.getLocalBundle().getString( key );
  }

  /**
   * Turns the checked ClassNotFoundException into an error, so the lazy class lookups can be
   * written inline in expressions.
   */
  static Class classForName( String className ) {
    try {
      return Class.forName( className );
    } catch( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

  /** a command generated by a yes/no dialog response */
  class MyCommand extends Command {
      /**
       * Answer to the merge dialog: closes it and clears mergeCancelled.
       */
      public void doCommand() {
          ynd.dispose();
          mergeCancelled = false;
      }
      public boolean canDo() { return true; }
  }

  /** The command behind a palette item button. */
  class AWTPaletteCommand extends Command {

      /**
       * The fully qualified class name after normalisation: null or "Object" becomes
       * java.lang.Object.
       */
      private String className;
      private ObjectElf elf;
      /**
       * One-element array holding the visible elf, passed to canAdd as the candidate children.
       */
      private ObjectElf[] childCheck = new ObjectElf[ 1 ];
      private ObjectElf invisibleBean;
      private ObjectElf layoutElf;
      private boolean isThis = false;
      /**
       * Null for items that carry no file; otherwise the jar or file the class comes from, passed
       * on when the elf is created.
       */
      private File originalFile;
      String helpText;

      public boolean isExternal() { return originalFile == null ? false : true; }
      
      public File getFile() { return originalFile; }
      
      public String getClassName() { return className; }

      /**
       * For "this", the class is the context's superclass, or null when there is no context (which
       * setClassName turns into java.lang.Object), and the command registers itself as the
       * palette's addThisCommand. Otherwise cn is used directly.
       */
      AWTPaletteCommand( String cn, String imageName, File externalFile ) throws ElfException, ClassCastException {
        String name;

        if( "this".equals( cn ) ) {
          isThis = true;
          ElfContext context = getElfContext();
          name = ( context == null ) ? null : context.getSuperclass();
          setAddThisCommand( this );
        } else
          name = cn;
        originalFile = externalFile;
        setClassName( name, imageName );
      }

      /** Define text that can be used instead of class name
       * as help text
       */
      public void setHelpText( String text ) {
        helpText = text;
      }

      /** @return helptext associated with this item. */
      public String getHelpText() {
        if( helpText != null ) 
          return helpText;
        return className;
      }

      /** @return true if item will have an image */
      public boolean hasImage() {
        // A "this" item always counts as having an image; other items follow the noImage flag set
        // by the last getImage call.
        if( isThis ) return true;
        return ( noImage ) ? false : true;
      }

      protected void setClassName( String cn ) throws ElfException, ClassCastException {
        setClassName( cn, null );
      }

      /**
       * Clears elf and invisibleBean, then creates an elf for the class. A class whose nearest elf
       * implements UIComponentInterface is visible; otherwise one whose helped class is a
       * LayoutManager is a layout; anything else is an invisible bean. On ElfException the fields
       * stay null, which makes the command NONBEAN.
       */
      protected void setClassName( String cn, String imageName ) throws ElfException, ClassCastException {
        className = cn;
        if( cn == null || cn.equals( "Object" ) )
          className = "java.lang.Object";
        invisibleBean = null;
        elf = null;
        try {
          // The missing-superclass mark is cleared before creation is retried; the catch below
          // sets it again when the class still cannot be found.
          if( isThis ) ObjectElf.removeMissingSuperclass();
          ObjectElf tempElf;
          tempElf = ObjectElf.newElf( className );
          tempElf.setThis( isThis );
          if( imageName != null )
            tempElf.setImage( imageName );
          // Classification uses the elf class found for the nearest ancestor that has one, while
          // the layout test below uses the helped class itself.
          Class helpedClass = getRealElfForClass( tempElf.getHelpedClass() );
          Class UIComponentInterfaceClass = uiComponentInterfaceClass != null
            ? uiComponentInterfaceClass
            : ( uiComponentInterfaceClass = classForName( "com.torvolio.elf.interfaces.UIComponentInterface" ) );
          if( UIComponentInterfaceClass.isAssignableFrom( helpedClass ) ) {
            elf = tempElf;
            // childCheck is filled only for visible elves, because canDo passes it to canAdd only
            // in the visible case.
            childCheck[ 0 ] = elf;
          } else {
            Class LayoutManagerClass = layoutManagerClass != null ? layoutManagerClass : ( layoutManagerClass = classForName( "java.awt.LayoutManager" ) );
            if( LayoutManagerClass.isAssignableFrom( tempElf.getHelpedClass() ) )
              layoutElf = tempElf;
            else
              invisibleBean = tempElf;
          }
        } catch( ElfException e ) {
          Throwable t = e.getSourceException();
          if( isThis && t != null && t instanceof ClassNotFoundException )
            ObjectElf.addMissingSuperclass( className );
        }
      }

      /**
       * Find a torvolio elf for the class or the nearest ancestor that has a torvolio elf.
       */
      private Class getRealElfForClass( final Class startClass ) {
        // Walks from startClass up the superclass chain and returns the first class whose name is
        // the prefix, the class name with inner-class references removed, then "Elf". For example,
        // for pkg.MyButton extending java.awt.Button it tries com.torvolio.elf.pkg.MyButtonElf,
        // then com.torvolio.elf.java.awt.ButtonElf.
        String prefix = "com.torvolio.elf.";
        String suffix = "Elf";
        Class response;
        Class nextClass = startClass;
        String lastClassName = startClass.getName();
        while( true ) {
          String currentClassName = lastClassName;
          currentClassName = ObjectElf.removeInnerClassRefs( currentClassName );
          String elfClassName = prefix + currentClassName + suffix;
          try {
            response = Class.forName( elfClassName );
            return response;
          } catch( ClassNotFoundException ex ) {}
          nextClass = nextClass.getSuperclass();
          lastClassName = nextClass.getName();
        }
      }

      /**
       * Return type of bean corresponding to this class.
       */

      protected int getBeanType() {
        // Precedence: visible elf, then layout elf, then invisible bean; with none of them the
        // class is treated as a non-bean.
        if( elf != null )
          return VISIBLE_BEAN;
        else if( layoutElf != null )
          return LAYOUT_BEAN;
        else if( invisibleBean != null )
          return INVISIBLE_BEAN;
        else
          return NONBEAN;
      }

      /**
       * Invisible beans are added through the same addBean path as visible ones; only layout
       * managers take a different path.
       */
      public void doCommand() {
          switch( getBeanType() ) {
          case VISIBLE_BEAN:
            addBean();
            break;
         case LAYOUT_BEAN:
            setLayoutManager();
            break;
         case INVISIBLE_BEAN:
           addBean();
           break;
         case NONBEAN:
            doCommandError();
            break;
          }
      }

      /**
       * Creates the elf under the current selection and makes the created elves the new selection.
       * Collection errors are shown in a dialog, and nothing happens while no collection is set.
       */
      protected void addBean() {
      	if( elfCollection == null ) return;
        try {
          AWTEditorSelection e = editor.getSelected();
          ObjectElf[] list = e.getElves();
          
          e.setElves( elfCollection.createAndAddElf( list, isThis, getElfContext(), className, getFile() ) );
          editor.setSelected( e );
          
        } catch( ElfCollectionException e ) {
          ErrorDialog.reportError( AWTPalette.this, e.getMessage(), null, ErrorSeverity.ERROR );
        }
      }

      /**
       * Acts only when exactly one ContainerElf is selected; a new layout elf is created on each
       * call, and any failure is only printed.
       */
      protected void setLayoutManager() {
      	if( elfCollection == null ) return;
        AWTEditorSelection s = editor.getSelected();
        ObjectElf[] list = s.getElves();
        if( ( list == null ) || ( list.length != 1 ) || !( list[ 0 ] instanceof ContainerElf ) ) return;
        try {
          ContainerElf ce = (ContainerElf)list[ 0 ]; 
          ObjectElf el = ObjectElf.newElf( className, null );
          elfCollection.changeLayoutElf( ce, el );
        } catch( Exception e ) {
          e.printStackTrace();
        }
      }

      /**
       * Display error message when doCommand is called on a non bean.
       */

      protected void doCommandError() {
        ErrorDialog.reportError( AWTPalette.this,
                                 localise( "AWTPaletteCannotHandle" ), className,
                                 ErrorSeverity.ERROR );
      }

      /**
       * Refuses when there is no collection or when no elf of any kind was created.
       */
      public boolean canDo() {
      	if( elfCollection == null ) return false;
         if( elf == null && invisibleBean == null && layoutElf == null )
            return false;
         // A "this" item is refused when the collection's own this-elf already has the same class.
         if( isThis ) {
            ObjectElf ell = elfCollection.getThisElf();
            if( ell != null && ell.getLongClassName().equals( className ) )
               return false;
         }
         // Visible beans are allowed with an empty selection. With a non-empty selection, "this"
         // needs exactly one selected elf, convertToParents must have succeeded, and canAdd
         // decides.
         switch( getBeanType() ) {
         case VISIBLE_BEAN:
            if( selected == null ) return true;
            if( selected.length == 0 ) return true;
            if( isThis && selected.length != 1 ) return false;
            if( !selectedAreParents ) return false;
            
           return elfCollection.canAdd( selected, childCheck );
            
        // A layout manager needs exactly one selected container.
        case LAYOUT_BEAN:
          if( ( selected == null ) ||
                ( selected.length != 1 ) ||
                !( selected[ 0 ] instanceof ContainerElf ) )
            return false;
          return true;
        // Invisible beans are only allowed when nothing is selected.
        case INVISIBLE_BEAN:
          if( selected != null && selected.length != 0 )
            return false;
          return true;
        default:
          return false;
        }
      }

      public String getDescription() { return className; }

      /**
       * Written by getImage and read by hasImage; it is true whenever the shown image is a
       * placeholder or the elf's default icon.
       */
      boolean noImage = false;

      /**
       * When the vj.BI system property is set, the broken-class image is always returned. Without
       * an elf the result is the broken-class image, and with an elf that has no image it is the
       * no-class image; otherwise it is the elf's image, with noImage set when that image is the
       * default icon.
       */
      public Image getImage() {
         ObjectElf ell;
         if( System.getProperty( "vj.BI" ) != null ) {
            return JDImages.getImage( "brokenClass.gif", AWTPalette.this );
         }
         switch( getBeanType() ) {
         case VISIBLE_BEAN:
            ell = elf;
            break;
         case LAYOUT_BEAN:
            ell = layoutElf;
            break;
         case INVISIBLE_BEAN:
            ell = invisibleBean;
            break;
         default:
            ell = null;
         }
         if( ell == null ) {
            noImage = true;
            return JDImages.getImage( "brokenClass.gif", AWTPalette.this );
         }
         Image image = ell.getImage();
         if( image == null ) {
            noImage = true;
            return JDImages.getImage( "noClassClass.gif", AWTPalette.this );
         }
         noImage = ell.hasDefaultIcon();
         return image;
      }
  }

  /**
   * Registered on the current context by setElfContext; it forwards each new superclass to
   * setSuperclass, which rebuilds the "this" command.
   */
  class ContextSuperclassAdapter implements SuperclassListener {
    public void superclassChanged( SuperclassEvent event ) {
      setSuperclass( event.getNewSuperclass() );
    }
  }
}

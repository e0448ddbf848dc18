/*
 * Design-time model of a Swing JDialog that keeps a JRootPane elf as its first child and routes
 * other content into that root pane. The constructor creates the root pane elf and registers this
 * dialog as composite controller of the dialog and of the root, layered, content and glass pane
 * elves. addChild sends JMenuBarElf children to the layered pane and every other non-root-pane
 * component to the content pane. The "layout" property and the layout elf are forwarded to the
 * content pane as well. getRootPaneElf rebinds child 0 to the live dialog's root pane on each
 * call, and generated code obtains that pane through "<var>.getRootPane()" and attaches a menu bar
 * with setJMenuBar.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.DialogElf;
import com.torvolio.elf.java.awt.FrameElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CompositeController;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.translate.TranslatableLayout;
import com.sun.java.swing.JDialog;
import com.sun.java.swing.JRootPane;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class JDialogElf
 extends DialogElf
 implements CompositeController, RootPaneContainerElf {
  // -----------------------------------------------------------------------------
  
  public void generateSpecialCode( StringWriter sw, BufferedWriter bw, int indentLevel ) {
    // Writes "<var>.setJMenuBar(<menuVar>);" at the given indent when the layered pane holds a
    // JMenuBarElf, and writes nothing otherwise; the statement goes to sw while the line break
    // goes to bw. Any Throwable is printed and swallowed so generation of the rest of the code
    // continues.
    try {
      // Is there a menuBar child?
      ObjectElf menuBarElf = null;

      Vector children = getRootPaneElf().getLayeredPaneElf().getChildren();
      
      if ( children != null ) {
        AWTComponentElf child = null;
        Enumeration e = children.elements();

        // The loop ends at the first JMenuBarElf, so a second menu bar is ignored; each child is
        // cast to AWTComponentElf before the type test.
        while ( menuBarElf == null && e.hasMoreElements() ) {
         	child = (AWTComponentElf)e.nextElement();
        	if ( child instanceof JMenuBarElf ) {
          	menuBarElf = (JMenuBarElf) child;
					}
        }
      }
      
      if ( menuBarElf == null ) return;


      TemplateExpander.indent( sw, indentLevel );
      sw.write( getVarName() + ".setJMenuBar(" );
      sw.write( menuBarElf.getVarName() + ");" );
      bw.newLine();
      bw.flush();
    }
    catch( Throwable e ) {
      e.printStackTrace();
    }
  }

  static final long serialVersionUID = 423898925662971940L;

  // -----------------------------------------------------------------------------
  
  public JDialogElf() {
    ObjectElf rootPaneElf;
    try {
      // The new elf is cast to JRootPaneElf below, so newElf must return that type for this class
      // name; an ElfException is printed and construction still completes.
      rootPaneElf = newElf( "com.sun.java.swing.JRootPane", getElfContext() );
      rootPaneElf.allocateVariableNames();
      addChild( (AWTComponentElf)rootPaneElf );
      setCompositeController( this );      
      rootPaneElf.setCompositeController( this );
      ((JRootPaneElf)rootPaneElf).getLayeredPaneElf().setCompositeController( this );
      ((JRootPaneElf)rootPaneElf).getLayeredPaneElf().getContentPaneElf().setCompositeController( this );
      ((JRootPaneElf)rootPaneElf).getGlassPaneElf().setCompositeController( this );
    }
    catch( ElfException ee ) {
      ee.printStackTrace();
    }
  }
  
  // -----------------------------------------------------------------------------
  
  protected Object newObject() throws CreateObjectElfException {
    // Only the exact JDialog class takes this path; subclasses use the inherited creation. The
    // dialog needs an owner Frame: the parent's live frame is used and its visibility is saved in
    // frameWasVisible, and with no parent a placeholder JFrame is created. The parent elf is cast
    // to FrameElf.
    if ( getLongClassName().equals( "com.sun.java.swing.JDialog") ) {
      FrameElf fe = (FrameElf) getParent();
      Frame parent;

      if ( fe != null ) {
        parent = ( Frame ) fe.getObject();
        frameWasVisible = parent.isVisible();
      }
      else
        parent = new com.sun.java.swing.JFrame( "Dummy JFrame" );

      // Created non-modal with an empty title; realise sets the title afterwards.
      JDialog jd = new com.sun.java.swing.JDialog( parent, "", false );
      
      return jd;
    }
    else
      return super.newObject();
  }

  // -----------------------------------------------------------------------------
  

  private transient boolean frameWasVisible;
  
  /**
   * Titles the live dialog with its variable name, gives the exact JDialog class a 100 by 50 size,
   * then runs the inherited realisation.
   */
  public void realise() throws CreateObjectElfException {
    JDialog jd = (JDialog) getObject();
    
    if ( jd != null ) {
      jd.setTitle( getVarName() );

      if ( getLongClassName().equals( "com.sun.java.swing.JDialog") )
        jd.setSize( 100, 50 );
    }

    super.realise();
  }

  // -----------------------------------------------------------------------------

  public boolean isContainer() {
    return true;
  }
  
  // -----------------------------------------------------------------------------
	
  protected String generateAddMethod() { return ""; }
  
  /**
   * Passes index -1 so that all routing happens in the two-argument form.
   */
  public void addChild( UIComponentInterface aComponent ) throws CantAddChildException {
    addChild( aComponent, -1 );
  }
  
  public void addChild( UIComponentInterface aComponent, int childIndex ) throws CantAddChildException {
    // Only the root pane elf becomes a direct child; menu bars go to the layered pane and anything
    // else to the content pane.
    if ( aComponent instanceof JRootPaneElf )
      super.addChild( aComponent, childIndex );
    else if ( aComponent instanceof JMenuBarElf ) {
      getRootPaneElf().getLayeredPaneElf().addChild( aComponent, childIndex );
    }
    else {
      getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild( aComponent, childIndex );
    }
  }

  // -----------------------------------------------------------------------------

  public void generateAddChildren( StringWriter sw, BufferedWriter bw, int indentLevel ) {
  }
  
  // -----------------------------------------------------------------------------
  
  public void initialiseObjectProperties() {
    super.initialiseObjectProperties();

    // Generated code then takes the root pane from the dialog through "<var>.getRootPane()"
    // instead of building one.
    getRootPaneElf().setInitDatum( new NewInitDatum( new SwingInitialisationObject( this, getVarName() + ".getRootPane()" ) ) );
  }
  
  // -----------------------------------------------------------------------------
  
  public JRootPaneElf getRootPaneElf() {
    // Runs createRootPaneElf on every call, so each call rebinds the live root pane and
    // reinitialises its properties; the result is null when the pane or its elf cannot be
    // obtained.
    return createRootPaneElf( getRootPane() );
  }
  
  // -----------------------------------------------------------------------------
  
  protected JRootPane getRootPane() {
    try {
      // A CreateObjectElfException from getObject is printed and null is returned.
      return ((JDialog)getObject()).getRootPane();
    }
    catch( CreateObjectElfException e ) {
      e.printStackTrace();
    }
    
    return null;
  }
  
  // -----------------------------------------------------------------------------
  
  protected JRootPaneElf createRootPaneElf( JRootPane rootPane ) {
    JRootPaneElf jrpe = null;
  
    try {
      if ( rootPane != null ) {
        // With no children a new root pane elf is made and added below; otherwise child 0 is taken
        // as the root pane elf and cast, so that child must always be the root pane elf.
        if ( getChildren().size() < 1 ) {
          jrpe = (JRootPaneElf)newElf( rootPane.getClass().getName(), getElfContext() );
          jrpe.allocateVariableNames();
        }
        else
          jrpe = (JRootPaneElf)getChildren().elementAt( 0 );
  
        try {
          jrpe.setObject( rootPane );
        }
        catch( CantSerializeException cse ) {
          cse.printStackTrace();
        }
        
        jrpe.initialiseObjectProperties();
        
        // Added only after its properties are initialised; addChild passes a JRootPaneElf straight
        // to the inherited container.
        if ( getChildren().size() < 1 )
          addChild( jrpe );
      }
    }
    catch( ElfException ee ) {
      ee.printStackTrace();
      // Any ElfException is printed and the method returns null.
      jrpe = null;
    }
    
    return jrpe;
  }
  
  // -----------------------------------------------------------------------------
  
  boolean collapsed = false;
  /**
   * Collapsing also elides the root pane elf; the flag kept here is what isCollapsed reports.
   */
  public void setCollapsed( boolean c ) {
    getRootPaneElf().setCollapsed( c );
    getRootPaneElf().setElided( c );
    collapsed = c;
  }
  
  // -----------------------------------------------------------------------------
  
  public boolean isCollapsed() {
    return collapsed;
  }
  
  // -----------------------------------------------------------------------------
  
  public void writePropertyDatum( PropertyInfo pi, PropertyDatum pd ) throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException {
    // Layout belongs to the content pane, where the components live, so only "layout" is
    // redirected.
    if ( pi.getName().equals( "layout" ) )
      getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum( pi, pd );
    else
      super.writePropertyDatum( pi, pd );
  }
  
  // -----------------------------------------------------------------------------
  
  public void fixOldComponent() {}
  
  // -----------------------------------------------------------------------------
  
  public ObjectElf getLayoutElf() {
    return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
  }
  
  // -----------------------------------------------------------------------------
  
  public void setLayoutElf( ObjectElf oe ) {
    getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf( oe );
  }

  // -----------------------------------------------------------------------------

  public void setVarName( String s ) {
    super.setVarName( s );
    // The init expression includes the variable name, so it is rebuilt here; renaming to "dlg"
    // yields "dlg.getRootPane()".
    getRootPaneElf().setInitDatum( new NewInitDatum( new SwingInitialisationObject( this, getVarName() + ".getRootPane()" ) ) );
  }

  // -----------------------------------------------------------------------------

  public Enumeration getTRChildren() {
    // Tree and translation views see the root pane's children and layout rather than the dialog's
    // own child list.
    return getRootPaneElf().getTRChildren();
  }

  // -----------------------------------------------------------------------------

  public TranslatableLayout getChildrenLayout() {
    return getRootPaneElf().getChildrenLayout();
  }
}

/*
 * Design-time model of a Swing JFrame built like the dialog model: a JRootPane elf sits at child 0
 * and this frame is composite controller of it and its layered, content and glass panes. addChild
 * keeps the root pane, AWT MenuBarElf and WindowElf children on the frame itself, sends
 * JMenuBarElf children to the layered pane and all others to the content pane. Generated code sets
 * an AWT menu bar, a Swing menu bar or both, and the root pane elf is marked not deletable.
 * fixOldComponent rebuilds a frame whose children were added without a root pane by inserting a
 * new root pane elf first and re-adding the old children through the same routing.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.FrameElf;
import com.torvolio.elf.java.awt.MenuBarElf;
import com.torvolio.elf.java.awt.WindowElf;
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
import com.sun.java.swing.JFrame;
import com.sun.java.swing.JRootPane;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class JFrameElf
 extends FrameElf
 implements CompositeController, RootPaneContainerElf {
  // -----------------------------------------------------------------------------
  
  public void generateSpecialCode( StringWriter sw, BufferedWriter bw, int indentLevel ) {
    // Looks for an AWT MenuBarElf among the direct children and a JMenuBarElf in the layered pane,
    // then writes the matching setter calls on one line. With var "frame" and menus "mb" and "jmb"
    // the output is "frame.setMenuBar(mb);frame.setJMenuBar(jmb);" followed by a single line
    // break. Any Throwable is printed and swallowed.
    try {
      // Is there a menuBar child?
      ObjectElf menuBarElf = null;
      ObjectElf jMenuBarElf = null;

      // The direct children include the root pane elf and any AWT menu bar, since addChild keeps
      // those on the frame.
      Vector children = getChildren();
      
      if ( children != null ) {
        AWTComponentElf child = null;
        Enumeration e = children.elements();

        while ( menuBarElf == null && e.hasMoreElements() ) {
         	child = (AWTComponentElf)e.nextElement();
        	if ( child instanceof MenuBarElf ) {
          	menuBarElf = (MenuBarElf) child;
					}
        }
      }
      
      // Swing menu bars are found in the layered pane, where addChild places them.
      children = getRootPaneElf().getLayeredPaneElf().getChildren();
      
      if ( children != null ) {
        AWTComponentElf child = null;
        Enumeration e = children.elements();

        while ( jMenuBarElf == null && e.hasMoreElements() ) {
         	child = (AWTComponentElf)e.nextElement();
        	if ( child instanceof JMenuBarElf ) {
          	jMenuBarElf = (JMenuBarElf) child;
					}
        }
      }
      
      // Nothing is written, not even the indent, when neither kind of menu bar exists.
      if ( menuBarElf == null && jMenuBarElf == null )
        return;

      TemplateExpander.indent( sw, indentLevel );

      if ( menuBarElf != null ) {
        sw.write( getVarName() + ".setMenuBar(" );
        sw.write( menuBarElf.getVarName() + ");" );
      }

      if ( jMenuBarElf != null ) {
        sw.write( getVarName() + ".setJMenuBar(" );
        sw.write( jMenuBarElf.getVarName() + ");" );
      }

      bw.newLine();
      bw.flush();
    }
    catch( Throwable e ) {
      e.printStackTrace();
    }
  }

  static final long serialVersionUID = -9062197349585818942L;

  // -----------------------------------------------------------------------------
  
  public JFrameElf() {
    ObjectElf rootPaneElf;
    try {
      // The cast to JRootPaneElf below needs newElf to return that type; an ElfException is
      // printed and construction still completes.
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
  
  public void realise() throws CreateObjectElfException {
    // Titles the live frame with its variable name and gives only the exact JFrame class a 100 by
    // 50 size before the inherited realisation.
    JFrame jf = (JFrame) getObject();
    
    if ( jf != null ) {
      jf.setTitle( getVarName() );

      if ( getLongClassName().equals( "com.sun.java.swing.JFrame") )
        jf.setSize( 100, 50 );
    }

    super.realise();
  }

  // -----------------------------------------------------------------------------

  public boolean isContainer() {
    return true;
  }
  
  // -----------------------------------------------------------------------------
	
  protected String generateAddMethod() { return ""; }
  
  public void addChild( UIComponentInterface aComponent ) throws CantAddChildException {
    // Passes index -1 so that all routing happens in the two-argument form.
    addChild( aComponent, -1 );
  }
  
  public void addChild( UIComponentInterface aComponent, int childIndex ) throws CantAddChildException {
    // Root pane, AWT menu bar and child windows stay direct children; Swing menu bars go to the
    // layered pane and all other components to the content pane.
    if ( aComponent instanceof JRootPaneElf
     ||  aComponent instanceof MenuBarElf
     || aComponent instanceof WindowElf )
      super.addChild( aComponent, childIndex );
    else if ( aComponent instanceof JMenuBarElf ) 
      getRootPaneElf().getLayeredPaneElf().addChild( aComponent, childIndex );
    else
      getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild( aComponent, childIndex );
  }

  // -----------------------------------------------------------------------------

  public void generateAddChildren( StringWriter sw, BufferedWriter bw, int indentLevel ) {
  }
  
  // -----------------------------------------------------------------------------
  
  public void initialiseObjectProperties() {
    super.initialiseObjectProperties();

    ObjectElf rpe = getRootPaneElf();
    
    // Unlike the dialog model, the frame marks its root pane elf as not deletable, and the init
    // expression lets generated code take the pane from "<var>.getRootPane()".
    rpe.setNotDeletable( true );
    rpe.setInitDatum( new NewInitDatum( new SwingInitialisationObject( this, getVarName() + ".getRootPane()" ) ) );
  }
  
  // -----------------------------------------------------------------------------
  
  public JRootPaneElf getRootPaneElf() {
    // Rebinds and reinitialises the root pane elf on each call; the result may be null.
    return createRootPaneElf( getRootPane() );
  }
  
  // -----------------------------------------------------------------------------
  
  protected JRootPane getRootPane() {
    try {
      // A CreateObjectElfException from getObject is printed and null is returned.
      return ((JFrame)getObject()).getRootPane();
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
        // A new root pane elf is made only when the frame has no children; otherwise child 0 is
        // cast to JRootPaneElf, so it must hold the root pane.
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
    // Only "layout" is redirected to the content pane, which owns the components' layout.
    if ( pi.getName().equals( "layout" ) )
      getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum( pi, pd );
    else
      super.writePropertyDatum( pi, pd );
  }
  
  // -----------------------------------------------------------------------------
  
  public ObjectElf getLayoutElf() {
    return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
  }
  
  // -----------------------------------------------------------------------------
  
  public void setLayoutElf( ObjectElf oe ) {
    getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf( oe );
  }
  
  // -----------------------------------------------------------------------------
  
  public void fixOldComponent() {
    // Builds the replacement root pane elf and wires composite controllers before touching any
    // child; if that fails the method returns with the children unchanged. The new elf is not
    // bound to a live pane here; getRootPaneElf binds child 0 later.
    JRootPaneElf rpe = null;
  
    try {
      rpe = (JRootPaneElf)newElf( "com.sun.java.swing.JRootPane", getElfContext() );
      rpe.allocateVariableNames();
      setCompositeController( this );      
      rpe.setCompositeController( this );
      rpe.getLayeredPaneElf().setCompositeController( this );
      rpe.getLayeredPaneElf().getContentPaneElf().setCompositeController( this );
      rpe.getGlassPaneElf().setCompositeController( this );
    }
    catch( ElfException ee ) {
      // If creation fails, the existing children are left in place.
      System.out.println( "Unable to create new JRootPane for old JFrame." );
      ee.printStackTrace();
      return;
    }

    // Works on a copy so removal does not alter the list being read, and removes from the end
    // backwards.
    Vector children = (Vector) getChildren().clone();
    for ( int ic = children.size() - 1; ic > -1; ic-- )
      removeChild( (AWTComponentElf)children.elementAt( ic ) );
  
    try {
      // The root pane must be added first so that it becomes child 0, which getRootPaneElf reads
      // when the following addChild calls route components into the content pane. Any old root
      // pane elf is skipped, and each other child is re-routed by type.
      addChild( rpe );
      for ( int ic = 0; ic < children.size(); ic++ )
        if ( !( children.elementAt( ic ) instanceof JRootPaneElf ) )
          addChild( (AWTComponentElf)children.elementAt( ic ) );
    }
    catch( CantAddChildException e ) { e.printStackTrace(); }
  }
  
  // -----------------------------------------------------------------------------
  
  public void setVarName( String s ) {
    super.setVarName( s );
    // The init expression includes the variable name, so it is rebuilt here; renaming to "main"
    // yields "main.getRootPane()".
    getRootPaneElf().setInitDatum( new NewInitDatum( new SwingInitialisationObject( this, getVarName() + ".getRootPane()" ) ) );
  }

  // -----------------------------------------------------------------------------

  public Enumeration getTRChildren() {
    // Tree and translation views see the root pane's children and layout rather than the frame's
    // own child list.
    return getRootPaneElf().getTRChildren();
  }

  // -----------------------------------------------------------------------------

  public TranslatableLayout getChildrenLayout() {
    return getRootPaneElf().getChildrenLayout();
  }
}

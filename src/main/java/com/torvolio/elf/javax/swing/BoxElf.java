/*
 * Holds an orientation that is used both to build the Box and to write the "new ...(
 * BoxLayout.X_AXIS or Y_AXIS )" init code. changeTROrientation flips the axis, keeps the layout
 * elf in step and rebuilds the object. fixOldComponent swaps legacy filler children for the newer
 * filler elf in place. The row and column methods derive the grid shape from the axis and the
 * number of layout children.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.ObjectElf;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;

public class BoxElf extends ContainerElf {

  static final long serialVersionUID = -7544467745518389279L;

  private int orientation = BoxLayout.Y_AXIS;

  public boolean isBoxLayout() { return true; }

  protected Object newObject() throws CreateObjectElfException {
    if ( getLongClassName().equals( "javax.swing.Box" ) ) {
      return new javax.swing.Box(orientation);
    } else {
      return super.newObject();
    }
  }

  public void initialiseObjectProperties() {
    super.initialiseObjectProperties();
    String orientationString = "";
    // 0 is BoxLayout.X_AXIS; any other value is written as Y_AXIS, although newObject passes the
    // raw value to the Box.
    if ( getOrientation() == 0 ) {
      orientationString = "BoxLayout.X_AXIS";
     }
    else {
       orientationString = "BoxLayout.Y_AXIS";
     }
    // Reset on every initialisation, so the init code follows orientation changes.
    setInitDatum(new NewInitDatum(new SwingInitialisationObject(this,"new "+getShortClassName()+"( "+orientationString+" )")));
  }
  public Vector getNecessaryImports() {
    Vector imp = super.getNecessaryImports();
    imp.addElement("javax.swing.BoxLayout");
    return imp;
  }

  public void setOrientation( int orientation ){
    this.orientation = orientation;
  }

  public int getOrientation() {
    return orientation;
  }

  public void fixOldComponent() {
    Vector children = getChildren();
    ObjectElf elf = null;
    for ( int i=0; i<children.size(); i++ ) {
      elf = (ObjectElf) children.elementAt(i);
      // Children that are already the newer filler elf are skipped, and only legacy Box.FillerElf
      // children are replaced.
      if (! (elf instanceof Box359A3CAD0001147FillerElf) ) {
        if (elf instanceof Box.FillerElf) {
          // The old elf is unregistered before replacement and the new one registered after,
          // keeping the context's instance variables matched to the children.
          getElfContext().removeImplicitInstanceVar(elf);
          try {
	    Box359A3CAD0001147FillerElf newElf = null;
	    Component comp = null;
	    // Every legacy filler becomes a 5 by 5 rigid area, whatever its former shape.
	    comp = javax.swing.Box.createRigidArea(new Dimension(5,5));
            newElf = (Box359A3CAD0001147FillerElf) ObjectElf.newElf( comp.getClass().getName(), getElfContext() );
            newElf.setParent( this );
	    newElf.setType("rigidArea");
            newElf.setObject( comp );
            newElf.setVarName( "rigidArea" );
            newElf.allocateVariableNames();
            newElf.setImage("rigidArea");
            // Replaced at the same index, so child order is preserved.
            children.setElementAt( newElf, i );
            getElfContext().addImplicitInstanceVar(newElf);
          } catch ( ElfException ex ) {
            ex.printStackTrace();
          }
        }
      }
    }
  }

  public int getTROrientation() {
    return getOrientation();
  }

  public void changeTROrientation() {
    int orientation = getTROrientation();
    try {
      if (orientation== BoxLayout.X_AXIS){
        setOrientation( BoxLayout.Y_AXIS );
        // Assumes the layout elf is a BoxLayoutElf; both orientations are updated before reRealise
        // so the rebuilt Box uses the new axis.
        BoxLayoutElf layoutElf = (BoxLayoutElf) getLayoutElf() ;
        layoutElf.setOrientation( BoxLayout.Y_AXIS );
        reRealise();
      }
      else {
        setOrientation( BoxLayout.X_AXIS );
        BoxLayoutElf layoutElf = (BoxLayoutElf) getLayoutElf() ;
        layoutElf.setOrientation( BoxLayout.X_AXIS );
        reRealise();
      }

    } catch (CreateObjectElfException ex) {
      ex.printStackTrace();
    } catch (CantSerializeException ex) {
      // Serialization failures are shown to the user, while creation failures are only printed.
      ErrorDialog.reportError(null,ex.toString(),ErrorSeverity.ERROR);
    }
  }

  // Box service methods that explore number of rows and columns this component might expect
  public int getTRBoxRows() {
    int boxRows = 0;
    int orientation = getTROrientation();
    // -1 is treated like horizontal, giving one row; a vertical box with 3 layout children gives 3
    // rows and 1 column.
    if (orientation == BoxLayout.X_AXIS || orientation == -1)
    {
      boxRows  = 1;
    }
    else
    {
      boxRows = getTRNumberOfLayoutChildren();
    }
    return boxRows;
  }
  public int getTRBoxColumns() {
    int boxColumns = 0;
    int orientation = getTROrientation();
    // Any orientation other than Y_AXIS, including -1, gives one column per layout child.
    if (orientation == BoxLayout.Y_AXIS)
    {
      boxColumns  = 1;
    }
    else
    {
      boxColumns = getTRNumberOfLayoutChildren();
    }
    return boxColumns;
  }
}

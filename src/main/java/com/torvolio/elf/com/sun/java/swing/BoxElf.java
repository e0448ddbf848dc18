/*
 * Serialisation helper for Box containers that keeps an orientation, Y axis by default, creates
 * the box with it and sets a constructor init datum naming BoxLayout.X_AXIS or Y_AXIS. The editor
 * toggles orientation through changeTROrientation, which updates both this helper and its layout
 * helper before re-realising, and the grid editor derives row and column counts from it.
 * fixOldComponent upgrades children stored with the older nested filler helper.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.ObjectElf;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

public class BoxElf extends ContainerElf {
	

	static final long serialVersionUID = -7544467745518389279L;

	// box orientation
	private int orientation = javax.swing.BoxLayout.Y_AXIS;

	public boolean isBoxLayout() { return true; }

	protected Object newObject() throws CreateObjectElfException {
		if ( this.getLongClassName().equals("com.sun.java.swing.Box") )
			return new com.sun.java.swing.Box( orientation );
		return super.newObject();
	}
	
	public void initialiseObjectProperties() {
		super.initialiseObjectProperties();
		String mainAxisStr = "";
		// Any orientation other than X_AXIS, including -1, is written as Y_AXIS.
		if ( this.getOrientation() == javax.swing.BoxLayout.X_AXIS )
			mainAxisStr = "BoxLayout.X_AXIS";
		else
			mainAxisStr = "BoxLayout.Y_AXIS";
		// The datum is replaced on each call after the inherited initialisation and uses the short
		// class name, so a subclass's generated code names its own class.
		this.setInitDatum( new NewInitDatum( new SwingInitialisationObject( this, "new " + this.getShortClassName() + "( " + mainAxisStr + " )" ) ) );
	}

	public Vector getNecessaryImports() {
		Vector result = super.getNecessaryImports();
		result.addElement("com.sun.java.swing.BoxLayout");
		return result;
	}

	public void setOrientation( int o ) {
		orientation = o;
	}

	public int getOrientation() { return orientation; }

	/**
		Replaces children serialised with the old Box.FillerElf
		by rigid area fillers.
	*/
	public void fixOldComponent() {
		Vector v = this.getChildren();
		// Children are replaced in place with setElementAt, so positions and order in the child
		// list are kept.
		for ( int i=0; i<v.size(); i++ ) {
			ObjectElf ce = (ObjectElf) v.elementAt( i );
			if ( ce instanceof Box359A3CAD0001147FillerElf ) continue;
			if ( ce instanceof Box.FillerElf ) {
				// remove the old implicit variable
				this.getElfContext().removeImplicitInstanceVar( ce );

				Component assemblage = null;
				try {
					// Every old filler becomes a fresh 5 by 5 rigid area; its former type and size
					// are not carried over.
					assemblage = com.sun.java.swing.Box.createRigidArea( new Dimension( 5, 5 ) );
					// The cast requires that the helper created for the rigid area's runtime class
					// is this newer filler helper, otherwise a ClassCastException is thrown.
					Box359A3CAD0001147FillerElf e = (Box359A3CAD0001147FillerElf)
						ObjectElf.newElf( assemblage.getClass().getName(), this.getElfContext() );
					e.setParent( this );
					e.setType("rigidArea");
					e.setObject( assemblage );
					e.setVarName("rigidArea");
					e.allocateVariableNames();
					e.setImage("rigidArea");
					v.setElementAt( e, i );
					this.getElfContext().addImplicitInstanceVar( e );
				} catch ( ElfException ex ) {
					ex.printStackTrace();
				}
			}
		}
	}

	//-------------------------------------------------------------------------
	// Orientation access and toggling for the editor

	public int getTROrientation() {
		return getOrientation();
	}

	public void changeTROrientation() {
		int orientation = getTROrientation();
		// Anything other than X_AXIS toggles to X_AXIS; both this helper and the javax.swing
		// layout helper are set before reRealise is called.
		try {
			if ( orientation == javax.swing.BoxLayout.X_AXIS ) {
				setOrientation( javax.swing.BoxLayout.Y_AXIS );
				((com.torvolio.elf.javax.swing.BoxLayoutElf)this.getLayoutElf()).setOrientation(javax.swing.BoxLayout.Y_AXIS );
				this.reRealise();
			} else {
				setOrientation( javax.swing.BoxLayout.X_AXIS );
				((com.torvolio.elf.javax.swing.BoxLayoutElf)this.getLayoutElf()).setOrientation(javax.swing.BoxLayout.X_AXIS );
				this.reRealise();
			}
		} catch ( CreateObjectElfException ex ) {
			ex.printStackTrace();
		} catch ( com.torvolio.elf.java.lang.CantSerializeException ex ) {
			// Serialisation failures are reported to the user through an error dialog, while
			// creation failures are only printed.
			ErrorDialog.reportError( null, ex.toString(), ErrorSeverity.ERROR );
		}
	}

	//-------------------------------------------------------------------------
	// Grid editor access methods

	public int getTRBoxRows() {
		int rows = 0;
		int orientation = getTROrientation();
		// X axis or -1 gives a single row; otherwise there is one row per layout child, e.g. a
		// Y-axis box with 3 layout children has 3 rows and 1 column.
		if ( orientation == javax.swing.BoxLayout.X_AXIS || orientation == -1 )
			rows = 1;
		else
			rows = getTRNumberOfLayoutChildren();
		return rows;
	}

	public int getTRBoxColumns() {
		int columns = 0;
		// Only Y_AXIS gives a single column, so an orientation of -1 yields one row and one column
		// per layout child.
		if ( getTROrientation() == javax.swing.BoxLayout.Y_AXIS )
			columns = 1;
		else
			columns = getTRNumberOfLayoutChildren();
		return columns;
	}

}

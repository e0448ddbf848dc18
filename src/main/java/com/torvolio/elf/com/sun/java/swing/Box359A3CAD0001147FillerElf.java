/*
 * Serialisation helper for Box fillers that rebuilds them from a type string (vGlue, vStrut,
 * hGlue, hStrut, anything else a rigid area) and emits matching factory-call source. setShape
 * records which of the minimum, preferred and maximum sizes differ from the stored ones,
 * initialiseObjectProperties applies them to the live filler through changeShape, and
 * generateDefineProperties writes an equivalent changeShape statement after the inherited property
 * code. setType must be called before newObject, getInitDatum or generateChangeOfShape, since each
 * dereferences type.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.ewt.JDImages;
import com.sun.java.swing.Box;
import com.sun.java.swing.Box.Filler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
	Serialisation class for the fillers created by the Box factory methods.
*/

public class Box359A3CAD0001147FillerElf extends ComponentElf {


	static final long serialVersionUID = 3597890351939797430L;
	String type;
	Dimension min, max, pref;

	/**
	 * Flags start false and are only ever set to true, so once a size has changed it stays marked
	 * even if a later setShape restores the earlier value.
	 */
	boolean minChanged = false, maxChanged = false, prefChanged = false;

	protected Object newObject() throws CreateObjectElfException {
		Component result = null;
		// Only the exact filler class is built through the Box factories, with struts fixed at
		// length 5 and any unrecognised type becoming a 5 by 5 rigid area; other class names use
		// the inherited creation.
		if ( this.getLongClassName().equals("com.sun.java.swing.Box$Filler") ) {
			// get the type and create
			if ( type.equals("vGlue") )
				result = Box.createVerticalGlue();
			else if ( type.equals("vStrut") )
				result = Box.createVerticalStrut( 5 );
			else if ( type.equals("hGlue") )
				result = Box.createHorizontalGlue();
			else if ( type.equals("hStrut") )
				result = Box.createHorizontalStrut( 5 );
			else {
				result = Box.createRigidArea( new Dimension( 5, 5 ) );
			}			
		} else {
			result = (Component) super.newObject();
		}
		return result;
	} 

	public void initialiseObjectProperties() {
		super.initialiseObjectProperties();
		// changeShape receives all three stored sizes even when only one changed, so a size that
		// was never set is passed as null.
		if ( this.minChanged || this.prefChanged || this.maxChanged ) {
			try {
				((Filler)this.getObject()).changeShape( min, pref, max );
			} catch ( CreateObjectElfException ex ) {
				ex.printStackTrace();
			}
		}
	}

	public void setShape( Dimension min, Dimension pref, Dimension max ) {
		// Arguments must be non-null; Dimension.equals returns false for a null stored value, so
		// the first call marks every size as changed, e.g. stored min null and new min 5 by 5 sets
		// minChanged.
		if ( !min.equals( this.min ) ) {
			this.minChanged = true;
			this.min = min;
		}
		if ( !max.equals( this.max ) ) {
			this.maxChanged = true;
			this.max = max;
		}
		if ( !pref.equals( this.pref ) ) {
			this.prefChanged = true;
			this.pref = pref;
		}
	}
	
	public String getType() { return type; }
	public void setType( String t ) { type = t; }

	public Image getImage() {
		return JDImages.getImage( type + ".gif", new Frame() );
	}

	/**
	 * Generated variables are declared as Component, the return type of the Box factory methods.
	 */
	public String getCodeGenType() { return "Component"; }

	public PropertyDatum getInitDatum() {
		SwingInitialisationObject sid = null;
		NewInitDatum id;
		Component obj = null;
		Dimension size = null;
		try {
			obj = (Component) this.getObject();
			// Strut lengths and rigid-area sizes in the generated call come from the live object's
			// preferred size, so a vertical strut with preferred height 10 yields
			// createVerticalStrut( 10 ); if the object cannot be created the size falls back to 5
			// by 5.
			size = obj.getPreferredSize();
		} catch ( CreateObjectElfException ex ) {
			ex.printStackTrace();
			size = new Dimension( 5, 5 );
		}

		// get the type and create

		if ( type.equals("vGlue") )
			sid = new SwingInitialisationObject( this, "Box.createVerticalGlue()" );
		else if ( type.equals("vStrut") )
			sid = new SwingInitialisationObject( this, "Box.createVerticalStrut( " + size.height + " )" );
		else if ( type.equals("hGlue") )
			sid = new SwingInitialisationObject( this, "Box.createHorizontalGlue()" );
		else if ( type.equals("hStrut") )
			sid = new SwingInitialisationObject( this, "Box.createHorizontalStrut( " + size.width + " )" );
		else {
			sid = new SwingInitialisationObject( this, "Box.createRigidArea( new Dimension( " + size.width + ", " + size.height + " ) )" );
		}
		id = new NewInitDatum( sid );
		return id;
	}

	/** Generate the property definitions and any change of shape. */
	public void generateDefineProperties( StringWriter sw, BufferedWriter bw, int indentation ) {
		// call up the class hierarchy         
		super.generateDefineProperties( sw, bw, indentation );
		// generate shape change if the size has changed
		this.generateChangeOfShape( sw, bw, indentation );
	}

	/**
		Generate code to perform the change of shape of the Filler
	*/
	public void generateChangeOfShape( StringWriter sw, BufferedWriter bw, int indentation ) {
		// A statement is written when the minimum or maximum changed; a change of preferred size
		// alone is written only for glue types, so an hStrut with only pref changed returns here.
		if ( !this.minChanged && !this.maxChanged ) {
			// if we only have a change in the preferred size but we are a Glue, we must do this too
			if ( !( this.prefChanged && type.endsWith("Glue") ) ) return;
		}
		try {
			TemplateExpander.indent( sw, indentation );
			// All three sizes are read here, so a null one raises an exception that the Throwable
			// handler below prints, and no statement line is finished.
			sw.write( "((Filler)" + this.getVarName() + ").changeShape( " +
				"new Dimension( " + min.width + ", " + min.height + " ), " +
				"new Dimension( " + pref.width + ", " + pref.height + " ), " +
				"new Dimension( " + max.width + ", " + max.height + " ) );" );
			bw.newLine();
			bw.flush();
		} catch ( Throwable t ) {
			t.printStackTrace();
		}
	}

	/**
	 * Lists the factory class, the Filler cast and the Dimension and Component types that the
	 * generated init and changeShape statements use.
	 */
	public Vector getNecessaryImports() {
		Vector result = new Vector( 4 );
		result.addElement("com.sun.java.swing.Box");
		result.addElement("com.sun.java.swing.Box.Filler");
		result.addElement("java.awt.Dimension");
		result.addElement("java.awt.Component");
		return result;
	}

}

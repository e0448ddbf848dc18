/*
 * Serialisation helper for Box fillers that constructs the filler directly from a type string with
 * explicit minimum, preferred and maximum sizes, then applies any stored shape. Unlike the newer
 * filler helper, setShape stores sizes unconditionally and no source generation is added.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.ewt.JDImages;
import com.sun.java.swing.Box.Filler;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.util.Vector;

/**
	Serialisation class for Box filler components.
*/

public class FillerElf extends ComponentElf {

	String type;
	Dimension min, max, pref;

	protected Object newObject() throws CreateObjectElfException {
		// type must be set first; for example vStrut gives minimum and preferred 0 by 5 and
		// maximum Short.MAX_VALUE by 5, a fixed height with a stretchable width, and unknown types
		// give a fixed 5 by 5 area.
		if ( this.getLongClassName().equals("com.sun.java.swing.Box$Filler") ) {
			// get the type and create
			if ( type.equals("vGlue") )
				return new Filler( new Dimension(0,0), new Dimension(0,0), new Dimension(0, Short.MAX_VALUE) );
			else if ( type.equals("vStrut") )
				return new Filler( new Dimension(0,5), new Dimension(0,5), new Dimension(Short.MAX_VALUE,5) );
			else if ( type.equals("hGlue") )
				return new Filler( new Dimension(0,0), new Dimension(0,0), new Dimension(Short.MAX_VALUE,0) );
			else if ( type.equals("hStrut") )
				return new Filler( new Dimension(5,0), new Dimension(5,0), new Dimension(5,Short.MAX_VALUE) );
			else {
				return new Filler( new Dimension(5,5), new Dimension(5,5), new Dimension(5,5) );
			}			
		} else {
			return super.newObject();
		}
	}

	public void initialiseObjectProperties() {
		super.initialiseObjectProperties();
		// The stored shape is applied only when all three sizes have been set, so a filler never
		// given a shape keeps the sizes chosen in newObject.
		if ( min != null && pref != null && max != null ) {
			try {
				((Filler)this.getObject()).changeShape( min, pref, max );
			} catch ( CreateObjectElfException ex ) {
				ex.printStackTrace();
			}
		}
	}

	public void setShape( Dimension min, Dimension pref, Dimension max ) {
		this.min = min;
		this.pref = pref;
		this.max = max;
	}
	
	public String getType() { return type; }
	public void setType( String t ) { type = t; }

	public Image getImage() {
		return JDImages.getImage( type + ".gif", new Frame() );
	}

	public Vector getNecessaryImports() {
		Vector result = new Vector( 1 );
		result.addElement("com.sun.java.swing.Box");
		return result;
	}

}

/*
 * A colour swatch whose background is its value: it exports that colour by drag or clipboard copy,
 * and accepts colours by drop or paste, firing an action after a drop or paste takes effect. A
 * Java initialization string can travel with the colour; setObject clears it, so callers that keep
 * one set it afterwards.
 */
package com.torvolio.ewt;

import com.torvolio.datatransfer.ColorSelection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
a panel to hold coloured sample
*/
public class ColorSample extends SampleCanvas {

	private String initializationString;

/**
preferred size
*/
public Dimension getPreferredSize() {
	return new Dimension(140, 50);
	}
	
/**
minimum size
*/
public Dimension getMinimumSize() {
	return new Dimension(30, 20);
	}
	
/**
allow drag
*/
public DragContext dragBegin(int x, int y) {
	return new DragContext(new ColorSelection(getBackground()), this);
	}

/**
set colour
*/
@Override
public void setObject(Object ob) {
	setBackground((Color) ob);
	super.setObject(ob);
	// An earlier initialization string no longer matches the new colour.
	initializationString= null;
	}

public String getJavaInitializationString() {
	return initializationString;
	}
public void setJavaInitializationString(String s) {
	initializationString = s;
	}

/**
handle drop
*/
public boolean drop(DropContext dc) {
	boolean ok= false;
	Transferable t = dc.getData();
	if (t.isDataFlavorSupported(ColorSelection.colorFlavor)) {
		try {
			Color newColor = (Color) t.getTransferData(ColorSelection.colorFlavor);
			// Dropping the current colour changes nothing and fires no action, yet the drop still
			// counts as accepted.
			if (!newColor.equals(getBackground())) {
				String initString= null;
				if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					initString = (String)t.getTransferData(DataFlavor.stringFlavor);
				}
				setObject(newColor);
				// Assigned after setObject, which would otherwise clear it.
				initializationString= initString;
				processAction();
			}
			ok= true;
		} catch (Exception e) {
			// DataFlavor checked.
			e.printStackTrace();
			}
		}
	return ok;
	}

/**
drop justification: only accept colour data
*/
public int dropEnter(DropContext dc) {
	int type= DropContext.ACTION_NONE;
	if (dc.getData().isDataFlavorSupported(ColorSelection.colorFlavor)) {
		// Offers a copy only for colour data; anything else gets no action.
		type= DropContext.ACTION_COPY;
		dropHighlight(Color.black);
		}
	return type;
	}

/**
copy.
 */
public void doCopy() {
	Color data= getBackground();
	Transferable t= new ColorSelection(data);
	// The ColorSelection is also passed as the clipboard owner.
	getClipboard().setContents(t, (ColorSelection)t);
	}
	
/**
paste
*/
public void doPaste() {
	Color c;
	Clipboard box= getClipboard();

	Transferable t = box.getContents(this);
	if (t != null && t.isDataFlavorSupported(ColorSelection.colorFlavor)) {
		try {
			c = (Color) t.getTransferData(ColorSelection.colorFlavor);
			setObject(c);
			// Unlike drop, paste fires an action even for an unchanged colour; failures are
			// silently ignored.
			processAction();
			}
		catch (Exception e) {
			}
		}
	}
	
}

/*
 * Wraps a Color, optionally paired with a text form, as clipboard or drag-and-drop content. A
 * static block builds the color flavor once from the Color class. Each instance offers that
 * flavor, plus the string flavor only when text was given. getTransferData returns the held object
 * for whichever of the two is requested.
 */
package com.torvolio.datatransfer;

import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ColorSelection implements Transferable, ClipboardOwner  {
	
  public static DataFlavor colorFlavor = null;

  static { 
    try {
  		colorFlavor = new DataFlavor (Class.forName("java.awt.Color"), "Color");
  		}
  	catch (ClassNotFoundException c) { }
  }
  

  private Color data;
  private String stringData;

  public ColorSelection(Color data) {
    this.data=data;
  }

  public ColorSelection(Color data, String s) {
    this.data=data;
    stringData=s;
  }
  
  
  public synchronized DataFlavor[] getTransferDataFlavors() {
    // Without text the list holds only the color flavor, so receivers are not offered a string
    // form that getTransferData would refuse.
    if (stringData==null) return new DataFlavor[]{colorFlavor};
    return new DataFlavor[]{colorFlavor, DataFlavor.stringFlavor};
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    if (flavor.equals(colorFlavor)||(stringData!=null&&flavor.equals(DataFlavor.stringFlavor))) return true;
    return false;
  }
  
  /**
   * The color flavor yields the same Color object held here, not a copy; the string flavor works
   * only when text was supplied, and anything else throws.
   */
  public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException,IOException {
    if (flavor.equals(colorFlavor)) return data;
    if (stringData!=null&&flavor.equals(DataFlavor.stringFlavor)) return stringData;
    throw new UnsupportedFlavorException(flavor);
  }

  public void lostOwnership(Clipboard c, Transferable t) {
  }
  
}

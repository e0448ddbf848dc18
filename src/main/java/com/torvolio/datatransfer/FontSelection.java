/*
 * Carries a single Font as transfer content under one flavor, built in the static block from the
 * Font class. The flavors array is filled when an instance is created, after the static block has
 * run, so it holds that flavor. getTransferData returns the held Font for that flavor and throws
 * for any other.
 */
package com.torvolio.datatransfer;

import java.awt.Font;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class FontSelection implements Transferable, ClipboardOwner  {
	
  public static DataFlavor fontFlavor = null;

  static { 
    try {
  		fontFlavor = new DataFlavor (Class.forName("java.awt.Font"), "Font");
  		}
  	catch (ClassNotFoundException c) { }
  }
  
  /**
   * getTransferDataFlavors hands out this same array, so a caller that writes into it changes what
   * this selection reports afterwards.
   */
  DataFlavor []flavors = {fontFlavor};

  private Font data;

  public FontSelection(Font data) {
    this.data=data;
  }
  
  public synchronized DataFlavor[] getTransferDataFlavors() {
    return flavors;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return flavor.equals(fontFlavor);
  }
  
  public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException,IOException {
    if (flavor.equals(fontFlavor)) return data;
    throw new UnsupportedFlavorException(flavor);
  }

  public void lostOwnership(Clipboard c, Transferable t) {
  }
}

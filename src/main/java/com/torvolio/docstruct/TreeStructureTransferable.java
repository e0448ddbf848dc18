/*
 * Wraps a TreeStructure for data transfer by serializing it into a byte buffer when it is
 * constructed. Each getTransferData call deserializes a fresh copy from those bytes. The single
 * flavour is built in a static block from the TreeStructure class.
 */
package com.torvolio.docstruct;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TreeStructureTransferable implements Transferable {
	public static DataFlavor flavour;
	/**
	 * This initializer runs at construction, after the static block, so it holds the flavour set
	 * there, or null if creating it failed.
	 */
	private DataFlavor[] flavours = { flavour };
	
	// we write to this
	private ByteArrayOutputStream data = new ByteArrayOutputStream();

	static {
		try {
			Class clas = Class.forName("com.torvolio.docstruct.TreeStructure");
			flavour = new DataFlavor(clas, "JD Doc subpart");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public TreeStructureTransferable(TreeStructure structure) throws IOException {
		data.reset();
		ObjectOutputStream ob = new ObjectOutputStream(data);
		ob.writeObject(structure);
		ob.flush();
	}

	public synchronized DataFlavor[] getTransferDataFlavors() {
		return flavours;	
	}
	public boolean isDataFlavorSupported(DataFlavor df) {
		// This test uses equals, as getTransferData does, so an equal but
		// distinct flavour is accepted here.
		if (flavour == null || !flavour.equals(df)) return false;
		else return true;	
	}
	public synchronized Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException {
		if (df.equals(flavour)) {			
			ByteArrayInputStream in = new ByteArrayInputStream(data.toByteArray());
			
			try {
				ObjectInputStream oin = new ObjectInputStream(in);
				return oin.readObject();	
			} catch (Exception e ) {
				// Any read failure, including ClassNotFoundException, surfaces as a plain
				// IOException without its cause.
				throw new IOException();
			}
		}
		throw new UnsupportedFlavorException(df);	
	}
}

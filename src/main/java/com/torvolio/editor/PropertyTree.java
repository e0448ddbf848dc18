package com.torvolio.editor;

import com.torvolio.datatransfer.ColorSelection;
import com.torvolio.datatransfer.FontSelection;
import com.torvolio.diamonds.Tree;
import com.torvolio.ewt.DnDHandler;
import com.torvolio.ewt.DragContext;
import com.torvolio.ewt.DragSource;
import com.torvolio.ewt.DropContext;
import com.torvolio.ewt.DropTarget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.io.Serializable;

@SuppressWarnings("all")
public class PropertyTree extends Tree implements DragSource, DropTarget {

	//Fields
	PropertySheet sheet;

	//Constructors
	public PropertyTree(PropertySheet sheet) {
		this.sheet = sheet;
	}

	//Public methods
	public void addNotify() {
		super.addNotify();
		DnDHandler.registerSource(this);
		DnDHandler.registerTarget(this);
	}
	public void removeNotify() {
		DnDHandler.deregisterSource(this);
		DnDHandler.deregisterTarget(this);
		super.removeNotify();
	}
	public DragContext dragBegin(int x, int y) {
		Transferable transfer = getTransferable();
		if (transfer != null) {
			return new DragContext(transfer, this);
		} else {
			return null;
		}
	}
	public boolean dragOver(DragContext context) {
		return false;
	}
	public void dragEnd(DragContext context) {
	}
	public boolean drop(DropContext context) {
		Point p = context.getDragLocation();
		p.x = xToCol(p.x);
		p.y = yToRow(p.y);
		setTransferable(context.getData(), p);
		return false;
	}
	public int dropOver(DropContext context) {
		return 2;
	}
	public int dropEnter(DropContext context) {
		dropHighlight(Color.black);
		return 2;
	}
	public void dropLeave(DropContext context) {
		dropHighlight(this.getBackground());
	}
	public void dropHighlight(Color c) {
		Graphics g = getGraphics();
		Dimension size = getSize();
		if (g != null) {
			g.setColor(c);
			g.drawRect(0, 0, size.width - 1, size.height - 1);
			g.dispose();
		}
	}
	public static Clipboard getClipboard() {
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}
	public void doCopy() {
		Transferable data = getTransferable();
		if (data != null && data instanceof ClipboardOwner) {
			getClipboard().setContents(data, (ClipboardOwner)data);
		}
	}
	public void doPaste() {
		Transferable data = getClipboard().getContents(this);
		if (data != null) {
			setTransferable(data, model.getCurrent());
		}
	}
	public void processKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			switch (e.getKeyChar()) {
			//control characters of Ctrl+C, Ctrl+X and Ctrl+V

			case '\u0003':
			case '\u0018':
			    	doCopy();
			    	break;
			case '\u0016':
				doPaste();
		        }
		}
		super.processKeyEvent(e);
	}

	//Private methods
	private Transferable getTransferable() {
		PropertyTreeModel model = (PropertyTreeModel)this.model;
		Point current = model.getCurrent();
		if (current.x == -1 || current.y == -1) {
			return null;
		}
		Object data = model.getCellData(current.y, 1);
		if (data instanceof PropertyValue) {
			data = ((PropertyValue)data).getValue();
			if (data instanceof Color) {
				return new ColorSelection((Color)data);
			} else if (data instanceof Font) {
				return new FontSelection((Font)data);
			} else if (data instanceof String) {
				return new StringSelection((String)data);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	private void setTransferable(Transferable data, Point p) {
		PropertyTreeModel model = (PropertyTreeModel)this.model;
		if (p.x == -1 || p.y == -1) {
			return;
		}
		Object cellData = model.getCellData(p.y, 1);
		if (cellData instanceof PropertyValue) {
			PropertyValue propVal = (PropertyValue)cellData;
			com.torvolio.elf.java.lang.PropertyInfo propInfo = propVal.getPropInfo();
			propVal.getValue();
			Class propClazz = propInfo.getPropertyType();
			DataFlavor[] dataFlavors = data.getTransferDataFlavors();
			DataFlavor df;
			for (int i = 0; i < dataFlavors.length; i++) {
				df = dataFlavors[i];
				if (propClazz.isAssignableFrom(df.getRepresentationClass())) {
					try {
						Serializable newVal = (Serializable)data.getTransferData(df);
						sheet.changeProperty(propInfo, new com.torvolio.elf.java.lang.SimplePropertyDatum(newVal));
						return;
					} catch (Exception e) {
					}
				}
			}
		} else {
			return;
		}
	}
}

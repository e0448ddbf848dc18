package com.torvolio.ewt;

import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Panel;

/**
a colour selection dialog.

The client could select a colour asynchronously, getting rgb values
whenever necessary.
*/
public class ColorDialog extends CentredFrame {
	static final long serialVersionUID=-775676600993285664L;

	ColorSelectorPanel selector;
	Button close, reset, help;

/**
constructor
*/
public ColorDialog() {
	super("Color Selector");
	Container panel;
	
	add("Center", panel= new Panel());
	panel.setLayout(new DlogTemplateLayout());
	// Components are added in the order DlogTemplateLayout places them: selector first, then the
	// three buttons.
	panel.add(selector= new ColorSelectorPanel());
	panel.add(close= new Button(localise("close")));
	panel.add(reset= new Button(localise("ColorDialogReset")));
	panel.add(help= new Button(localise("ColorDialogHelp")));
	
	// Packing before setting the colour fixes the size, which CentredFrame.show uses to centre.
	pack();
	selector.setInitialColor(Color.black);
	}

/**
show dialog with given colour
*/
public void show(Color c) {
	// The given colour becomes the old sample, so reset returns to it.
	selector.setInitialColor(c);
	show();
	}

/** override action() */
public boolean action(Event e, Object what) {
	// Close only hides the frame; the selector keeps its state for the next show.
	if (e.target == close) {
		setVisible(false);
		} else if (e.target == reset) {
			selector.resetColor();
		} else {
			return super.action(e, what);
			}
	return true;
	}

/** test method */
public static void main(String argv[]) {
	ColorDialog f= new ColorDialog();
	f.show();
	}

	/**
	Look up a resource string in the local bundle.*/
public String localise(String resourceString) {
	return Repository.getLocalBundle().getString(resourceString);
	}
}

/*
 * Builds a panel of controls for the grid bag constraints of the selected components and keeps it
 * in step with the layout model. The editor observes the model, and each notification reloads the
 * controls from the constraints of the single selected component. Choice and checkbox changes,
 * Enter or focus loss in a text field, the pointer leaving the panel, and the Reset button all
 * route through doit. Reset reloads the controls; any other source parses every control and writes
 * the values to each selected component. The name arrays and constant arrays are index-aligned, so
 * a Choice index maps straight to a constraint value.
 */
package com.torvolio.layout;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.awt.WindowElf;
import com.torvolio.ewt.ImageResourceBundle;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

/**
 * Properties editor for grid bag layouts
 */
class GridBagCellEditor extends Panel
    implements Observer, ActionListener, ItemListener, FocusListener, 
	       MouseListener {
    /**
     * Supplies the model, its selection and the status bar used when loading and applying values.
     */
    LayoutEditor editor;
    GridBagLayoutCanvas view;
    Choice anchorChoice;
    Choice fillChoice;
    TextField leftInset;
    TextField rightInset;
    TextField topInset;
    TextField bottomInset;
    TextField padX;
    TextField padY;
    TextField colWeight;
    TextField rowWeight;
    Checkbox relativeX;
    Checkbox relativeY;
    Checkbox remainderHeight;
    Checkbox remainderWidth;
    Button applyButton;
    Button resetButton;
    /**
     * Index-aligned with anchors: entry i of the Choice stands for anchors[i], so reordering one
     * array requires reordering the other.
     */
    String[] anchorNames = {
	"North West", "North", "North East",
	"West", "Center", "East",
	"South West", "South", "South East"
    };
    /**
     * Index-aligned with fills in the same way anchorNames is aligned with anchors.
     */
    String[] fillNames = {
	"None", "Horizontally", "Vertically", "Both"
    };
    int[] anchors = {
	GridBagConstraints.NORTHWEST, GridBagConstraints.NORTH, 
	GridBagConstraints.NORTHEAST,
	GridBagConstraints.WEST, GridBagConstraints.CENTER, 
	GridBagConstraints.EAST,
	GridBagConstraints.SOUTHWEST, GridBagConstraints.SOUTH, 
	GridBagConstraints.SOUTHEAST
    };
    int[] fills = {
	GridBagConstraints.NONE, GridBagConstraints.HORIZONTAL,
	GridBagConstraints.VERTICAL, GridBagConstraints.BOTH
    };

    GridBagCellEditor(LayoutEditor editor, LayoutCanvas _view) {

	// Construct the editor
	this.editor = editor;
	// The canvas must be a GridBagLayoutCanvas, because it is used to read and write constraints;
	// any other canvas throws ClassCastException here.
	view = (GridBagLayoutCanvas)_view;
	setLayout(new BorderLayout());

	ImageResourceBundle imageBundle = new ImageResourceBundle();
	String[] alignIconNames = {
	    "alNW", "alN", "alNE",
		"alW", "alC", "alE",
		"alSW", "alS", "alSE"
		};

	// Registering as an observer makes every model notification call update, which reloads the
	// controls from the current selection.
	editor.model.addObserver(this);

	// First create the top panel that contains
	// anchor and fill displays
	Panel p = new Panel();
	SuperGridLayout l;
	add(p, "North");
	p.setLayout(l = new SuperGridLayout(2, 2, 0, 0, 4, 0));

	p.add(new Label("Anchor", Label.RIGHT));
	// The Choice items are added in array order, so the selected index can be used directly as an
	// index into anchors.
	p.add(anchorChoice = new Choice());
	for (int i = 0; i < anchorNames.length; i++) {
	    anchorChoice.add(anchorNames[i]);
	}

	p.add(new Label("Fill", Label.RIGHT));
	p.add(fillChoice = new Choice());
	for (int i = 0; i < fillNames.length; i++) {
	    fillChoice.add(fillNames[i]);
	}
	imageBundle.loadImages(alignIconNames, this);

	// Now create a panel for the center of the
	// grid bag cell editor
	p = new Panel();
	p.setLayout(new BorderLayout());
	add(p, "Center");

	// Create the panel with padding, insets and weights
	Panel p2 = new Panel();
	p.add(p2, "North");
	p2.setLayout(l = new SuperGridLayout(4, 4));
	p2.add(new Label("Left", Label.RIGHT));
	p2.add(leftInset = new TextField(4));
	p2.add(new Label("Right", Label.RIGHT));
	p2.add(rightInset = new TextField(4));
	p2.add(new Label("Top", Label.RIGHT));
	p2.add(topInset = new TextField(4));
	p2.add(new Label("Bottom", Label.RIGHT));
	p2.add(bottomInset = new TextField(4));
	p2.add(new Label("Pad X", Label.RIGHT));
	p2.add(padX = new TextField(4));
	p2.add(new Label("Pad Y", Label.RIGHT));
	p2.add(padY = new TextField(4));
	p2.add(new Label("Col Weight", Label.RIGHT));
	p2.add(colWeight = new TextField(4));
	p2.add(new Label("Row Weight", Label.RIGHT));
	p2.add(rowWeight = new TextField(4));

	// Create the middle panel that contains
	// flags for relative x, the relative y,
	// the remainder width and the remainder height
	p2 = new Panel();
	p.add(p2, "Center");
	p2.setLayout(l = new SuperGridLayout(3, 2));
	l.setAlignment(7);
	l.setFill(0);
	p2.add(relativeX = new Checkbox("Relative x", false));
	p2.add(relativeY = new Checkbox("Relative y", false));
	p2.add(remainderWidth = new Checkbox("Last in row", false));
	p2.add(remainderHeight = new Checkbox("Last in column", false));

	// Create the reset button
	p2 = new Panel();
	add(p2, "South");
	p2.add(resetButton = new Button("Reset"));
	// Reset is routed through doit like the other controls, but doit treats it as a reload instead
	// of an apply.
	resetButton.addActionListener(this);

	// Set up event listeners
	anchorChoice.addItemListener(this);
	fillChoice.addItemListener(this);
	// ActionListener on a TextField fires when Enter is pressed, so Enter applies the edited
	// values immediately.
	leftInset.addActionListener(this);
	rightInset.addActionListener(this);
	topInset.addActionListener(this);
	bottomInset.addActionListener(this);
	padX.addActionListener(this);
	padY.addActionListener(this);
	colWeight.addActionListener(this);
	rowWeight.addActionListener(this);
	// Focus loss also applies the values, so tabbing out of a field commits it without pressing
	// Enter.
	leftInset.addFocusListener(this);
	rightInset.addFocusListener(this);
	topInset.addFocusListener(this);
	bottomInset.addFocusListener(this);
	padX.addFocusListener(this);
	padY.addFocusListener(this);
	colWeight.addFocusListener(this);
	rowWeight.addFocusListener(this);
	relativeX.addItemListener(this);
	relativeY.addItemListener(this);
	remainderHeight.addItemListener(this);
	remainderWidth.addItemListener(this);
	// With mouseExited routed to doit, moving the pointer out of the panel applies all current
	// values to the selection.
	addMouseListener(this);
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Even when nothing was edited, this rewrites the constraints of every selected component from
     * the controls.
     */
    public void mouseExited(MouseEvent e) {
	doit(e);
    }

    /**
     * Fills the controls from the one selected component's constraints; with zero or several
     * components selected, the controls keep their previous contents.
     */
    protected void loadValues() {
	// See if only one component is selected
	try {
	    // If there are not exactly one element
	    // selected, then return empty handed
	    if (editor.model.numSelected() != 1)
		return;
	} catch (NullPointerException e) {
	    // A NullPointerException while counting the selection is treated as nothing to load.
	    return;
	}

	// Get the constraints for the first element
	// in the list
	ComponentInterface ci = (ComponentInterface)
	    editor.model.selection.firstElement();
	GridBagConstraints constraints = view.getGridBagConstraints(ci);
	// If the anchor value is not in the table, the loop finds no match and the Choice keeps its
	// earlier selection; fills behaves the same way.
	for (int i = 0; i < anchors.length; i++) {
	    if (anchors[i] == constraints.anchor) {
		anchorChoice.select(i);
		break;
	    }
	}
	for (int i = 0; i < fills.length; i++) {
	    if (fills[i] == constraints.fill) {
		fillChoice.select(i);
		break;
	    }
	}
	leftInset.setText(Integer.toString(constraints.insets.left));
	rightInset.setText(Integer.toString(constraints.insets.right));
	topInset.setText(Integer.toString(constraints.insets.top));
	bottomInset.setText(Integer.toString(constraints.insets.bottom));
	padX.setText(Integer.toString(constraints.ipadx));
	padY.setText(Integer.toString(constraints.ipady));
	colWeight.setText(Double.toString(constraints.weightx));
	rowWeight.setText(Double.toString(constraints.weighty));
	// The checkbox is ticked only for RELATIVE; any explicit column leaves it clear.
	relativeX.setState(constraints.gridx == GridBagConstraints.RELATIVE);
	relativeY.setState(constraints.gridy == GridBagConstraints.RELATIVE);
	remainderHeight.setState(constraints.gridheight == 
				 GridBagConstraints.REMAINDER);
	remainderWidth.setState(constraints.gridwidth == 
				GridBagConstraints.REMAINDER);
    }

    /**	Apply the edited values to the constraints
     *  of all selected components */
    protected void setValues() {
	// Clears any earlier "Invalid number" message before a new attempt.
	editor.statusBar.clearStatus();

	// Get all selected elements
	Enumeration selected = editor.model.getSelected();

	// Make sure there is at least one element to edit
	if (selected.hasMoreElements() == false)
	    return;

	// Every field is parsed before any component is touched, so one bad or empty field aborts the
	// whole apply and no component is changed.
	try {

	    // Read in all values we need to edit
	    int anchor = anchors[anchorChoice.getSelectedIndex()];
	    int fill = fills[fillChoice.getSelectedIndex()];
	    int left = Integer.parseInt(leftInset.getText());
	    int right = Integer.parseInt(rightInset.getText());
	    int top = Integer.parseInt(topInset.getText());
	    int bottom = Integer.parseInt(bottomInset.getText());
	    int padXValue = Integer.parseInt(padX.getText());
	    int padYValue = Integer.parseInt(padY.getText());
	    double colWeightValue = Double.valueOf(colWeight.getText()).
		doubleValue();
	    double rowWeightValue = Double.valueOf(rowWeight.getText()).
		doubleValue();
	    boolean relX = relativeX.getState();
	    boolean relY = relativeY.getState();
	    boolean remHeight = remainderHeight.getState();
	    boolean remWidth = remainderWidth.getState();

	    // Set the constraints for all selected components

	    while (selected.hasMoreElements()) {
		Object obj = selected.nextElement();

		// Entries that are not components, and WindowElf instances, are skipped silently.
		if ((obj instanceof ComponentInterface) &&
		    ((obj instanceof WindowElf) == false)) {

		    ComponentInterface ci = (ComponentInterface)obj;
		    // The component's pixel bounds on the canvas are turned into grid cells below.
		    Rectangle r = view.getBounds(ci);
		    GridBagConstraints constraints = view.getGridBagConstraints(ci);
		    constraints.anchor = anchor;
		    constraints.fill = fill;
		    constraints.insets.left = left;
		    constraints.insets.right = right;
		    constraints.insets.top = top;
		    constraints.insets.bottom = bottom;
		    constraints.ipadx = padXValue;
		    constraints.ipady = padYValue;
		    constraints.weightx = colWeightValue;
		    constraints.weighty = rowWeightValue;
		    // Cells are 72 wide and 48 high, offset by a 24 inset
		    if (relX) {
			constraints.gridx = GridBagConstraints.RELATIVE;
		    } else {
			// Removes the 24-pixel inset and adds half a cell so that the division rounds to the
			// nearest column; for example, x=130 gives (130-24+36)/72 = 142/72 = 1, and x=20 gives
			// 32/72 = 0.
			constraints.gridx = Math.max
			    ((r.x - 24 + 36) / 72, 0);
		    }
		    if (relY) {
			constraints.gridy = GridBagConstraints.RELATIVE;
		    } else {
			// The inset and the half-cell offset cancel, so this is y/48; for example, y=100 gives
			// 2 and y=95 gives 1.
			constraints.gridy = Math.max
			    ((r.y - 24 + 24) / 48, 0);
		    }
		    if (remHeight) {
			constraints.gridheight = GridBagConstraints.REMAINDER;
		    } else {
			// Rounds the height to the nearest whole number of rows, with at least 1; for example,
			// h=80 gives 104/48 = 2, and h=10 gives 34/48 = 0, which is raised to 1.
			constraints.gridheight = Math.max
			    ((r.height + 24) / 48, 1);
		    }
		    if (remWidth) {
			constraints.gridwidth = GridBagConstraints.REMAINDER;
		    } else {
			// Rounds the width to the nearest whole number of columns, with at least 1; for
			// example, w=110 gives 146/72 = 2, and w=100 gives 136/72 = 1.
			constraints.gridwidth = Math.max
			    ((r.width + 36) / 72, 1);
		    }
		    // Writes the edited constraints back through the canvas for this component.
		    view.setGridBagConstraints(ci, constraints);
		    editor.invisiblePropertiesChanged(true);
		}
	    }
	    // Revalidation and repainting happen once, after all components have been updated, and not
	    // once per component.
	    editor.model.getContainerInterface().reValidateDynamicDisplay();
	    // Repaint the display
	    view.repaint();
	} catch (NumberFormatException e) {
	    // A parse failure gives a beep and puts the offending text in the status bar; the controls
	    // keep the bad input so it can be corrected.
	    getToolkit().beep();
	    Object[] args = { e.getMessage() };
	    editor.statusBar.setStatus
		(MessageFormat.format("Invalid number {0}", args));
	}
    }

    /**
     * Both the observable and the argument are ignored; any model change causes a reload.
     */
    public void update(Observable o, Object arg) {
	loadValues();
    }

    public void focusGained(FocusEvent evt) {
    }

    public void focusLost(FocusEvent evt) {
	doit(evt);
    }

    public void itemStateChanged(ItemEvent e) {
	// Choices and checkboxes apply on every change, without waiting for Enter or focus loss.
	doit(e);
    }

    public void actionPerformed(ActionEvent evt) {
	doit(evt);
    }

    /**
     * The single dispatch point for all listeners: the Reset button reloads the controls, and
     * every other source applies the values.
     */
    void doit(AWTEvent evt) {
	if (evt.getSource() == resetButton) {
	    loadValues();
	} else {
	    setValues();
	}
    }
}

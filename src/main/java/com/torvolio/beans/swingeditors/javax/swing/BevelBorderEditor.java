/*
 * Shows a frame that edits a bevel border's type and four colours, starting from an existing
 * OurBevelBorder or from defaults. The constructor copies the start values into fields, builds the
 * controls and calls setupValues, which fills the type choice and puts one Color property editor
 * in each colour panel. On Apply, createNewBorder reads the controls back, writes Java source text
 * for the border and fires the new border to listeners such as BorderEditor.propertyChange.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.mwt.DlogTemplateLayout;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class BevelBorderEditor extends CentredFrame implements ActionListener {
	protected Panel panel1;
	protected Label label1;
	protected Choice bevelType;
	protected Label label2;
	protected Panel outHighPanel;
	protected Label label3;
	protected Panel inHighPanel;
	protected Label label4;
	protected Panel outShadPanel;
	protected Label label5;
	protected Panel inShadPanel;
	protected Button applyButton;
	protected Button closeButton;
	protected MenuBar menuBar1;
	protected Menu menu1;
	protected MenuItem menuItem1;
	/**
	 * Holds the listeners added through addPropertyChangeListener; each Apply fires to all of
	 * them.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	private PropertyEditor outHighPropertyEditor, inHighPropertyEditor, outShadPropertyEditor, inShadPropertyEditor;
	private int myType;
	private Color myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow;
	/**
	 * Source text for the last applied border; null until Apply is first pressed.
	 */
	private String initialization;
	/**
	 * Class for java.awt.Color, looked up on first use in setupValues and then shared by every
	 * instance.
	 */
	static Class colorClass;
	
	/**
	 * Builds an OurBevelBorder from its parts and a ready initialization string, returned typed as
	 * Object.
	 */
	public static Object ourBevelBorder(int type, Color outerHighlight, Color innerHighlight, Color outerShadow, Color innerShadow, String init) {
	
		return new OurBevelBorder(type, outerHighlight, innerHighlight, outerShadow, innerShadow, init);
	}

	public BevelBorderEditor() {
		this(null);
	}
	
	public BevelBorderEditor(BorderEditorInterface bei) {
		super("BevelBorder Editor");
		
		// Only an OurBevelBorder supplies its values; any other border, or null, falls to the
		// defaults below.
		if(bei != null && bei instanceof OurBevelBorder) {
			myType = ((OurBevelBorder)bei).myType;
			myOuterHighlight = ((OurBevelBorder)bei).myOuterHighlight;
			myInnerHighlight = ((OurBevelBorder)bei).myInnerHighlight;
			myOuterShadow = ((OurBevelBorder)bei).myOuterShadow;
			myInnerShadow = ((OurBevelBorder)bei).myInnerShadow;
		} else {
			// Default is a raised bevel, black for the outer colours and dark gray for the inner
			// ones.
			myType = BevelBorder.RAISED;
			myOuterHighlight = Color.black;
			myInnerHighlight = Color.darkGray;
			myOuterShadow = Color.black;
			myInnerShadow = Color.darkGray;
		}

		//{{INIT_CONTROLS
		setLayout(new DlogTemplateLayout());
		panel1 = new Panel();
		SuperGridLayout layout = new SuperGridLayout();
		layout.setColumns(2);
		panel1.setLayout(layout);
		label1 = new Label();
		label1.setText("Type");
		bevelType = new Choice();
		label2 = new Label();
		label2.setText("Outer Highlight");
		outHighPanel = new Panel();
		label3 = new Label();
		label3.setText("Inner Highlight");
		inHighPanel = new Panel();
		label4 = new Label();
		label4.setText("Outer Shadow");
		outShadPanel = new Panel();
		label5 = new Label();
		label5.setText("Inner Shadow");
		inShadPanel = new Panel();
		panel1.add(label1, null, -1);
		panel1.add(bevelType, null, -1);
		panel1.add(label2, null, -1);
		panel1.add(outHighPanel, null, -1);
		panel1.add(label3, null, -1);
		panel1.add(inHighPanel, null, -1);
		panel1.add(label4, null, -1);
		panel1.add(outShadPanel, null, -1);
		panel1.add(label5, null, -1);
		panel1.add(inShadPanel, null, -1);
		applyButton = new Button();
		applyButton.setLabel("Apply");
		applyButton.addActionListener(this);
		closeButton = new Button();
		closeButton.setLabel("Close");
		closeButton.addActionListener(this);
		menuBar1 = new MenuBar();
		menu1 = new Menu();
		menu1.setLabel("File");
		menuItem1 = new MenuItem();
		menuItem1.setLabel("Close");
		menu1.add(menuItem1);
		menuBar1.add(menu1);
		add(panel1, null, -1);
		add(applyButton, null, -1);
		add(closeButton, null, -1);
		setMenuBar(menuBar1);

		// Must run after the panels exist and before pack, so the colour editors count when the
		// frame is sized.
		setupValues ();
		pack();
		show();
	}


	public String getJavaInitializationString() {
	
		return initialization;
	}
	
	
	public void setupValues() {
	
		bevelType.addItem("RAISED");
		bevelType.addItem("LOWERED");
		// Works because the items are added in the order of the BevelBorder constants, RAISED 0
		// and LOWERED 1, so the type doubles as the choice index.
		bevelType.select(myType);
		
		// Needs a property editor registered for Color; there are four separate lookups so that
		// each panel gets its own editor's component.
		outHighPropertyEditor = PropertyEditorManager.findEditor( colorClass != null ? colorClass : ( colorClass = classForName("java.awt.Color")));
		if(myOuterHighlight != null)
			outHighPropertyEditor.setValue(myOuterHighlight);
		outHighPanel.add(outHighPropertyEditor.getCustomEditor());
		
		inHighPropertyEditor = PropertyEditorManager.findEditor( colorClass != null ? colorClass : ( colorClass = classForName("java.awt.Color")));
		if(myInnerHighlight != null)
			inHighPropertyEditor.setValue(myInnerHighlight);
		inHighPanel.add(inHighPropertyEditor.getCustomEditor());

		outShadPropertyEditor = PropertyEditorManager.findEditor( colorClass != null ? colorClass : ( colorClass = classForName("java.awt.Color")));
		if(myOuterShadow != null)
			outShadPropertyEditor.setValue(myOuterShadow);
		outShadPanel.add(outShadPropertyEditor.getCustomEditor());

		inShadPropertyEditor = PropertyEditorManager.findEditor( colorClass != null ? colorClass : ( colorClass = classForName("java.awt.Color")));
		if(myInnerShadow != null)
			inShadPropertyEditor.setValue(myInnerShadow);
		inShadPanel.add(inShadPropertyEditor.getCustomEditor());
	}
	
	private void createNewBorder() {

		Border oldBorder = null;
		
		// Stores the selected index as the type, which relies on the same index-to-constant match
		// as setupValues.
		myType = bevelType.getSelectedIndex();
		myOuterHighlight = (Color)outHighPropertyEditor.getValue();
		myInnerHighlight = (Color)inHighPropertyEditor.getValue();
		myOuterShadow = (Color)outShadPropertyEditor.getValue();
		myInnerShadow = (Color)inShadPropertyEditor.getValue();
		
		// Passes the numeric type and each colour editor's own source text; with LOWERED chosen
		// the text starts javax.swing.BorderFactory.createBevelBorder( 1, followed by the four
		// colour expressions.
		initialization = new StringBuffer("javax.swing.BorderFactory.createBevelBorder( ").append(myType).append(", ")
		.append(outHighPropertyEditor.getJavaInitializationString()).append(", ")
		.append(inHighPropertyEditor.getJavaInitializationString()).append(", ")
		.append(outShadPropertyEditor.getJavaInitializationString()).append(", ")
		.append(inShadPropertyEditor.getJavaInitializationString()).append(" )").toString();

		Border newBorder = new OurBevelBorder(myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization);
		// The old value is null, so the event fires on every Apply even if nothing changed, since
		// PropertyChangeSupport skips only equal non-null values.
		support.firePropertyChange ("", oldBorder, newBorder);
	}

	public void actionPerformed(ActionEvent e) {
		
		// Apply builds and fires a border and leaves the frame open; Close disposes it; any other
		// source is ignored.
		if(e.getSource().equals(applyButton))
			createNewBorder();
		else if(e.getSource().equals(closeButton))
			dispose();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {

		support.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {

		support.removePropertyChangeListener(listener);
	}
	
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lazy lookups in
	 * setupValues need no throws clause.
	 */
	static Class classForName(String clazz) {
		
		try {
			return Class.forName(clazz);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

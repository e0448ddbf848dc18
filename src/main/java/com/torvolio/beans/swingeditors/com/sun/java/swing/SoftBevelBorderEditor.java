/*
 * AWT window for editing a SoftBevelBorder. The constructor takes its starting state from an
 * existing OurSoftBevelBorder or from defaults, lays out a bevel-type choice and four color
 * editors, calls setupValues and shows itself. Apply reads the controls back, builds the matching
 * Java source text and a new OurSoftBevelBorder, and announces that border to property change
 * listeners. Close disposes the window.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.mwt.DlogTemplateLayout;
import com.sun.java.swing.border.BevelBorder;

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

public class SoftBevelBorderEditor extends CentredFrame implements ActionListener
{
	public SoftBevelBorderEditor()
	{
		this(null);
	}
	
	public SoftBevelBorderEditor(BorderEditorInterface bei)
	{
		super("SoftBevelBorder Editor");
		// Only an OurSoftBevelBorder supplies starting values. Null or any other
		// BorderEditorInterface falls back to a raised bevel with black outer colors and dark gray
		// inner colors.
		if (bei != null && bei instanceof OurSoftBevelBorder)
		{
			myType = ((OurSoftBevelBorder) bei).myType;
			myOuterHighlight = ((OurSoftBevelBorder) bei).myOuterHighlight;
			myInnerHighlight = ((OurSoftBevelBorder) bei).myInnerHighlight;
			myOuterShadow = ((OurSoftBevelBorder) bei).myOuterShadow;
			myInnerShadow = ((OurSoftBevelBorder) bei).myInnerShadow;
		}
		else
		{
			myType = BevelBorder.RAISED;
			myOuterHighlight = Color.black;
			myInnerHighlight = Color.darkGray;
			myOuterShadow = Color.black;
			myInnerShadow = Color.darkGray;
		}
		// The components are created and added before setupValues runs, because it needs bevelType
		// and the four color panels to exist. pack and show come last, so the window is sized with
		// the color editors already in place.
		setLayout(new DlogTemplateLayout());
		panel1 = new Panel();
		SuperGridLayout panel1Layout = new SuperGridLayout();
		panel1Layout.setColumns(2);
		panel1.setLayout(panel1Layout);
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
		setupValues();
		pack();
		show();
	}


	/**
	 * Returns null until Apply has been pressed, since only createNewBorder sets this field.
	 */
	public String getJavaInitializationString()
	{
		return initialization;
	}

	/**
	 * Called once from the constructor. A second call would append another RAISED and LOWERED pair
	 * to the choice and a second color editor to each panel.
	 */
	public void setupValues()
	{
		bevelType.addItem("RAISED");
		bevelType.addItem("LOWERED");
		// select takes an index, so this relies on BevelBorder.RAISED and LOWERED being 0 and 1,
		// the positions at which the two items were just added.
		bevelType.select(myType);
		// Each color gets its own editor instance from PropertyEditorManager, and colorClass
		// caches the Color class after the first lookup. A null starting color leaves that editor
		// at its own initial value.
		outHighPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")));
		if (myOuterHighlight != null) outHighPropertyEditor.setValue(myOuterHighlight);
		outHighPanel.add(outHighPropertyEditor.getCustomEditor());
		inHighPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")));
		if (myInnerHighlight != null) inHighPropertyEditor.setValue(myInnerHighlight);
		inHighPanel.add(inHighPropertyEditor.getCustomEditor());
		outShadPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")));
		if (myOuterShadow != null) outShadPropertyEditor.setValue(myOuterShadow);
		outShadPanel.add(outShadPropertyEditor.getCustomEditor());
		inShadPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")));
		if (myInnerShadow != null) inShadPropertyEditor.setValue(myInnerShadow);
		inShadPanel.add(inShadPropertyEditor.getCustomEditor());
	}

	private void createNewBorder()
	{
		Object newBorder = null;
		// The selected index doubles as the bevel type: index 0 is RAISED and index 1 is LOWERED.
		myType = bevelType.getSelectedIndex();
		myOuterHighlight = (Color) outHighPropertyEditor.getValue();
		myInnerHighlight = (Color) inHighPropertyEditor.getValue();
		myOuterShadow = (Color) outShadPropertyEditor.getValue();
		myInnerShadow = (Color) inShadPropertyEditor.getValue();
		// The source text is built from the type number and each color editor's own initialization
		// string. For a lowered bevel it reads "new com.sun.java.swing.border.SoftBevelBorder( 1,
		// " followed by the four color strings, separated by ", " and ended by " )".
		initialization =
			new StringBuffer("new com.sun.java.swing.border.SoftBevelBorder( ").append(myType).append(
				", ").append(
				outHighPropertyEditor.getJavaInitializationString()).append(
				", ").append(
				inHighPropertyEditor.getJavaInitializationString()).append(
				", ").append(
				outShadPropertyEditor.getJavaInitializationString()).append(
				", ").append(
				inShadPropertyEditor.getJavaInitializationString()).append(
				" )").toString();
		OurSoftBevelBorder newBorderObject =
			new OurSoftBevelBorder(
				myType, 
				myOuterHighlight, 
				myInnerHighlight, 
				myOuterShadow, 
				myInnerShadow, 
				initialization);
		// Because the old value is null, PropertyChangeSupport never suppresses the event as
		// unchanged, so each Apply reaches every registered listener. The property name is empty.
		support.firePropertyChange("", null, newBorderObject);
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		// Only the two buttons are handled; events from any other source are ignored.
		if (event.getSource().equals(applyButton))
		{
			createNewBorder();
			return;
		}
		if (event.getSource().equals(closeButton))
		{
			dispose();
			return;
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		support.removePropertyChangeListener(l);
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		support.addPropertyChangeListener(l);
	}

	/**
	 * Created during field initialization, which runs before the constructor body.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	private PropertyEditor outHighPropertyEditor;
	private PropertyEditor inHighPropertyEditor;
	private PropertyEditor outShadPropertyEditor;
	private PropertyEditor inShadPropertyEditor;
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

	private int myType;
	private Color myOuterHighlight;
	private Color myInnerHighlight;
	private Color myOuterShadow;
	private Color myInnerShadow;
	private String initialization;
	
	/**
	 * Filled lazily by setupValues with the Class for java.awt.Color.
	 */
	static Class colorClass;


	/**
	 * Turns a missing class into NoClassDefFoundError, so callers need not catch a checked
	 * exception.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Public factory that returns an OurSoftBevelBorder as Object. It lets code outside this
	 * package create one even though the class itself is package-private.
	 */
	public static Object ourSoftBevelBorder(int type, Color outHigh, Color inHigh,Color outShad,
		Color inShad, String decl) {
		return new OurSoftBevelBorder(type, outHigh, inHigh, outShad, inShad, decl);
	}
	
}

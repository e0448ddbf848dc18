/*
 * Shows a frame that edits an etched border's type, highlight colour and shadow colour, starting
 * from an existing OurEtchedBorder or from defaults. setupValues fills the type choice and puts a
 * Color property editor in each colour panel. On Apply, createNewBorder stores the chosen values,
 * builds source text that calls the EtchedBorder constructor and fires a new OurEtchedBorder to
 * the listeners.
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

import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class EtchedBorderEditor extends CentredFrame implements ActionListener {
	protected Panel panel1;
	protected Label label2;
	protected Button applyButton;
	protected Button closeButton;
	protected MenuBar menuBar1;
	protected Menu menu1;
	protected MenuItem menuItem1;
	protected Label label6;
	protected Label label7;
	protected Panel shadPanel;
	protected Choice etchType;
	protected Panel highPanel;
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	private PropertyEditor highlightPropertyEditor, shadowPropertyEditor;
	private int myType;
	/**
	 * Start values shown in the controls; createNewBorder overwrites them with what the controls
	 * hold at Apply time.
	 */
	private Color myHighlight, myShadow;
	private String initialization;
	static Class colorClass;
	
	/**
	 * Builds an OurEtchedBorder from its parts and a ready initialization string, returned typed
	 * as Object.
	 */
	public static Object ourEtchedBorder(int type, Color highlight, Color shadow, String init) {

		return new OurEtchedBorder(type, highlight, shadow, init);
	}

	public EtchedBorderEditor() {
		this(null);
	}
	
	public EtchedBorderEditor(BorderEditorInterface bei) {
		super("EtchedBorder Editor");
		
		// Only an OurEtchedBorder supplies its values; any other border, or null, falls to the
		// defaults below.
		if(bei != null && bei instanceof OurEtchedBorder) {
			myType = ((OurEtchedBorder)bei).myType;
			myHighlight = ((OurEtchedBorder)bei).myHighlight;
			myShadow = ((OurEtchedBorder)bei).myShadow;
		} else {
			// Default is a lowered etch with a white highlight and a black shadow.
			myType = EtchedBorder.LOWERED;
			myHighlight = Color.white;
			myShadow = Color.black;
		}


		//{{INIT_CONTROLS
		setLayout(new DlogTemplateLayout());
		panel1 = new Panel();
		SuperGridLayout layout = new SuperGridLayout();
		layout.setColumns(2);
		panel1.setLayout(layout);
		label2 = new Label();
		label2.setText("Type");
		etchType = new Choice();
		label6 = new Label();
		label6.setText("Highlight");
		highPanel = new Panel();
		label7 = new Label();
		label7.setText("Shadow");
		shadPanel = new Panel();
		panel1.add(label2, null, -1);
		panel1.add(etchType, null, -1);
		panel1.add(label6, null, -1);
		panel1.add(highPanel, null, -1);
		panel1.add(label7, null, -1);
		panel1.add(shadPanel, null, -1);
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
		
		// Must follow panel creation and precede pack so that the colour editors are sized into
		// the frame.
		setupValues();
		pack();
		show();
	}
	
	public String getJavaInitializationString() {
		
		return initialization;
	}
	
	protected void setupValues() {
	
		etchType.addItem("RAISED");
		etchType.addItem("LOWERED");
		// Items go in EtchedBorder constant order, RAISED 0 and LOWERED 1, so the type can be used
		// directly as the choice index.
		etchType.select(myType);
		
		// Needs a Color property editor; colorClass is resolved once and reused for both lookups
		// and for later instances.
		highlightPropertyEditor = PropertyEditorManager.findEditor( colorClass != null ? colorClass : ( colorClass = classForName("java.awt.Color")));
		if(myHighlight != null)
			highlightPropertyEditor.setValue(myHighlight);
		highPanel.add(highlightPropertyEditor.getCustomEditor());
		
		shadowPropertyEditor = PropertyEditorManager.findEditor( colorClass != null ? colorClass : ( colorClass = classForName("java.awt.Color")));
		if(myShadow != null)
			shadowPropertyEditor.setValue(myShadow);
		shadPanel.add(shadowPropertyEditor.getCustomEditor());
	}
	
	private void createNewBorder() {

		Border oldBorder = null;
		
		// The index is kept as the numeric type for OurEtchedBorder, relying on the same order as
		// setupValues.
		myType = etchType.getSelectedIndex();
		myHighlight = (Color)highlightPropertyEditor.getValue();
		myShadow = (Color)shadowPropertyEditor.getValue();
		
		// Uses the item label, not the index, to name the constant; with LOWERED chosen and editor
		// texts H and S it reads new javax.swing.border.EtchedBorder(
		// javax.swing.border.EtchedBorder.LOWERED, H, S ).
		initialization = new StringBuffer("new javax.swing.border.EtchedBorder( javax.swing.border.EtchedBorder.").append(etchType.getSelectedItem()).append(", ")
		.append(highlightPropertyEditor.getJavaInitializationString()).append(", ")
		.append(shadowPropertyEditor.getJavaInitializationString()).append(" )").toString();
 		
		Border newBorder = new OurEtchedBorder(myType, myHighlight, myShadow, initialization);
		// The old value is null, so every Apply fires an event even when the values are unchanged.
		support.firePropertyChange ("", oldBorder, newBorder);
	}

	/**
	 * Apply fires a border and keeps the frame open; Close disposes it; other sources do nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		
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
	 * Turns ClassNotFoundException into NoClassDefFoundError so setupValues can look up the class
	 * inline.
	 */
	static Class classForName(String clazz) {
		
		try {
			return Class.forName(clazz);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

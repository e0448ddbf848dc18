/*
 * Shows a frame that edits an empty border's insets through a property editor for java.awt.Insets.
 * It starts from an existing OurEmptyBorder, or from five pixels on every side. setupValues puts
 * that editor's component in insetsPanel. On Apply, createNewBorder reads the Insets back, writes
 * matching BorderFactory source text and fires a new OurEmptyBorder to the registered listeners.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.mwt.DlogTemplateLayout;

import java.awt.Button;
import java.awt.Component;
import java.awt.Insets;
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

public class EmptyBorderEditor extends CentredFrame implements ActionListener {
	protected Component inset;
	protected Panel panel1;
	protected Label label2;
	protected Panel insetsPanel;
	protected Button applyButton;
	protected Button closeButton;
	protected MenuBar menuBar1;
	protected Menu menu1;
	protected MenuItem menuItem1;
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	private PropertyEditor insetsPropertyEditor;
	private Insets myInsets;
	/**
	 * Source text for the last applied border; null until Apply is first pressed.
	 */
	private String initialization;
	static Class insetsClass;
	
	public static Object ourEmptyBorder(Insets insets, String init) {

		return new OurEmptyBorder(insets, init);
	}

	public EmptyBorderEditor() {
		this(null);
	}
	
	public EmptyBorderEditor(BorderEditorInterface bei) {
		super("EmptyBorder Editor");
		
		// Only an OurEmptyBorder supplies its insets; any other border, or null, starts at 5 on
		// each side.
		if(bei != null && bei instanceof OurEmptyBorder) {
			myInsets = ((OurEmptyBorder)bei).myInsets;
		} else {
			myInsets = new Insets(5, 5, 5, 5);
		}		

		//{{INIT_CONTROLS
		setLayout(new DlogTemplateLayout());
		panel1 = new Panel();
		SuperGridLayout layout = new SuperGridLayout();
		layout.setColumns(2);
		panel1.setLayout(layout);
		label2 = new Label();
		label2.setText("Insets");
		insetsPanel = new Panel();
		panel1.add(label2, null, -1);
		panel1.add(insetsPanel, null, -1);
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

		// Runs before pack so that the Insets editor is part of the frame's computed size.
		setupValues();
		pack();
		show();
	}

	public String getJavaInitializationString() {
	
		return initialization;
	}
	
	public void setupValues() {
	
		// Needs a property editor registered for Insets; insetsClass is looked up once and then
		// cached for all instances.
		insetsPropertyEditor = PropertyEditorManager.findEditor( insetsClass != null ? insetsClass : ( insetsClass = classForName("java.awt.Insets")));
		if(myInsets != null)		
			insetsPropertyEditor.setValue(myInsets);
		insetsPanel.add(insetsPropertyEditor.getCustomEditor());
	}
		
	private void createNewBorder() {

		Border oldBorder = null;
		
		Insets ins = (Insets) insetsPropertyEditor.getValue();
		
		// Values go in createEmptyBorder's top, left, bottom, right order; Insets(2, 4, 6, 8)
		// gives javax.swing.BorderFactory.createEmptyBorder( 2, 4, 6, 8 ).
		initialization = new StringBuffer("javax.swing.BorderFactory.createEmptyBorder( ").append(ins.top).append(", ")
		.append(ins.left).append(", ")
		.append(ins.bottom).append(", ")
		.append(ins.right).append(" )").toString();

		Border emptyBorder = new OurEmptyBorder(ins, initialization);
		// The old value is null, so the event fires on every Apply; BorderEditor.propertyChange
		// takes the border as the new value.
		support.firePropertyChange ("", oldBorder, emptyBorder);
	}
	
	/**
	 * Apply fires a border and leaves the frame open; Close disposes it; other sources are
	 * ignored.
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
	
	static Class classForName(String clazz) {
		
		try {
			return Class.forName(clazz);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

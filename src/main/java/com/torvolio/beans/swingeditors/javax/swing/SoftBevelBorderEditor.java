/*
 * Opens a window for choosing a soft bevel border's type and its four colours, and on each Apply
 * builds a new border together with Java source text that recreates it. The constructor takes its
 * starting values from an existing OurSoftBevelBorder or from defaults, builds the controls, then
 * calls setupValues, which fills the type choice and embeds one Color property editor per colour.
 * On Apply, createNewBorder reads the choice and the editors back, stores the source text for
 * getJavaInitializationString, and passes the border to registered PropertyChangeListeners. Close
 * disposes the window.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.mwt.DlogTemplateLayout;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.border.BevelBorder;

public class SoftBevelBorderEditor extends CentredFrame implements ActionListener {
	
	protected java.awt.Panel panel1;
	protected java.awt.Label label1;
	protected java.awt.Choice bevelType;
	protected java.awt.Label label2;
	protected java.awt.Panel outHighPanel;
	protected java.awt.Label label3;
	protected java.awt.Panel inHighPanel;
	protected java.awt.Label label4;
	protected java.awt.Panel outShadPanel;
	protected java.awt.Label label5;
	protected java.awt.Panel inShadPanel;
	protected java.awt.Button applyButton;
	protected java.awt.Button closeButton;
	protected java.awt.MenuBar menuBar1;
	protected java.awt.Menu menu1;
	protected java.awt.MenuItem menuItem1;
	/**
	 * Holds the listeners added through addPropertyChangeListener; each Apply notifies them with
	 * the new border as the event's new value.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	/**
	 * There is one Color editor per colour slot. setupValues creates them and createNewBorder
	 * reads their values and source strings, so they stay null until setupValues has run.
	 */
	private PropertyEditor outHighPropertyEditor;
	private PropertyEditor inHighPropertyEditor;
	private PropertyEditor outShadPropertyEditor;
	private PropertyEditor inShadPropertyEditor;
	
	/**
	 * Stored as the Choice index, which lines up with BevelBorder.RAISED (0) and LOWERED (1)
	 * because setupValues adds the items in that order.
	 */
	private int myType;
	private Color myOuterHighlight;
	private Color myInnerHighlight;
	private Color myOuterShadow;
	private Color myInnerShadow;
	/**
	 * Source text of the last applied border; null until Apply is first pressed.
	 */
	private String initialization;
	
	/**
	 * Cached Class for java.awt.Color, filled on the first lookup in setupValues and shared by
	 * every instance.
	 */
	static Class colorClass;
	
	public static Object ourSoftBevelBorder( 	int type,
												Color outerHighlight,
												Color innerHighlight,
												Color outerShadow,
												Color innerShadow,
												String initialization )
	{
		return new OurSoftBevelBorder( type, outerHighlight, innerHighlight,
												outerShadow, innerShadow,
												initialization );
	}
	
	public SoftBevelBorderEditor() {
		this( null );
	}
	
	/**
	 * Copies the type and four colours only when bei is an OurSoftBevelBorder. Any other value,
	 * including null, starts with a raised border, black outer colours and dark gray inner
	 * colours.
	 */
	public SoftBevelBorderEditor(BorderEditorInterface bei) {
		super("SoftBevelBorder Editor");
		if( bei != null && bei instanceof OurSoftBevelBorder )
		{
			myType = ((OurSoftBevelBorder)bei).myType;
			myOuterHighlight = ((OurSoftBevelBorder)bei).myOuterHighlight;
			myInnerHighlight = ((OurSoftBevelBorder)bei).myInnerHighlight;
			myOuterShadow = ((OurSoftBevelBorder)bei).myOuterShadow;
			myInnerShadow = ((OurSoftBevelBorder)bei).myInnerShadow;
		}
		else {
			myType = BevelBorder.RAISED;
			myOuterHighlight = Color.black;
			myInnerHighlight = Color.darkGray;
			myOuterShadow = Color.black;
			myInnerShadow = Color.darkGray;
		}
		setLayout(new DlogTemplateLayout());
		panel1 = new java.awt.Panel();
			SuperGridLayout layout = new SuperGridLayout();
			layout.setColumns( 2 );
			panel1.setLayout(layout);
			label1 = new java.awt.Label();
				label1.setText("Type");
			bevelType = new java.awt.Choice();
			label2 = new java.awt.Label();
				label2.setText("Outer Highlight");
			outHighPanel = new java.awt.Panel();
			label3 = new java.awt.Label();
				label3.setText("Inner Highlight");
			inHighPanel = new java.awt.Panel();
			label4 = new java.awt.Label();
				label4.setText("Outer Shadow");
			outShadPanel = new java.awt.Panel();
			label5 = new java.awt.Label();
				label5.setText("Inner Shadow");
			inShadPanel = new java.awt.Panel();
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
		applyButton = new java.awt.Button();
		applyButton.setLabel("Apply");
		applyButton.addActionListener(this);
		closeButton = new java.awt.Button();
		closeButton.setLabel("Close");
		closeButton.addActionListener(this);
		menuBar1 = new java.awt.MenuBar();
		menu1 = new java.awt.Menu();
		menu1.setLabel("File");
		menuItem1 = new java.awt.MenuItem();
		menuItem1.setLabel("Close");
		menu1.add(menuItem1);
		menuBar1.add(menu1);
		add(panel1, null, -1);
		add(applyButton, null, -1);
		add(closeButton, null, -1);
		setMenuBar(menuBar1);
		// END_COMPONENT_FRAME_INIT

		setupValues();
		
		// pack runs after setupValues so the preferred size includes the embedded colour editors;
		// show then makes the window visible before the constructor returns.
		pack();
		this.show();

	}
	
    /**
     * Returns null until Apply has been pressed, and after that the text built by the latest
     * createNewBorder call.
     */
    public String getJavaInitializationString()
    {
		return initialization;
	}

	/**
	 * Must run once, after the constructor has built the components, because it adds to bevelType
	 * and the four colour panels. A second call would append the items and editors again.
	 */
	public void setupValues()
	{
		bevelType.addItem("RAISED");
		bevelType.addItem("LOWERED");
		// Selecting by the stored type works because RAISED is 0 and LOWERED is 1, matching the
		// item order just added.
		bevelType.select( myType );
		// The conditional fills colorClass on first use, so the three lookups below reuse the
		// cached Class. A null colour leaves the editor at its own initial value.
		outHighPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")));
		if( myOuterHighlight != null )
			outHighPropertyEditor.setValue( myOuterHighlight );
		outHighPanel.add( outHighPropertyEditor.getCustomEditor() );

		inHighPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")));
		if( myInnerHighlight != null )
			inHighPropertyEditor.setValue( myInnerHighlight );
		inHighPanel.add( inHighPropertyEditor.getCustomEditor() );

		outShadPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")));
		if( myOuterShadow != null )
			outShadPropertyEditor.setValue( myOuterShadow );
		outShadPanel.add( outShadPropertyEditor.getCustomEditor() );
		
		inShadPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")));
		if( myInnerShadow != null )
			inShadPropertyEditor.setValue( myInnerShadow );
		inShadPanel.add( inShadPropertyEditor.getCustomEditor() );
	}

	/**
	 * Reads the controls back into the fields, builds the source text and fires the new border.
	 * For a raised border the text begins "new javax.swing.border.SoftBevelBorder( 0, ", followed
	 * by each editor's own source string in the constructor's order: outer highlight, inner
	 * highlight, outer shadow, inner shadow.
	 */
	private void createNewBorder()
	{
		Object o = null;
		
		myType = bevelType.getSelectedIndex();
		myOuterHighlight = (Color)outHighPropertyEditor.getValue();
		myInnerHighlight = (Color)inHighPropertyEditor.getValue();
		myOuterShadow = (Color)outShadPropertyEditor.getValue();
		myInnerShadow = (Color)inShadPropertyEditor.getValue();
		initialization = new StringBuffer("new javax.swing.border.SoftBevelBorder( ")
			.append( myType ).append(", ")
			.append( outHighPropertyEditor.getJavaInitializationString() ).append(", ")
			.append( inHighPropertyEditor.getJavaInitializationString() ).append(", ")
			.append( outShadPropertyEditor.getJavaInitializationString() ).append(", ")
			.append( inShadPropertyEditor.getJavaInitializationString() ).append(" )")
			.toString();
		
		o = new OurSoftBevelBorder( myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization );
			
		// The old value is null and the new one is a fresh object, so PropertyChangeSupport always
		// delivers the event; the property name is empty.
		support.firePropertyChange("", null, o);
	}
	
	/**
	 * Event handler.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
		// Only the two buttons are matched; events from any other source are ignored.
		if( event.getSource().equals( applyButton ) )
			createNewBorder();
		else if( event.getSource().equals( closeButton ) )
			dispose();
	}
	
	public void addPropertyChangeListener( PropertyChangeListener l )
	{
		support.addPropertyChangeListener( l );
	}
	
	public void removePropertyChangeListener( PropertyChangeListener l )
	{
		support.removePropertyChangeListener( l );
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit
	 * inside an expression in setupValues.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}	
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError (ex.getMessage());
		}
	}
}

/*
 * Opens a window for editing a titled border's title text, justification, position, font and
 * colour, and on each Apply builds a new border plus Java source text that recreates it through
 * BorderFactory. The constructor takes its starting values from an existing OurTitledBorder or
 * from defaults, lays out labels and controls, and calls setupValues to fill the choices and embed
 * Font and Color property editors. createNewBorder reads everything back, stores the source text
 * for getJavaInitializationString and fires the border to registered PropertyChangeListeners.
 * Close disposes the window.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.mwt.DlogTemplateLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class TitledBorderEditor extends CentredFrame implements ActionListener, PropertyChangeListener {
	
	/**
	 * Compared against event sources in propertyChange to tell font updates from colour updates.
	 */
	protected java.awt.Component font;
	protected java.awt.Component color;
	protected java.awt.Panel panel1;
	protected java.awt.Label label1;
	protected java.awt.Choice position;
	protected java.awt.Panel fontPanel;
	protected java.awt.Panel colorPanel;
	protected java.awt.Label label2;
	protected java.awt.Label label4;
	protected java.awt.Choice justification;
	protected java.awt.TextField title;
	protected java.awt.Label label5;
	protected java.awt.Label label3;
	protected java.awt.Panel panel7;
	protected java.awt.Button applyButton;
	protected java.awt.Button closeButton;
	protected java.awt.MenuBar menuBar1;
	protected java.awt.Menu menu1;
	protected java.awt.MenuItem menuItem1;
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	private PropertyEditor fontPropertyEditor;
	private PropertyEditor colorPropertyEditor;
	
	private String myTitle;
	/**
	 * Choice index, equal to the TitledBorder constant because setupValues adds the names in
	 * constant order: DEFAULT_JUSTIFICATION 0, LEFT 1, CENTER 2, RIGHT 3.
	 */
	private int myJustification;
	/**
	 * Likewise an index whose seven items map in order from DEFAULT_POSITION 0 through
	 * BELOW_BOTTOM 6.
	 */
	private int myPosition;
	private Font myFont;
	private Color myColor;
	/**
	 * Null until Apply is first pressed.
	 */
	private String initialization;
	
	static Class fontClass;
	static Class colorClass;
	
	public static Object ourTitledBorder( Border b, String title, int justification, int position, Font font, Color color, String initialization ) {
		return new OurTitledBorder( b, title, justification, position, font, color, initialization );
	}
	
	public TitledBorderEditor() {
		this( null );
	}
	
	/**
	 * Only an OurTitledBorder supplies starting values. Anything else, null included, starts with
	 * the title "Titled Border", default justification and position, 12-point plain Dialog, and
	 * black.
	 */
	public TitledBorderEditor(BorderEditorInterface bei) {
		super("TitledBorder Editor");
		if( bei != null && bei instanceof OurTitledBorder )
		{
			myTitle = ((OurTitledBorder)bei).myTitle;
			myJustification = ((OurTitledBorder)bei).myJustification;
			myPosition = ((OurTitledBorder)bei).myPosition;
			myFont = ((OurTitledBorder)bei).myFont;
			myColor = ((OurTitledBorder)bei).myColor;
		}
		else {
			myTitle = "Titled Border";
			myJustification = TitledBorder.DEFAULT_JUSTIFICATION;
			myPosition = TitledBorder.DEFAULT_POSITION;
			myFont = new Font( "Dialog", Font.PLAIN, 12 );
			myColor = Color.black;
		}
		
		setLayout(new DlogTemplateLayout());

		panel1 = new java.awt.Panel();
			SuperGridLayout layout = new SuperGridLayout();
			layout.setColumns( 2 );
			panel1.setLayout(layout);
			label1 = new java.awt.Label();
				label1.setText("Title");
			title = new TextField(30);
			label2 = new java.awt.Label();
				label2.setText("Justification");
			justification = new java.awt.Choice();
			label5 = new java.awt.Label();
				label5.setText("Position");
			position = new java.awt.Choice();
			label4 = new java.awt.Label();
				label4.setText("Font");
			fontPanel = new java.awt.Panel();
			fontPanel.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT ) );
			label3 = new java.awt.Label();
				label3.setText("Color");
			colorPanel = new java.awt.Panel();
			colorPanel.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT ) );

			panel1.add(label1, null, -1);
			panel1.add(title, null, -1);
			panel1.add(label2, null, -1);
			panel1.add(justification, null, -1);
			panel1.add(label5, null, -1);
			panel1.add(position, null, -1);
			panel1.add(label4, null, -1);
			panel1.add(fontPanel, null, -1);
			panel1.add(label3, null, -1);
			panel1.add(colorPanel, null, -1);

			applyButton = new java.awt.Button();
				applyButton.setLabel("Apply");
				applyButton.addActionListener(this);

			closeButton = new java.awt.Button();
				closeButton.setLabel("Close");
				closeButton.addActionListener(this);

			add(applyButton, null, -1);
			add(closeButton, null, -1);
			menuBar1 = new java.awt.MenuBar();
			menu1 = new java.awt.Menu();
				menu1.setLabel("File");
			menuItem1 = new java.awt.MenuItem();
				menuItem1.setLabel("Close");
			menu1.add(menuItem1);
			menuBar1.add(menu1);
		add(panel1, java.awt.BorderLayout.CENTER, -1);
		setMenuBar(menuBar1);
		
		// END_COMPONENT_FRAME_INIT
		
		setupValues();
		
		// Packing after setupValues sizes the window to include the embedded font and colour
		// editors.
		pack();
		this.show();
	}
	
	public String getJavaInitializationString()
	{
		return initialization;
	}

	/**
	 * Must run once, after the components exist; calling it again would append the choice items
	 * and editors a second time.
	 */
	protected void setupValues()
	{
		title.setText( myTitle );

		justification.addItem("DEFAULT_JUSTIFICATION");
		justification.addItem("LEFT");
		justification.addItem("CENTER");
		justification.addItem("RIGHT");
		// select uses the stored value directly as an index, so it relies on the items matching
		// the TitledBorder constant values.
		justification.select( myJustification );

		position.addItem("DEFAULT_POSITION");
		position.addItem("ABOVE_TOP");
		position.addItem("TOP");
		position.addItem("BELOW_TOP");
		position.addItem("ABOVE_BOTTOM");
		position.addItem("BOTTOM");
		position.addItem("BELOW_BOTTOM");
		position.select( myPosition );

		// The Class is looked up once and cached in the static field. A null font or colour leaves
		// the editor's own initial value in place.
		fontPropertyEditor = PropertyEditorManager.findEditor(fontClass != null ? fontClass : (fontClass = classForName("java.awt.Font")));
		if( myFont != null )
			fontPropertyEditor.setValue( myFont );
		fontPanel.add( fontPropertyEditor.getCustomEditor() );

		colorPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")));
		if( myColor != null )
			colorPropertyEditor.setValue( myColor );
		colorPanel.add( colorPropertyEditor.getCustomEditor() );
	}

	/**
	 * The source text names constants by the selected item's label, so choosing CENTER and BOTTOM
	 * puts TitledBorder.CENTER and TitledBorder.BOTTOM after the title. A title Say "hi" is
	 * written as Say \"hi\". Backslashes are doubled first so the ones added for quotes are not
	 * doubled again.
	 */
	private void createNewBorder()
	{
		myTitle = title.getText();
		myJustification = justification.getSelectedIndex();
		myPosition = position.getSelectedIndex();
		myColor = (Color)colorPropertyEditor.getValue();
		myFont = (Font)fontPropertyEditor.getValue();
		// the title is escaped so the generated Java string literal stays valid
		initialization = new StringBuffer("javax.swing.BorderFactory.createTitledBorder( null, ").append("\"")
									.append( myTitle.replace( "\\", "\\\\" ).replace( "\"", "\\\"" ) ).append( "\"" )
									.append( ", javax.swing.border.TitledBorder." )
									.append( justification.getItem( myJustification ) )
									.append( ", javax.swing.border.TitledBorder." )
									.append( position.getItem( myPosition ) )
									.append( ", " )
									.append( fontPropertyEditor.getJavaInitializationString() )
									.append( ", " )
									.append( colorPropertyEditor.getJavaInitializationString() )
									.append( " )" )
									.toString();

		// The border gets a null inner border, matching the null in the source text. The null old
		// value means the event is always delivered.
		support.firePropertyChange( "", null, new OurTitledBorder( null, myTitle, myJustification, myPosition, myFont, myColor, initialization ) );
	}
	
	/**
	 * Event handler.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
		// Matches only the two buttons; other sources are ignored.
		if( event.getSource().equals( applyButton ) )
		{
			createNewBorder();
		}
		else if( event.getSource().equals( closeButton ) )
			dispose();
	}

	/**
	 * Casts the new value to Font or Color according to the source, so those components must
	 * report values of that type.
	 */
	public void propertyChange( PropertyChangeEvent evt )
	{
		if( evt.getSource().equals( font ) )
		{
			myFont = (Font)evt.getNewValue();
		}
		else if( evt.getSource().equals( color ) )
		{
			myColor = (Color)evt.getNewValue();
		}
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
	 * Wraps ClassNotFoundException in an unchecked error so the lookup can be used inline in
	 * setupValues.
	 */
	static Class classForName( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch ( ClassNotFoundException ex )
		{
			throw new NoClassDefFoundError (ex.getMessage());
		}
	}
}

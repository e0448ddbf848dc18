/*
 * Window for building a Swing line border from a thickness and a colour, laid out as a two-column
 * grid of labels and property editors with Apply and Close buttons. The constructor seeds the
 * values from a given OurLineBorder or defaults to 1 and black, builds the layout, then calls
 * setupValues, packs and shows itself. Apply reads both editors, builds an OurLineBorder with
 * matching source text and sends it to listeners as the new value of an unnamed property; Close
 * disposes the window.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import java.awt.Button;
import java.awt.Color;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public class LineBorderEditor extends com.torvolio.ewt.CentredFrame
    implements java.awt.event.ActionListener {

    /**
     * Factory typed as Object that builds an OurLineBorder from a colour, a thickness and its
     * source text.
     */
    public static Object ourLineBorder(Color color, int thickness, String initialization ) {
	return new OurLineBorder( color, thickness, initialization );
    }

    protected Panel panel1;
    protected Button applyButton;
    protected Button closeButton;
    protected MenuBar menuBar1;
    protected Menu menu1;
    protected MenuItem menuItem1;
    protected java.awt.Label label6;
    protected java.awt.Label label7;

    protected java.awt.Panel colorPanel;
    protected java.awt.Panel thickPanel;

    private PropertyChangeSupport support = new PropertyChangeSupport( this );

    private PropertyEditor thickPropertyEditor;
    private PropertyEditor colorPropertyEditor;

    private int myThickness;
    private java.awt.Color myColor;

    /**
     * Null until Apply is first pressed; afterwards it holds the source text of the last border
     * built.
     */
    private String initialization;

    public LineBorderEditor() {
        this(null);
    }
    
    public LineBorderEditor(BorderEditorInterface bei) {
        super("LineBorder Editor");

        // Anything other than an OurLineBorder, null included, falls back to the defaults.
        if (bei == null || !(bei instanceof OurLineBorder)) {
            myThickness = 1;
            myColor = Color.black;
        } else {
            myThickness = ((OurLineBorder)bei).myThickness;
            myColor = ((OurLineBorder)bei).myColor;
        }

        this.setLayout (new com.torvolio.mwt.DlogTemplateLayout ());
        panel1 = new Panel ();
        com.torvolio.diamonds.SuperGridLayout sgl = 
            new com.torvolio.diamonds.SuperGridLayout();
        // Two columns pair each label with its editor panel in row order, thickness first and then
        // colour.
        sgl.setColumns(2);
        panel1.setLayout(sgl);

        label6 = new java.awt.Label ();
        label6.setText ("Thickness");

        thickPanel = new java.awt.Panel ();
    
        label7 = new java.awt.Label ();
        label7.setText ("Color");
    
        colorPanel = new java.awt.Panel();
        
        panel1.add (label6, null, -1);
        panel1.add (thickPanel, null, -1);
        panel1.add (label7, null, -1);
        panel1.add (colorPanel, null, -1);

        applyButton = new Button();
        applyButton.setLabel ("Apply");
        applyButton.addActionListener(this);
    
        closeButton = new Button();
        closeButton.setLabel ("Close");
        closeButton.addActionListener(this);
    
        menuBar1 = new MenuBar ();
            menu1 = new Menu ();
            menu1.setLabel ("File");
                menuItem1 = new MenuItem ();
                menuItem1.setLabel ("Close");
        menu1.add (menuItem1);
        menuBar1.add (menu1);

        this.add (panel1, null, -1 );
        this.add (applyButton, null, -1 );
        this.add (closeButton, null, -1 );
        this.setMenuBar (menuBar1);
        
	    // Must follow the creation of thickPanel and colorPanel, which it fills, and precede pack
	    // so the editors count toward the window size.
	    setupValues();

        pack();
        show();
        
    }
    public String getJavaInitializationString()
    {
        return initialization;
    }

    protected void setupValues() {

        // Relies on editors registered with PropertyEditorManager for int and Color; the int
        // editor works on Integer values, which createNewBorder casts back.
        thickPropertyEditor = PropertyEditorManager.findEditor(Integer.TYPE);
        thickPropertyEditor.setValue( new Integer(myThickness) );
        // The int editor is wrapped in GenericCustomEditor, while the colour editor supplies its
        // own custom component.
        thickPanel.add(new com.torvolio.elf.java.lang.GenericCustomEditor(thickPropertyEditor));
        
        colorPropertyEditor = PropertyEditorManager.findEditor(Color.class);
        // A null colour leaves the colour editor at its own initial value.
        if (myColor != null) {
            colorPropertyEditor.setValue(myColor);
        }

        colorPanel.add(colorPropertyEditor.getCustomEditor());
    }
    
    private void createNewBorder() {
        OurLineBorder myBorder = null;
        // Values are read from the editors at Apply time; e.g. thickness 3 gives
        // javax.swing.BorderFactory.createLineBorder( C, 3 ), where C is the colour editor's
        // initialization string.
        myThickness = ((Integer)thickPropertyEditor.getValue()).intValue();
        myColor = (java.awt.Color)colorPropertyEditor.getValue();
        initialization = "javax.swing.BorderFactory.createLineBorder( " +
               colorPropertyEditor.getJavaInitializationString() + ", " +
               myThickness + " )"
        ;
        myBorder = new OurLineBorder(myColor, myThickness, initialization);
        // The old value is null, so PropertyChangeSupport always delivers the event, even when the
        // border matches the last one.
        support.firePropertyChange( "", null, myBorder );
    }

    public void actionPerformed( ActionEvent evt ) 
    {
        // Only the two buttons are registered with this listener.
        if ( evt.getSource().equals( applyButton ) ) {
            createNewBorder();
        } else if ( evt.getSource().equals( closeButton ) ) {
            // Closing sends no event, and values not yet applied are dropped.
            dispose();
        }
    }
    public void addPropertyChangeListener( PropertyChangeListener pcl ) {
            support.addPropertyChangeListener(pcl);
    }
    public void removePropertyChangeListener( PropertyChangeListener pcl ) {
            support.removePropertyChangeListener(pcl);
    }
    
}

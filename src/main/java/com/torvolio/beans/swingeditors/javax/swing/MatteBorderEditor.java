/*
 * Window for building a Swing matte border: insets plus either an icon or a colour, chosen with a
 * pair of radio checkboxes. The constructor seeds insets, icon and colour from a given
 * OurMatteBorder or from defaults and lays out a two-column grid; setupValues then attaches
 * Insets, Icon and Color property editors and selects the matching radio. itemStateChanged keeps
 * only the chosen editor panel enabled. Apply turns the insets and the chosen editor's value into
 * an OurMatteBorder plus BorderFactory source text and sends both to listeners as a property
 * change.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import java.awt.Button;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.Icon;

public class MatteBorderEditor extends com.torvolio.ewt.CentredFrame
    implements ActionListener, java.awt.event.ItemListener {

 

    /**
     * A null colour selects the icon form; any non-null colour selects the colour form, and the
     * icon argument is then not used.
     */
    public static Object ourMatteBorder(int top, int left, int bottom, int right,
     javax.swing.Icon icon, java.awt.Color color, String initialization ) {

        if (color==null) {
            return new OurMatteBorder(top, left, bottom, right, icon, initialization);
        } else {
	  return new OurMatteBorder(top, left, bottom, right, color, initialization);
        }
   }

    protected java.awt.Component font;
    protected java.awt.Component color;
    protected java.awt.Component inset;
    protected Panel panel1;
    protected Button applyButton;
    protected Button closeButton;
    protected java.awt.Label label1;

    protected java.awt.Panel insetsPanel;
    protected java.awt.Checkbox imageCheck;
    protected java.awt.Panel iconPanel;
    protected java.awt.Panel colorPanel;
    protected java.awt.Checkbox colorCheck;
    protected java.awt.CheckboxGroup cbg;

    private PropertyChangeSupport support = new PropertyChangeSupport( this );

    private PropertyEditor iconPropertyEditor;
    private PropertyEditor colorPropertyEditor;
    private PropertyEditor insetsPropertyEditor;

    private java.awt.Insets myInsets;
    private javax.swing.Icon myIcon;
    private java.awt.Color myColor;

    /**
     * Null until Apply first runs; afterwards it holds the source text of the last border built.
     */
    private String initialization;

    public MatteBorderEditor() {
        this(null);
    }

    public MatteBorderEditor(BorderEditorInterface bei) {
        super("MatteBorder Editor");
    
        // The defaults are 5-pixel insets on every side, no icon and black; because the colour is
        // set, a fresh editor starts with Color selected.
        if (bei == null || !(bei instanceof OurMatteBorder)) {
            myInsets = new java.awt.Insets(5,5,5,5);
            myIcon = null;
            myColor = Color.black;
        } else {
            myInsets = ((OurMatteBorder)bei).myInsets;
            myIcon = ((OurMatteBorder)bei).myIcon;
            myColor = ((OurMatteBorder)bei).myColor;
        }

        this.setLayout (new com.torvolio.mwt.DlogTemplateLayout ());
        panel1 = new Panel ();
        com.torvolio.diamonds.SuperGridLayout sgl =
            new com.torvolio.diamonds.SuperGridLayout();
        sgl.setColumns(2);
        panel1.setLayout(sgl);
        label1 = new java.awt.Label ();
        label1.setText ("Insets");

        insetsPanel = new java.awt.Panel ();
    
        // Putting both checkboxes in one group makes them exclusive, so exactly one of icon and
        // colour is used.
        cbg = new java.awt.CheckboxGroup();
        imageCheck = new java.awt.Checkbox();
        imageCheck.setLabel ("Image");
	  imageCheck.setCheckboxGroup(cbg);
        imageCheck.addItemListener(this);

        iconPanel = new java.awt.Panel();
        
        colorCheck = new java.awt.Checkbox();
        colorCheck.setLabel ("Color");
	  colorCheck.setCheckboxGroup(cbg);
        colorCheck.addItemListener(this);

        colorPanel = new java.awt.Panel();

        // Grid rows in order are insets, image and colour, each a label or checkbox beside its
        // editor panel.
        panel1.add (label1, null, -1);
        panel1.add (insetsPanel, null, -1);
        panel1.add (imageCheck, null, -1);
	  panel1.add (iconPanel, null, -1);
        panel1.add (colorCheck, null, -1);
        panel1.add (colorPanel, null, -1);

        applyButton = new Button();
        applyButton.setLabel ("Apply");
        applyButton.addActionListener(this);
    
        closeButton = new Button();
        closeButton.setLabel ("Close");
        closeButton.addActionListener(this);

        this.add (panel1, null, -1 );
        this.add (applyButton, null, -1 );
        this.add (closeButton, null, -1 );

	    // Needs the three panels and the checkbox group created above, and runs before pack.
	    setupValues();
        
        pack();
        show();
        
    }
    public String getJavaInitializationString()
    {
        return initialization;
    }

    protected void setupValues() {

        // Relies on editors registered with PropertyEditorManager for Insets, Icon and Color; a
        // null starting value leaves an editor at its own default.
        insetsPropertyEditor = PropertyEditorManager.findEditor(Insets.class);
 
        if (myInsets != null) {
            insetsPropertyEditor.setValue(myInsets);
        }
        insetsPanel.add(insetsPropertyEditor.getCustomEditor());
        
        iconPropertyEditor = PropertyEditorManager.findEditor(Icon.class);
        if (myIcon != null) {
            iconPropertyEditor.setValue( myIcon );
        }
        iconPanel.add(iconPropertyEditor.getCustomEditor());

        colorPropertyEditor = PropertyEditorManager.findEditor(Color.class);
        if (myColor != null) {
            colorPropertyEditor.setValue(myColor);
        }
        colorPanel.add(colorPropertyEditor.getCustomEditor());  

        // Image is selected whenever the colour is null, whatever the icon; otherwise Color is
        // selected, even if an icon is also set. Every path selects a radio, which createNewBorder
        // and itemStateChanged rely on when they call getCurrent.
        if (myIcon==null && myColor==null) {
            cbg.setCurrent(imageCheck);
		iconPanel.setEnabled(true);
		colorPanel.setEnabled(false);
	  } else if (myColor==null) {
		cbg.setCurrent(imageCheck);
	     iconPanel.setEnabled(true);
		colorPanel.setEnabled(false);
	  } else {
		cbg.setCurrent(colorCheck);
	     iconPanel.setEnabled(false);
		colorPanel.setEnabled(true);
	  }
    }
    
    private void createNewBorder() {
        OurMatteBorder myBorder = null;
        // The insets are read on every Apply, whichever radio is chosen.
        java.awt.Insets it = (java.awt.Insets)insetsPropertyEditor.getValue();
	 
	  // The selected radio decides whose value and source text are used; the other field keeps its
	  // earlier value.
	  if (cbg.getCurrent().equals(imageCheck)) {
            myIcon = (javax.swing.Icon)iconPropertyEditor.getValue();
            initialization = "javax.swing.BorderFactory.createMatteBorder( " +
               it.top + ", " +
               it.left + ", " +
               it.bottom + ", " +
               it.right + ", " +
               iconPropertyEditor.getJavaInitializationString() + " )"
            ;
	     myBorder = new OurMatteBorder(it.top, it.left, it.bottom, 
                                                 it.right,
                                                 myIcon, 
                                                 initialization
						  );
	  } else {
            myColor = (java.awt.Color)colorPropertyEditor.getValue();
            initialization = "javax.swing.BorderFactory.createMatteBorder( " +
               it.top + ", " +
               it.left + ", " +
               it.bottom + ", " +
               it.right + ", " +
               colorPropertyEditor.getJavaInitializationString() + " )"
            ;
	     myBorder = new OurMatteBorder(it.top, it.left, it.bottom, 
                                                 it.right,
                                                 myColor, 
                                                 initialization
						  );
        }
	  // Stored so the field matches what was last applied.
	  myInsets = it;

        // The old value is null, so the event is always delivered.
        support.firePropertyChange( "", null, myBorder );
    }
    public void itemStateChanged( java.awt.event.ItemEvent ie ) {
	  // Reads the group's current box rather than the event, so the panel states follow whichever
	  // radio ends up selected.
	  if (cbg.getCurrent().equals(imageCheck)) {
	     colorPanel.setEnabled(false);
		iconPanel.setEnabled(true);
	  } else {
	     colorPanel.setEnabled(true);
		iconPanel.setEnabled(false);
	  }
    }
    public void actionPerformed( ActionEvent evt ) 
    {
            if ( evt.getSource().equals( applyButton ) ) {
                createNewBorder();
            } else if ( evt.getSource().equals( closeButton ) ) {
                // Closing sends no event, and edits not yet applied are dropped.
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

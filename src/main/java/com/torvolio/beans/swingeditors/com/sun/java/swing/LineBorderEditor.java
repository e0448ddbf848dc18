/*
 * A frame that edits a line border's thickness and color through registered property editors and,
 * on Apply, builds an OurLineBorder plus the Java source that would recreate it. The constructor
 * seeds the two values from an existing OurLineBorder or from defaults, lays out the form, then
 * calls setupValues, which needs the thickness and color panels already made. Listeners added here
 * receive each new border; the frame shows itself as soon as it is built.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.elf.java.lang.GenericCustomEditor;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.mwt.DlogTemplateLayout;

import java.awt.Button;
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

public class LineBorderEditor extends CentredFrame implements ActionListener {
    ////////////
    // a custom version of the line border, which includes
    // the initialization string to create the border.
    ///////////
    public static Object ourLineBorder(Color color, int thickness, 
			String init) {
	return new OurLineBorder(color, thickness, init);
    }

    /** Creates new form LineBorderEditor */
    public LineBorderEditor() {
	this(null);
    }

    public LineBorderEditor(BorderEditorInterface borderJBean) {
	// edit the values of the border, and create an "equivalent" border

        super("LineBorder Editor");
	// Any other border, or null, falls back to a 1-pixel black line.
	if (borderJBean != null && borderJBean instanceof OurLineBorder) {
	    myThickness = ((OurLineBorder)borderJBean).myThickness;
	    myColor = ((OurLineBorder)borderJBean).myColor;
	} else {
	    // default
	    myThickness = 1;
	    myColor = Color.black;
	}

        setLayout(new DlogTemplateLayout());

        panel1 = new Panel();
	SuperGridLayout sg = new SuperGridLayout(); 
	sg.setColumns(2);
        panel1.setLayout(sg);

        label6 = new Label();
	label6.setText("Thickness");
        thickPanel = new Panel();
        label7 = new Label();
	label7.setText("Color");
        colorPanel  = new Panel();
        panel1.add(label6, null, -1);
	panel1.add(thickPanel, null, -1);
        panel1.add(label7, null, -1);
	panel1.add(colorPanel, null, -1);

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
     * Null until Apply has been pressed, since only createNewBorder sets it.
     */
    public String getJavaInitializationString() {
	return initialization;
    }
    protected Panel panel1;
    protected Button applyButton;
    protected Button closeButton;
    protected MenuBar menuBar1;
    protected Menu menu1;
    protected MenuItem menuItem1;
    protected Label label6, label7;
    protected Panel colorPanel, thickPanel;

    /**
     * Finds editors for int and Color, seeds them with the current values and places their editing
     * components in the form; the Color class is looked up once and cached in colorClass. A null
     * color leaves the color editor at its own default.
     */
    protected void setupValues() {
	// get custom editor for thickness, color

        thickPropertyEditor = PropertyEditorManager.findEditor(Integer.TYPE);
	thickPropertyEditor.setValue(new Integer(myThickness));
	thickPanel.add(new GenericCustomEditor(thickPropertyEditor));

        colorPropertyEditor = 
	  PropertyEditorManager.findEditor(colorClass != null ? colorClass :
		       (colorClass = classForName("java.awt.Color")));
	if (myColor != null) {
	  colorPropertyEditor.setValue(myColor);
	}
        colorPanel.add(colorPropertyEditor.getCustomEditor());
    }

    /**
     * Reads both editors back into the fields and builds source such as
     * "com.sun.java.swing.BorderFactory.createLineBorder( <color source>, 2 )" from the color
     * editor's own initialization string and the thickness.
     */
    private void createNewBorder() {
	OurLineBorder newBorder = null;
	myThickness = ((Integer)(thickPropertyEditor.getValue())).intValue();
	myColor = (Color)(colorPropertyEditor.getValue());

	initialization = "com.sun.java.swing.BorderFactory.createLineBorder( "+
	    colorPropertyEditor.getJavaInitializationString() +
	    ", " + myThickness + " )";
	newBorder = new OurLineBorder(
					     myColor,
					     myThickness,
					     initialization);

	// An empty property name with a null old value makes every Apply reach the listeners, even
	// when nothing changed.
	support.firePropertyChange("", null, newBorder);
    }

    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private PropertyEditor thickPropertyEditor;
    private PropertyEditor colorPropertyEditor;
    private int myThickness; 
    private Color myColor;
    private String initialization;

    static Class colorClass;   // java.awt.Color

    /**
     * Only the Apply and Close buttons are handled here; Close disposes the frame without
     * applying.
     */
    public void actionPerformed(ActionEvent event) {
	if (event.getSource().equals(applyButton)) {
	    createNewBorder();
	} else if (event.getSource().equals(closeButton)) {
	    dispose();
	}
    }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }

  /**
   * Rethrows a ClassNotFoundException as the unchecked NoClassDefFoundError with the same message,
   * so callers need no try block.
   */
  static Class classForName(String name) {
      try {
  	return Class.forName(name);
      } catch (ClassNotFoundException ex) {
  	throw new NoClassDefFoundError(ex.getMessage());
      }
  }
}

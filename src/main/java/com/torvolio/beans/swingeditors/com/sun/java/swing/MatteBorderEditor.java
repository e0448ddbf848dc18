/*
 * A frame that edits a matte border: its insets plus either an icon or a color, chosen with two
 * radio checkboxes, each value edited through a registered property editor. The constructor seeds
 * insets, icon and color from an existing OurMatteBorder or from defaults, builds the form, and
 * calls setupValues, which fills the panels and selects a checkbox. On Apply, createNewBorder
 * reads the insets and the selected editor, builds an OurMatteBorder with matching Java source and
 * sends it to listeners; itemStateChanged keeps only the selected editor's panel enabled.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.mwt.DlogTemplateLayout;
import com.sun.java.swing.Icon;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public class MatteBorderEditor extends CentredFrame implements ActionListener, ItemListener {
    ////////////
    // a custom version of the matte border, which includes
    // the initialization string to create the border.
    ///////////
    public static Object ourMatteBorder(int top,
			int left, int bottom, int right, com.sun.java.swing.Icon icon,
			java.awt.Color color, String init) {
	// A null color selects the icon form, so the border gets either the icon or the color, not
	// both.
	if (color == null) {
	    return new OurMatteBorder(top, left, bottom, right, icon, init);
	} else {
	    return new OurMatteBorder(top, left, bottom, right, color, init);
	}
    }

    /** Creates new form MatteBorderEditor */
    public MatteBorderEditor() {
	this(null);
    }

    public MatteBorderEditor(BorderEditorInterface borderJBean) {
        super("MatteBorder Editor");

	// Any other border, or null, gets insets of 5 on every side, no icon and black.
	if (borderJBean != null && borderJBean instanceof OurMatteBorder) {
	    myInsets = ((OurMatteBorder)borderJBean).myInsets;
	    myIcon = ((OurMatteBorder)borderJBean).myIcon;
	    myColor = ((OurMatteBorder)borderJBean).myColor;
	} else {
	    // default
	    myInsets = new Insets(5,5,5,5);
	    myIcon = null;
	    myColor = Color.black;
	}

        setLayout(new DlogTemplateLayout());

        panel1 = new Panel();
	SuperGridLayout sg = new SuperGridLayout(); 
	sg.setColumns(2);
        panel1.setLayout(sg);

        label1 = new Label();
	label1.setText("Insets");
        insetsPanel = new Panel();

	// Putting both checkboxes in one group makes them exclusive, so at most one of icon and color
	// is selected at a time.
	cbg = new CheckboxGroup();

	imageCheck = new Checkbox();
	imageCheck.setLabel("Image");
	imageCheck.setCheckboxGroup(cbg);
	imageCheck.addItemListener(this);
        iconPanel = new Panel();

	colorCheck = new Checkbox();
	colorCheck.setLabel("Color");
	colorCheck.setCheckboxGroup(cbg);
	colorCheck.addItemListener(this);
        colorPanel  = new Panel();

        panel1.add(label1, null, -1);
	panel1.add(insetsPanel, null, -1);
	panel1.add(imageCheck, null, -1);
	panel1.add(iconPanel, null, -1);
	panel1.add(colorCheck, null, -1);
	panel1.add(colorPanel, null, -1);

        applyButton = new Button();
	applyButton.setLabel("Apply");
        applyButton.addActionListener(this);

        closeButton = new Button();
	closeButton.setLabel("Close");
        closeButton.addActionListener(this);

        add(panel1, null, -1);
	add(applyButton, null, -1);
        add(closeButton, null, -1);

	setupValues();
        pack();
        show();
    }

    /**
     * Null until Apply has been pressed.
     */
    public String getJavaInitializationString() {
	return initialization;
    }
    protected Component font;
    protected Component color;
    protected Component inset;
    protected Panel panel1;
    protected Button applyButton;
    protected Button closeButton;
    protected Label label1;
    protected Panel insetsPanel;
    protected Checkbox imageCheck;
    protected Panel iconPanel, colorPanel;
    protected Checkbox colorCheck;
    protected CheckboxGroup cbg;

    /**
     * Each editor is found by class, with the Class objects looked up once and cached in the
     * static fields, and is seeded only when the current value is non-null.
     */
    protected void setupValues() {
	// get custom editor for insets, icon, color

	insetsPropertyEditor = PropertyEditorManager.findEditor(insetsClass != null ? insetsClass : (insetsClass = classForName("java.awt.Insets")));
	if (myInsets != null) {
	  insetsPropertyEditor.setValue(myInsets);
	}
	insetsPanel.add(insetsPropertyEditor.getCustomEditor());

        iconPropertyEditor = PropertyEditorManager.findEditor(iconClass != null ? iconClass : (iconClass = classForName("com.sun.java.swing.Icon")));
        if (myIcon != null) {
	  iconPropertyEditor.setValue(myIcon);
	}
	iconPanel.add(iconPropertyEditor.getCustomEditor());

        colorPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass :
	  (colorClass = classForName("java.awt.Color")));
	if (myColor != null) {
	  colorPropertyEditor.setValue(myColor);
	}
	colorPanel.add(colorPropertyEditor.getCustomEditor());

	// The icon is selected whenever the color is null; a border that has a color, with or without
	// an icon, opens on the color choice.
	if (myIcon == null && myColor == null) {
	    cbg.setCurrent(imageCheck);
	    iconPanel.setEnabled(true);
	    colorPanel.setEnabled(false);
	} else if (myColor == null) {
	    cbg.setCurrent(imageCheck);
	    iconPanel.setEnabled(true);
	    colorPanel.setEnabled(false);
	} else {
	    cbg.setCurrent(colorCheck);
	    iconPanel.setEnabled(false);
	    colorPanel.setEnabled(true);
	}
    }

    /**
     * Only the selected choice is read back: the icon branch updates myIcon and the color branch
     * myColor, leaving the other field as it was.
     */
    private void createNewBorder() {
	OurMatteBorder newBorder = null;
	Insets ins = (Insets)(insetsPropertyEditor.getValue());
	if (cbg.getCurrent().equals(imageCheck)) {
	  myIcon = (Icon)iconPropertyEditor.getValue();
	  // Insets go in top, left, bottom, right order, so 5,5,5,5 with a color gives
	  // "com.sun.java.swing.BorderFactory.createMatteBorder( 5, 5, 5, 5, <color source> )".
	  initialization = "com.sun.java.swing.BorderFactory.createMatteBorder( "+
				 ins.top +", "+
				 ins.left +", "+
				 ins.bottom +", "+ 
				 ins.right +", "+ 
				 iconPropertyEditor.getJavaInitializationString()+ " )";
	  newBorder = new OurMatteBorder(
					     ins.top,
					     ins.left,
					     ins.bottom,
					     ins.right,
					     myIcon,
					     initialization);
	} else {
	  myColor = (Color)(colorPropertyEditor.getValue());
	  initialization = "com.sun.java.swing.BorderFactory.createMatteBorder( "+
				 ins.top +", "+
				 ins.left +", "+
				 ins.bottom +", "+ 
				 ins.right +", "+ 
				 colorPropertyEditor.getJavaInitializationString()+ " )";
	  newBorder = new OurMatteBorder(
					     ins.top,
					     ins.left,
					     ins.bottom,
					     ins.right,
					     myColor,
					     initialization);
	}
	myInsets = ins;

	// A null old value means every Apply is delivered, even with nothing changed.
	support.firePropertyChange("", null, newBorder);
    }

    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private PropertyEditor iconPropertyEditor;
    private PropertyEditor colorPropertyEditor;
    private PropertyEditor insetsPropertyEditor;
    private Insets myInsets; 
    private Icon myIcon;
    private Color myColor;
    private String initialization;

    static Class insetsClass;
    static Class iconClass;
    static Class colorClass;

    /**
     * Reads the group's current selection rather than the event, so the enabled panel always
     * matches whichever checkbox is chosen.
     */
    public void itemStateChanged(ItemEvent event) {
	if (cbg.getCurrent().equals(imageCheck)) {
	    colorPanel.setEnabled(false);
	    iconPanel.setEnabled(true);
	} else {
	    colorPanel.setEnabled(true);
	    iconPanel.setEnabled(false);
	}
    }

    /**
     * Close disposes the frame without applying pending edits.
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
   * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError.
   */
  static Class classForName(String name) {
      try {
  	return Class.forName(name);
      } catch (ClassNotFoundException ex) {
  	throw new NoClassDefFoundError(ex.getMessage());
      }
  }
}

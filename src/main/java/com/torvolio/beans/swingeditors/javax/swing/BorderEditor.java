package com.torvolio.beans.swingeditors.javax.swing;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.border.Border;

/**
 * <code>BorderEditor</code> is a property editor for JavaBeans. It can edit Borders
 * that implement <code>BorderEditorInterface</code> or create one of the following Border types:<p>
 * 
 * <p><b>BevelBorder, SoftBevelBorder, EmptyBorder, MatteBorder, EtchedBorder, LineBorder, TitledBorder</b>.</p>
 * 
 * <p><b>BorderEditor</b> can be attached to a property of type javax.swing.border.Border by calling
 * <code>PropertyEditorManager.registerEditor(Border.class, BorderEditor.class);</code></p>
 * <br><br>
 */

public class BorderEditor extends Panel implements PropertyEditor, ItemListener, ActionListener, PropertyChangeListener {

	// The names of the borders being customized.
	private String[] borderNames = {"No Border", "BevelBorder", "SoftBevelBorder", "EmptyBorder", "MatteBorder", "EtchedBorder", "LineBorder", "TitledBorder"};
	
	/**
	 * Index into borderNames; 0 means "No Border" and disables the customize button.
	 */
	private int selectedBorderIndex;
	
	// The currently selected Border for this property.
	private Border border;
	
	private Choice choice;
	private int ourWidth;
	private Button customize;
	private String initializationString;
	
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	/**
	 * Creates a BorderEditor.
	 */
	public BorderEditor() {

		super();
		try {
			setLayout(new BorderLayout());
			
			choice = new Choice();
			for(int i = 0; i < borderNames.length; i++)
				choice.addItem(borderNames[i]);
			customize = new Button("Properties...");
			customize.setEnabled(false);
			customize.addActionListener(this);
			add("North", choice);
			add("South", customize);
			choice.addItemListener(this);
			
			setSize(200, 100);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the <code>Border</code> edited with this object.
	 *@return The modified border.
	 */
	public Object getValue() {

		return border;
	}
	
	/**
	 * Sets a <code>Border</code> for editing.
	 *@param value A Border already instantiated.
	 */
	public void setValue(Object value) {

		border = (Border)value;
		String name = null;
		initializationString = null;
		
		if(border != null) {

			// For a plain Swing border the short class name, such as "LineBorder", is used to pick
			// the matching Choice entry.
			name = getShortClassName(border.getClass().getName());
		} else
			name = "No Border";

		// Editable borders name themselves through the interface, which replaces the short class
		// name of the wrapper class.
		if(border instanceof BorderEditorInterface) {
			
			BorderEditorInterface bei = (BorderEditorInterface) border;
			initializationString = bei.getJavaInitializationString();
			name = bei.getBorderClassName();
		}
		
		// Names that are not in borderNames are ignored by setAsText, so the selection stays as it
		// was.
		setAsText(name);
	}

	public String getShortClassName(String clsName) {
		
		int lastDot=clsName.lastIndexOf(".");
		return (clsName.substring(lastDot+1));
	}
	
	/**
	  * Gets the property value as text.
	  *@return Returns the selected border's name.
	  */
	public String getAsText() {
			
		// The order of borderNames is relied on by actionPerformed, which maps indexes 1 to 7 to
		// the sub-editors.
		return borderNames[selectedBorderIndex];
	}
	
	
	/**
	  * Sets the property value to the specified text value.
	  *@param text The name of one of the border classes.
	  */
	public void setAsText(String text) throws java.lang.IllegalArgumentException {
		
		int index = -1;
		
		// The match is exact and case-sensitive. A null text throws a NullPointerException here.
		for(int i = 0; i< borderNames.length; i++)
			if(text.equals(borderNames[i])) {
				index = i;
				break;
			}
				
		if(index>= 0) {
			
			selectedBorderIndex = index;
			// selectBorder fires a change event even when the index is unchanged.
			selectBorder();
		}
	}
	
	
	/**
	  * Gets the initialization code fragment.
	  *@return Returns the selected border's initialization string.
	  */
	public String getJavaInitializationString() {

		return initializationString;
	}

	/**
	  * Whether this property editor can paint a representation of its value.
	  *@return Always return false.
	  */
	public boolean isPaintable() {
		
		return false;
	}

	/**
	  * Does nothing; the value is not painted.
	  *@param gfx Ignored.
	  *@param box Ignored.
	  */
	public void paintValue(Graphics gfx, Rectangle box) {
	}
	
	/**
	  * Returns null.
	  *@return null
	  */
	public String[] getTags() {
		
		return null;
	}

	/**
	  *Obtains this property editor's GUI, an extension of Panel, containing
	  * a popup menu with the available border types and a Button to customize the border. 
	  *@return This object.
	  */
	public Component getCustomEditor() {

		return this;
	}
			
	/**
	  *
	  *@return Return true to indicate that this property editor does provide a custom editor.
	  */
	public boolean supportsCustomEditor() {

		return true;
	}

	/**
	  * Add support for notifying changes in this property editor.
	  *@param listener Listener to be notified.
	  */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		
		support.addPropertyChangeListener(listener);
	}

	/**
	 * Remove support for notifying changes in this property editor.
	  *@param listener Listener to be removed.
	  */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		
		support.removePropertyChangeListener(listener);
	}
	
	public void propertyChange(PropertyChangeEvent event) {
		
		border = (Border) event.getNewValue();
		// Events come only from the sub-editors, whose new value is always an OurXxxBorder, so the
		// cast holds.
		initializationString = ((BorderEditorInterface) border).getJavaInitializationString();
		changeBorder(null, border);
	}
	
	public void itemStateChanged(ItemEvent e) {

		selectedBorderIndex = choice.getSelectedIndex();
		// Choosing "No Border" clears the border and notifies listeners at once; other choices
		// wait until the sub-editor applies its settings.
		if(selectedBorderIndex > 0) {
			customize.setEnabled(true);
		} else {
			customize.setEnabled(false);
			border = null;
			initializationString = "null";
			changeBorder(null , null);
		}
	}

	public void actionPerformed(ActionEvent e) {

		// A border not made by this package is dropped, so the sub-editor opens with its defaults
		// rather than failing on the cast.
		if(!(border instanceof BorderEditorInterface))
			border = null;
		switch(selectedBorderIndex) {
			
		case 1:
			// Each sub-editor opens its own window, and this editor listens for the borders it
			// creates.
			new BevelBorderEditor((BorderEditorInterface)border).addPropertyChangeListener(this);
			break;
		case 2:
			new SoftBevelBorderEditor((BorderEditorInterface)border).addPropertyChangeListener(this);
			break;
		case 3:
			new EmptyBorderEditor((BorderEditorInterface)border).addPropertyChangeListener(this);
			break;
		case 4:
			new MatteBorderEditor((BorderEditorInterface)border).addPropertyChangeListener(this);
			break;
		case 5:
			new EtchedBorderEditor((BorderEditorInterface)border).addPropertyChangeListener(this);
			break;
		case 6:
			new LineBorderEditor((BorderEditorInterface)border).addPropertyChangeListener(this);
			break;
		case 7:
			new TitledBorderEditor((BorderEditorInterface)border).addPropertyChangeListener(this);
			break;
		default:
			break; 
		}
	}
	
	private void selectBorder() {

		choice.select(selectedBorderIndex);
		if(selectedBorderIndex > 0)
			customize.setEnabled(true);
		else {
			customize.setEnabled(false);
			border = null;
			initializationString = "null";
		}
		changeBorder(null, border);
	}
	
	/**
	  * Notifies listeners that the border has changed.
	  *@param oldBorder The old border.
	  *@param newBorder The new border.
	  */
	public void changeBorder(Border oldBorder, Border newBorder) {
		
		// With a null old value the event is always fired, because PropertyChangeSupport only
		// skips it when both values are equal and non-null.
		support.firePropertyChange ("", oldBorder, newBorder);
	}
}

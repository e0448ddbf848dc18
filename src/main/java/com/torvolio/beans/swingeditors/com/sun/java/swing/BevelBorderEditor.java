/*
 * A frame that edits the type and four colors of a bevel border. It starts from an OurBevelBorder
 * passed in, or from defaults, and lays out a type choice plus one color editor per color, each
 * obtained from PropertyEditorManager. The frame shows itself as soon as it is constructed. Apply
 * reads the controls back, builds Java source text that recreates the border, and sends a new
 * OurBevelBorder holding both the values and that text to registered PropertyChangeListeners. The
 * Close button disposes the frame.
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

public class BevelBorderEditor extends CentredFrame 
   implements ActionListener {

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
    * Static factory that wraps the given type, colors and initialization text in a new
    * OurBevelBorder.
    */
   public static Object ourBevelBorder( int type,
					Color outerHighlight,
					Color innerHighlight,
					Color outerShadow,
					Color innerShadow,
					String initString ) { 
      return new OurBevelBorder(type, outerHighlight, innerHighlight,
				outerShadow, innerShadow, initString );
   }

   /**
    * Current border state: set from the constructor argument, then overwritten from the controls
    * on each Apply.
    */
   private int myType;
   private Color myOuterHighlight;
   private Color myInnerHighlight;
   private Color myOuterShadow;
   private Color myInnerShadow;
   /**
    * Stays null until Apply is pressed for the first time.
    */
   private String initialization;

   private PropertyChangeSupport support = new PropertyChangeSupport(this);

   /**
    * The lazily looked-up Color class, shared by every instance.
    */
   transient private static Class colorClass;

   private PropertyEditor outHighPropertyEditor;
   private PropertyEditor inHighPropertyEditor;
   private PropertyEditor outShadPropertyEditor;
   private PropertyEditor inShadPropertyEditor;

   public BevelBorderEditor() { 
      this((BorderEditorInterface) null);
   }

   public BevelBorderEditor( BorderEditorInterface bi ) { 
      super("BevelBorder Editor");
      // Any argument that is null or not an OurBevelBorder falls back to RAISED with black outer
      // colors and dark-gray inner colors.
      if ((bi == null) || !(bi instanceof OurBevelBorder)) {
	 myType = BevelBorder.RAISED;
	 myOuterHighlight = Color.black;
	 myInnerHighlight = Color.darkGray;
	 myOuterShadow = Color.black;
	 myInnerShadow = Color.darkGray;
      } else {
	 myType = ((OurBevelBorder) bi).myType;
	 myOuterHighlight = ((OurBevelBorder) bi).myOuterHighlight;
	 myInnerHighlight = ((OurBevelBorder) bi).myInnerHighlight;
	 myOuterShadow = ((OurBevelBorder) bi).myOuterShadow;
	 myInnerShadow = ((OurBevelBorder) bi).myInnerShadow;
      }

      setLayout(new DlogTemplateLayout() );

      panel1 = new Panel();

      // Two columns make each label and the control added after it form a row: "Type" beside the
      // choice, and each color name beside its editor panel.
      SuperGridLayout p1Layout = new SuperGridLayout();
      p1Layout.setColumns(2);
      panel1.setLayout( p1Layout );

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
      // The index -1 appends each component at the end, so the add order sets the grid order.
      panel1.add( label1, null, -1 );
      panel1.add( bevelType, null, -1 );
      panel1.add( label2, null, -1 );
      panel1.add( outHighPanel, null, -1 );
      panel1.add( label3, null, -1 );
      panel1.add( inHighPanel, null, -1 );
      panel1.add( label4, null, -1 );
      panel1.add( outShadPanel, null, -1 );
      panel1.add( label5, null, -1 );
      panel1.add( inShadPanel, null, -1 );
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
      menu1.add( menuItem1 );
      menuBar1.add( menu1 );
      add( panel1, null, -1 );
      add( applyButton, null, -1 );
      add( closeButton, null, -1 );
      setMenuBar( menuBar1 );

      // Must run after the color panels exist, since it fills them. pack follows so the window
      // size includes the editors.
      setupValues();

      pack();
      show();
   }

   public String getJavaInitializationString() { 
      return initialization; 
   }

   public void setupValues() {

      // Items are added in the order of BevelBorder.RAISED (0) and LOWERED (1), so the choice
      // index equals the border type. Both select(myType) here and getSelectedIndex in
      // createNewBorder rely on this.
      bevelType.addItem("RAISED");
      bevelType.addItem("LOWERED");
      bevelType.select(myType);

      // Each color gets its own editor instance. A null color leaves that editor at whatever value
      // it starts with.
      outHighPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass
 	            : (colorClass = classForName("java.awt.Color")));
      if (myOuterHighlight != null) {
	 outHighPropertyEditor.setValue((Object) myOuterHighlight);
      }
      outHighPanel.add(outHighPropertyEditor.getCustomEditor());

      inHighPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass
 	            : (colorClass = classForName("java.awt.Color")));
      if (myInnerHighlight != null) {
	 inHighPropertyEditor.setValue((Object) myInnerHighlight);
      }
      inHighPanel.add(inHighPropertyEditor.getCustomEditor());

      outShadPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass
 	            : (colorClass = classForName("java.awt.Color")));
      if (myOuterShadow != null) {
	 outShadPropertyEditor.setValue((Object) myOuterShadow);
      }
      outShadPanel.add(outShadPropertyEditor.getCustomEditor());

      inShadPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass
 	            : (colorClass = classForName("java.awt.Color")));
      if (myInnerShadow != null) {
	 inShadPropertyEditor.setValue((Object) myInnerShadow);
      }
      inShadPanel.add(inShadPropertyEditor.getCustomEditor());
   }

   private void createNewBorder() {
      javax.swing.border.Border bd = null;

      myType = bevelType.getSelectedIndex();

      myOuterHighlight = (Color) outHighPropertyEditor.getValue();
      myInnerHighlight = (Color) inHighPropertyEditor.getValue();
      myOuterShadow = (Color) outShadPropertyEditor.getValue();
      myInnerShadow = (Color) inShadPropertyEditor.getValue();

      // For example, LOWERED produces "com.sun.java.swing.BorderFactory.createBevelBorder( 1, a,
      // b, c, d )", where a to d are the four color editors' own initialization strings.
      initialization = (new StringBuffer( 
         "com.sun.java.swing.BorderFactory.createBevelBorder( "))
	 .append( myType ).append(", ")
	 .append( outHighPropertyEditor.getJavaInitializationString() )
	 .append( ", ")
	 .append( inHighPropertyEditor.getJavaInitializationString() )
	 .append( ", ")
	 .append( outShadPropertyEditor.getJavaInitializationString() )
	 .append( ", ")
	 .append( inShadPropertyEditor.getJavaInitializationString() )
	 .append(" )").toString();

      OurBevelBorder obd = new OurBevelBorder( myType,
         myOuterHighlight, myInnerHighlight, myOuterShadow,
	 myInnerShadow, initialization );
      // The old value is always null and the new one is a fresh object, so listeners are notified
      // on every Apply. The property name is empty.
      support.firePropertyChange("", null, obd);
   }

   public void actionPerformed(ActionEvent e) {
      // Only the Apply and Close buttons register this listener.
      if (e.getSource().equals(applyButton)) {
	 createNewBorder();
      } else if (e.getSource().equals(closeButton)) {
	 dispose();
      }
   }

   public void addPropertyChangeListener(PropertyChangeListener l) {
      support.addPropertyChangeListener(l);
   }

   public void removePropertyChangeListener(PropertyChangeListener l) {
      support.removePropertyChangeListener(l);
   }

   private static Class classForName(String className) { 
      try {
	 return Class.forName( className );
      } catch ( ClassNotFoundException e ) {
 	 throw new NoClassDefFoundError(e.getMessage());
      }
   }
}

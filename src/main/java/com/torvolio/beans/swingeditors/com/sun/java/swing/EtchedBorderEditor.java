/*
 * Frame that edits an etched border's RAISED/LOWERED type plus its highlight and shadow colours.
 * The constructor seeds these from an existing OurEtchedBorder or from defaults, builds the
 * controls, and fills them in setupValues with the type choice and two embedded Color property
 * editors. It then packs and shows itself. Apply reads the controls back into the fields, builds
 * an EtchedBorder constructor call as text, and fires a new OurEtchedBorder carrying both; Close
 * disposes the frame.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.mwt.DlogTemplateLayout;
import com.sun.java.swing.border.EtchedBorder;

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

public class EtchedBorderEditor extends CentredFrame implements ActionListener
{
   //{{DECLARE_CONTROLS
   protected Panel panel1;
   protected Label label2;
   protected Button applyButton, closeButton;
   protected MenuBar menuBar1;
   protected Menu menu1;
   protected MenuItem menuItem1;
   protected Label label6, label7;
   protected Panel shadPanel;
   protected Choice etchType;
   protected Panel highPanel;
   //}}

   public  static Object  ourEtchedBorder(int type, Color highlight, Color shadow, String initializationString)
   {
      return new OurEtchedBorder(type, highlight, shadow, initializationString);
   }

   private PropertyChangeSupport    support = new PropertyChangeSupport(this);
   private PropertyEditor           highlightPropertyEditor;
   private PropertyEditor           shadowPropertyEditor;
   private int                      myType;
   private Color                    myHighlight;
   private Color                    myShadow;
   private String                   initialization;
   
   public EtchedBorderEditor()
   {
      this(null);
   }


   public EtchedBorderEditor(BorderEditorInterface bei)
   {
      super("EtchedBorder Editor");

      // The existing border's type and colours become the starting values; any other kind uses the
      // defaults below.
      if (bei != null && (bei instanceof OurEtchedBorder))
      {
         myType = ((OurEtchedBorder) bei).myType;
         myHighlight = ((OurEtchedBorder) bei).myHighlight;
         myShadow = ((OurEtchedBorder) bei).myShadow;
      }
      else
      {
         // index of "LOWERED" in the type choice
         myType = EtchedBorder.LOWERED;
         // White highlight and black shadow are the defaults when no etched border is given.
         myHighlight = Color.white;
         myShadow = Color.black;
      }

      //{{INIT_CONTROLS
      setLayout(new DlogTemplateLayout());
      panel1 = new Panel();
      SuperGridLayout superGridLayout1 = new SuperGridLayout();
      superGridLayout1.setColumns(2);
      panel1.setLayout(superGridLayout1);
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
      //}}

      setupValues();

      pack();
      show();
   }


   public String getJavaInitializationString()
   {
      return initialization;
   }


   protected void setupValues()
   {
      // Items are added in RAISED, LOWERED order so each index equals the EtchedBorder constant of
      // that name (RAISED 0, LOWERED 1). This lets myType serve both as choice index and as border
      // type.
      etchType.addItem("RAISED");
      etchType.addItem("LOWERED");
      etchType.select(myType);

      // The Color class is looked up once and cached in colorClass. This must run after the panels
      // exist because the editors' components are added into highPanel and shadPanel.
      highlightPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")));
      if (myHighlight != null)
         highlightPropertyEditor.setValue(myHighlight);
      highPanel.add(highlightPropertyEditor.getCustomEditor());

      shadowPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")));
      if (myShadow != null)
         shadowPropertyEditor.setValue(myShadow);
      shadPanel.add(shadowPropertyEditor.getCustomEditor());
   }


   private void createNewBorder()
   {
      Object border = null;

      // The selected index is stored directly as the type, relying on the item order set in
      // setupValues.
      myType = etchType.getSelectedIndex();
      myHighlight = (Color) highlightPropertyEditor.getValue();
      myShadow = (Color) shadowPropertyEditor.getValue();

      // Selecting LOWERED gives "new com.sun.java.swing.border.EtchedBorder(
      // com.sun.java.swing.border.EtchedBorder.LOWERED, h, s )", where h and s are the colour
      // editors' own initialization strings.
      initialization = new StringBuffer("new com.sun.java.swing.border.EtchedBorder( ").
                           append("com.sun.java.swing.border.EtchedBorder.").
                           append(etchType.getSelectedItem()).
                           append(", ").
                           append(highlightPropertyEditor.getJavaInitializationString()).
                           append(", ").
                           append(shadowPropertyEditor.getJavaInitializationString()).
                           append(" )").
                           toString();

      border = new OurEtchedBorder(myType, myHighlight, myShadow, initialization);
      // Old value null means every Apply fires, even with unchanged settings.
      support.firePropertyChange("", null, border);
   }


   public void actionPerformed(ActionEvent event)
   {
      // Apply leaves the frame open, so several borders can be applied in turn; Close disposes it
      // without firing.
      if (event.getSource().equals(applyButton))
      {
         createNewBorder();
      }
      else if (event.getSource().equals(closeButton))
         dispose();
   }


   public void addPropertyChangeListener(PropertyChangeListener l)
   {
      support.addPropertyChangeListener(l);
   }


   public void removePropertyChangeListener(PropertyChangeListener l)
   {
      support.removePropertyChangeListener(l);
   }

   
   /**
    * Shared by all instances and filled on first use in setupValues.
    */
   static Class colorClass;   

   
   /**
    * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup needs no checked-exception
    * handling.
    */
   static Class loadClass(String s)
   {
      try
      {
         return Class.forName(s);
      }
      catch (ClassNotFoundException classnotfoundexception)
      {
         throw new NoClassDefFoundError(classnotfoundexception.getMessage());
      }
   }
}

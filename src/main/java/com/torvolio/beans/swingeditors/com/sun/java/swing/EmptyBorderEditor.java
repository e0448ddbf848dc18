/*
 * Frame that edits an empty border's insets. The constructor takes initial insets from an existing
 * OurEmptyBorder or defaults to 5 on each side, builds the controls, embeds the registered Insets
 * property editor, then packs and shows itself. Apply reads the insets back, builds the matching
 * BorderFactory call as text, wraps both in a new OurEmptyBorder and fires it to listeners; Close
 * disposes the frame.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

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

public class EmptyBorderEditor extends CentredFrame implements ActionListener
{
   //{{DECLARE_CONTROLS
   protected Component inset;
   protected Panel panel1;
   protected Label label2;
   protected Panel insetsPanel;
   protected Button applyButton, closeButton;
   protected MenuBar menuBar1;
   protected Menu menu1;
   protected MenuItem menuItem1;
   //}}

   public  static Object  ourEmptyBorder(Insets insets, String initializationString)
   {
      return new OurEmptyBorder(insets, initializationString);
   }

   private PropertyChangeSupport    support = new PropertyChangeSupport(this);
   private PropertyEditor           insetsPropertyEditor;
   private Insets                   myInsets;
   private String                   initialization;


   public EmptyBorderEditor()
   {
      this(null);
   }


   public EmptyBorderEditor(BorderEditorInterface bei)
   {
      super("EmptyBorder Editor");

      // The given border's Insets object is reused, not copied, as the starting value; any other
      // border kind falls back to the defaults.
      if (bei != null && (bei instanceof OurEmptyBorder))
      {
         myInsets = ((OurEmptyBorder) bei).myInsets;
      }
      else
         myInsets = new Insets(5, 5, 5, 5);

      //{{INIT_CONTROLS
      setLayout(new DlogTemplateLayout());
      panel1 = new Panel();
      SuperGridLayout superGridLayout1 = new SuperGridLayout();
      superGridLayout1.setColumns(2);
      panel1.setLayout(superGridLayout1);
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
      //}}

      setupValues();

      pack();
      show();
   }


   public String getJavaInitializationString()
   {
      return initialization;
   }


   public void setupValues()
   {
      // The Insets class is looked up once and cached in insetsClass; the editor found must be
      // non-null and supply a custom editor component.
      insetsPropertyEditor = PropertyEditorManager.findEditor(insetsClass != null ? insetsClass : (insetsClass = loadClass("java.awt.Insets")));
      if (myInsets != null)
         insetsPropertyEditor.setValue(myInsets);
      insetsPanel.add(insetsPropertyEditor.getCustomEditor());
   }


   private void createNewBorder()
   {
      Object border = null;

      Insets insets = (Insets) insetsPropertyEditor.getValue();
      // Argument order is top, left, bottom, right, matching createEmptyBorder; the default insets
      // give "com.sun.java.swing.BorderFactory.createEmptyBorder( 5, 5, 5, 5 )".
      initialization = new StringBuffer("com.sun.java.swing.BorderFactory.createEmptyBorder( ").
                           append(insets.top).
                           append(", ").
                           append(insets.left).
                           append(", ").
                           append(insets.bottom).
                           append(", ").
                           append(insets.right).
                           append(" )").
                           toString();

      border = new OurEmptyBorder(insets, initialization);
      // Old value null means every Apply fires, even when the insets are unchanged.
      support.firePropertyChange("", null, border);
   }

   
   public void actionPerformed(ActionEvent event)
   {
      // Apply may be pressed repeatedly; each press fires a fresh border and the frame stays open.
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
    * Shared across instances and filled on first use by setupValues.
    */
   static Class insetsClass;   

   
   /**
    * Turns a missing class into NoClassDefFoundError, so callers need no checked-exception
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

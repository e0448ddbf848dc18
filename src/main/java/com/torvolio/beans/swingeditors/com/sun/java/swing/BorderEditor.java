/*
 * Lets a bean builder pick and edit a Swing border property, with this panel serving as both the
 * PropertyEditor and its own custom editor. Picking a border kind in the choice enables the
 * Properties button, which opens an editor frame for that kind and listens to it. When that frame
 * reports a border through propertyChange, the value and its initialization string are stored and
 * relayed to this editor's listeners. Choosing "No Border" clears the value at once.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.sun.java.swing.border.Border;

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

public class BorderEditor extends Panel
                          implements PropertyEditor,
                                     ItemListener,
                                     ActionListener,
                                     PropertyChangeListener
{
   /**
    * Position in this array is the selection index shared by the choice, getAsText and the switch
    * in actionPerformed, so the order must match those cases. setValue can only select a border
    * whose short class name or getBorderClassName result equals one of these strings.
    */
   private String[]                 borderNames =
                                       {
                                          "No Border",
                                          "BevelBorder",
                                          "SoftBevelBorder",
                                          "EmptyBorder",
                                          "MatteBorder",
                                          "EtchedBorder",
                                          "LineBorder",
                                          "TitledBorder"
                                       };
   private int                      selectedBorderIndex;
   private Border                   border;
   private Choice                   choice;
   private int                      ourWidth;
   private Button                   customize;
   private String                   initializationString;
   private PropertyChangeSupport    support = new PropertyChangeSupport(this);


   public BorderEditor()
   {
      try
      {
         setLayout(new BorderLayout());

         choice = new Choice();
         for (int i = 0; i < borderNames.length; i++)
            choice.addItem(borderNames[i]);
         customize = new Button("Properties...");
         customize.setEnabled(false);
         customize.addActionListener(this);
         add("North", choice);
         add("South", customize);

         choice.addItemListener(this);
         setSize(200,100);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }


   public Object getValue()
   {
      return border;
   }


   public void setValue(Object object)
   {
      String borderName = "No Border";
      // The cast throws ClassCastException for a non-null value that is not a Border; null is
      // accepted and selects "No Border".
      border = (Border) object;
      initializationString = null;
      if (border != null)
         borderName = getShortClassName(object.getClass().getName());

      // A border built by the sub-editors supplies its own name and initialization string. A plain
      // LineBorder instance maps by class name to "LineBorder", index 6, but gets no
      // initialization string.
      if (border instanceof BorderEditorInterface)
      {
         BorderEditorInterface bei = (BorderEditorInterface) border;
         initializationString = bei.getJavaInitializationString();
         borderName = bei.getBorderClassName();
      }

      setAsText(borderName);
   }


   public String getShortClassName(String className)
   {
      // lastIndexOf gives -1 when there is no dot, so the whole name is returned; "a.b.LineBorder"
      // gives "LineBorder".
      return className.substring(className.lastIndexOf(".") + 1);
   }


   public String getAsText()
   {
      return borderNames[selectedBorderIndex];
   }


   public void setAsText(String text) throws IllegalArgumentException
   {
      int position = -1;
      for (int i = 0; i < borderNames.length; i++)
         if (text.equals(borderNames[i]))
         {
            position = i;
            break;
         }
      // Text that matches no entry is ignored: the selection stays as it was and no event fires,
      // even though setValue may already have replaced the border field.
      if (position >= 0)
      {
         selectedBorderIndex = position;
         selectBorder();
      }
   }


   public String getJavaInitializationString()
   {
      return initializationString;
   }


   public boolean isPaintable()
   {
      return false;
   }


   public void paintValue(Graphics gfx, Rectangle box)
   {
   }


   public String[] getTags()
   {
      return null;
   }


   public Component getCustomEditor()
   {
      return this;
   }


   public boolean supportsCustomEditor()
   {
      return true;
   }


   public void addPropertyChangeListener(PropertyChangeListener l)
   {
      support.addPropertyChangeListener(l);
   }


   public void removePropertyChangeListener(PropertyChangeListener l)
   {
      support.removePropertyChangeListener(l);
   }


   public void propertyChange(PropertyChangeEvent e)
   {
      // The sub-editor sends its new border as the event's new value; the cast requires it to
      // implement BorderEditorInterface.
      border = (Border) e.getNewValue();

      BorderEditorInterface bei = (BorderEditorInterface) border;
      initializationString = bei.getJavaInitializationString();

      changeBorder(null, border);
   }


   public void itemStateChanged(ItemEvent event)
   {
      selectedBorderIndex = choice.getSelectedIndex();
      // A real border kind only enables the button; the value does not change until a sub-editor
      // applies one.
      if (selectedBorderIndex > 0)
         customize.setEnabled(true);
      else
      {
         customize.setEnabled(false);
         border = null;
         initializationString = null;
         changeBorder(null, null);
      }
   }


   public void actionPerformed(ActionEvent event)
   {
      // A border not built by a sub-editor is passed on as null, so the sub-editor starts from its
      // defaults. The shown sub-editors also fall back to defaults when handed a border of another
      // kind.
      if ( !(border instanceof BorderEditorInterface) )
         border = null;

      // Cases follow borderNames order, so case 6 opens the LineBorder editor; index 0 has no case
      // because the button is disabled then.
      switch (selectedBorderIndex)
      {
         case 1:
            new BevelBorderEditor((BorderEditorInterface) border).addPropertyChangeListener(this);
            break;
         case 2:
            new SoftBevelBorderEditor((BorderEditorInterface) border).addPropertyChangeListener(this);
            break;
         case 3:
            new EmptyBorderEditor((BorderEditorInterface) border).addPropertyChangeListener(this);
            break;
         case 4:
            new MatteBorderEditor((BorderEditorInterface) border).addPropertyChangeListener(this);
            break;
         case 5:
            new EtchedBorderEditor((BorderEditorInterface) border).addPropertyChangeListener(this);
            break;
         case 6:
            new LineBorderEditor((BorderEditorInterface) border).addPropertyChangeListener(this);
            break;
         case 7:
            new TitledBorderEditor((BorderEditorInterface) border).addPropertyChangeListener(this);
            break;
      }
   }


   private void selectBorder()
   {
      // Choice.select does not raise an item event, so the enable/clear logic of itemStateChanged
      // is repeated here and the change is fired directly.
      choice.select(selectedBorderIndex);
      // A non-zero index keeps whatever border is stored; it does not build a border of the named
      // kind.
      if (selectedBorderIndex > 0)
         customize.setEnabled(true);
      else
      {
         customize.setEnabled(false);
         border = null;
         initializationString = null;
      }
      changeBorder(null, border);
   }


   public void changeBorder(Border o, Border n)
   {
      // Callers in this class pass null as the old value, so PropertyChangeSupport delivers the
      // event even when the new value is also null.
      support.firePropertyChange("", o, n);
   }
}

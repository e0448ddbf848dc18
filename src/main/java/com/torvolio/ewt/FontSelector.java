/*
 * Panel for choosing a font. The sample sits on top inside an inset bezel, toolkit font names fill
 * the centre list, and bold and italic checkboxes and a spinning size field sit at the bottom.
 * Each change to family, style or size rebuilds the font from the family, the style bits and the
 * size field's value, then applies it to the sample.
 */
package com.torvolio.ewt;

import com.torvolio.diamonds.BezelPanel;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Panel;

class FontSelector extends Panel
{
  FontSample sample;

  List    list;

  Checkbox bold, italic;

  SpinText sizeSpin;

  IntegerText sizeField;

  String family;
  int    size;
  /**
   * Starts at 0, plain, and is toggled bit by bit by the checkboxes.
   */
  int    style;

  Font   sampleFont;

  FontSelector()
  {
    

    setLayout(new BorderLayout(0, 4));

    Container top;
    add(top= new BezelPanel(BezelPanel.IN), "North");
    top.setLayout(new GridLayout(1, 1));
    top.add(sample= new FontSample());

    add(list      = new List(), "Center");

    Container bottom;
    add(bottom= new Panel(), "South");

    String[] all = getToolkit().getFontList();
    for (int loop=0; loop<all.length; loop++)
      list.add(all[loop]);

    bottom.setLayout(new FlowLayout());
    bottom.add(bold  = new Checkbox("Bold"));
    bottom.add(italic= new Checkbox("Italic"));

    sizeField= new IntegerText(10, 1, 100, 5);

    bottom.add(new SpinText(sizeField, sizeField));

    // size is overwritten from sizeField on every update, so 48 is not used there.
    family= "Courier";
    size= 48;
  }

  public void setInitialFont(Font f)
  {



  }

  public void updateSampleFont()
  {
    // The size always comes from the field, not from the stored size.
    size  = sizeField.getValue();
    sampleFont = new Font(family, style, size);

    sample.setFont(sampleFont);
    sample.repaint(); // force the update
  }

  public void resetFont()
  {

  }

  public boolean handleEvent(Event e)
  {
    // Only list selections are handled here; other events go to the Panel default.
    if (e.id == Event.LIST_SELECT && e.target instanceof List)
    {
      family = list.getSelectedItem();
      updateSampleFont();
      return true;
    }
    return super.handleEvent(e);
  }

  public boolean action(Event e, Object arg)
  {
    if (e.target == bold)
    {
      // XOR toggles one bit: style 0 becomes BOLD (1), adding ITALIC gives 3, and toggling bold
      // again leaves 2.
      style ^= Font.BOLD;
      updateSampleFont();
      return true;
    }
    else if (e.target == italic)
    {
      style ^= Font.ITALIC;
      updateSampleFont();
      return true;
    }
    else if (e.target == sizeField)
    {
      updateSampleFont();
      return true;
    }
    else
      return super.action(e, arg);
  }
}

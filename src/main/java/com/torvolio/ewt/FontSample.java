/*
 * Canvas that previews its current font with a fixed sample sentence and exchanges fonts by
 * drag-and-drop and the clipboard. Dragging from it offers a FontSelection of its font. Dropping
 * data that has the font flavour installs that font through setObject and calls processAction. A
 * string flavour that arrives with a new font is kept as the Java initialization string, which
 * setObject otherwise clears.
 */
package com.torvolio.ewt;

import com.torvolio.datatransfer.FontSelection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class FontSample extends SampleCanvas
{
  
  /**
   * Null after each setObject unless a drop that brings a string sets it.
   */
  private String initializationString;
  
  final String sampleText= new String("Quick wafting zephyrs vex bold Jim");
  	
  public FontSample()
  {
    setBackground(Color.white);
  }
  

  public Dimension getPreferredSize()
  {
    return new Dimension(140, 50);  
  }
  public Dimension getMinimumSize()
  {
    return new Dimension(30, 20);  
  }
  public void paint(Graphics g)
  {
    FontMetrics fm= getToolkit().getFontMetrics(getFont());
    int arbitraryX= 10;
    // Places the baseline so the descent plus a 4 pixel margin fits at the bottom; height 50 and
    // descent 4 give y 42.
    int arbitraryY= getSize().height - fm.getDescent() - 4;
    g.setFont(getFont());
    g.drawString(sampleText, arbitraryX, arbitraryY);
  }
  /**
   * The press position is ignored; every press starts a drag of the current font.
   */
  public DragContext dragBegin(int x, int y)
  {
    Transferable transferable= new FontSelection(getFont());
    return new DragContext(transferable, this);
  }
  public void setObject(Object o)
  {
    // o must be a Font, or the cast throws.
    setFont((Font)o);
    super.setObject(o);
    initializationString= null;
    repaint();
  }
  
  public String getJavaInitializationString()
  {
    return initializationString;
  }
  public void setJavaInitializationString(String s)
  {
    initializationString= s;
  }
  public boolean drop(DropContext dropContext)
  {
      Transferable transferable= dropContext.getData();
      if (transferable.isDataFlavorSupported(FontSelection.fontFlavor))
      {
        try
        {
          Font candidate= (Font)transferable.getTransferData(FontSelection.fontFlavor);
          // An equal font changes nothing, yet the drop still counts as accepted.
          if (!candidate.equals(getFont()))
          {
            setObject(candidate);
            // The string flavour is read after setObject, which clears any earlier string; so a
            // string that arrives with a new font is kept.
            if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
              // something else offered us code as text
              initializationString= (String)transferable.getTransferData(DataFlavor.stringFlavor);
            }
            // Runs only when the font actually changed.
            processAction();
          }
          return true;
        }
        catch (Exception e)
        {
          // A failed read is printed and the method falls through to return false.
          e.printStackTrace();
        }
      }
    return false;
  }
  /**
   * Accepts only data with the font flavour, highlighting in black and suggesting COPY; anything
   * else gets NONE.
   */
  public int dropEnter(DropContext context)
  {
    int retVal= DragContext.ACTION_NONE;
    if (context.getData().isDataFlavorSupported(FontSelection.fontFlavor))
    {
      dropHighlight(Color.black);
      retVal= DragContext.ACTION_COPY;
    }
    return retVal;
  }

  public void doCopy()
  {
    FontSelection fs= new FontSelection(getFont());
    // The selection is passed as both contents and owner.
    SampleCanvas.getClipboard().setContents(fs, fs);
  }
  /**
   * Failures are ignored. Unlike drop, a paste applies the font and calls processAction even when
   * the font is unchanged.
   */
  public void doPaste()
  {
    Transferable transferable= SampleCanvas.getClipboard().getContents(this);
    if (transferable != null && transferable.isDataFlavorSupported(FontSelection.fontFlavor))
    {
      try
      {
        Font candidate= (Font)transferable.getTransferData(FontSelection.fontFlavor);
        setObject(candidate);
        processAction();
      }
      catch (Exception e)
      { }
    }
  }
}

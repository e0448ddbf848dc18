/*
 * PropertyEditor for Swing Icon properties that doubles as its own custom editor: a thumbnail
 * canvas and a button that opens a file dialog. A chosen file path goes through setAsText, which
 * builds an OurImageIcon, updates the thumbnail and notifies listeners.
 * getJavaInitializationString turns the stored path into an ImageIcon constructor call with
 * backslashes escaped. paintValue draws the icon, or a crossed box when there is none.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.Repository;
import com.sun.java.swing.Icon;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.StringTokenizer;

/**
 * A PropertyEditor for Icons.
 *
 */
public class IconEditor extends Panel implements PropertyEditor {

   final static long serialVersionUID = 3758540744548551621L;

   private String            imageName;    // filename
   private Icon               image;
   private ThumbnailCanvas   sampleCanvas;
   private Button            editButton;
   private TextField         path;
   
   public static Object  ourImageIcon(String filename)
   {
      return new OurImageIcon(filename);
   }

   private PropertyChangeSupport         support = new PropertyChangeSupport(this);
                                         
    /** A constructor. */
    public IconEditor() {
        sampleCanvas = new ThumbnailCanvas();
        add(sampleCanvas);

        editButton = new Button(localise("IconEditButton"));
        add(editButton);
    }


    // Property Editor methods:

    /** Return the current image */
    public Object getValue() {
        return image;
    }

    /** Set the image being edited */
    public void setValue(Object v) {
        image = (Icon)v;
        // Only an OurImageIcon has a known filename; for other icons imageName keeps its previous
        // value, and nothing is repainted or fired here.
        if (v instanceof OurImageIcon)
            imageName = ((OurImageIcon) image).filename;
        sampleCanvas.image = image;
    }


    public String getAsText() {
        return imageName;
    }

   public void setAsText(String text) throws IllegalArgumentException {
      this.imageName = text;
      image = new OurImageIcon(text);
      sampleCanvas.image = image;
      sampleCanvas.repaint();
      // PropertyChangeSupport still delivers the event when both values are null, so listeners
      // must re-read getValue.
      support.firePropertyChange("", null, null);
   }
   

   public String getJavaInitializationString()
   {
      String imageName = this.imageName;
      if (imageName != null)
         imageName = backslashifyValue(imageName);
      return new StringBuffer("new com.sun.java.swing.ImageIcon(\"").
                  append(imageName).
                  append("\")").
                  toString();
   }
   
   
    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics gfx, Rectangle box) {
        gfx.setColor(Color.black);
        if (image != null) {
	    int width = image.getIconWidth();
	    int height = image.getIconHeight();
	    // A size of -1 on either side skips drawing altogether; the icon is drawn at its own size
	    // from the box's top-left corner, without scaling.
	    if (width != -1 && height != -1) {
		int x = box.x;
		int y = box.y;
                try
                {
                   image.paintIcon(this, gfx, x, y);
                } 
                catch (ClassCastException e)
                {
                   // drawString takes a baseline, so the 8-pixel offset keeps the message below
                   // the box top.
                   gfx.drawString("Unable to display icon.", x, y + 8);
                }
            }

        } else {
            // With no icon, the box is outlined and crossed corner to corner.
            gfx.drawRect(box.x, box.y, box.width-1, box.height-1);
            gfx.drawLine(box.x, box.y, box.x + box.width, box.y + box.height);
            gfx.drawLine(box.x + box.width, box.y, box.x, box.y + box.height);
        }
    }

    public String[] getTags() {
        return null;
    }

    public Component getCustomEditor() {
        return this;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
   {
        support.removePropertyChangeListener(l);
    }

    /**
     * Walks up the parent chain to the nearest Frame to own the file dialog; returns null when
     * none is found.
     */
    public Frame getFrame() 
   {
        Component c = this.getParent();
        while (c != null) 
      {
            if ((c instanceof Frame)) 
         {
                return (Frame)c;
            }
            c = c.getParent();
        }
        return null;
    }

    /**
     * Uses the older Event-based action callback; returning false lets the event continue to
     * propagate.
     */
    public boolean action(Event evt, Object arg) 
   {
        if (evt.target == editButton) 
      {
            String f = null;
            String d = null;
            FileDialog dialog = new FileDialog(getFrame(), localise("image"), FileDialog.LOAD);
            dialog.show();
            f = dialog.getFile();
            d = dialog.getDirectory();
            // Cancelling the dialog leaves file or directory null, so nothing changes.
            if (f != null && d != null) 
         {
                setAsText(new File(d, f).getAbsolutePath());
            }
        }
        return false;
    }
    
    private String backslashifyValue(String value)
   {
      String newValue = "";
      // With returnDelims true each backslash comes back as its own token, so only those tokens
      // are doubled; a\b becomes a\\b.
      StringTokenizer st = new StringTokenizer(value, "\\", true);
      while (st.hasMoreTokens())
      {
         String token = st.nextToken();
         if ("\\".equals(token))
            newValue += "\\\\";
         else
            newValue += token;
      }
      
      return newValue;
   }

   public String localise(String key)
   {
      return Repository.getLocalBundle().getString(key);
   }
}

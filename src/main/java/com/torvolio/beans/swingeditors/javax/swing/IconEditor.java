/*
 * Property editor for javax.swing.Icon values that is also its own AWT custom editor: a panel
 * holding a ThumbnailCanvas preview and an edit button. Pressing the button opens a file-load
 * dialog, and the chosen absolute path goes through setAsText, which builds an OurImageIcon, hands
 * it to the canvas, repaints and notifies listeners. The name kept in imageName feeds both
 * getAsText and getJavaInitializationString, so the text form and the generated source follow that
 * stored name.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TextField;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.StringTokenizer;

public class IconEditor extends java.awt.Panel implements java.beans.PropertyEditor {
 

    /**
     * Factory typed as Object that returns a new OurImageIcon for the given file name.
     */
    public static Object ourImageIcon( String filename ) {
        return new OurImageIcon( filename );
    }
    
    static final long serialVersionUID = 3758540744548551621L;

    private String imageName;
    private javax.swing.Icon image;

    private ThumbnailCanvas sampleCanvas; 

    private Button editButton;

    private TextField path;
    
    public IconEditor() {
        sampleCanvas = new ThumbnailCanvas();
        add( sampleCanvas );
        editButton = new Button( localise( "IconEditButton" ) );
        add(editButton);
    }

    /**
     * Initialised as a field, so it already exists before the constructor body runs; every
     * listener method below delegates to it.
     */
    private PropertyChangeSupport support = new java.beans.PropertyChangeSupport( this );
    public Object getValue()
    {
        return image;
    }
    public void setValue(Object object)
    {
        // Any value that is not an Icon throws ClassCastException here, before any field changes.
        // The name is taken from the filename field only when the value is an OurImageIcon.
        image = (javax.swing.Icon)object;
        if ( object instanceof OurImageIcon ) {
            imageName = ((OurImageIcon)image).filename;
        }
        // The preview picks up the icon on its next repaint; setAsText repaints explicitly.
        sampleCanvas.image = image;
    }
    public String getAsText()
    {
        return imageName;
    }
    public void setAsText(String text) throws IllegalArgumentException 
    {
        this.imageName = text;
        image = new OurImageIcon(imageName);
        sampleCanvas.image = image;
        sampleCanvas.repaint();
        // Empty property name with null old and new values: PropertyChangeSupport only suppresses
        // events whose old and new values are non-null and equal, so this always reaches
        // listeners, who must call getValue to read the icon.
        support.firePropertyChange( "", null, null );       
    }
    public String getJavaInitializationString()
    {
        String initName = imageName;
        // Backslashes are doubled so the path is valid inside a Java string literal, e.g. a\b
        // becomes a\\b.
        if (imageName!=null) { initName = backslashifyValue(imageName); }
        return "new javax.swing.ImageIcon(\"" + initName + "\")";
    }
    public boolean isPaintable()
    {
        return true;
    }
    public void paintValue(java.awt.Graphics g, Rectangle box)
    {
        g.setColor(java.awt.Color.black);
        if (image != null) {
            int width = image.getIconWidth();
            int height = image.getIconHeight();
            if (width == -1 || height == -1) {
                // icon size unknown, nothing is painted
            } else {
                int x = box.x;
                int y = box.y;
                try {
                    // The icon is drawn at its own size from the box's top-left corner, not scaled
                    // to the box; a ClassCastException from the icon's painting is replaced by a
                    // text message whose baseline sits 8 pixels below the top.
                    image.paintIcon(this,g,x,y);
                } catch (java.lang.ClassCastException e) {
                    g.drawString("Unable to display icon.",x,y+8);
                }
            }
        } else {
            // With no icon the box shows an outlined rectangle crossed by both diagonals.
            g.drawRect(box.x, box.y, box.width-1, box.height-1);
            g.drawLine(box.x, box.y, box.x + box.width, box.y + box.height);
            g.drawLine(box.x + box.width, box.y, box.x, box.y + box.height);
        }
    }

    public String[] getTags()
    {
        // No fixed choice list, so tools fall back to the text or the custom editor.
        return null;
    }
    public java.awt.Component getCustomEditor()
    {
        // The editor panel itself serves as the custom editor.
        return this;
    }
    public boolean supportsCustomEditor()
    {
        return true;
    }
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        support.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        support.removePropertyChangeListener(listener);
    }


    /**
     * Walks up the parent chain to the nearest enclosing Frame, returning null when the panel sits
     * in no Frame; the file dialog uses it as owner.
     */
    public Frame getFrame() {
        Component parent = this.getParent();
        while (parent!=null) {
            if (parent instanceof Frame) {
                return (Frame)parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
    /**
     * AWT 1.0-style handler in which only the edit button acts. FileDialog is modal, so show
     * returns after the user closes it; a cancelled dialog gives null file and directory and
     * changes nothing. Returning false marks the event unhandled, so it still propagates to the
     * parent.
     */
    public boolean action( Event evt, Object what ) {
        if ( evt.target == editButton ) {
            FileDialog fd = new FileDialog( getFrame(), localise("image"), FileDialog.LOAD );
            fd.show();
            String filename = fd.getFile();
            String directoryname = fd.getDirectory();
            if ( filename != null && directoryname != null ) {
                File f = new File( directoryname, filename);
                setAsText(f.getAbsolutePath());
            }
        }
        return false;
    }
    /**
     * Splits on backslash while keeping the separators as tokens, so each backslash can be
     * replaced by two and other text copied unchanged; e.g. C:\x yields tokens C:, \ and x, and
     * the result C:\\x.
     */
    private String backslashifyValue(String value) {
        String finalValue = "";
        StringTokenizer backslashify = new StringTokenizer(value,"\\",true);
        while (backslashify.hasMoreTokens()) {
            String nt = backslashify.nextToken();
            if ("\\".equals(nt)) {
                finalValue = finalValue + "\\\\";
            } else {
                finalValue = finalValue + nt;
            }
        }
        return finalValue;
    }

    public String localise(String nameInBundle)
    {
        // Looks up the key in the bundle returned by Repository.getLocalBundle; used for the
        // button label and the dialog title.
        return com.torvolio.util.Repository.getLocalBundle().getString(nameInBundle);
    }

}

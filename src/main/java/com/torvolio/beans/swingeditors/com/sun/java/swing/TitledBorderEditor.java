/*
 * Runs an AWT frame where the user edits a titled border's title, justification, position, font
 * and colour, and on Apply turns those settings into an OurTitledBorder plus a Java source string
 * that recreates the border with BorderFactory.createTitledBorder. The constructor seeds the my*
 * fields from an existing OurTitledBorder or from defaults. It then builds a two-column grid of
 * labelled controls, Apply and Close buttons and a File menu, and calls setupValues to fill the
 * choices and embed the font and colour property editors before packing and showing itself. Apply
 * reads the controls back in createNewBorder and hands the new border to listeners registered
 * through addPropertyChangeListener.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.mwt.DlogTemplateLayout;
import com.sun.java.swing.border.Border;
import com.sun.java.swing.border.TitledBorder;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

//----------------------------------------------------------------
public class TitledBorderEditor extends CentredFrame implements ActionListener, PropertyChangeListener {


        /**
         * Creates an OurTitledBorder from the given values.
         */
        public static Object ourTitledBorder(Border b, String myTitle, int myJustification,
                        int myPosition, Font myFont, Color myColor, String initialization) {
                // Wraps the values in an OurTitledBorder without checking them; the Border
                // argument is passed through as given, and MyTitledBorder passes null for it.
                return new OurTitledBorder (b, myTitle, myJustification, myPosition, myFont, myColor, initialization);
        }


    //----------------------------------------
    protected Component font;
    protected Component color;
    protected Panel panel1;
    protected Label label1;
    /**
     * The selected index of this Choice is stored as the TitledBorder position constant itself, so
     * its items must stay in constant order.
     */
    protected Choice position;
    /**
     * Holds the custom editor component supplied by the font property editor in setupValues;
     * colorPanel does the same for colour.
     */
    protected Panel fontPanel;
    protected Panel colorPanel;
    protected Label label2;
    protected Label label4;
    protected Choice justification;
    protected TextField title;
    protected Label label5;
    protected Label label3;
    protected Panel panel7;
    protected Button applyButton;
    protected Button closeButton;
    protected MenuBar menuBar1;
    protected Menu menu1;
    protected MenuItem menuItem1;
    //
    private PropertyChangeSupport support = new PropertyChangeSupport ( this );
    //
    private PropertyEditor fontPropertyEditor, colorPropertyEditor;
    //
    private String myTitle;
    /**
     * Working values, seeded by the constructor, shown by setupValues and overwritten from the
     * controls each time Apply runs createNewBorder.
     */
    private int myJustification;
    private int myPosition;
    private Font myFont;
    private Color myColor;
    //
    private String initialization;

    //---------------------------------------------------------------
    public TitledBorderEditor () {
        // Passing null makes the editor start from the default values.
        this (null);
    }

    //---------------------------------------------------------------
    public TitledBorderEditor ( BorderEditorInterface bei ) {
        super("TitledBorder Editor");


        // Only an OurTitledBorder supplies starting values; any other BorderEditorInterface, or
        // null, falls back to the defaults. Its initialization string is not copied, so
        // getJavaInitializationString returns null until Apply is pressed.
        if ( bei!=null && bei instanceof OurTitledBorder) {
               // an object to edit
               myTitle = ((OurTitledBorder)bei).myTitle;
               myJustification = ((OurTitledBorder)bei).myJustification;
               myPosition = ((OurTitledBorder)bei).myPosition;
               myFont = ((OurTitledBorder)bei).myFont;
               myColor = ((OurTitledBorder)bei).myColor;
        } else {
               // reset to default values
               myTitle = "Titled Border";
               // Both DEFAULT constants are 0, so the choices open on their first items,
               // DEFAULT_JUSTIFICATION and DEFAULT_POSITION.
               myJustification = TitledBorder.DEFAULT_JUSTIFICATION;
               myPosition = TitledBorder.DEFAULT_POSITION;
               myFont = new Font ("Dialog", Font.PLAIN, 12);
               myColor = Color.black;
        }


        //-----------------------------------------
        setLayout(new DlogTemplateLayout());
        
        //------- Center Panel holds everything, no other features such
       //------- as insets, border etc.
        
        panel1 = new Panel();

        // panel1 has a grid layout, 2 columns.
        SuperGridLayout superGridLayout1;
        // With two columns each row takes one label and one control, so the add calls below go
        // label then control to keep every label beside its own field.
        superGridLayout1 = new SuperGridLayout ();
        superGridLayout1.setColumns (2);
        panel1.setLayout (superGridLayout1);

        //------------------------------------------------- first row, title
        label1 = new Label ();
        label1.setText ("Title");
        // An index of -1 appends the component after those already added, so the order of these
        // add calls sets the row order.
        panel1.add (label1, null, -1);

        //title
        title = new TextField (30);
        panel1.add (title, null, -1);

        //------------------------------------------------ second row, justification
        label2 = new Label ();
        label2.setText ("Justification");
        panel1.add (label2, null, -1);

        // Items are added in setupValues; they must exist before select is called there.
        justification = new Choice();
        // we'll add the items at the end
        panel1.add (justification, null, -1);

        //-------------------------------------------- third row, position
        label5 = new Label ();
        label5.setText ("Position");
        panel1.add (label5, null, -1);

        position = new Choice();
        // we'll add the items at the end
        panel1.add (position, null, -1);

        //----------------------------------------- fourth row fonts
        label4 = new Label ();
        label4.setText ("Font");
        panel1.add (label4, null, -1);

        fontPanel = new Panel();
        // Left-aligned flow keeps the embedded editor against the left edge of its grid cell.
        fontPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // we'll add the components of the font property editor at the end

        panel1.add (fontPanel, null, -1);

        //----------------------------------------- fifth row colors
        label3 = new Label ();
        label3.setText ("Color");
        panel1.add (label3, null, -1);

        colorPanel = new Panel();
        colorPanel.setLayout( new FlowLayout ( FlowLayout.LEFT ));
        // we'll add the components of the color property editor at the end
        panel1.add (colorPanel, null, -1);
      
        //----------- Bottom lower panel with apply and close buttons
        applyButton = new Button ();
        applyButton.setLabel ("Apply");
        // Both buttons report to actionPerformed, which tells them apart by event source.
        applyButton.addActionListener ( this );

        closeButton = new Button ();
        closeButton.setLabel ("Close");
        closeButton.addActionListener ( this );
        
        // The buttons go into the frame itself rather than panel1, so they sit outside the grid.
        add ( applyButton, null,-1 );
        add ( closeButton, null,-1 );
        
        //----------------------------------------- MenuBar
        menuBar1 = new MenuBar ();

        //----------- Menu
        menu1 = new Menu ();
        menu1.setLabel ("File");
        menuItem1 = new MenuItem ();
        menuItem1.setLabel ("Close");
        menu1.add (menuItem1);

        menuBar1.add (menu1);
              
        //----------------------------------------
        add ( panel1, "Center" ,-1);
        setMenuBar ( menuBar1 );

        // Initial Values
        setupValues();

        //-----------------------------------------
        pack ();
        // pack runs after setupValues so the embedded font and colour editors count toward the
        // frame size; the constructor then shows the frame, so callers need not.
        show();
  }


         //------------------------------------------------------------------------
        public String getJavaInitializationString() {
                // Null until Apply has run createNewBorder at least once; afterwards the source
                // string of the most recent border.
                return initialization;
        }

       //------------------------------------------------------------------------
      protected void setupValues() {
                                             // title
                                             title.setText( myTitle );

                                             // justification
                                             justification.addItem( "DEFAULT_JUSTIFICATION" ); // default values of TitledBorder
                                             // Items follow TitledBorder constant order,
                                             // DEFAULT_JUSTIFICATION 0 to RIGHT 3, so an item's
                                             // index equals its constant and createNewBorder can
                                             // store getSelectedIndex directly.
                                             justification.addItem( "LEFT" );
                                             justification.addItem( "CENTER" );
                                             justification.addItem( "RIGHT" );
                                             // select takes an index; a justification outside 0 to
                                             // 3 makes it throw IllegalArgumentException.
                                             justification.select ( myJustification );


                                             // position
                                             position.addItem( "DEFAULT_POSITION" ); // default values of TitledBorder
                                             // Same index-equals-constant rule, DEFAULT_POSITION 0
                                             // through BELOW_BOTTOM 6, so TOP, for example, is
                                             // index 2.
                                             position.addItem( "ABOVE_TOP" );
                                             position.addItem( "TOP" );
                                             position.addItem( "BELOW_TOP" );
                                             position.addItem( "ABOVE_BOTTOM" );
                                             position.addItem( "BOTTOM" );
                                             position.addItem( "BELOW_BOTTOM" );
                                            
                                            // A position outside 0 to 6 makes select throw
                                            // IllegalArgumentException.
                                            position.select ( myPosition );

                                             // font
                                             fontPropertyEditor = PropertyEditorManager.findEditor(fontClass != null ? fontClass : (fontClass = loadClass ("java.awt.Font")));
                                             // findEditor looks up the editor registered for Font,
                                             // with the class loaded once and cached in fontClass;
                                             // with no starting font the editor keeps its own
                                             // value.
                                             if (myFont != null)
                                                     fontPropertyEditor.setValue ( myFont );
                                             // getCustomEditor supplies the component the user
                                             // edits; its value is read back from the editor on
                                             // Apply.
                                             fontPanel.add( fontPropertyEditor.getCustomEditor());

                                              // color
                                             colorPropertyEditor = PropertyEditorManager.findEditor(colorClass != null ? colorClass : (colorClass = loadClass ("java.awt.Color")));
                                             // Colour follows the same steps as font, with the
                                             // class cached in colorClass.
                                             if (myColor != null)
                                                     colorPropertyEditor.setValue ( myColor );
                                             colorPanel.add( colorPropertyEditor.getCustomEditor());
       }


        //------------------------------------------------------
        private void createNewBorder() {
                                         // this method should be called only if a new border is being
                                         // created
                                         myTitle = title.getText();
                                         // The selected index is the TitledBorder constant, as set
                                         // up in setupValues; choosing RIGHT stores 3.
                                         myJustification = justification.getSelectedIndex();
                                         myPosition = position.getSelectedIndex();

                                         // Font and colour come from the property editors' current
                                         // values, so they match the embedded editors whether or
                                         // not propertyChange ran.
                                         myColor = (Color) colorPropertyEditor.getValue();
                                         // The source string escapes backslashes before quotes in
                                         // the title, so a title C:\x becomes C:\\x and say "hi"
                                         // becomes say \"hi\", without the added backslashes being
                                         // doubled. Justification and position are written as
                                         // constant names taken from the selected items, for
                                         // example TitledBorder.CENTER, and font and colour use
                                         // their editors' getJavaInitializationString. The new
                                         // border is fired with an empty property name and a null
                                         // old value, so PropertyChangeSupport delivers it on
                                         // every Apply.
                                         myFont = (Font) fontPropertyEditor.getValue();
                                         
                                         // String initialization

                                         initialization =  new StringBuffer (
                                                                                                       "com.sun.java.swing.BorderFactory.createTitledBorder( null, \"" ).append(
                                                                                                        myTitle.replace( "\\", "\\\\" ).replace( "\"", "\\\"" ) ).append("\"").append(
                                                                                                        ", com.sun.java.swing.border.TitledBorder.").append(
                                                                                                        justification.getItem( myJustification )).append(
                                                                                                       ", com.sun.java.swing.border.TitledBorder.").append(
                                                                                                        position.getItem( myPosition )).append(
                                                                                                        ", " ).append(
                                                                                                        fontPropertyEditor.getJavaInitializationString()).append(
                                                                                                        ", " ).append(
                                                                                                        colorPropertyEditor.getJavaInitializationString()).append(
                                                                                                       " )" ).toString();
                                                                                          
                                         // Build the border object
                                         OurTitledBorder ourTitledBorder = new OurTitledBorder (null, myTitle, myJustification, myPosition, myFont, myColor, initialization );

                                         // Fire property Change in case some body is listening
                                         support.firePropertyChange ( "", null, ourTitledBorder );
        }
        

        //------------------------------------------------------------
      public void actionPerformed(ActionEvent e ) {
                         if (e.getSource().equals (applyButton)) {
                                  // Each Apply builds a new border from the controls and fires it;
                                  // the frame stays open.
                                  createNewBorder();
                         } else if (e.getSource().equals (closeButton)) {
                                 // Close disposes the frame without building a border, so
                                 // unapplied edits are dropped.
                                 this.dispose();
                         }
    }


         //------------------------------------------------------
         public void propertyChange (PropertyChangeEvent e ) {
                          // Only events whose source equals the font or color field update the
                          // stored value; any other source is ignored.
                          if (e.getSource().equals ( font )) {
                                     myFont = (Font) e.getNewValue();
                            } else if (e.getSource().equals ( color )) {
                                    myColor = (Color) e.getNewValue();
                           }
         }


        //--------------------------------------------------------
        public void addPropertyChangeListener (PropertyChangeListener listener) {
                  // Listeners receive each OurTitledBorder built on Apply as the event's new
                  // value.
                  support.addPropertyChangeListener (listener);
        }

        //--------------------------------------------------------
        public void removePropertyChangeListener (PropertyChangeListener listener) {
                  support.removePropertyChangeListener (listener);
          }


       //------ Class initializer replacements
        static Class fontClass;
        /**
         * Class objects filled in by the conditional expressions in setupValues and reused after
         * the first lookup.
         */
        static Class colorClass;

         //----- loads a class by name (needed by class initializer replacements)
        static Class loadClass (String className) {
             try 
             {
                  return Class.forName (className);
             } catch(ClassNotFoundException e)
             {
                 // ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error,
                 // so loadClass can sit inside an expression without a try block.
                 throw new NoClassDefFoundError (e.getMessage ());
             } 
         }

}

/*
 * Typed accessors for size, insets, location, bounds, flags, font, text, checkbox, label and
 * layout settings, built on keyed property helpers inherited from ObjectElf. Each has/set/get trio
 * passes one string key to the same inherited helper, so the key decides which stored value a
 * getter reads back. The text, checkbox and label trios fetch their key from an overridable name
 * method, so one override in a subclass moves all three at once. Layout gaps instead go through
 * protected hooks that do nothing in this class.
 */
package com.torvolio.elf.java.lang;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * An ObjectElf which introspects about translatable superclass componentry
 */
public class TranslatableObjectElf extends ObjectElf {
    /**
     * Fixed serialization identifier; changing it makes previously serialized instances of this
     * class unreadable.
     */
    static final long serialVersionUID = 6436531863257653401L;
    /**
     * Keys handed to the inherited property helpers; accessor groups that end up on the same key
     * read and overwrite the same entry.
     */
    protected static final String SIZE          = "size";
    protected static final String MARGIN        = "insets";
    protected static final String XY            = "location";
    protected static final String BOUNDS        = "bounds";
    protected static final String ENABLED       = "enabled";
    protected static final String VISIBLE       = "visible";
    protected static final String FONT          = "font";
    protected static final String NUMCOLUMNS    = "columns";
    protected static final String NUMROWS       = "rows";
    protected static final String EDITABLE      = "editable";
    protected static final String HGAP          = "hgap";
    protected static final String VGAP          = "vgap";
    protected static final String ALIGNMENT     = "alignment";
    protected static final String STATE         = "state";

    /**
     * The label string is stored under this key.
     */
    protected static final String TEXT          = "text";

    // size
    public boolean hasTRDimensionsSet()                        { return isPropSet( SIZE );     }
    public void    setTRDimensions( Dimension dim )            { setTRProperty( SIZE, dim );   }
    /**
     * The getter casts whatever is stored under SIZE, so a non-null value of another type stored
     * there makes it throw ClassCastException; the other object getters below cast the same way.
     */
    public Dimension getTRDimensions()                         { return (Dimension)getTRProperty( SIZE );   }

    // margins
    public boolean hasTRMarginsSet()                           { return isPropSet( MARGIN );   }
    public void    setTRMargins( Insets insets )               { setTRProperty( MARGIN, insets );       }
    public Insets  getTRMargins()                              { return (Insets)getTRProperty( MARGIN );  }

    // location (i.e. x and y)
    public boolean hasTRXYSet()                                { return isPropSet( XY );       }
    public void    setTRXY( Point pt )                         { setTRProperty( XY, pt );      }
    public Point   getTRXY()                                   { return (Point)getTRProperty( XY );     }

    // bounds (i.e. location and size)
    public boolean hasTRBoundsSet()                            { return isPropSet( BOUNDS );   }
    public void    setTRBounds( Rectangle bounds )             { setTRProperty( BOUNDS, bounds ); }
    public Rectangle getTRBounds()                             { return (Rectangle)getTRProperty( BOUNDS );  }

    // enabled
    public boolean hasTREnabledSet()                         { return isPropSet( ENABLED );   }
    public void    setTREnabled( boolean enabled )           { setTRBooleanProperty( ENABLED, enabled );   }
    public boolean getTREnabled()                            { return getTRBooleanProperty( ENABLED ); }

    // visible
    public boolean hasTRVisibleSet()                         { return isPropSet( VISIBLE );   }
    public void    setTRVisible( boolean visible )           { setTRBooleanProperty( VISIBLE, visible );   }
    public boolean getTRVisible()                            { return getTRBooleanProperty( VISIBLE ); }

    // font
    public boolean hasTRFontSet()                         { return isPropSet( FONT );   }
    public Font    getTRFont()                            { return (Font)getTRProperty( FONT ); }
    public void    setTRFont( Font font )                 { setTRProperty( FONT, font );   }

    // columns (for text fields or text areas)
    public String  getTRTextColumnsPropertyName()            { return NUMCOLUMNS; }
    /**
     * Has, get and set all ask getTRTextColumnsPropertyName for the key instead of using
     * NUMCOLUMNS directly, so a subclass overriding that one method redirects all three together.
     */
    public boolean hasTRNumColumnsSet()                      { return isPropSet( getTRTextColumnsPropertyName() );   }
    public int     getTRNumColumns()                         { return getTRIntegerProperty( getTRTextColumnsPropertyName() );   }
    public void    setTRNumColumns( int numColumns )         { setTRIntegerProperty( getTRTextColumnsPropertyName(), numColumns );   }
    /**
     * No default column count exists at this level: the has method answers false, and the 0 from
     * the getter is filler that callers should ignore while it does.
     */
    public boolean hasTRSensibleDefaultNumColumnsSet()     { return false; }
    public int     getTRSensibleDefaultNumColumns()        { return 0; }

    // rows (for text areas)
    public String  getTRTextRowsPropertyName()            { return NUMROWS; }
    public boolean hasTRNumRowsSet()                      { return isPropSet( getTRTextRowsPropertyName() );   }
    public int     getTRNumRows()                         { return getTRIntegerProperty( getTRTextRowsPropertyName() );   }
    public void    setTRNumRows( int numRows )            { setTRIntegerProperty( getTRTextRowsPropertyName(), numRows );   }
    /**
     * Same convention as for columns: false, with 0 as filler.
     */
    public boolean hasTRSensibleDefaultNumRowsSet()       { return false; }
    public int     getTRSensibleDefaultNumRows()          { return 0; }


    // editable (for text fields or text areas)
    public String  getTRTextEditablePropertyName()           { return EDITABLE; }
    /**
     * Editable follows the columns pattern, keyed through its own overridable name method.
     */
    public boolean hasTRTextEditableSet()                    { return isPropSet( getTRTextEditablePropertyName() );   }
    public boolean getTRTextEditable()                       { return getTRBooleanProperty( getTRTextEditablePropertyName() );   }
    public void    setTRTextEditable( boolean editable )     { setTRBooleanProperty( getTRTextEditablePropertyName(), editable );   }

 
    // layout properties
    protected boolean hasTRLayoutPropertySet( String name ) { return false; }
    /**
     * hasTRLayoutPropertySet answers false for every name here, so HGAP, VGAP and ALIGNMENT all
     * report unset until a subclass overrides it.
     */
    protected boolean hasTRHGapSet() { return hasTRLayoutPropertySet( HGAP ); }
    protected boolean hasTRVGapSet() { return hasTRLayoutPropertySet( VGAP ); }

    /**
     * Goes through the layout hook rather than isPropSet, so in this class it stays false even
     * after setTRLabelHorizAlignment has stored a value under the same alignment string.
     */
    public boolean hasTRFlowAlignmentSet() { return hasTRLayoutPropertySet( ALIGNMENT ); }
    /**
     * Flow and border gaps share the HGAP and VGAP keys, so a gap written through one is the value
     * the other reports.
     */
    public boolean hasTRFlowVGapSet() { return hasTRVGapSet(); }
    public boolean hasTRFlowHGapSet() { return hasTRHGapSet(); } 

    // overridden by subclasses to actually write out the integer property
    protected void setTRLayoutIntegerProperty( String name, int value ) { }
    // overridden by subclasses to actually read the integer property
    protected int  getTRLayoutIntegerProperty( String name ) { return 0; }

    /**
     * With the base no-op hooks, setTRHGap(5) discards the 5 and a following getTRHGap returns 0,
     * until a subclass overrides both hooks.
     */
    protected void setTRHGap( int hgap ) { setTRLayoutIntegerProperty( HGAP, hgap );  }
    protected int  getTRHGap() { return getTRLayoutIntegerProperty( HGAP ); }

    protected void setTRVGap( int vgap ) { setTRLayoutIntegerProperty( VGAP, vgap );  }
    protected int  getTRVGap() { return getTRLayoutIntegerProperty( VGAP ); }

    // border
    public boolean hasTRBorderHGapSet()                         { return hasTRHGapSet(); }
    /**
     * These public aliases expose the protected gap methods to callers outside the class
     * hierarchy.
     */
    public void    setTRBorderHGap( int hgap )                  { setTRHGap( hgap ); }
    public int     getTRBorderHGap()                            { return getTRHGap(); }

    public boolean hasTRBorderVGapSet()                         { return hasTRVGapSet(); }
    public void    setTRBorderVGap( int vgap )                  { setTRVGap( vgap ); }
    public int     getTRBorderVGap()                            { return getTRVGap(); }

    // checkboxes
    public String  getTRCheckboxStatePropertyName()          { return STATE; }
    /**
     * Checkbox state uses the same overridable-key pattern as the text properties.
     */
    public boolean hasTRCheckboxStateSet()                   { return isPropSet( getTRCheckboxStatePropertyName() );   }
    public void    setTRCheckboxState( boolean b  )          { setTRBooleanProperty( getTRCheckboxStatePropertyName(), b );   }
    public boolean getTRCheckboxState()                      { return getTRBooleanProperty( getTRCheckboxStatePropertyName() );   }

    // label
    public String  getTRLabelStringPropertyName()            { return TEXT; }
    public boolean hasTRLabelStringSet()                     { return isPropSet( getTRLabelStringPropertyName() );   }
    public void    setTRLabelString( String str )            { setTRStringProperty( getTRLabelStringPropertyName(), str );   }
    public String  getTRLabelString()                        { return getTRStringProperty( getTRLabelStringPropertyName() );   }

    /**
     * ALIGN is only another name for ALIGNMENT, and both alignment name methods return it.
     */
    static final String ALIGN = ALIGNMENT;

    public String  getTRHorizAlignmentPropertyName()         { return ALIGN; }
    public String  getTRVertAlignmentPropertyName()          { return ALIGN; }

    /**
     * Horizontal and vertical label alignment give the inherited integer helpers the same key.
     * Unless a subclass overrides one of the two name methods, the two alignments are stored and
     * read under a single entry.
     */
    public boolean hasTRLabelHorizAlignmentSet()             { return isPropSet( getTRHorizAlignmentPropertyName() );   }
    public void    setTRLabelHorizAlignment( int hAlign )    { setTRIntegerProperty( getTRHorizAlignmentPropertyName(), hAlign );   }
    public int     getTRLabelHorizAlignment()                { return getTRIntegerProperty( getTRHorizAlignmentPropertyName() );   }

    public boolean hasTRLabelVertAlignmentSet()              { return isPropSet( getTRVertAlignmentPropertyName() );   }
    public void    setTRLabelVertAlignment( int vAlign )     { setTRIntegerProperty( getTRVertAlignmentPropertyName(), vAlign );   }
    public int     getTRLabelVertAlignment()                 { return getTRIntegerProperty( getTRVertAlignmentPropertyName() );   }

    /**
     * Choice items always report unset here, and this class offers no setter or getter for them.
     */
    public boolean hasTRChoiceItemsSet()                     { return false; }
}

/*
 * Generates the Java source of a Swing constructor from a tree of Translatable objects. write
 * opens a public no-argument constructor named after the inherited className and passes this
 * writer and the tree to TranslatableContainer.converter. The write* callbacks each print
 * statements through the inherited println, print, pushBrace and popBrace, and register imports
 * with addImport. Shared state lives in the base class: the Swing package prefix that writeObject
 * records from the first Swing class it sees, the root and frame variable names, and the brace
 * level. Alignment and JList output build import and class names from that prefix, so a Swing
 * object must have been written before them.
 */
package com.torvolio.jws;

import com.torvolio.translate.ComponentFactory;
import com.torvolio.translate.StructuredWriter;
import com.torvolio.translate.Translatable;
import com.torvolio.translate.TranslatableChoice;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;
import com.torvolio.translate.TranslatableGridBagLayout;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.translate.TranslatableObject;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.translate.TranslatableOrContainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;

/**
 * Turns each callback into statements against the component's generated variable name; for
 * example, writeEnabled on button1 with false prints button1.setEnabled( false );.
 */
public class SwingWriter extends ClassFileWriter implements StructuredWriter
{
    ComponentFactory myfactory;

    public SwingWriter( ComponentFactory f )
    {
        this.myfactory = f;
    }

    public void write( Translatable tc )
    {
        println( "" );
        println( "public "+className+"()" );
        // Everything the converter triggers is printed between this brace pair, so it all lands in
        // the constructor body.
        pushBrace();
        
        TranslatableContainer.converter.write( this, tc );
        
        popBrace();
        println( "" );
    }

    /**
     * Builds <var>.set<Name>( <value> );, which makes the string constants below setter suffixes;
     * ("label1", "Text", "\"Hi\"") gives label1.setText( "Hi" );.
     */
    void writeProperty( String varname, String name, String value )
    {
        println( varname+".set"+name+"( "+value+" );" );
    }

    String booleanToString( boolean tf  )
    {
        String str = "true";
        if ( tf == false )
            str = "false";
        return str;
    }

    /**
     * Wraps the text in double quotes unchanged, so Hi becomes "Hi".
     */
    String stringToString( String str )
    {
        return "\""+str+"\"";
    }

    String intToString( int value )
    {
        return ""+value;
    }

	/**
	 * Writes only the red, green and blue components, e.g. new Color( 255, 0, 0 ); any alpha value
	 * is not carried into the generated code.
	 */
	String colorToString( Color color )
    {
        addImport( "java.awt.Color" );
        return "new Color( "+color.getRed()+", "+color.getGreen()+
            ", "+color.getBlue()+" )";
    }
    
    String dimensionToString( Dimension dim )
    {
        addImport( "java.awt.Dimension" );
        return "new Dimension( "+dim.width+", "+dim.height+" )";
    }
    
    String pointToString( Point p )
    {
        addImport( "java.awt.Point" );
        return "new Point( "+p.x+", "+p.y+" )";
    }
    
    String insetsToString( Insets in )
    {
        addImport( "java.awt.Insets" );
        return "new Insets( "+in.top+","+in.left+", "+in.bottom+", "+
            in.right+" )";
    }
    
    /**
     * The style is written as its int value, so a bold 12-point Dialog font becomes new Font(
     * "Dialog", 1, 12 ).
     */
    String fontToString( Font font )
    {
        addImport( "java.awt.Font" );
        return "new Font( \""+font.getName()+"\", "+font.getStyle()+", "+
            font.getSize()+" )";
    }
    
    /**
     * Every callback reaches the variable name through this cast, so a Translatable that is not a
     * TranslatableObject throws ClassCastException here.
     */
    String getVarName( Translatable tc )
    {
        return ((TranslatableObject)tc).getTRJavaVarName();
    }

	public void writeObject( Translatable tc )
	{
        TranslatableObject tobj = (TranslatableObject)tc;
        String varname = getVarName( tc );
        String shortclassname = getShortClassName(tc);
        String longclassname = tobj.getTRClassName();

        initialize( varname, tc );

        addImport( longclassname );
        // Only the first object whose class is in javax.swing. or com.sun.java.swing. sets the
        // prefix, keeping everything up to and including the last dot; javax.swing.JButton gives
        // javax.swing. and later objects leave it alone.
        if ( getSwingPackageName() == null )
        {
            if ( longclassname.startsWith("javax.swing.") ||
                longclassname.startsWith("com.sun.java.swing.") )
            {
                setSwingPackageName( longclassname.substring(0,
                    longclassname.lastIndexOf(".")+1) );
            }
        }
		// Prints an assignment without a type, so this line does not declare the variable.
		println( varname+" = new "+shortclassname+"();" );
        // The first object written becomes rootComponent; later objects never replace it.
        if ( rootComponent == null )
            rootComponent = varname;
	}


    /**
     * Returns the suffix that reaches the container children are added to. The match is on the end
     * of the short class name, so any name ending in JFrame counts, and as a side effect that
     * frame's variable is recorded in frameName.
     */
    String getAdder( Translatable tc )
    {
        if ( getShortClassName(tc).endsWith("JFrame") )
        {
            frameName = getVarName( tc );
            return ".getContentPane()";
        }
        if ( getShortClassName(tc).endsWith("JScrollPane") )
            return ".getViewport()";
        return "";
    }

    /**
     * For a JFrame named frame1 this gives frame1.getContentPane(); for a plain panel it is just
     * the variable name.
     */
    String getAdderVarName( Translatable tc )
    {
        return getVarName(tc)+getAdder(tc);
    }

	/**
	 * Chooses how to add the child from the parent's layout, checking border, then grid bag, then
	 * card; the parent must be a TranslatableLayout or the cast fails. Any other layout gets a
	 * plain call such as panel1.add(button1);.
	 */
	public void writeChild( Translatable parent, Translatable child )
	{
        TranslatableLayout tobj = (TranslatableLayout)parent;
        if ( tobj.isBorderLayout() )
        {
            writeBorderLayoutChild( parent, child );
        }
        else if ( tobj.isGridBagLayout() )
        {
            writeGridBagLayoutChild( parent, child );
        }
        else if ( tobj.isCardLayout() )
        {
            writeCardLayoutChild( parent, child );
        }
        else
        {
            String parentVar = getVarName( parent );
            String childVar = getVarName( child );
		
            println( parentVar+getAdder(parent)+".add("+childVar+");" );
        }
	}

    /**
     * Card-layout children become addTab calls, with the child's page name as the tab title, e.g.
     * tabs.addTab( "General", panel2 );.
     */
    public void writeCardLayoutChild( Translatable parent, Translatable child )
    {
        String parentVar = getVarName( parent );
        String childVar = getVarName( child );
        String label = ((TranslatableOrComponent)child).getTRPageName();
        println( parentVar+getAdder(parent)+".addTab( \""+label+"\", "+
            childVar+" );" );
    }
    
    /**
     * The constraint string is quoted when present, giving p.add(c,"North" ); . When it is null
     * the bare word null is printed instead, giving p.add(c,null ); .
     */
    public void writeBorderLayoutChild( Translatable parent, Translatable child )
    {
        String str = (String)((TranslatableComponent)child).getTRLayoutConstraints(
            );
        if ( str != null )
            str = "\""+str+"\"";
        String parentVar = getVarName( parent );
        String childVar = getVarName( child );
        println( parentVar+getAdder(parent)+".add("+childVar+","+
            str+" ); " );
    }
    
    public void writeGridBagLayoutChild( Translatable parent,
        Translatable tc )
    {
        String parentVar = getVarName( parent );
        String childVar = getVarName( tc );
        // defc serves only as the baseline of default values; each field below is printed only
        // when it differs, which keeps the generated block short.
        GridBagConstraints defc = new GridBagConstraints();
        GridBagConstraints c =
            (GridBagConstraints)((TranslatableComponent)tc).getTRLayoutConstraints();
        // The brace block scopes the local variable grid, so each child of the same parent can
        // declare its own.
        pushBrace();
        try
        {
        addImport( "java.awt.GridBagConstraints" );
        println( "GridBagConstraints grid = new GridBagConstraints();" );
        if ( c.anchor != defc.anchor )
        {
            println( "grid.anchor = "+getAnchorStr(c.anchor)+";" );
        }
        if ( c.fill != defc.fill )
        {
            println( "grid.fill = "+getFillStr(c.fill)+";" );
        }
        // REMAINDER and RELATIVE are printed by name and other heights as numbers, so REMAINDER
        // gives grid.gridheight = GridBagConstraints.REMAINDER;.
        if ( c.gridheight != defc.gridheight )
        {
            StringBuffer sb = new StringBuffer();
            sb.append( "grid.gridheight = " );
            if ( c.gridheight == GridBagConstraints.REMAINDER )
                sb.append( "GridBagConstraints.REMAINDER" );
            else if ( c.gridheight == GridBagConstraints.RELATIVE )
                sb.append( "GridBagConstraints.RELATIVE" );
            else
                sb.append( Integer.toString( c.gridheight ) );
            sb.append( ";" );
            println( sb.toString() );
        }
        if ( c.gridwidth != defc.gridwidth )
        {
            StringBuffer sb = new StringBuffer();
            sb.append( "grid.gridwidth = " );
            if ( c.gridwidth == GridBagConstraints.REMAINDER )
                sb.append( "GridBagConstraints.REMAINDER" );
            else if ( c.gridwidth == GridBagConstraints.RELATIVE )
                sb.append( "GridBagConstraints.RELATIVE" );
            else
                sb.append( Integer.toString( c.gridwidth ) );
            sb.append( ";" );
            println( sb.toString() );
        }
        // The default gridx is RELATIVE, so only that case is named; a cell index of 2 gives
        // grid.gridx = 2;.
        if ( c.gridx != defc.gridx )
        {
            StringBuffer sb = new StringBuffer();
            sb.append( "grid.gridx = " );
            if ( c.gridx == GridBagConstraints.RELATIVE )
                sb.append( "GridBagConstraints.RELATIVE" );
            else
                sb.append( c.gridx );
            sb.append( ";" );
            println( sb.toString() );
        }
        if ( c.gridy != defc.gridy )
        {
            StringBuffer sb = new StringBuffer();
            sb.append( "grid.gridy = " );
            if ( c.gridy == GridBagConstraints.RELATIVE )
                sb.append( "GridBagConstraints.RELATIVE" );
            else
                sb.append( c.gridy );
            sb.append( ";" );
            println( sb.toString() );
        }
        // Insets are compared with equals, because the fresh default object is never the same
        // reference as the child's insets.
        if ( c.insets.equals(defc.insets) == false )
        {
            addImport( "java.awt.Insets" );
            println( "grid.insets = new Insets( "+c.insets.top+", "+c.insets.left+", "+c.insets.bottom+", "+c.insets.right+" );" );
        }
        if ( c.ipadx != defc.ipadx )
        {
            // Padding goes through getStr, so it shows up by a constant's name only if it equals
            // REMAINDER or RELATIVE.
            println( "grid.ipadx = "+getStr(c.ipadx)+";" );
        }
        if ( c.ipady != defc.ipady )
        {
            println( "grid.ipady = "+getStr(c.ipady)+";" );
        }
        // Weights are compared exactly and printed in double's string form, so 0.5 gives
        // grid.weightx = 0.5;.
        if ( c.weightx != defc.weightx )
        {
            println( "grid.weightx = "+c.weightx+";" );
        }
        if ( c.weighty != defc.weighty )
        {
            println( "grid.weighty = "+c.weighty+";" );
        }
        
        // The add call uses the local grid and sits inside the block so it sees the fields set
        // above.
        println( parentVar+getAdder(parent)+".add("+childVar+", grid );" );
        }
        catch( Exception e )
        {
            // Any failure, such as a null constraints object, is printed and swallowed. The
            // statements after the failing point, including the add call, are not emitted, but
            // popBrace below still runs and keeps the braces balanced.
            e.printStackTrace();
        }
        popBrace();
    }
    
    /**
     * Maps the two special constants to their names and writes any other value as a decimal
     * number.
     */
    private String getStr( int ii )
    {
        switch( ii )
        {
            case GridBagConstraints.REMAINDER:
                return "GridBagConstraints.REMAINDER";
            case GridBagConstraints.RELATIVE:
                return "GridBagConstraints.RELATIVE";
        }
        return Integer.toString( ii );
    }

    /**
     * Any fill value outside the four named constants is written as its decimal number.
     */
    private String getFillStr( int fill )
    {
        switch( fill )
        {
            case GridBagConstraints.BOTH:
                return "GridBagConstraints.BOTH";
            case GridBagConstraints.HORIZONTAL:
                return "GridBagConstraints.HORIZONTAL";
            case GridBagConstraints.NONE:
                return "GridBagConstraints.NONE";
            case GridBagConstraints.VERTICAL:
                return "GridBagConstraints.VERTICAL";
        }
        return Integer.toString( fill );
    }

    /**
     * Covers the center and eight compass anchors; any other anchor value is written as its
     * decimal number.
     */
    private String getAnchorStr( int anchor )
    {
        switch( anchor )
        {
            case GridBagConstraints.CENTER:
                return "GridBagConstraints.CENTER";
            case GridBagConstraints.NORTH:
                return "GridBagConstraints.NORTH";
            case GridBagConstraints.NORTHEAST:
                return "GridBagConstraints.NORTHEAST";
            case GridBagConstraints.EAST:
                return "GridBagConstraints.EAST";
            case GridBagConstraints.SOUTHEAST:
                return "GridBagConstraints.SOUTHEAST";
            case GridBagConstraints.SOUTH:
                return "GridBagConstraints.SOUTH";
            case GridBagConstraints.SOUTHWEST:
                return "GridBagConstraints.SOUTHWEST";
            case GridBagConstraints.WEST:
                return "GridBagConstraints.WEST";
            case GridBagConstraints.NORTHWEST:
                return "GridBagConstraints.NORTHWEST";
        }
        return Integer.toString( anchor );
    }

    public void writeOrChild( TranslatableOrContainer parent,
        TranslatableOrComponent child )
    {
        // An or-child is added exactly like an ordinary child of the same parent.
        writeChild( parent, child );
    }

    final String LAYOUT = "Layout";

    public void writeLayout( TranslatableLayout tc )
    {
        // Uses the adder form, so a JFrame's layout is set on its content pane rather than on the
        // frame.
        String varname = getAdderVarName(tc);
        String value = null;
        // The checks are independent ifs rather than else-ifs, so if several predicates hold, the
        // last matching one decides the value. If none hold, the method returns without printing
        // anything.
        if ( tc.isBorderLayout() )
        {
            value = "new BorderLayout()";
            addImport( "java.awt.BorderLayout" );
        }
        if ( tc.isFlowLayout() )
        {
            value = "new FlowLayout()";
            addImport( "java.awt.FlowLayout" );
        }
        if ( tc.isGridLayout() )
        {
            value = "new GridLayout()";
            addImport( "java.awt.GridLayout" );
        }
        if ( tc.isGridBagLayout() )
        {
            value = "new GridBagLayout()";
            addImport( "java.awt.GridBagLayout" );
        }
        if ( tc.isNullLayout() )
        {
            // A null layout prints setLayout( null ) and needs no import.
            value = "null";
        }
        if ( tc.isSuperGridLayout() )
        {
            value = "new SuperGridLayout()";
            addImport( "com.torvolio.diamonds.SuperGridLayout" );
        }
        if ( value == null )
            return;
        // When any sizing array exists, a local gbl is built in its own block instead of using
        // value. Column widths of {10, 20} give gbl.columnWidths = new int[]{ 10, 20 };.
        if ( tc.isGridBagLayout() )
        {
            TranslatableGridBagLayout gbl = (TranslatableGridBagLayout)tc;
            int[] colwid = gbl.getTRGridBagColumnWidths();
            int[] rowheigh = gbl.getTRGridBagRowHeights();
            double[] rowwe = gbl.getTRGridBagRowWeights();
            double[] colwe = gbl.getTRGridBagColumnWeights();
            if ( colwid != null || rowheigh != null || rowwe != null || colwe != null )
            {
                pushBrace();
                println( "GridBagLayout gbl = new GridBagLayout();" );
                StringBuffer col;
                // Each non-null array literal is emitted in full and a null array is skipped; an
                // empty array yields "new int[]{  };".
                if ( colwid != null )
                {
                    col = new StringBuffer();
                    col.append( "gbl.columnWidths = new int[]{ " );
                    for( int ii = 0; ii < colwid.length; ii++ )
                    {
                        col.append( String.valueOf(colwid[ii]) );
                        if (ii < colwid.length-1 )
                            col.append( ", " );
                    }
                    col.append( " };" );
                    println( col.toString() );
                }
                if ( rowheigh != null )
                {
                    col = new StringBuffer();
                    col.append( "gbl.rowHeights = new int[]{ " );
                    for( int ii = 0; ii < rowheigh.length; ii++ )
                    {
                        col.append( String.valueOf(rowheigh[ii]) );
                        if (ii < rowheigh.length-1 )
                            col.append( ", " );
                    }
                    col.append( " };" );
                    println( col.toString() );
                }
                if ( colwe != null )
                {
                    col = new StringBuffer();
                    col.append( "gbl.columnWeights = new double[]{ " );
                    for( int ii = 0; ii < colwe.length; ii++ )
                    {
                        col.append( String.valueOf(colwe[ii]) );
                        if (ii < colwe.length-1 )
                            col.append( ", " );
                    }
                    col.append( " };" );
                    println( col.toString() );
                }
                if ( rowwe != null )
                {
                    col = new StringBuffer();
                    col.append( "gbl.rowWeights = new double[]{ " );
                    for( int ii = 0; ii < rowwe.length; ii++ )
                    {
                        col.append( String.valueOf(rowwe[ii]) );
                        if (ii < rowwe.length-1 )
                            col.append( ", " );
                    }
                    col.append( " };" );
                    println( col.toString() );
                }
                // The layout is installed only after all arrays are assigned on gbl.
                println( varname+".setLayout( gbl ); " );
                popBrace();
            }
            else
            {
                // With no sizing arrays, the plain form prints <var>.setLayout( new
                // GridBagLayout() );.
                writeProperty( varname, LAYOUT, value );
            }
        }
        else
        {
            writeProperty( varname, LAYOUT, value );
        }
    }

    
    final String DIMENSION = "Size";
    
    public void writeDimensions( Translatable tc, Dimension dim )
    {
        // Prints, for example, b1.setSize( new Dimension( 80, 24 ) );.
        writeProperty( getVarName(tc), DIMENSION, dimensionToString(dim) );
    }

    final String INSETS = "Insets";
    
    public void writeMargins( Translatable tc, Insets ins )
    {
        writeProperty( getVarName(tc), INSETS, insetsToString(ins) );
    }

    final String XY = "Location";
    
    public void writeXY( Translatable tc, Point p )
    {
        // Prints, for example, b1.setLocation( new Point( 10, 20 ) );.
        writeProperty( getVarName(tc), XY, pointToString(p) );
    }
    
    final String ENABLED = "Enabled";
    
    public void writeEnabled( Translatable tc, boolean tf )
    {
        writeProperty( getVarName(tc), ENABLED, booleanToString(tf) );
    }
    
    final String VISIBLE = "Visible";
    
    public void writeVisible( Translatable tc, boolean tf )
    {
        writeProperty( getVarName(tc), VISIBLE, booleanToString(tf) );
    }

    final String LABELTEXT = "Text";
    
    public void writeLabelString( Translatable tc, String str )
    {
        writeProperty( getVarName(tc), LABELTEXT, stringToString(str) );
    }
    
    final String HORIZALIGN = "HorizontalAlignment";
    
    /**
     * Codes 0, 1 and 2 become SwingConstants.LEFT, RIGHT and CENTER, importing SwingConstants from
     * the recorded package prefix; any other code is printed as a plain number.
     */
    public void writeLabelHorizAlignment( Translatable tc, int align )
    {
        String str = null;
        switch( align )
        {
            case 0:
                str = "SwingConstants.LEFT";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            case 1:
                str = "SwingConstants.RIGHT";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            case 2:
                str = "SwingConstants.CENTER";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            default:
                str = String.valueOf(align);
        }
        writeProperty( getVarName(tc), HORIZALIGN, str );
    }
    
    final String VERTALIGN = "VerticalAlignment";
    
    /**
     * Codes 2, 3 and 4 become SwingConstants.CENTER, TOP and BOTTOM; any other code is printed as
     * a plain number and adds no import.
     */
    public void writeLabelVertAlignment( Translatable tc, int align )
    {
        String str = null;
        switch( align )
        {
            case 2:
                str = "SwingConstants.CENTER";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            case 3:
                str = "SwingConstants.TOP";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            case 4:
                str = "SwingConstants.BOTTOM";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            default:
                str = String.valueOf(align);
        }
        writeProperty( getVarName(tc), VERTALIGN, str );
    }
    
    final String COLUMNS = "Columns";
    
    public void writeTextNumColumns( Translatable tc, int columns )
    {
        writeProperty( getVarName(tc), COLUMNS, String.valueOf(columns) );
    }
    
    final String ROWS = "Rows";
    
    public void writeTextNumRows( Translatable tc, int rows )
    {
        writeProperty( getVarName(tc), ROWS, String.valueOf(rows) );
    }
    
    final String EDITABLE = "Editable";
    
    public void writeTextEditable( Translatable tc, boolean editable )
    {
        writeProperty( getVarName(tc), EDITABLE, booleanToString(editable) );
    }

    /**
     * Only a class name ending in the prefix plus JList produces output: a setModel call with an
     * anonymous AbstractListModel subclass whose data array holds the entries.
     */
    public void writeChoiceItems( Translatable tc, String[] items )
    {
        TranslatableObject tobj = (TranslatableObject)tc;
        if ( tobj.getTRClassName().endsWith( getSwingPackageName()+"JList" ) )
        {
            addImport( getSwingPackageName()+"AbstractListModel" );
            println( tobj.getTRJavaVarName()+".setModel( "+
                "new AbstractListModel()" );
            pushBrace();
            println( "String []data = new String[] ");
            pushBrace();
            // The entries printed are read from the TranslatableChoice object itself.
            String[] list = ((TranslatableChoice)tc).getTRChoiceItems();
            for( int ii = 0; ii < list.length; ii++ )
            {
                indent();
                // A null entry is printed as bare null and any other entry is quoted; every entry
                // but the last is followed by a comma, so {"A", null} gives the lines "A", and
                // null.
                if ( list[ii] == null )
                    print( "null" );
                else
                    print( "\""+list[ii]+"\"" );
                if ( ii+1 < list.length )
                    print( ", " );
                println( "" );
            }
            // Lowers the brace level directly rather than calling popBrace, so the array
            // initializer can close with }; on its own line.
            blevel--;
            println( "};" );
            println( "" );
            println( "public int getSize()" );
            pushBrace();
            println( "return data.length;" );
            popBrace();
            println( "" );
            println( "public Object getElementAt( int index )" );
            pushBrace();
            println( "return data[ index ];" );
            popBrace();
            // This closes the anonymous class body, and the ); that follows finishes the setModel
            // call.
            popBrace();
            println( ");" );
        }
        else if ( tobj.getTRClassName().endsWith( getSwingPackageName()+"JComboBox" ) )
        {
        }
    }

    final String BACKGROUND = "Background";
    
    public void writeBackgroundColor( Translatable tc, Color c )
    {
        // A null color prints nothing, so the generated component keeps its own default.
        if ( c == null )
            return;
        writeProperty( getVarName(tc), BACKGROUND, colorToString(c) );
    }
    
    final String FOREGROUND = "Foreground";
    
    public void writeForegroundColor( Translatable tc, Color c )
    {
        if ( c == null )
            return;
        // Same rule as the background: a null color emits no setForeground call.
        writeProperty( getVarName(tc), FOREGROUND, colorToString(c) );
    }
    
    final String FONT = "Font";
    
    public void writeFont( Translatable tc, Font f )
    {
        // Prints <var>.setFont( new Font( name, style, size ) ); with the style as a number.
        writeProperty( getVarName(tc), FONT, fontToString(f) );
    }
}

package com.torvolio.guiimport;

import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.SimpleDataLossRecord;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This represents a node in an imported GUI file tree
 */
public abstract class GuiFileTreeNode extends GuiFileConstants
{
	private String name ;
	private String type ;

	/** This makes a node of the right subclass */


	protected static GuiFileTreeNode createNode( String type, DataLossDisplayer displayer, File from )
		throws CantConvertGuiException
	{
		// A null type yields no node rather than an error; any type other than "Root" or one
		// ending in "Shadow" is rejected.
		if( type == null )
			return null ;
		if( "Root".equals( type ) )
			return new GuiRootNode( type, displayer, from ) ;
		// Matching is by suffix, so every "...Shadow" type shares one node class and the exact
		// type string is kept for later lookup.
		if( type.endsWith( "Shadow" ) )
			return new GuiShadowNode( type, displayer, from ) ;
		throw new CantConvertGuiException( "unknown_node_type", type ) ;
	}

	// State variables

	/** Key-value pairs for our properties. */						      private Hashtable kvPairs = new Hashtable(3) ;
	/** Children of this node (e.g in a Root objects' children are shadows) */	      private Vector children = new Vector();
	/** Our parent (so we can link ourselves into it) */ 			      private GuiFileTreeNode parent ;
	/** Object to which we can report data-loss */		        	      private DataLossDisplayer myLossDisplayer ;
	/** The file from which we came */						      private File	fromFile ;


	/** Constructor ; sets std up variables.    Parsing happens
	 *		elsewhere.  A {@link DataLossDisplayer} is passed
	 *		in to which warnings can be sent.
	 */


	protected GuiFileTreeNode( String type, DataLossDisplayer displayer, File from )
	{
		this.type = type ;
		myLossDisplayer = displayer ;
		fromFile = from ;
	}

	public  File 	getFromFile() { return fromFile ; }

	/* Return my DataLossDisplayer */
	
	protected DataLossDisplayer	getLossDisplayer() { return myLossDisplayer ; }

	/** Adopt another hashtable of properties */

	protected void setKVPairs( Hashtable h )
	{
		kvPairs = h ;
	}

	/** Return my key-value pairs */

	protected Hashtable getKVPairs() { return kvPairs ; }

	/** Merge with another hashtable ; if replace is true then overwrite
	 *  existing keys
	 */

	protected void mergeKVPairs( Hashtable h, boolean replace )
	{
		// Values are taken from the argument table, so a key already present is kept unless
		// replace is true.
		Enumeration enumer = h.keys() ;
		while( enumer.hasMoreElements() )
		{
			Object key = enumer.nextElement() ;
			if( !replace && kvPairs.get( key ) != null )
				continue ;
			kvPairs.put( key, h.get( key ) ) ;
		}
	}

	/** Copy instance vars ; gives the paired node a copy of
	 *  this node's properties.
	 */


	protected void 	copyInstanceVars( GuiFileTreeNode pair )
	{
		// The table is cloned, so later puts on either node do not show in the other; the keys and
		// values themselves are shared.
		pair.setKVPairs(( Hashtable ) ( kvPairs.clone() ));
	}

	/** Return a copy of <b>this</b> node and of all children.  Used in tree
	 *  rewriting to allow trees to be modified during the creation of other
	 *  trees.
	 */


	protected GuiFileTreeNode copy()
	{
		GuiFileTreeNode pair = null ;

		try
		{
			// If createNode throws, pair stays null and the next line fails with a
			// NullPointerException.
			pair = 	createNode( type, 	myLossDisplayer, fromFile);
		}
		catch( CantConvertGuiException e )
		{
			System.err.println( "Error!  GuiFileTreeNode.createNode() has been changed so that its interface is different.  Problems are likely to occur" ) ;
		}
		// Only the key-value table is carried over; name, fields and the children flag are not
		// copied.
		copyInstanceVars( pair );

		try
		{
			// Each child is deep-copied recursively; if one is rejected by addChild, the copy
			// returned so far is partial.
			Enumeration enumer = children.elements() ;
			while( enumer.hasMoreElements() )
				pair.addChild(((GuiFileTreeNode)
					(enumer.nextElement())).copy());
			return	pair ;
		}
		catch( CantConvertGuiException e)
		{
			return	pair ;
		}
	}

	/** Adopt the argument as my parent node.  Use {@link #addChild} if
	 * appropriate in preference to this.
	 */


	protected void setParent( GuiFileTreeNode parent )
	{
		this.parent = parent ;
	}

	/** Return my parent node */

	protected GuiFileTreeNode getParent() { return parent ; }

	/** Dictionary routines for my properties ; key and value are both String.
	 */


	protected void addKeyValue( String key, String value )
	{
		kvPairs.put( key, value );
	}
	protected String getValue( String val ) { return ( String ) kvPairs.get( val ) ; }

	/** Add a new child node to this one.  Updates the parent link of
	 * the subnode.  Dies if the link is not applicable
	 */

	protected void addChild( GuiFileTreeNode sub )
		throws CantConvertGuiException
	{
		if( isValid( sub ))
		{
			// A node has at most one parent, so it is detached from its old parent before being
			// linked here.
			if( sub.getParent() != null )
				sub.getParent().removeChild( sub );
			children.addElement(( Object ) sub );
			sub.setParent( this );
			return	;
		}
		// Evaluated only when isValid fails; a null sub fails earlier inside isValid.
		throw new CantConvertGuiException( "bad_child_type",
						   sub.getType(), getType()) ;
	}

	/** Delete (with extreme prejudice...) a child node. */

	protected void removeChild( GuiFileTreeNode victim )
	{
		children.removeElement(( Object ) victim );
		victim.setParent( null ) ;
	}

	/** Return an enumeration of my children */

	Enumeration getChildren()
	{
		// Iterating over a clone lets callers add or remove children, even reparent them, while
		// enumerating.
		Vector temp = ( Vector ) children.clone();
		return temp.elements() ;
	}

	/** Return the child of this object at a given numerical index. */

	protected GuiFileTreeNode getNthChild( int n ) { return ( GuiFileTreeNode )( children.elementAt( n )); }

	/** Can this parse tree node be the parent of the argument? */

	protected boolean isValid( GuiFileTreeNode child )
	{
		String absents[] = getValidChildren();

		// A null list means any child type is allowed; an empty array allows none.
		if( absents == null )
			return true ;
		String type = child.getType() ;
		for( int i = 0 ; i < absents.length ; i++ )
		{
			if( absents[i].equals( type ))
				return true ;
		}
		return false ;
	}

	/** Return the set of types of node which can validly be contained
	 * 	within this one.
	 */


	protected abstract String[]	getValidChildren() ;

	/** This is the top-level call for getting a Java Equivalent of
	 * this and our children. */

	protected Object getVisajEquivalent( Object owner, ConversionState state )
		throws CantConvertGuiException
	{
		// The parent translation is built first, because handleChildren passes it to each child as
		// its owner.
		Object	you = getThisNodeForVisaj(owner, state );
		handleChildren( you, state );
		return you ;
	}

	/** Provide a generic method for handling the children of this node.
	 * The parameter is what an addChild call would want
	 */

	protected void handleChildren( Object you, ConversionState state )
		throws CantConvertGuiException
	{
		Enumeration 		enumer = getChildren();
		while( enumer.hasMoreElements())
			handleChildNode( you,
					 ( GuiFileTreeNode )
					 (enumer.nextElement()),
					 state );
	}

	/** Handle a single child of this node ; add it to the first parameter
	 * according to local conventions.  Used by handleChildren.
	 */


	protected abstract void handleChildNode( Object you,
						 GuiFileTreeNode child,
						 ConversionState state )
		throws CantConvertGuiException ;

	/** Do we translation for this class ; the object passed in is
	 * the object of which we are a child
	 */


	protected abstract Object getThisNodeForVisaj(	Object parent,
						    ConversionState state )
		throws CantConvertGuiException ;

	/** Report a data-loss string and information URL to our displayer.
	 */


	public void	recordDataLoss( String lossString, String urlStr )
	{
		SimpleDataLossRecord dl = new SimpleDataLossRecord( lossString, urlStr );
		myLossDisplayer.addDataLossString( dl ) ;
	}

	/** Look up a localized string */

	public String localise( String key )
	{
		return	GuiResourceBundle.getLocalBundle().getString( key );
	}

	/** Name (variable name) of this component */

	protected String getName() { return name ; }

	/** Set the name of the component */

	protected void setName( String name )
	{
		this.name = name ;
	}

	/** Get the type of this component */

	protected String getType() { return type ; }

	/** Set the type of this component */

	protected void setType( String type ) { this.type = type ; }

	/** Is this a "child" or "list" header ?    If it is, then we set our
	 *	boolean flag saying so.
	 */


	boolean isChildList( GuiFileParser	parser )
		throws IOException, VisajParseException
	{
		// The parser consumes "child" here; if "list" does not follow, the word is pushed back so
		// the field reader sees it again.
		if( !parser.consumeWord( "child" ))
			return false ;
		if( !parser.consumeWord( "list" ))
		{

			parser.setCurrentWord( "child" );
			return false ;
		}
		setHasChildren( true );
		return true ;
	}

	/** Is a close symbol or a child list coming up ? */

	boolean endOfFieldData( GuiFileParser parser )
		throws IOException, VisajParseException
	{
		if((isCloseBrace( parser )))
			return true ;
		if( isChildList( parser ) )
			return true ;
		return false ;
	}

	/** Read the properties of this node */

	protected void readFields( GuiFileParser parser )
		throws IOException, VisajParseException
	{
		// Fields stop at a close brace or at "child list"; the latter also sets the children flag
		// that readChildren checks.
		while( !endOfFieldData( parser ))
			readField(parser );
	}

	/** Whether a child list follows, and the fields read so far. */

	boolean	haschildren = false ;
	Vector	fields ;

	/** Return my "has children" flag - false by default */

	boolean	getHasChildren() { return haschildren ; }

	/** Set the children flag - true says I have children and should
	 * call readChildren to read them in later.
	 */


	void setHasChildren( boolean b ) {
		haschildren=b; }

	/** Read in my children, if I have a child list */

	protected void readChildren( GuiFileParser parser )
		throws IOException, VisajParseException
	{
		if( !getHasChildren() )
			return ;
		// The child list has its own braces, separate from the node's opening brace read in parse.
		if( !parser.getBrace( true ))
			throw parser.sillyBilly( "open Brace expected/2");
		while( !isCloseBrace( parser ))
			readChild( parser );
		if( !parser.getBrace( false ) )
			throw parser.sillyBilly( "close Brace expected/2");
	}

	/* Add a new field to this structure */

	void addField( GuiField thing )
	{
		if( fields == null )
			fields = new Vector() ;
		fields.addElement(( Object ) thing );
	}

	/** Return an enumeration of all of my properties (equivalent terminology). */

	protected Enumeration getProperties() { return getFields() ; }

	/** Return an enumeration of all of my fields (equivalent terminology). */

	Enumeration getFields()
	{
		// Returns null, not an empty enumeration, when no field was ever read, so callers must
		// check for null.
		if( fields == null )
			return null ;
		else
			return fields.elements();
	}

	/** Read a single field and append it to our list of fields */

	void readField( GuiFileParser parser )
		throws IOException, VisajParseException
	{
		addField( new GuiField( parser ));
	}

	/** Read a single child node and add it to this one */

	void readChild( GuiFileParser parser )
		throws IOException, VisajParseException
	{
		// Children go through addChild, so a child type this node rejects throws
		// CantConvertGuiException.
		addChild(( GuiFileTreeNode )
			parser.parseObject( null, null ));
	}

	/** Parse this node's fields and children */

	protected void parse( GuiFileParser parser )
		throws IOException, VisajParseException
	{
		// This reads only the opening brace; the node's own closing brace is left for the caller.
		if( !parser.getBrace( true ))
			throw parser.sillyBilly( "Open Brace expected" );
		readFields( parser );
		readChildren( parser );
	}
}

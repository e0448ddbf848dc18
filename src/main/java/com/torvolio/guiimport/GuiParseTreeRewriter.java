package com.torvolio.guiimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;

/**
 * This takes a gui parse tree and rewrites it to
 * match the target environment our VisaJ structure creator.
 */

public class GuiParseTreeRewriter
{
	/** Root of the tree, which we permanently have to know about. */

	private GuiFileTreeNode root ;
	/**
	 * The rules run in array order, and each one receives the root returned by the one before it.
	 */
	private GuiRewriteRule	rules[] =
	{}; // Nothing needs rewriting for now

	/** Return a rewriter ready for use for the given root */

	public  GuiParseTreeRewriter( GuiFileTreeNode root )
	{
		this.root = root ;
	}

	/** Rewrite the entire parse tree according to my
	 * list of rewriting rules.
	 */


	public GuiFileTreeNode rewrite( DataLossDisplayer displayer )
		throws CantConvertGuiException
	{
		int length = rules.length ;
		GuiRewriteRule rule ;

		for( int i = 0 ; i < length ; i++ )
		{
			rule = rules[i] ;
			// A rule may replace the whole tree, so root is reassigned instead of being changed in
			// place.
			root = rule.apply( root, displayer );
		}
		return	root ;
	}

	/************** DEBUG/PRETTYPRINT HACKS ******************/

	protected void indent( int n )
	{
		for( int i = 0 ; i < n ; i++ )
			System.out.print( "  " );
	}

	/**
	 * Prints each node's identity and type, then its children indented one level deeper, inside
	 * braces.
	 */
	protected void dump( GuiFileTreeNode node, int level )
	{
		indent( level );
		System.out.println(( Object ) node );
		indent( level );
		System.out.println( node.getType());
		indent( level );
		System.out.println( "{" );
		Enumeration enumer = node.getChildren();
		while( enumer.hasMoreElements())
			dump((GuiFileTreeNode) (enumer.nextElement()), level + 1 );
		indent( level );
		System.out.println( "}" );
	}
}

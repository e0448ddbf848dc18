package com.torvolio.guiimport;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.VarScope;
import com.torvolio.jd.GranuleMethod;
import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;

/** Our tree node representing a Shadow (i.e. not Root). */

public class GuiShadowNode extends GuiFileTreeNode
{

	/** Constructor ; we save the location of the file we are parsing.
	 */


	protected GuiShadowNode( String type, DataLossDisplayer displayer, File from )
	{
		super( type, displayer, from );
	}


	protected String[] getValidChildren()
	{
		return null ;
	}

	/* A few magic constants */

	final String JWS = "sunsoft.jws.visual.rt.shadow." ;
	final String DEFAULTCLASSNAME = JWS + "java.awt.PanelShadow" ;

	/* Try to load the named type ; set the standard behaviours.  This
	 * does the actual loading and may return null if the given type
	 * doesn't exist.
	 */


	ObjectElf getElf( String typeName, ElfContext ctx ) throws CantConvertGuiException
	{
		ObjectElf result  = null ;
		try
		{
			// An unloadable type gives null, so the caller can try the next name.
			result = ObjectElf.newElf( typeName, ctx );
		}
		catch( ElfException e ) {
			return	null;
		}
		// These settings are applied only after a successful load; property errors are ignored in
		// handleProperties.
		result.setVarScope( new VarScope( true, 1 ));
		result.setVarName( getName());
		handleProperties( result ) ;
		return	result ;
	}

	/** Our Elf for VisaJ is an ObjectElf for our type ; if that type
	 * can't be loaded we fall back to a panel shadow.
	 */

	protected Object getThisNodeForVisaj( Object parent, ConversionState	state )
		throws CantConvertGuiException
	{
    // need a context for this ...
	ElfContext	ctx = null ;
  
	// The context comes from an ObjectElf parent or a method parent; any other parent type yields
	// no translation.
	if( parent instanceof ObjectElf )
	    ctx = (( ObjectElf ) parent).getElfContext();
	else if( parent instanceof GranuleMethod )
	    ctx = (( GranuleMethod ) parent).getElfContext();
	else
	    return null ;

		final String myType = getType();
		ObjectElf result = null;

    	// Tried in order: the raw type, the type under the shadow package, then the Panel shadow.
    	if(( result = getElf( myType, ctx )) != null )
			return	result ;
		String shadowType = JWS + myType ;
		if(( result = getElf( shadowType, ctx )) != null)
			return	result ;
		result = getElf( DEFAULTCLASSNAME, ctx );
		if( result == null )
		{
			// The message names the shadow-package type, even though the Panel shadow was the last
			// one tried.
			ErrorDialog.reportError(new Frame(), "Unable to load class '" + shadowType + "'.  Please make sure the file 'visualrt.zip' is in your CLASSPATH.", ErrorSeverity.ERROR);
			return	null ;
		}
		// The prefix marks a component that fell back to the Panel shadow.
		result.setVarName( "UNKNOWN_" + getName());
		return	result ;
	}

	/** Go down the list of properties setting each one.    Don't worry if
	 *  we can't set a property; that one gets silently ignored.
	 */


	void handleProperties( ObjectElf here )
		throws CantConvertGuiException
	{
		Enumeration	enumer = getProperties();
		if( enumer == null )
			return ;
		ExternalProperty p ;

		while( enumer.hasMoreElements())
		{
			p = (ExternalProperty)(enumer.nextElement());
			try
			{
				here.setExternalProperty( p );
			}
			catch( VisajParseException e )	{}
		}
	}

	/** Obtain a translation of each child within us and add it to
	 * our translation, which must be an AWTParent.
	 */


	protected void handleChildNode( Object parent0,
					GuiFileTreeNode child,
					ConversionState state )
		throws CantConvertGuiException
	{
		// The translation is always cast to ObjectElf, so a child whose translation is not an
		// ObjectElf raises ClassCastException.
		ObjectElf element =
			(( ObjectElf )	child.getVisajEquivalent(
				parent0, state ));
		if( element == null )
			return ;
		if( parent0 == null )
			return ;
		// The parent must be an AWTParent; any other type raises ClassCastException, not
		// CantConvertGuiException.
		AWTParent	parent = ( AWTParent ) parent0 ;
		try
		{
			parent.addChild(( UIComponentInterface ) element );
		}
		catch( CantAddChildException e )
		{
			throw new CantConvertGuiException(
				"cant_add_child",
				element.getLongClassName(),
				((ObjectElf) parent0).getLongClassName());
		}
	}
}

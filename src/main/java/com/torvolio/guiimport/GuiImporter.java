package com.torvolio.guiimport;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;
import com.torvolio.app.ImportExport;
import com.torvolio.debug.Debug;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajParseException;
import com.torvolio.visaj.VisajRepository;
import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.Importer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * This takes a gui-format file and converts it into documents.
 */

public class GuiImporter implements Importer, ImportExport
{
	public static final double GUI_FILE_VERSION = 6.0 ;
    	private VisajRepository	repository ;
	File myFileInfo ;

	public void setRepository( AppRepository repo )
	{
		Debug.assert_( repo instanceof VisajRepository, "Bad repository" ) ;
		this.repository = ( VisajRepository ) repo ;
	}

	public Document[] doImport( File    fileInfo,
				   DataLossDisplayer displayer )
		throws GuiImportException, IOException
	{
		myFileInfo = fileInfo ;

		try
		{
			// The parser's result is cast to a tree node; a null root is only logged and then
			// passed on to the rewriter.
			GuiFileTreeNode	 root =
				( GuiFileTreeNode )
				(new GuiFileParser( new FileReader( fileInfo ),
						    displayer,
						    fileInfo) . parseFile());
			if( root == null )
				System.err.println( "NULL parse" ) ;
			GuiFileTreeNode rewritten =
			    rewriteTree( root, displayer );
			if( rewritten == null )
				System.err.println( "NULL rewrite" ) ;
			// With no rewrite rules the rewritten tree is the parsed root itself, so a null root
			// reaches the converter.
			return	 constructDocuments( rewritten );
		}
		catch( CantConvertGuiException e )
		{
			throw	new GuiImportException( 	e ) ;
		}
		catch( VisajParseException p )
		{
			throw	new GuiImportException( p );
		}
	}

	/** Construct a Rewriter for this root, and have it rewrite the parse
	 * tree.
	 */


	protected GuiFileTreeNode rewriteTree( GuiFileTreeNode root,
					       DataLossDisplayer displayer )
		throws CantConvertGuiException
	{
		return (new GuiParseTreeRewriter( root )). rewrite( displayer );
	}

	/** Convert the parse tree into the equivalent documents
	 *  and return them as an array.
	 */


	protected Document[] constructDocuments( GuiFileTreeNode root )
		throws CantConvertGuiException
	{
		GuiConverter result = new GuiConverter( root, repository );

		result.setFileInfo(myFileInfo);
		result.setImportExport(this);
		return result.constructDocuments();
	}

	/** Support for ImportExport interface */

	/** Import the file.  We return only the FIRST Document.
	 */


	public Document importFile( File	fileInfo )
		throws IOException
	{
		try
		{
			// A null displayer is passed on, so any recordDataLoss call during this import throws
			// a NullPointerException.
			Document[]	docs = doImport( fileInfo, null );

			if( docs.length > 0 )
				return	docs[0] ;
			else
				return	null ;
		}
		catch( Throwable t )
		{
			// Every failure, including runtime errors, is reported as an IOException carrying only
			// the cause's text.
			throw	new IOException( t.toString());
		}
	}

	/** Can we handle this format - we always say no.
	 */


	public boolean canHandleFormat( ByteArrayInputStream b )
	{
		// Returning false means this importer never claims a stream through format sniffing.
		return false ;
	}

	/** Export the document through a GuiConverter.
	 */


	public void	exportFile( Document doc )
		throws IOException
	{
		GuiConverter output = new GuiConverter( null, repository );

		System.err.println( "exporting" );
		output.exportDocument( doc );
	}

	/** Our menu name */

	public String getMenuName()
	{
		return	localise( "GuiImpGuiFile" );
	}

	/** Look up a localised string */

	public String localise( String key )
	{
		return	Repository.getLocalBundle().getString( key );
	}
}

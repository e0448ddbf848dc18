/*
 * Base writer that opens the output file named by getFileName and prints indented lines through a
 * settable PrintWriter, tracking brace depth for the indentation.
 */
package com.torvolio.jws;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

class CodeFileWriter
{
	PrintWriter 		pw;
	String			rootDir = ".";
	FileOutputStream	fos;

	public void setRootDirectory( String dirName )
			throws IOException
	{
		rootDir = dirName;
	}

	public String getRootDirectory( )
	{
		return rootDir ;
	}

	FileOutputStream getFileOutputStream( )
	{
		return fos;
	}

	void setFileOutputStream( FileOutputStream theFOS )
	{
		fos = theFOS;
	}

	/**
	 * ClassFileWriter overrides this to build the path from the root directory, package and class
	 * name.
	 */
	public File getFileName() 
	{
		return new File("foo.java");
	}
	
	public void openFile()
			throws IOException
	{
		File 		fileName = getFileName();
		File		parent = new File( fileName.getParent() );
		// A missing parent directory is created. An existing one must be writable, and so must an
		// existing file, before the stream is opened.
		if ( ! parent.exists() )
		{
			if ( !parent.mkdirs() )
				throw new IOException( "Cannot create directories" );
		}
		else
		{
			if ( ( fileName.exists() && !fileName.canWrite() ) )
				throw new IOException( "Cannot write to file" );
			if ( !parent.canWrite() )
				throw new IOException( "Cannot write to directory" );
		}
		setFileOutputStream( new FileOutputStream( fileName ) );

	}

	public void closeFile()
			throws IOException
	{
		FileOutputStream fos = getFileOutputStream();

		fos.flush();
		fos.close();
		setFileOutputStream( null );
	}

	public void setPrintWriter( PrintWriter theNPW )
	{
		pw = theNPW;
	}

	/**
	 * Starts at 1 so lines inside a class body get one tab. pushBrace prints before incrementing
	 * and popBrace decrements before printing, so each brace lines up with the line that opened
	 * it.
	 */
	int blevel=1;
	void pushBrace()
	{
		println( "{" );
		blevel++;
	}
	void popBrace()
	{
		blevel--;
		println( "}" );
	}
	String tabchar="\t";
	void indent()
	{
		for ( int i=0; i < blevel; i++ )
			pw.print( tabchar );
	}

	void println( String x )
	{
		indent();
		pw.println( x );
	}
	/**
	 * Unlike println, print adds no indentation.
	 */
	void print( String x )
	{
		pw.print( x );
	}
}

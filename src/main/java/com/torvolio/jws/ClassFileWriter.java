/*
 * Writes a generated Swing class source file by filling three separate buffers and joining them
 * when the file is closed. The package header and import lines go to one buffer, the class header
 * and public field declarations to another, and method bodies written through the inherited
 * println to a third. Imports can still be added while the body is written, so nothing reaches the
 * file until closeFile emits the buffers in import, field, body order. The class name must be set
 * before openFile, because both the file path and the class header read it.
 */
package com.torvolio.jws;

import com.torvolio.translate.Translatable;
import com.torvolio.translate.TranslatableObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

class ClassFileWriter extends CodeFileWriter
{
	Vector			imports;
	Vector			vars;
	String		rootComponent;
	String		className;
	String		packageName;

	String		frameName;

	ByteArrayOutputStream	cvar_os;
	PrintWriter		cvarpw;

	ByteArrayOutputStream	import_os;
	PrintWriter		importpw;

	ByteArrayOutputStream	body_os;
	PrintWriter		bodypw;
	
	private String swingPackageName;

	public String getSwingPackageName()
	{
		return swingPackageName;
	}
	
	public void setSwingPackageName( String s)
	{
		swingPackageName = s;
	}
	
	public void openFile()
			throws IOException
	{
		super.openFile();

		cvar_os = new ByteArrayOutputStream();
		cvarpw = new PrintWriter( cvar_os );

		import_os = new ByteArrayOutputStream();
		importpw = new PrintWriter( import_os );
		writePackageHeaderTo( importpw );

		body_os = new ByteArrayOutputStream();
		bodypw = new PrintWriter( body_os );
		writeClassHeaderTo( cvarpw );
		// Sends the inherited println and indent output into the body buffer.
		setPrintWriter( bodypw );
	}

	public void closeFile()
			throws IOException
	{
		// show and main are written before any buffer is flushed because writeShow may still add a
		// JFrame import.
		writeShow();
		writeMain();

		importpw.flush();
		import_os.writeTo( getFileOutputStream() );
		import_os.reset();
		import_os = null;
		importpw = null;

		cvarpw.flush();
		cvar_os.writeTo( getFileOutputStream() );
		cvar_os.reset();
		cvar_os = null;
		cvarpw = null;

		bodypw.println( "}" );  // Class finishes here.
		bodypw.flush();
		body_os.writeTo( getFileOutputStream() );
		body_os.reset();
		body_os = null;
		bodypw = null;

		// Clearing the lists and names resets deduplication, so a later openFile starts a new
		// class from empty state.
		imports = null;
		vars = null;

		setRootComponent( null );
		setClassName( null );
		setPackageName( null );

		frameName = null;

		super.closeFile();
	}

	/**
	 * Imports are deduplicated by string equality, so adding javax.swing.JButton twice prints one
	 * line. importpw only exists between openFile and closeFile.
	 */
	void addImport( String s )
	{
		if ( imports == null )
			imports = new Vector();
		if ( !imports.contains( s ) )
		{
			imports.addElement( s );
			importpw.println( "import " + s + ";" );
		}
	}
	
	/**
	 * Deduplicates on the variable name alone. For example, a component of class
	 * javax.swing.JButton named ok yields the line public JButton ok; in the field section.
	 */
	void addVariable( Translatable component, String s )
	{
		if ( vars == null )
			vars = new Vector();
		if ( !vars.contains( s ) )
		{
			vars.addElement( s );
			cvarpw.println( "\tpublic " + getShortClassName(component)+" " + s + ";" );
		}
	}

	void writeMain()
	{
		// With blevel at 1, the signature and braces print one tab in and the body two tabs in.
		println( "public static void main( String[] args)");
		pushBrace();
		println( "new " + getClassName()+"().show();");
		popBrace();
	}
	
	void writeShow()
	{
		println( "public void show()");
		pushBrace();

		if ( getRootComponent() != null )
		{
			String frame = getFrame();

			if ( frame == null )
			{
				// The swing package name is joined directly to JFrame, so it must end with a dot:
				// javax.swing. gives javax.swing.JFrame.
				addImport( getSwingPackageName() + "JFrame"  );
				println( "JFrame f = new JFrame( \"" + getClassName() + "\" );" );
				println( "f.getContentPane().add( " + getRootComponent()
						+ ", \"Center\" );" );
				frame = "f";
			}
			println( frame + ".pack();" );
			println( frame + ".show();" );
		}
		popBrace();
	}
	
	void initialize( String varName, Translatable component )
	{
		addVariable( component, varName );
		addImport( ((TranslatableObject)component).getTRClassName() );
	}
	
	protected String getShortClassName( Translatable component )
	{
		// get component class
		String className = ((TranslatableObject)component).getTRClassName();
		// strip of leading package
		int pos = className.lastIndexOf( "." );
		// Everything up to the last dot is stripped: javax.swing.JButton gives JButton, and a name
		// with no dot is returned whole.
		if ( pos == -1 )
			return className;
		else
			return className.substring( pos + 1 );
	}
	
	public void setRootComponent( String comp )
	{
		rootComponent = comp;
	}

	public String getRootComponent()
	{
		return rootComponent;
	}

	public String getFrame()
	{
		return frameName;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName( String s )
	{
		className = s;
	}

	public void setPackageName( String s )
	{
		// the argument is ignored; generated classes go in the default package
		packageName = null;
	}

	public void writePackageHeaderTo( PrintWriter pw )
	{
		pw.println( "// Source file automatically generated by Visaj");
		pw.println( "// using JWS2.0 Gui SwingBridge conversion");
		pw.println( "");

		if ( packageName != null )
			pw.println( "package " + packageName + ";" );
	}

	public void writeClassHeaderTo( PrintWriter pw )
	{
		pw.println( "");
		pw.println( "public class " + className );
		pw.println( "{" );
	}	

	public void writeFooterTo( PrintWriter pw )
	{
		pw.println( "}" );
	}	

	String getPackageDir( String packageName )
	{
		if ( packageName == null || packageName == "" )
			return null;

		// Dots become File.separator, so a.b.c gives a/b/c where the separator is a slash.
		StringTokenizer st = new StringTokenizer( packageName, ".", false );
		if ( !st.hasMoreElements() )
			return ".";

		String c = (String) st.nextElement();
		while ( st.hasMoreElements() )
			c += File.separator + (String) st.nextElement();

		return c;
	}

	public File getFileName()
	{
		// Without a package the file lands directly under the root directory; root . and class Foo
		// give ././Foo.java.
		String cd = getPackageDir( packageName );
		if ( cd == null )
			cd = ".";
			
		String rootDir = getRootDirectory();
		String filePathName = rootDir + File.separator + cd;
		return new File( filePathName, className + ".java" );
	}
}

/*
 * Prepares and runs Java source generation for one class described by Visaj metadata. The
 * constructor sets three pieces of state in order: the output directory, a FileInfo holding the
 * class with its imports, package and file name, and whether a previous output can be updated.
 * verifyTheChoices can then let the user change the directory and the update flag in a dialog. go
 * passes all of this state to a CodeGenerator inside a GenerateParams object.
 */
package com.torvolio.jd;

import com.torvolio.app.DirectorySelector;
import com.torvolio.app.DocumentWindow;
import com.torvolio.codegen.CodeGenerator;
import com.torvolio.codegen.GenerateParams;
import com.torvolio.codegen.TEException;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.docstruct.ImportInfo;
import com.torvolio.docstruct.PackageInfo;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandCheckbox;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

	public class VisajGenerator
{
	private String directory;
	private FileInfo fileInfo;
	private String filename;
	private boolean update;
	private VisajClassData metadata;

	/**
	 * Command behind the update checkbox. canDo returns true when updating was already judged
	 * possible; otherwise it returns true only when the target file exists in the directory the
	 * selector currently shows.
	 */
	private class UpdateCommand extends Command
	{
		DirectorySelector myds;
		String file;
		boolean updateAnyway=false;
		
		public UpdateCommand( DirectorySelector ds, String file, boolean updateAnyway)
		{ myds = ds;
		this.file = file;
		this.updateAnyway = updateAnyway;
		}
		
		public void doCommand()
		{}
		
		public boolean canDo()
		{ if ( updateAnyway)
				return true;
			return new File( myds.getCurrentDir(), file).exists();
		}
	}

	/**
	 * The metadata field is assigned first because findIfUpdatePossible reads it. A class without
	 * a name stops construction with CantGenerateException.
	 */
	public VisajGenerator( VisajClassData metadata, ClassInfo classInfo)throws CantGenerateException
	{	this.metadata = metadata;
		calculateDirectory( metadata);
	 	calculateFile( classInfo);
		findIfUpdatePossible();	
	}
	
	/**
	 * Keeps the metadata directory only when it is set and exists on disk. Otherwise it falls back
	 * to the working directory from VisajProperties.
	 */
	protected void calculateDirectory( VisajClassData metadata)
	{	directory = metadata.getDirectory();
		if ( directory != null && ! (new File(directory)).exists())
			directory = null;
		if ( directory == null)
			directory = VisajProperties.getWorkingDirectory();
	}
		
	protected void calculateFile( ClassInfo classInfo)throws CantGenerateException
	{	
		String name = classInfo.getName();
		if ( name == null || "".equals( name))
			throw new CantGenerateException( "no_class_name");
		// For example, a class named Foo gives Foo.java; the package does not become part of this
		// name.
		filename = name + ".java";
		fileInfo = new FileInfo();
		fileInfo.setImports(getClassImports( classInfo));
		fileInfo.setPackage( getPackageInfo( classInfo));
		fileInfo.addClass( classInfo);
		fileInfo.setJavaFilename( filename);
	}

	/**
	 * update becomes true only when a previously generated file is recorded and that path still
	 * exists.
	 */
	protected void findIfUpdatePossible()
	{	String lastGeneratedFile = metadata.getLastGeneratedFile();
		if ( lastGeneratedFile  == null)
			update = false;
		else
		{	if ( new File( lastGeneratedFile).exists())
				update = true;
			else
				update = false;
		}
	}
	
	/**
	 * Wraps each import string in its own ImportInfo, keeping the order; a class with no imports
	 * yields an empty array.
	 */
	protected ImportInfo[] getClassImports( ClassInfo classInfo)
	{	
		String[] importStringBuffers = classInfo.getImportStrings();
	 	ImportInfo[] imports = new ImportInfo[ importStringBuffers.length];
	 	for ( int i=0; i < imports.length; i++)
	 	{	
	 		ImportInfo importInfo = new ImportInfo();
	 		importInfo.setPackageName( importStringBuffers[i]);
	 		imports[i] = importInfo;
	 	}	
	 	return imports;
	}
	
	protected PackageInfo getPackageInfo( ClassInfo classInfo)
	{	PackageInfo packageInfo = new PackageInfo();
		packageInfo.setPackageName( classInfo.getPackageName());
		return packageInfo;
	}	
	//-------------------------------------------------------------------
	// Public methods
	//-------------------------------------------------------------------
 
	public boolean verifyTheChoices( Frame theFrame)
	{
		DirectorySelector ds = new DirectorySelector( theFrame, localise( "AWTClassGenGenJava"));
		ds.setDirectory( this.directory);
		UpdateCommand updateCommand = new UpdateCommand( ds, fileInfo.getJavaFilename(), update);
  	CommandCheckbox updateCheckBox = new CommandCheckbox( updateCommand, localise( "AWTClassGenUpdateFiles"), update);
		updateCheckBox.setState( update);
		Container c = new Panel();
		c.add( updateCheckBox);
		ds.addWorkArea( c);
		ds.addSensitiveComponent( updateCheckBox);
		ds.setSensitivity();
		ds.pack();
		ds.show();
		// A null directory from the selector counts as cancellation: the method returns false and
		// leaves directory and update unchanged.
		String directory = ds.getDirectory();
		if ( directory == null)
			return false;
		this.directory = directory;
		// The checkbox state may now differ from the initial update value if the user toggled it.
		this.update = updateCheckBox.getState();
		return true;
	}
	
	public void go()throws FileNotFoundException, IOException, TEException, CantSerializeException
	{ go( null);
	}

	/**
	 * documentWindow may be null, as the no-argument overload passes. The directory must exist at
	 * call time; otherwise FileNotFoundException is thrown before any generation starts.
	 */
	public void go( DocumentWindow documentWindow)throws FileNotFoundException, IOException, TEException, CantSerializeException
	{ File directoryFile = new File(directory);
		if ( !directoryFile.exists())
			throw new FileNotFoundException(directory);
		GenerateParams params = new GenerateParams();
		params.setDirectory(directoryFile);
		params.setUpdate(update);
		params.setMetaData(metadata);
		params.setFileInfo(fileInfo);
		params.setDocumentWindow(documentWindow);
		CodeGenerator codeGenerator = CodeGenerator.newCodeGenerator( params);
		codeGenerator.generateFiles();
	}
	
  public String localise( String msg)
  { return Repository.getLocalBundle().getString( msg);
  }
  

}

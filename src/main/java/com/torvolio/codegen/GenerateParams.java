/*
 * Holds the settings for one generation run: output directory, update mode, class metadata, file
 * structure and document window. CodeGeneratorPageBase.generateFile calls methods on the
 * directory, metadata and file info, so these must be set before it runs.
 */
package com.torvolio.codegen;

import com.torvolio.app.DocumentWindow;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.jd.VisajClassData;

import java.io.File;

/**
	Parameters that are used to control the generation process.
*/
public class GenerateParams
{

	/**
	 * The fields are package-private, so code in this package can read or change them without the
	 * setters.
	 */
	File dir;
	/**
	 * False by default, which means the file is written from the template instead of by rewriting
	 * the last generated file.
	 */
	boolean update = false;
	VisajClassData metadata;
	FileInfo fi;
	DocumentWindow dw;


	public GenerateParams()
	{
	}

	public void setDirectory(File directory)
	{
		this.dir = directory;
	}

	public File getDirectory()
	{
		return dir;
	}

	public void setUpdate(boolean update)
	{
		this.update = update;
	}

	public boolean getUpdate()
	{
		return update;
	}

	public void setMetaData(VisajClassData metaData)
	{
		this.metadata = metaData;
	}

	public VisajClassData getMetaData()
	{
		return metadata;
	}

	public void setFileInfo(FileInfo fileInfo)
	{
		this.fi = fileInfo;
	}

	public FileInfo getFileInfo()
	{
		return fi;
	}

	public void setDocumentWindow(DocumentWindow documentWindow)
	{
		this.dw = documentWindow;
	}

	public DocumentWindow getDocumentWindow()
	{
		return dw;
	}
}

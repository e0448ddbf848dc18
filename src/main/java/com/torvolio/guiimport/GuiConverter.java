/*
 * Turns a GUI node tree into one Visaj class document per class. constructDocuments converts the
 * whole tree from the root with a fresh conversion state, then wraps each resulting ClassInfo in
 * its own container and document. The file info and import/export set beforehand are copied onto
 * every document, so the setters must be called before constructDocuments.
 */
package com.torvolio.guiimport;

import com.torvolio.app.Document;
import com.torvolio.app.ImportExport;
import com.torvolio.docstruct.ClassContainer;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.jd.VisajClassData;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.palette.PaletteFile;
import com.torvolio.visaj.VisajRepository;
import com.torvolio.vjimport.ConversionState;

import java.io.File;
import java.io.IOException;

/** 
  *	Converts a parsed GUI file tree into Visaj class documents, one per class.
  */
public class GuiConverter
{
	public GuiConverter(GuiFileTreeNode root, VisajRepository repository)
	{
		this.root = root;
		this.repository = repository;
	}
	private GuiFileTreeNode root;
	private VisajRepository repository;
	/**
	 * Throws when the root does not convert to class data; an IOException while building the
	 * documents is printed and yields an empty array instead of propagating.
	 */
	public Document[] constructDocuments() throws CantConvertGuiException 	
	{
		
		
		//sanity check on the converted tree
		Object obj = root.getVisajEquivalent(null, new ConversionState());
		if(!(obj instanceof VisajClassData))
			throw new CantConvertGuiException("bad_converted_doctype");
		try{
		
			ClassInfo[] cinfo = ((VisajClassData)obj).getClasses();
			VisajClassDocument[] docs = new VisajClassDocument[cinfo.length];
			for(int i=0;i!=docs.length;i++)
			{
				// A fresh container for each class keeps every document holding exactly one class.
				ClassContainer clo = new VisajClassData();
				clo.addClass(cinfo[i]);
				docs[i] = new VisajClassDocument(repository.getAWTClassApp());
				docs[i].setPalette(PaletteFile.getShadowPaletteFileName());
				docs[i].setData(clo);
				docs[i].setFileInfo(getFileInfo());
				docs[i].setImportExport(getImportExport());
				
			}		
			return docs;
		}catch(IOException ioe)
		{
			System.err.println(ioe);
			ioe.printStackTrace();
			return new Document[0];
		}		
	}
	public void exportDocument(Document d) throws IOException
	{
		//export is not supported
	}		
	ImportExport ie;
	public void setImportExport(ImportExport ie)
	{
		this.ie = ie;
	}
	ImportExport getImportExport()
	{
		return ie;
	}	
	File myFileInfo;
	public void setFileInfo(File f)
	{
		this.myFileInfo = f;
	}
	public File getFileInfo()
	{
		return this.myFileInfo;
	}
}

package com.torvolio.codegen;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.torvolio.app.FileContext;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.ewt.JDTemplates;
import com.torvolio.util.VisajBaseProperties;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/** Base class for file code generation. Generates a file for the indicated
 filename and class data, using the indicated code generator class and template.*/
public abstract class CodeGeneratorPageBase
{

	/** the parameters used to generate this page */
    private GenerateParams params;
    /**
     * Name of the generated file, relative to the parameter directory.
     */
    private String filename;
	/** the resource name of the template to use */
    private String template;

	/**
		Constructs the base class with the indicated parameters, filename, and template.
	*/
    public CodeGeneratorPageBase(GenerateParams params, String filename, String template)
    {
        this.params = params;
        this.filename = filename;
        this.template = template;
    }


    /**
		Generate the output file. Gets the previously generated file, the
		generator, and the input file, expands the file, and stores it
		as the output file. When updating, the previously generated file
		is renamed to a temporary backup which is read and then deleted.
    */
    public void generateFile() throws IOException, FileNotFoundException, TEException,
            com.torvolio.elf.java.lang.CantSerializeException
    {
        boolean genUpdate = params.getUpdate();
        BufferedWriter out;
        InputStreamReader in;
        int length = 0;
        File backupFile = null;
        String oldFileName = null;
        File fileOld = null;
        File file = new File(
                        params.getDirectory().getCanonicalPath()
                        + File.separator
                        + filename);


        /*
        	Get the old file if there is one and we are updating
        */
        if (genUpdate)
        {
            oldFileName = params.getMetaData().getLastGeneratedFile();
            fileOld = getOldFile(oldFileName);
            // Update mode drops to first-generation mode when the last generated file no longer
            // exists, so the template is read instead.
            genUpdate = genUpdate && (fileOld != null);
        }

        /*
        	Set backup file name if there is an old file and we are updating
        */
        if (genUpdate)
        {
            // The old file is renamed rather than read in place because the output may have the
            // same path and is truncated when opened below.
            backupFile = getRenamedFile(fileOld, oldFileName);
            // If the rename failed backupFile is null; stop before the old file is truncated.
            if (backupFile == null)
                throw new IOException("Cannot rename " + oldFileName + " to a backup file");
            length = (int) getFileLength(backupFile);
        }

        /*
        	set up the input stream to read...either from the old
        	file or from the template resource
        */
        in = getInputStreamReader(backupFile, genUpdate);


        // The context carries the output file path, not the old file, so listeners see where the
        // result will land.
        FileContext context = new FileContext(
                                  params.getDocumentWindow(),
                                  file);
        // Set before the pre-generate event so listeners can look up the current window.
        FileContext.setCurrentDocumentWindow(params.getDocumentWindow());
        /*
          pre-generate event
        */
        if (genUpdate)
            VisajEvent.monitor(
                new VisajEvent(VisajEvents.PRE_GENERATE, context));
        else
            VisajEvent.monitor(
                new VisajEvent(VisajEvents.PRE_FIRST_GENERATE, context));

        /*
        	Now, open the output file
        */
        out = new BufferedWriter(
                  new FileWriter(
                      this.params.getDirectory().getCanonicalPath()
                      + File.separator
                      + filename));


        /*
        	Now, set up the generator
        */
        FileGenerator g = getFileGenerator(in,
                                           params.getFileInfo(),
                                           !genUpdate,
                                           length);

        // Must come before writeTo, which reads the template and may need the parameters during
        // expansion.
        g.setParams(params);
        /*
        	Now write the file
        */
        g.writeTo(out);


        /*
        	Close the file
        */
        out.close();
        // Runs only after the writer is closed, so the type and creator are set on the complete
        // file.
        MRJFileUtils.setFileTypeAndCreator(file,
                                           new MRJOSType("TEXT"),
                                           new MRJOSType(
                                               VisajBaseProperties.getMacJavaFileType()));


        /*
        	Close the input stream
        */
        in.close();

        /*
        	Remove the old file if there is one and we are updating
        */
        if (genUpdate)
        {
            // Deleted only after the input stream is closed; the backup holds the only copy of the
            // previous output until then.
            backupFile.delete();
        }

        /*
          post-generate event
        */
        if (genUpdate)
            VisajEvent.monitor(
                new VisajEvent(VisajEvents.POST_GENERATE, context));
        else
            VisajEvent.monitor(
                new VisajEvent(VisajEvents.POST_FIRST_GENERATE, context));

        /*
        	generate the serialized files
        */
        params.getFileInfo().generateSerializedFiles(
            params.getDirectory().getCanonicalPath());

        /*
        	set the last generated file in the metadata
        */
        params.getMetaData().setDirectory(params.getDirectory().getCanonicalPath());
        // Recorded last so the next update finds this file, even if the filename changed since the
        // last run.
        params.getMetaData().setLastGeneratedFile(
            params.getDirectory().getCanonicalPath() + File.separator + filename);


    }


    /**
        Returns a input stream reader for the given renamed file
        and generate flag.

			@param backupFile the backed up file to read from
			@param genUpdate if not true, don't use the file even if it is non-null
			@returns a reader for the backup file, or for the template otherwise
    */
    protected InputStreamReader getInputStreamReader(
        File backupFile, boolean genUpdate)
    throws FileNotFoundException
    {

        // Both conditions are needed: a backup file is ignored unless updating.
        if (genUpdate && backupFile != null)
        {
            return new FileReader(backupFile);
        }
        else
        {
            // First generation, or no backup: expand from the named template resource.
            return JDTemplates.getInputStreamReader(template);
        }
    }

	/**
	 * update is true when the template is used, which is the inverse of genUpdate as passed by
	 * generateFile; length is the backup's size in bytes or 0.
	 */
	protected abstract FileGenerator getFileGenerator(Reader in, FileInfo fileInfo, boolean update, int length);
    /**
       Gets the file of the given name.
    */
    protected File getOldFile(String oldFileName)
    {

        // No check is made here for a null name; a null last-generated file reaches this
        // constructor.
        File fileOld = new File(oldFileName);
        if (fileOld.exists())
            return fileOld;
        else
            return null;
    }


    /**
       Returns the length of the file.
    */
    protected long getFileLength(File f)
    {
        return f.length();
    }

	/**
		Returns a copy of the given file by renaming it, or null if
		it can't be done.
	*/
    protected File getRenamedFile(File fileOld, String oldFileName)
    {
        File ret = null;
        // The backup sits beside the old file with "VJ_TMP" appended, e.g. "A.java" becomes
        // "A.javaVJ_TMP".
        File backupFile = new File(oldFileName + "VJ_TMP");
        if (!fileOld.renameTo(backupFile))
        {
            ret = null;
        }
        else
        {
            ret = backupFile;
        }
        // Null means the rename failed, and the old file is left where it was.
        return ret;
    }
}

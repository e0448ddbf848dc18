/*
 * Expands a file-level template by answering three tags, for the package, imports and classes, and
 * copies the expanded lines to an output writer. For the class tag, each class in the FileInfo is
 * expanded by a subclass-supplied ClassGenerator, either from a fresh class template or, when
 * updating, from the same input this generator is reading. fileLength is passed through unchanged
 * to every class generator; CodeGeneratorPageBase passes the backup file's length, or 0 on first
 * generation.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.docstruct.ImportInfo;
import com.torvolio.util.VisajBaseProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

public abstract class FileGenerator extends TemplateExpander
{

    FileInfo file;
	private int fileLength;

    public FileGenerator(Reader in, FileInfo info, boolean useTemplate, int fileLength)
    {
        super(in);
        try
        {
            this.file = info;
            // CodeGeneratorPageBase passes !genUpdate here, so this is true on first generation
            // and false when rewriting an existing file.
            this.useTemplate = useTemplate;
            this.fileLength = fileLength;

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    public void writeTo(BufferedWriter out) throws IOException, TEException
    {
        String line;

        // Each line from readLine is written with its own line break and flushed, so a failure
        // partway through leaves all earlier lines in out.
        while ((line = readLine()) != null)
        {
            out.write(line, 0, line.length());
            out.newLine();
            out.flush();
        }
    }


    /**
    	Expand the file tags
    */
    public BufferedReader expand(String key)
    {
        if (key.equals("<VJ-PackageInclude>"))
        {
            return generatePackageInclude();
        }
        else if (key.equals("<VJ-PackageName>"))
        {
            return generatePackageName();
        }
        else if (key.equals("<VJ-DefineClasses>"))
        {
            return generateClasses();
        }
        /*
        	Should never reach here
        */
        else
        {
            // Any other tag puts an error line into the output rather than throwing.
            return generateUnknownKey(key);
        }
    }

    /**
    	Should never reach here
    */
    public BufferedReader generateUnknownKey(String key)
    {
        return new BufferedReader(
                   new StringReader("Invalid key - FileGenerator: " + key));
    }



    /**
    	Return a buffered reader for the package name of the file
    */
    public BufferedReader generatePackageName()
    {
        StringWriter t = new StringWriter();
        BufferedWriter t2 = new BufferedWriter(t);
        String fnm = file.getPackage().getPackageName();
        // Null and "<Default>" both produce an empty reader, so no package line is emitted.
        if (fnm != null && !fnm.equals("<Default>"))
        {
            try
            {
                // The text is written straight to t, and the flush of t2, which wraps t, then adds
                // the line break after it.
                t.write("package " + fnm);
                t.write(";");
                t2.newLine();
                t2.flush();
            }
            catch (java.io.IOException ex)
            {
                System.err.println("<<IOException>>generatePackageName: Could not write data");
                ex.printStackTrace();
            }
        }
        return (new BufferedReader(new StringReader(t.toString())));
    }

    protected void output(
        StringWriter t,
        BufferedWriter t2,
        int level,
        String line)
    throws IOException
    {
        TemplateExpander.indent(t, level);
        t.write(line);
        t2.newLine();
        t2.flush();
    }



    /**
    	Return a buffered reader for the package include of the file
    */
    public BufferedReader generatePackageInclude()
    {
        StringWriter t = new StringWriter();
        BufferedWriter t2 = new BufferedWriter(t);

        ImportInfo[] v = file.getImports(); // the import clauses
        try
        {
            for (int i = 0; i < v.length; i++)
            {
                t.write("import " + v[i].getPackageName());
                t.write(";");
                t2.newLine();
                t2.flush();
            }
            // Implicit packages come after the explicit imports, and each element is written as is
            // by string concatenation.
            Vector impl = getUsedPackages(file);
            for (int i = 0; i < impl.size(); i++)
            {
                t.write("import " + impl.elementAt(i) + ";");
                t2.newLine();
                t2.flush();
            }
        }
        catch (java.io.IOException ex)
        {
            System.err.println("<<IOException>>generatePackageInclude: Could not write data");
            ex.printStackTrace();
        }
        return (new BufferedReader(new StringReader(t.toString())));
    }


    /**
    	Generate the classes defined in the file
    */
    public BufferedReader generateClasses()
    {
        StringWriter t = new StringWriter();
        BufferedWriter t2 = new BufferedWriter(t);
        {
            int level = 0;
            String line;
            ClassInfo[] classes = file.getClasses();
            for (int i = 0; i < classes.length; i++)
            {
                try
                {
                    TemplateExpander gen;
                    if (useTemplate)
                    {
                        // On first generation each class reads its own fresh copy of the class
                        // template resource.
                        gen =
                            getClassGenerator(
                                getInputStreamReader(getClassTemplate()),
                                classes[i],
                                level,
                                useTemplate,
                                fileLength);

                    }
                    else
                    {
                        // When updating, every class generator reads the inherited input, so each
                        // one continues from where the previous read stopped.
                        gen =
                            getClassGenerator(input, classes[i], level, useTemplate, fileLength);
                    }

                    // Passes on the params set on this file generator, so class generators see the
                    // same settings.
                    gen.setParams(getParams());
                    boolean last_blank = false;
                    while ((line = gen.readLine()) != null)
                    {
                        // Runs of blank lines collapse to one: for "a", "", "", "b" the first
                        // blank writes one break and sets last_blank, the second is skipped, and
                        // the output is "a", a blank line, then "b".
                        if (line.length() == 0)
                        {
                            if (last_blank)
                            {
                                continue;
                            }
                            else
                            {
                                last_blank = true;
                                t2.newLine();
                            }
                        }
                        else
                        {
                            last_blank = false;
                        }
                        t2.write(line, 0, line.length());
                        // A blank line already got its break above, so it gets no second break
                        // here.
                        if (line.length() > 0)
                        {
                            t2.newLine();
                        }
                        t2.flush();

                    }
                }
                catch (Throwable ex)
                {
                    // One class that fails is printed and the failure is passed on to the caller,
                    // so no output is taken as complete without it.
                    ex.printStackTrace();
                    throw new RuntimeException(ex);
                }
            }
        }
        // Set only after every class has been expanded.
        mustEnd = true;
        return (new BufferedReader(new StringReader(t.toString())));
    }

    /**
     * The returned ClassGenerator is used as a TemplateExpander, so it must be one. Subclasses
     * choose it from the reader, class and mode.
     */
    protected abstract ClassGenerator getClassGenerator(
        Reader in,
        ClassInfo info,
        int level,
        boolean useTemplate,
        int length);

    /**
     * Resource name opened for each class only when useTemplate is true.
     */
    protected abstract String getClassTemplate();


    /**
    	Return the packages that the file uses implicitly
    */
    private Vector getUsedPackages(FileInfo file)
    {
        // The global short-package-names setting decides the form of the returned packages.
        return file.getImplicitPackages(
            VisajBaseProperties.getUseShortPackageNames());
    }
}

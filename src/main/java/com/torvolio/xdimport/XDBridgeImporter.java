/*
 * Implements the importer for XD-Bridge files. doImport parses the file into a node tree, rewrites
 * it with XDBridgeParseTreeRewriter, then hands the result to XDBridgeConverter to build
 * documents. setRepository must be called first, because the converter takes the repository's AWT
 * class application.
 */
package com.torvolio.xdimport;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;
import com.torvolio.debug.Debug;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajParseException;
import com.torvolio.visaj.VisajRepository;
import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.Importer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class XDBridgeImporter implements Importer {
    /**
     * Metadata nodes reject any file whose version number is greater than this value.
     */
    public final static double BRIDGE_FILE_VERSION = 1.0;

    private VisajRepository repository;

    public XDBridgeImporter() { }

    public void setRepository(AppRepository repos) {
        // Any repository that is not a VisajRepository fails this assertion.
        Debug.assert_(repos instanceof VisajRepository, "Bad repository");
        this.repository = (VisajRepository)repos;
    }

    public Document [] doImport
        (File theFile, DataLossDisplayer lossDisplayer)
            throws XDBridgeImportException, IOException {
        try {
            FileReader r = new FileReader(theFile);
            XDObjectParser parser = new XDBridgeFileParser(r, lossDisplayer, theFile);
            XDBridgeFileTreeNode root =
                (XDBridgeFileTreeNode)parser.parseFile();
            // Rewriting has to come before conversion, because object nodes still present at
            // conversion time throw objects_remain.
            root = rewriteTree(root, lossDisplayer);
            return constructDocuments(root);
        } catch (CantConvertException e) {
            throw new XDBridgeImportException(e);
        } catch (VisajParseException e) {
            throw new XDBridgeImportException(e);
        }
    }

    protected XDBridgeFileTreeNode rewriteTree( XDBridgeFileTreeNode original
                                               ,DataLossDisplayer lossDisplayer)
            throws CantConvertException
    {
        XDBridgeParseTreeRewriter rewriter =
            new XDBridgeParseTreeRewriter(original);
        return rewriter.rewrite(lossDisplayer);
    }

    protected Document [] constructDocuments(XDBridgeFileTreeNode root)
            throws CantConvertException
    {
        return new XDBridgeConverter(root, repository).constructDocuments();
    }

    public String getMenuName() {
        return localise("XDBridgeImpXDBridgeFile");
    }

    public String localise (String key) {
        return Repository.getLocalBundle().getString(key);
    }
}

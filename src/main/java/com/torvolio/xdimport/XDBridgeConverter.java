/*
 * Turns the root of a parsed XD-Bridge node tree into class documents, one per class.
 * constructDocuments asks the root node for its converted equivalent using a fresh ConversionState
 * and requires the result to be a VisajClassData. It then puts each contained ClassInfo into its
 * own container and VisajClassDocument, tied to the repository's AWT class application. An
 * IOException raised while doing this surfaces as a CantConvertException that carries the original
 * as its cause.
 */
package com.torvolio.xdimport;

import com.torvolio.app.Document;
import com.torvolio.docstruct.ClassContainer;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.jd.VisajClassData;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.visaj.VisajRepository;
import com.torvolio.vjimport.ConversionState;

import java.io.IOException;

/** Mediates conversion between a parsed XD-Bridge file tree and a list
 *  of visaj class documents. */
public class XDBridgeConverter {
    private XDBridgeFileTreeNode   root;
    private VisajRepository        repository;

    public XDBridgeConverter(XDBridgeFileTreeNode root, VisajRepository repository) {
        this.root       = root;
        this.repository = repository;
    }

    public Document[] constructDocuments() throws CantConvertException {
        // The root has no parent counterpart, so null is passed, and each call starts from a new
        // ConversionState.
        Object data = root.getVisajEquivalent(null, new ConversionState());
        boolean correctTopType = data instanceof VisajClassData;

        // Any other result, including null, is rejected before the cast below.
        if (!correctTopType)
            throw new CantConvertException("bad_converted_doctype");
        
        try {
            ClassInfo [] classes = ((VisajClassData)data).getClasses();

            // One document per class
            VisajClassDocument [] docs = new VisajClassDocument [classes.length];
            for (int i = 0;  i < docs.length;  i++) {
                // Each document gets a fresh container holding exactly one class, so a result with
                // three classes yields three documents with one class each.
                ClassContainer classData = new VisajClassData();
                classData.addClass(classes[i]);
                docs   [i] = new VisajClassDocument(repository.getAWTClassApp());
                docs   [i].setData(classData);
            }

            return docs;
        } catch (IOException e) {
            CantConvertException ce = new CantConvertException(e.getMessage());
            // initCause keeps the IOException and its stack trace reachable from the thrown
            // exception.
            ce.initCause(e);
            throw ce;
        }
    }
}

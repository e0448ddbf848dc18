/*
 * Wraps a parse or conversion exception as an importer exception whose toString is exactly the
 * wrapped exception's text.
 */
package com.torvolio.xdimport;

import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.ImporterException;

public class XDBridgeImportException extends ImporterException {
    private VisajParseException wrapped;

    public XDBridgeImportException(VisajParseException wrapped) {
        this.wrapped = wrapped;
    }
    
    public String toString() {
        return wrapped.toString();
    }
}

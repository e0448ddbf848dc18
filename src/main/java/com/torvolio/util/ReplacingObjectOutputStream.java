/*
 * Serializes objects, writing in place of any ProvidesProxy the object its proxyObject returns;
 * the enableReplaceObject call in the constructor is what makes replaceObject get called.
 */
package com.torvolio.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

// Custom output stream that replaces objects with proxies
public class ReplacingObjectOutputStream extends ObjectOutputStream {
    public ReplacingObjectOutputStream (OutputStream out) throws IOException {
        super(out);
        enableReplaceObject(true);
    }

    protected Object replaceObject(Object obj) throws IOException {
        if (obj instanceof ProvidesProxy) {
            return ((ProvidesProxy)obj).proxyObject();
        }
        return obj;
    }
}

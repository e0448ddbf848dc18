package com.torvolio.xdimport;

/**
 * English resource bundle for the Xdesignerplus bridge; uses the
 * default messages.
 */
public class XDBridgeResourceBundle_en
  extends XDBridgeResourceBundle {
};

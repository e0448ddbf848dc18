package com.torvolio.vjimport;

/**
 * Empty, so lookups fall back to the parent bundle's entries.
 */
public class VJImportResourceBundle_en extends VJImportResourceBundle {
// Insert en-specific translations here
}

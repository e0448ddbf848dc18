package com.torvolio.proxies;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle subclass whose getContents returns null instead of a key/value table.
 */
public class ResourceBundleProxy extends ListResourceBundle {
    protected Object[][] getContents() {
	return null;
    }
}

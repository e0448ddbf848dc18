package com.torvolio.xdimport;

import com.torvolio.vjimport.CantConvertImportException;

import java.util.ResourceBundle;

/*
 * Used for when we cant do a conversion for some reason.
 * Provide it with a key into XDBridgeResourceBundle
 * which can be used to localize the message.
 */

public class CantConvertException extends CantConvertImportException {

	public CantConvertException(String key) {
		super(key);
	}
	
	public CantConvertException(String key, String param1) {
		super(key, param1);
	}

	public CantConvertException(String key, String param1, String param2) {
		// The two missing params become the literal string "null", not a null reference.
		this(key, param1, param2, "null", "null");
	}

	public CantConvertException(String key, String param1, String param2, String param3) {
		super(key, param1, param2, param3);
	}
	
	public CantConvertException(String key, String param1, String param2, String param3, String param4) {
		super(key, param1, param2, param3, param4);
	}

	public ResourceBundle getResourceBundle() {
		// Messages are looked up in this package's bundle, not the vjimport one.
		return XDBridgeResourceBundle.getLocalBundle();
	}
}

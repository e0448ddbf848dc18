/*
 * Supplies the GUI importer's localisable message templates as a list resource bundle, and keeps
 * one shared bundle looked up by this class's own name. getLocalBundle loads that bundle lazily on
 * its first call and returns the same instance afterwards, while getContents hands the
 * key/template table to ListResourceBundle.
 */
package com.torvolio.guiimport;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This is basically a list of key/string pairs.
 */

public class GuiResourceBundle extends ListResourceBundle
{
	private static ResourceBundle localBundle = null ;
	
	public static ResourceBundle getLocalBundle()
	{
		// The lookup happens only once, so a default-locale change after the first call is not
		// picked up.
		if( localBundle == null )
		{
			// BUNDLE_NAME names this class, so getBundle resolves to this list (or a
			// locale-specific variant) for the default locale, and throws MissingResourceException
			// if none is found.
			localBundle = ResourceBundle.getBundle( BUNDLE_NAME ) ;
		}
		
		return localBundle ;
	}

	public Object[][] getContents()
	{
		// Returns the array itself; ListResourceBundle builds its key lookup from these rows.
		return contents ;
	}

	/* database of localizable strings */

	/* Key and the English name */
	private static final String BUNDLE_NAME = "com.torvolio.guiimport.GuiResourceBundle" ;
	/**
	 * Each row is a key and its English template; numbered placeholders such as {0} to {3} in
	 * "cant_set_property" are filled by callers, e.g. "unknown_node_type" thrown by
	 * GuiFileTreeNode.createNode.
	 */
	private final Object[][] contents =
	{
		{ "unknown_class", 		"Unknown class {0}" },
		{ "cant_add_child",
		"Cannot add {0} to {1}" },
		{ "bad_converted_doctype",
		"Internal error: document type returned was wrong" },
		{ "cant_resolve_evt_source",
		"Cannot find event binding source {0}" },
		{ "cant_resolve_evt_dest_link",
		"Cannot find event binding destination number {0}" },
		{ "no_adapter_type",
		"No adapter type specified in event binding" },
		{ "cant_resolve_evt_listener_type",
		"Cannot find event listener type \"{0}\"" },
		{ "no_adapter_method",
		"No adapter method specified in event binding" },
		{ "no_dest_method",
		"No destination method specified in event binding" },
		{ "no_such_method",
		"Method {0} not found in destination object {1}" },
		{ "unknown_node_type",
		"Unknown object type \"{0}\" in import file" },
		{ "bad_child_type",
		"Error: object of type {0} contained within a {1}" },
		{ "newer_version",
		"Import file format is version {0}; I can only handle up to v{1}" },
		{ "incomprehensible_version",
		"Import file version \"{0}\" incomprehensible" },
		{ "cant_add_child_to_method",
		"Cannot add object {0} to method {1}"},
		{ "cant_convert_binding",
		"Cannot convert event binding" },
		{ "objects_remain",
		"Internal error: Objects not properly cleared out" },
		{ "bad_property_type",
		"Internal error: Bad type of property node {0}" },
		{ "cant_convert_to_int",
		"Cannot convert {0} to an integer" },
		{ "unknown_property",
		"Cannot find {0} property in class {1}" },
		{ "cant_set_property",
		"Cannot set {0} property to {2} on object of type {1}: {3}" },
		{ "bad_prop_type",
		"Cannot convert property of type {0}" },
		{ "class_expanded",
		"One or more classes were expanded into simple component hierarchies" },
		{ "objects_expanded",
		"String/font/colour/pixmap objects in your design were expanded into simple property settings" },
		{ "form_ignored",
		"All XmForms in the design were changed to absolute positioning using a null layout" }
	} ;
}

package com.torvolio.util;

import java.util.Enumeration;

/**
 * A property read from an external description, with conversions that report failures as
 * VisajParseException.
 */
public interface ExternalProperty {
    public static final String PROPERTY        = "property";
    public static final String CONSTRAINT      = "constraint";
    public static final String LAYOUTPROPERTY  = "layoutproperty";
    public static final String CHOICEITEMS     = "choiceItems";
    public static final String BAD             = "bad_property_type";
    public static final String UNKNOWN         = "unknown_property";

    public String getPropertyType();
    public String getPropertyName();
    public String getPropertyValue();

    // Return a file or a resource URL depending on the situation
    public String getPropertyImageFile(String propertyName) throws VisajParseException ;

    //
    // Enumerates the items of the property
    //
    public Enumeration getPropertyItems() throws VisajParseException;
    public int convertToConstant(String constantName) throws VisajParseException;

    public Object convertToConstraint(String constantName) throws VisajParseException;

    // Converts to the given class, so that we can do constraints and other things
    public Object convertToWhatever(Class cl, ExternalProperty prop) throws VisajParseException;

    /**
     * These overloads build the exception and return it; the caller must throw it. The longer
     * overloads add the found text and line context.
     */
    public VisajParseException getParseException(String type, String expecting);
    public VisajParseException getParseException(String type, String expecting, String found);
    public VisajParseException getParseException(String type, String expecting, String found, String lineNum, String lineContents);
    boolean ignoreProperty(String type);
}

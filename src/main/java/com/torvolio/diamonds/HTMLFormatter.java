/*
 * Declares an empty public class with no fields or methods.
 */
package com.torvolio.diamonds;

public class HTMLFormatter {
}

/*
 * Empty English subclass of LayoutEditorResourceBundle that adds or overrides nothing.
 */
package com.torvolio.layout;

public class LayoutEditorResourceBundle_en extends LayoutEditorResourceBundle
{
}

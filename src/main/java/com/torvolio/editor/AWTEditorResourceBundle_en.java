/*
 * English-locale bundle that adds nothing and inherits its parent's whole table.
 */
package com.torvolio.editor;

public class AWTEditorResourceBundle_en extends AWTEditorResourceBundle
{}

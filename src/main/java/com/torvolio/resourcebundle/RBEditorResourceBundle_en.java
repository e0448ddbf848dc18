package com.torvolio.resourcebundle;

/**
 * The English version of the RBEditorResourceBundle.
 *
 */
public class RBEditorResourceBundle_en extends RBEditorResourceBundle {
}

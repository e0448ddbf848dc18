/*
 * Holds the layout editors' English strings as a table of key and string pairs, which getContents
 * hands out.
 */
package com.torvolio.layout;

import com.torvolio.ewt.ImageResourceBundle;

/**
 * Default English strings for the layout editors, keyed by the names the editors look up.
 */
public class LayoutEditorResourceBundle extends ImageResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy, so a change made through it shows in every
   * instance.
   */
  @Override
  public Object[][] getContents ()
  {
    return contents;
  }

  static final Object[][] contents = {
       {"editorTitle", "Layout Editor: "}
      ,{"noSelection", "No Selection"}
      ,{"file", "File"}
      ,{"close", "Close"},{"close.help","Close this window"}
      ,{"LayoutEditorAlignLeft", "Align left"}
      ,{"LayoutEditorAlignRight", "Align right"}
      ,{"LayoutEditorAlignTop", "Align top"}
      ,{"LayoutEditorAlignBottom", "Align bottom"}
      ,{"LayoutEditorEditProp", "Edit LayoutManager Properties"}
      ,{"LayoutEditorZoomIn", "Zoom in"}
      ,{"LayoutEditorZoomOut", "Zoom out"}
      ,{"LayoutEditorZoomNorm", "Zoom normal"}
  };
}

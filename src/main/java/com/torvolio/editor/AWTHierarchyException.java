/*
 * Checked exception for AWT hierarchy operations, constructible only within this package.
 */
package com.torvolio.editor;

public class AWTHierarchyException extends Exception
{
  static final long serialVersionUID = -2129652583030807850L;

  AWTHierarchyException ()
  {
  }

  AWTHierarchyException (String s)
  {
    super(s);
  }
}

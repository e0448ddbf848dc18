package com.torvolio.editor;

/**
 * Subtype of AWTHierarchyException, so any handler that catches the parent type also catches these
 * warnings.
 */
class AWTHierarchyWarningException extends AWTHierarchyException
{
  static final long serialVersionUID = -2961583260834891670L;

  AWTHierarchyWarningException ()
  {
  }

  AWTHierarchyWarningException (String s)
  {
    super(s);
  }
}

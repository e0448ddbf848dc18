/*
 * Serializable holder of a selection of elves, stored and returned as the same array reference.
 * isEmpty treats null and a zero-length array alike. getSelection returns null, so getElves is the
 * only way to read the selection.
 */
package com.torvolio.editor;

import java.io.Serializable;
import java.util.Enumeration;

public class AWTEditorSelection implements Serializable
{
  static final long serialVersionUID = 6457313334788055494L;
  private com.torvolio.elf.java.lang.ObjectElf[] elves;

  public AWTEditorSelection ()
  {
  }

  public AWTEditorSelection (com.torvolio.elf.java.lang.ObjectElf[] elves_)
  {
    elves = elves_;
  }

  public com.torvolio.elf.java.lang.ObjectElf[] getElves ()
  {
    return elves;
  }

  public Enumeration getSelection ()
  {
    return null;
  }

  public void setElves (com.torvolio.elf.java.lang.ObjectElf[] elves_)
  {
    elves = elves_;
  }

  public boolean isEmpty ()
  {
    if (elves == null || elves.length == 0)
      return true;
    return false;
  }
}

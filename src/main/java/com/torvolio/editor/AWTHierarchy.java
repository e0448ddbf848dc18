/*
 * Serializable, observable holder for the root AWT component elf of an edited hierarchy. It is
 * registered as a property change listener, but its propertyChange handler has an empty body.
 */
package com.torvolio.editor;

import com.torvolio.app.Clipboard;
import com.torvolio.app.HistoryList;
import com.torvolio.elf.java.awt.AWTComponentElf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Observable;

public class AWTHierarchy extends Observable implements Serializable,
    PropertyChangeListener
{
	static final long serialVersionUID = -4301212442196201741L;
  AWTComponentElf rootElf;
  private transient AWTComponentElf[] highlightedElves;
  transient HistoryList taskHistory;
  /**
   * Although this field has an initializer, it is transient, and Java does not rerun field
   * initializers of a serializable class on deserialization. The clipboard is therefore null in a
   * deserialized hierarchy.
   */
  private transient Clipboard cloneboard = new Clipboard();
  private transient PropertyChangeSupport propChangeSupport;


  private AWTComponentElf thisElf;
  private boolean haveThis = false;

  public AWTComponentElf getRootElf ()
  {
    return rootElf;
  }

  public void propertyChange (PropertyChangeEvent event)
  {
  }
}

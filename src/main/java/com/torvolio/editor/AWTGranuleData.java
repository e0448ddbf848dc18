/*
 * Serializable, observable holder for an editor's AWT hierarchy and its invisible beans. The
 * history list and changed flag are transient, so they are null after deserialization.
 */
package com.torvolio.editor;

import com.torvolio.app.HistoryList;
import com.torvolio.app.WatchableBoolean;

import java.io.Serializable;
import java.util.Observable;

public class AWTGranuleData extends Observable implements Serializable
{
  static final long serialVersionUID = 6069767156554945931L;

  private AWTHierarchy hierarchy;

  private InvisibleBeanList invisibleBeanList;

  private int historyLength = 20;

  private transient HistoryList taskHistory;

  private transient WatchableBoolean changed;

  public AWTHierarchy getHierarchy ()
  {
    return hierarchy;
  }

  public InvisibleBeanList getInvisibleBeanList ()
  {
    // With no stored list, each call returns a new InvisibleBeanList that is never saved to the
    // field. Changes made to that list are not kept.
    if (invisibleBeanList == null)
      return new InvisibleBeanList();
    return invisibleBeanList;
  }

}

/*
 * Base for the context that DropTargets receive. It carries the transferred data, the allowed
 * actions and the suggested action, and declares the cursor and location hooks that the drag side
 * supplies.
 */
package com.torvolio.ewt;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;

public abstract class DropContext
{
  /**
   * Action codes used in allowedActions and suggestedAction; DragContext.setCursor maps them to
   * cursors.
   */
  public static final int ACTION_NONE= 0,
                          ACTION_MOVE= 1,
                          ACTION_COPY= 2; 
  
  /**
   * By default none, move and copy are all allowed.
   */
  protected int[] allowedActions= { ACTION_NONE, ACTION_MOVE, ACTION_COPY };
  /**
   * Stays NONE until a suggested action is set.
   */
  protected int suggestedAction= DragContext.ACTION_NONE;

  protected Transferable data;

  protected DropContext(Transferable data)
  {
    this.data= data;
  }  
  
  public int getSuggestedAction()
  {
    return suggestedAction;
  }
  
  /**
   * Returns the array itself, so a caller's changes to it alter this context.
   */
  public int[] getAllowedActions()
  {
    return allowedActions;
  }

  public Transferable getData()
  {
    return data;
  }

  public abstract void setCursor();
  public abstract void setCursor(Cursor c);
  
  public abstract Point getDragLocation();
}

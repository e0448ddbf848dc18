/*
 * Holds one drag's state on the source side: the source component, the target last entered, the
 * pointer location in target coordinates and the cursor the source had when the drag began.
 * setSuggestedAction filters each action through the allowed list. setCursor turns the suggested
 * action into a cursor on the source while a target is set and restores the saved one otherwise.
 */
package com.torvolio.ewt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;

public class DragContext extends DropContext
{
  private Component source;
  private DropTarget currentTarget;
  private Cursor oldCursor;
  private Point dragLocation;
  
  /**
   * The source must be a Component or the cast fails; its cursor is saved here so clearCursor can
   * put it back.
   */
  public DragContext(Transferable data, DragSource source)
  {
    super(data);
    this.source= (Component)source;
    oldCursor= this.source.getCursor();
  }
  
  public void setTarget(DropTarget target)
  {
    currentTarget= target;
  }
  
  
  /**
   * MOVE shows the move cursor, COPY the hand, and NONE or any other value a crosshair.
   */
  public void setCursor()
  {
    int cursorType= Cursor.CROSSHAIR_CURSOR;
    switch(getSuggestedAction())
    {
      case DragContext.ACTION_MOVE:
        cursorType= Cursor.MOVE_CURSOR;
        break;
      case DragContext.ACTION_COPY:
        cursorType= Cursor.HAND_CURSOR;
        break;
      default:
        break;
    }
    setCursor(new Cursor(cursorType));
  }
  public void setCursor(Cursor cursor)
  {
    // With no current target the original cursor is restored instead of the given one.
    if (currentTarget == null)
    {
      clearCursor();
    }
    else
    {
      source.setCursor(cursor);
    }
  }
  
  public void clearCursor()
  {
    source.setCursor(oldCursor);
  }
  public void setAllowedActions(int[] a)
  {
    allowedActions= a;
  }

  
  /**
   * Linear scan of allowedActions that returns at the first match.
   */
  protected boolean actionAllowed(int action)
  {
    boolean found= false;
    
    for (int loop=0; !found && loop<allowedActions.length; loop++)
    {
      if (allowedActions[loop] == action)
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Falls back to COPY, then NONE. With allowed {NONE, COPY}, a request for MOVE stores COPY.
   */
  public void setSuggestedAction(int action)
  {
    if (actionAllowed(action))
    {
      suggestedAction= action;
    }
    else if (actionAllowed(DragContext.ACTION_COPY))
    {
      suggestedAction= DragContext.ACTION_COPY;
    }
    else
    {
      suggestedAction= DragContext.ACTION_NONE;
    }
  }  
  
  public void setDragLocation(Point e)
  {
    dragLocation= e;
  }
  /**
   * Before any location is set, a fresh (0,0) is returned; afterwards the stored Point object
   * itself is returned.
   */
  public Point getDragLocation()
  {
    if (dragLocation == null) return new Point(0, 0);
    else return dragLocation;
  }
}

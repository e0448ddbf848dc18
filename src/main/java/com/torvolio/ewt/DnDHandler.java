/*
 * Runs drag-and-drop between AWT components through one shared handler. Each registered source
 * gets this handler as a mouse listener. A press on it asks the source for a DragContext; if one
 * comes back, the handler also listens to that source's mouse motion. Each drag event finds the
 * first showing registered target under the pointer, sends it enter, over or leave calls, stores
 * the returned action in the context and lets the source adjust the cursor. Release performs the
 * drop on the current target, reports the result through dragEnd and clears the dragged,
 * dragContext and target fields that carry the drag from press to release.
 */
package com.torvolio.ewt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

public class DnDHandler implements MouseMotionListener, MouseListener
{
  // Shared instance used by the static registration methods.
  private static DnDHandler theInstance= new DnDHandler();
  
  
  public static void registerSource(DragSource s)
  {
    theInstance.registerSrc(s);
  }
  public static void registerTarget(DropTarget t)
  {
    theInstance.registerTgt(t);
  }
  public static void deregisterSource(DragSource s)
  {
    theInstance.deregisterSrc(s);
  }
  public static void deregisterTarget(DropTarget t)
  {
    theInstance.deregisterTgt(t);
  }

  
  /**
   * mousePressed starts a drag only when the event's source is in this list; targets are
   * hit-tested in registration order, so where targets overlap the earliest registered one wins.
   */
  private Vector sources= new Vector();
  private Vector targets= new Vector();

  private DragSource dragged;
  private DragContext dragContext;
  private DropTarget target;

  /**
   * Objects that are not Components are ignored, because the handler must attach a listener and
   * later cast to Component. Vector keeps duplicates, so registering twice lists the source twice,
   * and removeElement takes out only the first copy.
   */
  public void registerSrc(DragSource s)
  {
    if (s instanceof Component)
      {
        sources.addElement(s);
        ((Component)s).addMouseListener(this);
      }
  }
  /**
   * Targets get no listener; they are only hit-tested against the pointer while a drag is running.
   */
  public void registerTgt(DropTarget t)
  {
    if (t instanceof Component)
      {
        targets.addElement(t);
      }
  }
  public void deregisterSrc(DragSource s)
  {
    if (s instanceof Component)
      {
        sources.removeElement(s);
        ((Component)s).removeMouseListener(this);
      }
  }
  public void deregisterTgt(DropTarget t)
  {
    if (t instanceof Component)
      {
        targets.removeElement(t);
      }
  }
  
  
  /**
   * True from a mousePressed that got a non-null context until the next mouseReleased clears the
   * fields.
   */
  public boolean isDragging()
  {
    if (dragged == null) return false;
    else return true;
  }
  
  /**
   * Pairs a hit target with the pointer position in that target's own coordinates.
   */
  private class DropPoint
  {
    public DropTarget target;
    public Point where;

    public DropPoint(DropTarget target, Point where)
    {
      this.target= target;
      this.where= where;
    }
  }

  // Finds the first showing target under a point given relative to the
  // dragged source, together with the point relative to that target.
  public DropPoint locateTarget(int x, int y)
  {
    // Motion and release events come from the dragged source, so x and y are relative to it;
    // adding its screen origin gives a screen point. For example, source at screen (100,50) and
    // event (10,5) give (110,55).
    Point p= ((Component)dragged).getLocationOnScreen();
    p.x += x;
    p.y += y;
    Enumeration e= targets.elements();
    Component targ= null;
    Point where= new Point(0, 0);
    boolean found= false;
    // The loop stops at the first hit; hidden targets are skipped without a location check.
    while (e.hasMoreElements() && !found)
      {
        targ= (Component)e.nextElement();
        if (!targ.isShowing()) continue;
        try
          {
            where= targ.getLocationOnScreen();
            where.x= p.x - where.x;
            where.y= p.y - where.y;
            Dimension d= targ.getSize();
            // The bounds test includes the far edges. A target 50 wide at screen x 100 still
            // matches at screen x 150, where where.x is 50.
            if ((where.x >= 0) && (where.x <= d.width)
                && (where.y >= 0)
                && (where.y <= d.height))
              {
                found= true;
              }
          }
        catch (Throwable t)
          {
            // A target whose screen location cannot be read is printed and skipped; found stays
            // false for it.
            System.out.println(t);
          }
      }
    // Without a hit, targ still holds the last target examined, so found decides; an empty target
    // list leaves targ null.
    if (!found || targ == null)
      {
        return null;
      }
    return new DropPoint((DropTarget)targ, where);
  }
    
  public void mouseDragged(MouseEvent event)
  {
    if (!isDragging())
      {
        return;
      }

    // Compared against target before it is updated below, so it records whether this event moved
    // to a different target or to none.
    boolean changedTarget= false;
    
    DropTarget targetCandidate= null;
    DropPoint dp= locateTarget(event.getX(), event.getY());
    if (dp != null)
      {
        targetCandidate= dp.target;
        dragContext.setDragLocation(dp.where);
      }
    else
      {
        // With no target under the pointer the drag location falls back to (0,0).
        dragContext.setDragLocation(new Point());
      }

    if (targetCandidate != target)
    {
      changedTarget= true;
    }

    int action= DragContext.ACTION_NONE;
    // Three cases. Leaving every target sends dropLeave and clears the target, with action NONE.
    // Staying on the same target calls dropOver. Reaching a new target calls leave on the old one
    // and enter on the new one.
    if (targetCandidate == null)
      {
        if (target != null)
          {
            target.dropLeave(dragContext);
            target= null;
            dragContext.setTarget(null);
          }
      }
    else if ((targetCandidate != null) && (targetCandidate == target))
      {
        action= targetCandidate.dropOver(dragContext);
      }
    else
    {
      if (target != null)
        {
          target.dropLeave(dragContext);
        }
      target= targetCandidate;
      dragContext.setTarget(target);
      action= target.dropEnter(dragContext);
    }

    // Let the source react when the action or the target changes
    int oldAction= dragContext.getSuggestedAction();
    // The stored value may be filtered to COPY or NONE if the action is not allowed; the check
    // below compares the old stored value with the unfiltered action.
    dragContext.setSuggestedAction(action);

    // The source is consulted only on a change, so steady motion over one target does not reset
    // the cursor on every event.
    if (oldAction != action || changedTarget)
      {
        // A true result means the source has set the cursor itself, so the default cursor update
        // is skipped.
        if (dragged.dragOver(dragContext))
        {
          return;
        }
        dragContext.setCursor();
      }
  }

  public void mouseMoved(MouseEvent event) {}
  public void mouseClicked(MouseEvent event) {}
  /**
   * Only DragSources are ever added to sources, so the cast after the contains check holds. The
   * motion listener is attached only when a drag really starts and is removed on release.
   */
  public void mousePressed(MouseEvent event)
  {
    Object w= event.getSource();
    if (!sources.contains(w)) return;
    DragSource source= (DragSource)w;
    dragContext= source.dragBegin(event.getX(), event.getY());
    if (dragContext == null)
      {
        dragged= null;
        return;
      }
    dragged= source;
    ((Component)source).addMouseMotionListener(this);
  }
  
  public void mouseReleased(MouseEvent event)
  {
    if (!isDragging())
      {
        return;
      }
    // The drop goes ahead only if the pointer is still over the target last entered; a different
    // target or none leaves target null, so nothing is dropped.
    DropPoint dp= locateTarget(event.getX(), event.getY());
    if (dp != null)
      {
        if (dp.target != target)
          target= null;
        else
          dragContext.setDragLocation(dp.where);
      }
    else
      target= null;
    boolean done= true;
    if (target != null)
      {
        // drop returns true when it accepts, making done false; dragEnd therefore gets the context
        // on success and null when no drop was accepted.
        done= !target.drop(dragContext);
        // dropLeave follows the drop so the target can undo whatever it did on enter.
        target.dropLeave(dragContext);
      }
  
    dragged.dragEnd(done ? null : dragContext);
    	// passed back to source
    
    // clean up
    ((Component)dragged).removeMouseMotionListener(this);
    // Restores the cursor saved when the context was built; clearing the fields makes isDragging
    // false again.
    dragContext.clearCursor();
    this.dragContext= null;
    this.dragged= null;
    this.target= null;
  }
  
  public void mouseEntered(MouseEvent event) {}
  public void mouseExited(MouseEvent event) {}
}

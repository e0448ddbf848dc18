/*
 * Shows a forest of elf icons and turns mouse gestures into events for registered listeners. A
 * Ctrl or Alt press on an elf starts a drag line from that icon's centre, and each drag moves the
 * line's end. Releasing over a different elf then fires an event-binding gesture from the first
 * elf to the second. A popup trigger fires a popup gesture and a double click fires an open
 * gesture, while other gestures fall through to the forest view's own handling. The three listener
 * lists are created on first use, and each firing iterates over a copy.
 */
package com.torvolio.editor;

import com.torvolio.ewt.Command;
import com.torvolio.tree.ForestView;
import com.torvolio.tree.Icon;
import com.torvolio.tree.Node;
import com.torvolio.tree.TreeInfo;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

public class ElfCollectionView extends ForestView
{
    static final long serialVersionUID = 8441784065427709149L;
    //
    // user-gesture state
    //
    private boolean controlOnMouseDown = false;
    /**
     * Together with controlOnMouseDown, this is recorded at each press so that release and drag
     * can require the binding gesture to have started with a modifier held.
     */
    private boolean altOnMouseDown = false;

    private Command doubleClickCmd;

    /**
     * Elf under the pointer at the last press, or null; it is cleared after each release that
     * isn't a popup trigger.
     */
    private com.torvolio.elf.java.lang.ObjectElf mouseDownOnElf;
    private EventBindingDragLine eventBindingDragLine;
    /**
     * The listener lists are transient, so after deserialisation they are null and are rebuilt
     * empty by their getters.
     */
    private transient Vector eventBindingGestureListeners;
    private transient Vector openGestureListeners;
    private transient Vector popupGestureListeners;

    public ElfCollectionView( TreeInfo treeInfo, Command doubleClickCmd )
    {
        this( treeInfo );
        this.doubleClickCmd = doubleClickCmd;
    }

    public ElfCollectionView( TreeInfo treeInfo )
    {
        super( treeInfo );
    }

    public void mouseClicked( MouseEvent evt )
    {
        if ( evt.getClickCount() == 2 )
        {
            // Only an exact click count of two fires, and the event carries no elf.
            OpenGestureEvent oge = new OpenGestureEvent(this, null);
            fireOpenGestureEvent( oge );
        }
    }

    private void showPopupMenu( int x, int y )
    {
        com.torvolio.elf.java.lang.ObjectElf oe = getElfAt( x, y );

        Node n = null;
        // Without an elf or icon under the point, the popup position stays at the mouse
        // coordinates.
        int bx = x;
        int by = y;

        // place the popup to the right of the icon that was hit
        if ( oe != null )
        {
            Icon i = findIcon( oe );
            if ( i != null )
            {
                Dimension d = i.getSize();
                bx = getIconX( i ) + d.width; // start of icon plus width
                by = getIconY( i ); // start of icon
            }
        }

        firePopupGestureEvent( new PopupGestureEvent(this, oe, bx, by) );
    }

    public void mouseReleased( MouseEvent evt )
    {
        // Popup triggers are checked on both press and release because AWT platforms report them
        // on different ones.
        if (evt.isPopupTrigger())
        {
            showPopupMenu( evt.getX(), evt.getY() );
            return;
        }

        if ( eventBindingDragLine != null )
        {
            // drawing again in XOR mode removes the line
            eventBindingDragLine.erase();
            eventBindingDragLine.dispose();
            eventBindingDragLine = null;
        }
        // A binding gesture needs the same modifier down at press and release, and a press that
        // hit an elf; releasing on empty space or on the starting elf fires nothing.
        if ( ( (evt.isControlDown() && controlOnMouseDown) ||
               (evt.isAltDown() && altOnMouseDown) ) &&
             mouseDownOnElf != null )
        {
            com.torvolio.elf.java.lang.ObjectElf oe = getElfAt( evt.getX(), evt.getY() );
            if ( (oe != null) && (oe != mouseDownOnElf) )
            {
                fireEventBindingGestureEvent(mouseDownOnElf, oe);
            }
        }
        else
        {
            super.mouseReleased(evt);
        }



        mouseDownOnElf = null;
    }

    public void mousePressed( MouseEvent evt )
    {
        if (evt.isPopupTrigger())
        {
            showPopupMenu( evt.getX(), evt.getY() );
            return;
        }

        // These are recorded before the drag line is created, so that mouseDragged and
        // mouseReleased see this press's state.
        controlOnMouseDown = evt.isControlDown();
        altOnMouseDown = evt.isAltDown();
        mouseDownOnElf = getElfAt( evt.getX(), evt.getY() );

        if ( (controlOnMouseDown || altOnMouseDown) && mouseDownOnElf != null)
        {
            Icon i = findIcon( mouseDownOnElf );
            Dimension d = i.getSize();
            // The line starts at the centre of the pressed icon; for example, an icon x of 40 and
            // a width of 32 give 56.
            int xstart = getIconX( i ) +  d.width / 2;
            int ystart = getIconY( i ) +  d.height / 2;

            // The Graphics obtained here is owned by the drag line and released by its dispose on
            // mouse release.
            Graphics g = getGraphics();
            eventBindingDragLine = new EventBindingDragLine( g, xstart, ystart);
        }

        // The press still goes to the forest view, even when a drag line was started.
        super.mousePressed(evt);
    }

    public void mouseDragged( MouseEvent evt )
    {
        // While a binding drag is in progress, a drag only moves the line's end and is kept from
        // the forest view.
        if ( ( ( evt.isControlDown() || evt.isAltDown() ) &&
               (controlOnMouseDown || altOnMouseDown) && mouseDownOnElf != null ) ||
             evt.isPopupTrigger() )
        {
            if ( eventBindingDragLine != null )
            {
                int x = evt.getX();
                int y = evt.getY();
                eventBindingDragLine.setEndPoint(x, y);
            }
        }
        else
        {
            super.mouseDragged(evt);
        }
    }

    protected com.torvolio.elf.java.lang.ObjectElf getElfAt(int x, int y)
    {
        com.torvolio.tree.NodeLocationInfo iconAtLoc = locateIcon(x, y);
        // the first node of the icon represents the elf
        Vector nList = iconAtLoc.getNodes();
        if ( nList == null || nList.size() == 0 )
        {
            return null;
        }
        Node n = (Node)nList.elementAt(0);
        return (com.torvolio.elf.java.lang.ObjectElf)n.getRepresentee();
    }

    protected void positionNodes()
    {
        super.positionNodes();
    }

    com.torvolio.elf.java.lang.ObjectElf[] getSelectedElves()
    {
        Object[] selectedObjects = getSelected();
        com.torvolio.elf.java.lang.ObjectElf[] selectedEs = new
            com.torvolio.elf.java.lang.ObjectElf[selectedObjects.length];

        // Every selected object must be an ObjectElf, or arraycopy throws ArrayStoreException.
        System.arraycopy( selectedObjects, 0, selectedEs, 0,
                          selectedObjects.length );
        return selectedEs;
    }

    //
    // event binding gesture stuff
    //

    protected void fireEventBindingGestureEvent(
        com.torvolio.elf.java.lang.ObjectElf fromElf, com.torvolio.elf.java.lang.ObjectElf toElf )
    {
        EventBindingGestureEvent ebge =
            new EventBindingGestureEvent( this, fromElf, toElf );
        // dispatch over a copy, so listeners may be added or removed
        // while the event is being delivered
        Vector listeners = (Vector) getEventBindingGestureListeners().clone();
        Enumeration eo = listeners.elements();
        while ( eo.hasMoreElements() )
        {
            EventBindingGestureListener ebgl =
                (EventBindingGestureListener)eo.nextElement();
            ebgl.eventBindingGestureMade(ebge);
        }
    }

    protected Vector getEventBindingGestureListeners()
    {
        if ( eventBindingGestureListeners == null )
        {
            eventBindingGestureListeners = new Vector();
        }
        return eventBindingGestureListeners;
    }

    public void addEventBindingGestureListener( EventBindingGestureListener
                                                ebgl )
    {
        Vector v = getEventBindingGestureListeners();
        // Adding ignores null and listeners already present, so each listener is notified at most
        // once per gesture.
        synchronized (v)
        {
            if ( ebgl != null && !v.contains(ebgl) )
            {
                v.addElement(ebgl);
            }
        }
    }

    public void removeEventBindingGestureListener(
        EventBindingGestureListener ibgl )
    {
        // Removing an absent listener leaves the list unchanged.
        getEventBindingGestureListeners().removeElement(ibgl);
    }

    // pop-up stuff
    //
    protected void firePopupGestureEvent(
        PopupGestureEvent pge )
    {
        Vector tempList = (Vector) getPopupGestureListeners().clone();

        Enumeration eo = tempList.elements();
        while ( eo.hasMoreElements() )
        {
            PopupGestureListener pgl =
                (PopupGestureListener)eo.nextElement();
            pgl.popupGestureMade(pge);
        }
    }

    protected Vector getPopupGestureListeners()
    {
        if ( popupGestureListeners == null )
        {
            popupGestureListeners = new Vector();
        }
        return popupGestureListeners;
    }


    public void addPopupGestureListener( PopupGestureListener pgl )
    {
        Vector v = getPopupGestureListeners();
        synchronized (v)
        {
            if ( pgl != null && !v.contains(pgl) )
            {
                v.addElement(pgl);
            }
        }
    }

    public void removePopupGestureListener( PopupGestureListener pgl )
    {
        getPopupGestureListeners().removeElement(pgl);
    }

    // ---- open stuff
    //
    protected void fireOpenGestureEvent(
        OpenGestureEvent oge )
    {
        Vector tempList = (Vector) getOpenGestureListeners().clone();

        Enumeration eo = tempList.elements();
        while ( eo.hasMoreElements() )
        {
            OpenGestureListener ogl =
                (OpenGestureListener)eo.nextElement();
            ogl.openGestureMade(oge);
        }
    }

    protected Vector getOpenGestureListeners()
    {
        if ( openGestureListeners == null )
        {
            openGestureListeners = new Vector();
        }
        return openGestureListeners;
    }


    public void addOpenGestureListener( OpenGestureListener ogl )
    {
        Vector v = getOpenGestureListeners();
        synchronized (v)
        {
            if ( ogl != null && !v.contains(ogl) )
            {
                v.addElement(ogl);
            }
        }
    }

    public void removeOpenGestureListener( OpenGestureListener ogl )
    {
        getOpenGestureListeners().removeElement(ogl);
    }


}

package com.torvolio.mwt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A message panel is a panel containing a message component and
 * standard dialog buttons (OK, Cancel, Help), laid out by a
 * DlogTemplateLayout.  Button presses are forwarded to the registered
 * action listeners.
 *
 */


public class MessagePanel extends Panel implements ActionListener  {
    static final long serialVersionUID = -6024718847548404392L;

    /**
     * Integer event ids identify which standard button was pressed.
     * A client can process button events by examining the id of the
     * ActionEvent for one of the following values.
     */

    public static final int FIRST_EVENT = 1002;
    /**
     * OK_EVENT to HELP_EVENT are the ids between FIRST_EVENT and LAST_EVENT. A new standard button
     * needs these bounds widened.
     */
    public static final int OK_EVENT = 1002;
    public static final int CANCEL_EVENT = 1003;
    public static final int HELP_EVENT = 1004;
    public static final int LAST_EVENT = 1004;

    /**
     * Button definitions.
     */

    private Button okB = new Button ("OK");
    private Button cancelB = new Button ("Cancel");
    private Button helpB = new Button ("Help");

    /**
     * This field acts as simple counter for add (Component)
     */

    private int currentButtonPos = 1;

    /**
     * Registered action listeners.
     */

    private Vector actionListeners = new Vector();


    /**
     * Constructor sets the layout to a DlogTemplateLayout and sets up
     * the 3 standard buttons.
     */

    public MessagePanel ()
    {
        // Set the basic default layout
        super ();
        setLayout (new DlogTemplateLayout());
        super.add (okB);
        super.add (cancelB);
        super.add (helpB);

        okB.addActionListener (this);
        cancelB.addActionListener (this);
        helpB.addActionListener (this);
    }

    /**
     * Add a component to the panel.  Buttons, image buttons and
     * checkboxes are inserted after the previously added buttons.
     *
     * @param comp the component to be added.
     */

    public Component add (Component comp)
    {
        // Only buttons, image buttons and checkboxes are inserted at a counted position;
        // everything else is appended.
        if (comp instanceof Button || comp instanceof ImageButton || comp instanceof Checkbox)
        {
            return add (comp, currentButtonPos++);
        }

        return super.add (comp);
    }

    /*
     * ActionEvent posting support.
     */

    public void actionPerformed (ActionEvent evt)
    {
        ActionEvent finalEvent = null;
        Object eventSource = evt.getSource();
        // Events from buttons other than the three standard ones are dropped rather than
        // forwarded.
        if (eventSource == okB)
            finalEvent = new ActionEvent (this, OK_EVENT, "OK");
        else
           if (eventSource == cancelB)
               finalEvent = new ActionEvent (this, CANCEL_EVENT, "Cancel");
           else
               if (eventSource == helpB)
                   finalEvent = new ActionEvent (this, HELP_EVENT, "Help");

        if (finalEvent != null)
            processActionEvent (finalEvent);
    }

    protected void processActionEvent (ActionEvent evt)
    {
        Enumeration listeners = actionListeners.elements();
        while (listeners.hasMoreElements())
        {
           ((ActionListener)listeners.nextElement()).actionPerformed (evt);
        }
    }

    // Beans notification

    public void addActionListener (ActionListener l)
    {
       // Null and duplicate listeners are ignored, so each listener is notified at most once per
       // event.
       if (l != null && !actionListeners.contains(l))
           actionListeners.addElement (l);
    }

    public void removeActionListener (ActionListener l)
    {
       actionListeners.removeElement (l);
    }
}

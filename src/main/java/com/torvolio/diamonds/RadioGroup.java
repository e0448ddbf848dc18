/*
 * Keeps DrawnButtons in a Vector and listens to each one's actions, so when any member fires,
 * every other member is reset to state 0; add also switches the button to RADIO behaviour, and
 * remove only detaches the listener.
 */
package com.torvolio.diamonds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A vector of radio buttons.
 * Pushing one will un-push the others.
 */
public class RadioGroup extends Vector implements ActionListener
{
    static final long serialVersionUID = -3740468093159594660L;

    public void add(DrawnButton b)
    {
        addElement(b);
        b.addActionListener(this);
        b.setBehaviour(DrawnButton.RADIO);
    }
    public void remove(DrawnButton b)
    {
        removeElement(b);
        b.removeActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        Enumeration en = elements();
        while(en.hasMoreElements()) {
            DrawnButton b = (DrawnButton)en.nextElement();
            // Compared by identity with the event source, so the firing button keeps its state.
            if (b != e.getSource())
                b.setState(0);
        }
    }
}

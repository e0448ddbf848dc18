package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A button with a round appearance.
 */
public class RoundButton extends DrawnButton
{
    static final long serialVersionUID = 6883729891723196154L;

    int minRadius;

    /** Creates an empty push button. */
    public RoundButton() { this(BUTTON); }

    /** Creates an empty button with given behaviour, PUSH, RADIO or TOGGLE. */
    public RoundButton(int behaviour) { this(behaviour, null); }

    public void setMinRadius(int minRadius)
    {
        this.minRadius = minRadius;
    }

    public int getMinRadius()
    {
        return minRadius;
    }

    /**  Creates a button with a drawn appearance.
     * @param source source of DrawnButtonEvents created
     * @param behaviour whether this be a PUSH, TOGGLE or RADIO button
     */
    public RoundButton(int behaviour, Object source)
    {
        super(source, behaviour);

        setForeground(Color.lightGray);
    }

    public void paintButton(Graphics g, boolean down)
    {
        Dimension d = getSize();

        g.setColor(getForeground());
        // The oval is drawn one pixel short in each direction so its right and bottom edges stay
        // inside the component.
        Shadow.fill3DOval(g, 0, 0, d.width-1, d.height-1, !isDown());
    }

    public Dimension getMinimumSize()
    {
        // The minimum size is a square of the radius doubled, e.g. radius 12 gives 24 by 24; with
        // the default radius of zero it is 0 by 0.
        return new Dimension(minRadius*2, minRadius*2);
    }
    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }
    /**
     * The deprecated AWT size methods report a fixed 10 by 10 and a warning instead of the
     * radius-based size.
     */
    public Dimension preferredSize()
    {
        System.err.println("WARNING! preferredSize called in RoundButton " + this + "...size is likely to be bad");
        System.err.println("WARNING!  why not use getPreferredSize?!");
        return new Dimension(10, 10);
    }
    public Dimension minimumSize()
    {
        System.err.println("WARNING! minimumSize called in RoundButton " + this + "...size is likely to be bad");
        System.err.println("WARNING!  why not use getMinimumSize?!");
        return new Dimension(10, 10);
    }

}

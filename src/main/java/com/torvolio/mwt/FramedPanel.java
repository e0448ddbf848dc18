package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * This class fills a similar purpose for FrameLayoutManager as
 * java.awt.Panel does for java.awt.LayoutManager.   In short, it
 * is a panel which is automatically associated with a FrameLayoutManager
 * for its layout policy.
 *
 * Programmers should use this class as straight replacements for the use
 * of java.awt.Panel.
 */

public class FramedPanel extends Panel {
    static final long serialVersionUID = 8154078808728360982L;

    /**
     * Kept alongside the panel's layout so the margin, shadow and title calls can be forwarded
     * without casting getLayout(); replacing the layout with setLayout leaves this pointing at the
     * old manager.
     */
    FrameLayoutManager myLayout;

    public FramedPanel ()
    {
        super();
        setLayout (myLayout = new FrameLayoutManager());
    }

    public void setMarginWidth (int newValue)
    {
        myLayout.setMarginWidth (newValue);
    }

    public int getMarginWidth ()
    {
        return myLayout.getMarginWidth ();
    }

    public void setMarginHeight (int newValue)
    {
        myLayout.setMarginHeight (newValue);
    }

    public int getMarginHeight ()
    {
        return myLayout.getMarginHeight ();
    }

    public void setShadowType (int newValue)
    {
        myLayout.setShadowType (newValue);
    }

    public int getShadowType ()
    {
        return myLayout.getShadowType ();
    }

    public void setTitleHorizAlignment (int newValue)
    {
        myLayout.setTitleHorizAlignment (newValue);
    }

    public int getTitleHorizAlignment ()
    {
        return myLayout.getTitleHorizAlignment ();
    }

    public void setTitleVertAlignment (int newValue)
    {
        myLayout.setTitleVertAlignment (newValue);
    }

    public int getTitleVertAlignment ()
    {
        return myLayout.getTitleVertAlignment ();
    }

    public void setTitleHorizSpacing (int newValue)
    {
        myLayout.setTitleHorizSpacing (newValue);
    }

    public int getTitleHorizSpacing ()
    {
        return myLayout.getTitleHorizSpacing ();
    }

    /**
     * The frame shadow is drawn after the children are painted, so it is drawn over them rather
     * than hidden beneath them.
     */
    public void paint (Graphics g)
    {
        super.paint (g);
        myLayout.drawFrameShadow (this);
    }

    /**
     * The title component is handed only to the layout manager; this method does not add it to the
     * panel.
     */
    public void setTitle (Component c)
    {
        myLayout.setTitle (c);
    }
}

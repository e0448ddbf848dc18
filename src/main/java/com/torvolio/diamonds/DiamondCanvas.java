/*
 * Canvas that asks Tip to show its tip text while the mouse is over it and to hide it on exit;
 * with no tip text set, entering shows nothing.
 */
package com.torvolio.diamonds;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.event.MouseEvent;

/** 
 * 		Base canvas that shows a tip while the mouse is over it. 
 */
public class DiamondCanvas extends Canvas {

    static final long serialVersionUID = -3206103722089373831L;
    protected String tipText;
    
    public DiamondCanvas() { enableEvents(AWTEvent.MOUSE_EVENT_MASK); }
    protected void processMouseEvent(MouseEvent e) {
        switch(e.getID()) {
        case MouseEvent.MOUSE_ENTERED:
           mouseEnter(e.getX(),e.getY());
           break;
        case MouseEvent.MOUSE_EXITED:
           mouseExit(e.getX(),e.getY());
        }
        // Passes the event on so registered mouse listeners still receive it.
        super.processMouseEvent(e);
    }
	public void mouseEnter(int x,int y)
	{
	    String tip = getTipText();
	    if( tip != null ) Tip.showTip(this,tip);
	}
	public void mouseExit(int x,int y) { Tip.hideTip(); };
	public String getTipText() { return tipText; }
	public void setTipText(String s) { tipText = s; }
}

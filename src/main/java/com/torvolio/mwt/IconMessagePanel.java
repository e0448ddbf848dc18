package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Label;
import java.awt.LayoutManager;

/**
 * This class fills a similar purpose to com.torvolio.mwt.MessagePanel
 * but it introduces the ability to have an "information icon", e.g.
 * Note, Warning, Error, etc.  The functionality of the panel is identical
 * to that of com.torvolio.mwt.MessagePanel
 *
 */

public class IconMessagePanel extends MessagePanel {

    static final long serialVersionUID = 4214177603930190195L;

    /**
     * These labels are shared by every panel. An AWT component can have only one parent, so
     * passing one of them to a second panel moves it away from the first.
     */
    public static Component kErrorIcon = new Label ("Error");
    public static Component kInfoIcon = new Label ("Info");
    public static Component kQuestionIcon = new Label ("Question");
    public static Component kWarningIcon = new Label ("Warning");
    public static Component kWorkingIcon = new Label ("Working");

    /**
     * This static field is never read; the icon is held by the layout manager.
     */
    private static Component theIcon = null;

    public IconMessagePanel ()
    {
        super ();

        setLayout (new IconDlogTemplateLayout());
    }

    /**
     * The component is added before the layout is told about it. With any other layout the call
     * does nothing, and the component is not added.
     */
    public void setIcon (Component comp)
    {
        LayoutManager layout = getLayout ();
        if (layout instanceof IconDlogTemplateLayout)
        {
            add (comp);
            ((IconDlogTemplateLayout)layout).setIcon (comp);
        }

        // returns silently if not an IconDlogTemplateLayout
    }

    public Component getIcon()
    {
        LayoutManager layout = getLayout();
        if (layout instanceof IconDlogTemplateLayout)
            return ((IconDlogTemplateLayout)layout).getIcon();

        return null;
    }
}

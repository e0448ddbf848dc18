/*
 * A panel with a header showing the given name at the top and a splitter filling the centre; the
 * constructor stores the splitter through setSplitter before adding it, so getSplitter returns the
 * displayed one.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.Splitter;
import com.torvolio.ewt.Header;

import java.awt.BorderLayout;
import java.awt.Panel;

class SplitterPanel extends Panel
{

    void setSplitter(Splitter s)
    {
        mySplitter = s;
    }

    public Splitter getSplitter()
    {
        return mySplitter;
    }

    public SplitterPanel(String name)
    {
        setLayout(new BorderLayout());
        add(new Header(name, 2, 4, 2), "North");
        setSplitter(new Splitter(1, 2, 3, 5, 140, 12, 0, false));
        add(getSplitter(), "Center");
    }

    Splitter mySplitter;
}

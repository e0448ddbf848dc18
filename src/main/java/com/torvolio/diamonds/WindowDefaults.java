package com.torvolio.diamonds;

import java.awt.Font;

public class WindowDefaults
{
    /**
     * default font for the windowing system
     */
    static Font defaultFont = null;

    static public Font getDefaultFont()
    {
        // Created on first use unless one has been set.
        if (defaultFont != null) {
            return defaultFont;
        }
        // Created on first use; setDefaultFont(null) causes a new one to be made on the next call.
        defaultFont = new Font("DIALOG", Font.PLAIN, 12);
        return defaultFont;
    }

    static public void setDefaultFont(Font aFont)
    {
        defaultFont = aFont;
    }
}

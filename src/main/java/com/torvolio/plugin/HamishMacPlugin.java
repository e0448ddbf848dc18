/*
 * Master plugin that names itself "Personal Certificate", offers no menu and reports certificate
 * level 1, one above the VisajMasterPlugin default of 0.
 */
package com.torvolio.plugin;

import com.torvolio.app.DocumentContext;

import java.awt.Menu;

public class HamishMacPlugin extends VisajMasterPlugin {
    final String WHOAMI = "Personal Certificate";

    public String getName() {
        return WHOAMI;
    }

    public Menu getMenu(DocumentContext dc) {
        return null;
    }

    public int getCertificateLevel() {
        return 1;
    }
}

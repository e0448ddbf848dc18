package com.torvolio.visaj;

import com.torvolio.plugin.PluginRepository;
import com.torvolio.util.VisajProperties;

/**
 * Start the AWTClassApp with a Visaj root directory and a master plugin
 */

public final class ClassAppLoader {
    
    public static void main(String[] args) {
        try {
            // A missing argument is caught below and prints usage instead.
            String vjRootDir = args[0];
            String masterPlugin = args[1];
            // put this somewhere where we can find it later
            VisajProperties.setVisajRootDir(vjRootDir);
            VisajRepository.initializeMasterPlugin(masterPlugin, args);
            AWTClassApp.main(PluginRepository.getStartupFiles());
        } catch (ArrayIndexOutOfBoundsException e) {
            System.err.println("java com.torvolio.app.ClassAppLoader vjRootDir masterPluginName ...");
        }
    }
}

/*
 * Classifies component nodes as frames, dialog shells or application shells, either by comparing
 * their typeCode value with the shell codes below or by reading an isAppShell flag.
 */
package com.torvolio.xdimport;

//Some shared shorthand code for accessing information about windows
public class WindowUtils {

    private static final String sh_shell = "1";
    private static final String sh_wmshell = "41";
    private static final String sh_vendorshell = "42";
    private static final String sh_transientshell = "43";
    private static final String sh_dialogshell = "44";
    private static final String sh_toplevelshell = "45";
    private static final String sh_applicationshell = "46";


    protected static boolean isTopLevelShell(XDBridgeComponentNode node) {
        String s = node.getValue("typeCode");
        if(s == null) return false;
        return sh_toplevelshell.equals(s);
    }


    /**
     * Both the transient and the dialog shell codes count; a missing typeCode is never a dialog.
     */
    protected static boolean isDialogShell(XDBridgeComponentNode node) {
        String s = node.getValue("typeCode");
        if(s == null) return false;
        if(sh_transientshell.equals(s) || sh_dialogshell.equals(s)) {
            return true;
        }
        return false;
    }


    protected static boolean isAppShell(XDBridgeComponentNode node) {
        return "true".equals(node.getValue("isAppShell"));
    }


    /**
     * A frame is either a top-level shell by code or an app shell by flag, so every app shell is
     * also a frame.
     */
    protected static boolean isFrame(XDBridgeComponentNode node) {
        if(!isTopLevelShell(node) && !isAppShell(node)) return false;
        return true;
    }
}

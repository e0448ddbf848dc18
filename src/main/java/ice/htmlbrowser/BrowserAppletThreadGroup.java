package ice.htmlbrowser;

/**
 * Thread Group for applet threads.
 */
class BrowserAppletThreadGroup extends ThreadGroup {
    BrowserAppletThreadGroup(String name) {
	super(name);
	// Threads in this group are capped one step above normal priority.
	setMaxPriority(Thread.NORM_PRIORITY + 1);
    }
}

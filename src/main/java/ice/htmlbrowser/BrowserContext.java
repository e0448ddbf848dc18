package ice.htmlbrowser;

import java.net.URL;

/**
 * Interface for components that wish to provide the URL navigation
 * and notification services used by a Document. 
 */
public interface BrowserContext {
    /**
     * gotoLocation is called in response to an href character string
     * that specifies a new document URL to download and display.
     *
     * @see Document
     */
    public void gotoLocation(URL url,String target,String ref);
    /**
     * Browser shows the title on the nearest enclosing Frame.
     */
    public void updateTitle(String title);
    public void updateCurrentURL();
    /**
     * Browser reports whether documents are kept in memory for back and forward navigation.
     */
    public boolean isMemoryCaching();
}

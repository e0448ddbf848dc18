package ice.htmlbrowser;

import java.net.URL;
import java.util.Hashtable;

/**
 * Needed by the frame-based layout. These are one-to-one (for simple frames)
 * or many-to-one (for FRAMESET frames) mappings of documents and frames.
 *  
 */

class DocFrameInfo {
    // the frame name is kept here so it can be passed on to the document
    private String frameName;
    private URL frameSrc;
    private Document frameDoc;
    private String frameOutputString;

    DocFrameInfo() {
    }

    DocFrameInfo(URL _src, String _frameName) {
	frameName = _frameName;
	frameSrc = _src;
    }

    void setFrameSrc(URL _src) {
	setFrameSrc (_src, (String)null);
    }
    
    void setFrameSrc(URL _src, String documentString) {
	frameSrc = _src;
	frameOutputString = documentString;
	// showDocument() reloads only when this flag is set.
	needLoad = true;
    }

    URL getFrameSrc() {
	return (frameSrc);
    }

    void doLayout(int _lx, int _ly, int _lw, int _lh) {
	lx = _lx;
	ly = _ly;
	lw = _lw;
	lh = _lh;
	if (frameDoc != null) {
	    frameDoc.setBounds(lx, ly, lw, lh);
	    frameDoc.invalidate();
	}
    }

    /**
     * Reapplies the last bounds given to doLayout(int, int, int, int).
     */
    void doLayout() {
	if (frameDoc != null)
	    frameDoc.setBounds(lx, ly, lw, lh);
    }

    void showDocument(Document parent) {
	// Loads on the first show and after each setFrameSrc(); otherwise the existing document is
	// just shown again.
	if (needLoad) {
	    Document doc = null;
	    
	    needLoad = false;
	    if (frameDoc != null) {
		frameDoc.hideDocument();
		parent.remove(frameDoc);
	    }

	    String cacheKey = Browser.makeCacheKey(frameSrc);

	    // don't bother with cache if we're doing the frame from a file string
	    if (frameOutputString == null) {
		// Documents built from an output string are never looked up. The cache belongs to this
		// instance, so it only holds documents this frame has shown before.
		doc = (Document) docCache.get(cacheKey);
	    }
	    
	    if (doc == null) {
		frameDoc = new Document (frameSrc, frameOutputString,
					 scrollType);
		
		frameDoc.setMarginWidth(marginWidth);
		frameDoc.setMarginHeight(marginHeight);
		if (frameName != null) {
		    frameDoc.setFrameName(frameName);
		}
		
		BrowserContext browserContext = parent.getBrowserContext();
		
		// Cached only when memory caching is on; the cache then keeps the document alive after it
		// is replaced.
		if (browserContext != null && browserContext.isMemoryCaching()){
			docCache.put(cacheKey, frameDoc);
			
		}
		parent.add(frameDoc);
				
		//let GC do its work
		frameOutputString = null;
	    } 
	    else {
		// A cached document is already built, so it is laid out and shown here explicitly.
		frameDoc = doc;
		parent.add(frameDoc);
		parent.validate();
		frameDoc.showDocument();
	    }
	} else {
	    frameDoc.showDocument();
	}
    }

    void hideDocument() {
	if (frameDoc != null && frameDoc.isVisible()) {
	    frameDoc.hideDocument();
	}
    }

    Document getDocument() { // the one that will be asked for details
	return (frameDoc);
    }

    DocFrameInfo findDocFrame(String frameName) {
	// Requires frameDoc to be loaded.
	if (frameDoc.getFrameName().equals(frameName))
	    return (this);
	return null;
    }

    boolean goBack(String target) {
	if (frameDoc == null)
	    return false;

	// A null target matches any frame.
	if (target == null || frameDoc.getFrameName().equals(target))
	    return (frameDoc.goBack());

	return false;
    }

    boolean goForward(String target) {
	if (frameDoc == null)
	    return false;

	if (target == null || frameDoc.getFrameName().equals(target))
	    return (frameDoc.goForward());

	return false;
    }

    void setMargins(int x, int y) {
	marginWidth = x;
	marginHeight = y;
    }
    
    void setScrolling(int scrolling) {
	scrollType = scrolling;
    }


    // a lookaside buffer for documents

    private Hashtable docCache = new Hashtable(); 

    private int marginWidth = 10;
    private int marginHeight = 10;
    private int scrollType = 0;
    private boolean needLoad = true;

    private int lx, ly, lw, lh;	// layout position and size
}

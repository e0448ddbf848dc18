package ice.htmlbrowser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.Stack;

/**
 *   A Component to display HTML Document.
 *
 *   <p>
 *   Example:
 *
 *   <pre>
 *	Document doc = new Document();
 *	add(doc);
 *	doc.parseHTMLString("&lt;b&gt;Hello&lt;/b&gt;");
 *   </pre>
 */

public class Document extends Panel
  implements AdjustmentListener, KeyListener, MouseListener {

    /**
     * Incremented for every constructed or deserialized Document, so each one gets a distinct
     * default name: "DocFrame#1", "DocFrame#2", and so on.
     */
    private static int frameNameCounter = 1;
    private String frameName;

    /**
     * Consumed once by finalDocumentDimension, which scrolls to the anchor and then clears it.
     */
    void setWaitForRef(URL utarget) { waitForRef=utarget; }

    //----------------------------------------------------------------------------
    // Functions used to implement the Back/Forward button
    //----------------------------------------------------------------------------
    
    boolean goBack() {
	// The top of backHistory is always the current page, so stepping back needs at least two
	// entries. With frames, the subframes are asked first, using the frame named in the current
	// entry (null if there is none).
	if(flagDocWithFrames) {
	    String tgtFrameName=null;
	    if(!backHistory.empty())
		tgtFrameName=((HistoryEntry) backHistory.peek()).getFrameName();

	    if(mainFrameset.goBack(tgtFrameName)) {	// Go back on a subframe
		return true;
	    } else {	// We need to move to a parent frameset
		if(backHistory.size() > 1) {
		    HistoryEntry prevEntry=(HistoryEntry)backHistory.peek();
		    // Saves the current scroll position into the entry that is about to move to
		    // fwdHistory, so Forward returns to the same spot.
		    updateCurrentHistoryEntry();	// Update current position before backing

		    fwdHistory.push(backHistory.pop());
		    HistoryEntry curEntry=(HistoryEntry) backHistory.peek();
		    gotoLocation(curEntry.getURL(), curEntry.getFrameName(), null, false);
		    return true;
		}
	    }
	} else {
	    if(backHistory.size() > 1) {
		//----------------- Document without frames
		updateCurrentHistoryEntry();	// Update current position before backing
		
		fwdHistory.push(backHistory.pop());
		HistoryEntry curEntry=(HistoryEntry) backHistory.peek();
		// Same page with another anchor: only the base and scroll position change, and nothing is
		// reloaded.
		setDocumentBase(curEntry.getURL());	// Only set a DocumentBase
		scrollTo(curEntry.getPosition().x, curEntry.getPosition().y);
		updateCurrentURL();
		return true;
	    }
	}	
	return false;
    }

    boolean goForward() {
	if(flagDocWithFrames) {
	    String tgtFrameName=null;
	    if(!backHistory.empty())
		tgtFrameName=((HistoryEntry) backHistory.peek()).getFrameName();
	
	    // Subframes get the first chance; this level only steps forward when none of them could.
	    if(mainFrameset.goForward(tgtFrameName)) {
		return true;
	    } else {
		// We need to check if we need to move up the frameset tree
		if(!fwdHistory.empty()) {	    // We have something to go forward to

		    updateCurrentHistoryEntry();    // Update current position before forward
		    
		    // The popped forward entry becomes the top of backHistory, which is the current page.
		    backHistory.push(fwdHistory.pop());
		    HistoryEntry curEntry=(HistoryEntry) backHistory.peek();
		    gotoLocation(curEntry.getURL(), curEntry.getFrameName(), null, false);
		    return true;
		}
	    }
	} else {
	    // Document without frames

	    if(!fwdHistory.empty()) {
		updateCurrentHistoryEntry();	// Update current position before forward
		
		backHistory.push(fwdHistory.pop());
		HistoryEntry curEntry=(HistoryEntry) backHistory.peek();
		setDocumentBase(curEntry.getURL());
		scrollTo(curEntry.getPosition().x, curEntry.getPosition().y);
		updateCurrentURL();
		return true;
	    }
	}
	return false;
    }

    /**
     * Entries are replaced rather than changed: pop the top, push a copy with the same URL and the
     * present scroll position. Does nothing on an empty history.
     */
    void updateCurrentHistoryEntry() {
	/** Updates the URL and position of the current History entry   */

	if(!backHistory.empty()) {
	    HistoryEntry curEntry=(HistoryEntry)backHistory.pop();
	    HistoryEntry newEntry;
	    if(flagDocWithFrames) {
		// We keep the values that the frameset container already have
		newEntry=new HistoryEntry(curEntry.getURL(),
					  curEntry.getFrameName(),
					  doc.getScrollPosition());
	    } else {
		newEntry=new HistoryEntry(curEntry.getURL(),
					  getFrameName(),
					  doc.getScrollPosition());
	    }
	    backHistory.push(newEntry);
	}
    }


    //----------------------------------------------------------------------------
    // Functions that gather information about the Frameset structure
    //      This include sizes, locations, scroll positions.... 
    //----------------------------------------------------------------------------

    void setFrameName(String frameName) {
	this.frameName = frameName; 
	// Rewrites the current history entry so that it carries the new name.
	updateCurrentHistoryEntry();
    }

    String getFrameName() {
	return frameName; 
    }

    void startFrameset(int[] horizontal,int[] vertical,int[] horBorder,int[] verBorder) {
	DocFramesetInfo newFrameset;

	// The outermost frameset becomes mainFrameset; nested ones are attached to the frameset that
	// encloses them. Pushing it makes the following addFrame calls land in it.
	newFrameset=new DocFramesetInfo(horizontal, vertical, horBorder, verBorder);
	if(!framesetStack.empty()) {
	    DocFramesetInfo topFrameset=(DocFramesetInfo)framesetStack.peek();
	    topFrameset.addFrame(newFrameset);
	} else {
	    mainFrameset=newFrameset;
	}
	framesetStack.push(newFrameset);
    }

    void finishFrameset() {
	if(!framesetStack.empty()) {
	    framesetStack.pop();
	}
	// The stack becomes empty only when the outermost frameset closes. This level then switches to
	// frame mode: old history is dropped, its own view is removed, and the null layout leaves
	// positioning to mainFrameset.doLayout.
	if(framesetStack.empty()) {
	    //-------------- We just looked at a Document with Frames
	    backHistory.removeAllElements();	/* Discard any document without frames */
	    flagDocWithFrames = true;
	    removeKeyListener(this);
	    removeAll();			// Clear the components in Document
	    setLayout(null);			// Set the layout NULL since frameset replaces pos. algo.
	    scroll1.setVisible(false);
	    scroll2.setVisible(false);
	    doc.setVisible(false);		// Make sure DocContainer isn't visible
	}
    }

    /**
     * Ignored when no frameset is open. A src that cannot be resolved against the document base
     * drops the frame silently.
     */
    void addFrame(String src, String frameName, int marginwidth, int marginheight, int scrolling) {
	if(!framesetStack.empty()) {
	    try {
		DocFramesetInfo topFrameset=(DocFramesetInfo)framesetStack.peek();
		URL fullURL=new URL(getDocumentBase(), src);
		DocFrameInfo newFrame=new DocFrameInfo(fullURL, frameName);

		// Margins are set only if at least one is given; a missing one (negative) becomes 0.
		// Scrolling is passed on only when it is above SCROLL_AUTO.
		if(marginwidth >= 0 || marginheight >= 0) {
		    if(marginwidth < 0) marginwidth=0;
		    if(marginheight < 0) marginheight=0;
		    newFrame.setMargins(marginwidth, marginheight);
		}
		if(scrolling > 0) {
		    newFrame.setScrolling(scrolling);
		}
		topFrameset.addFrame(newFrame);
	    } catch(MalformedURLException e) {}
	}
    }

    //----------------------------------------------------------------------------
    //
    //	Setting up the Document Container and the scrollBars
    //	
    //	This also implements the listeners that actually handles the scrolling
    //
    //----------------------------------------------------------------------------

    private int scrollType=SCROLL_AUTO;

    private DocFramesetInfo mainFrameset;
    private Stack framesetStack = new Stack();
    private boolean flagDocWithFrames = false;

    private DocContainer doc;	    /* This is the object displayed in the center */
    private Scrollbar scroll1;
    private Scrollbar scroll2;
    private URL waitForRef;

    public static final int SCROLL_AUTO=0,
	                    SCROLL_YES=1, 
			    SCROLL_NO=2;

    public Document() {
	this(null, null, 0);
    }

    public Document(URL url) {
	this(url, null, 0);
    }

    public Document(URL url, String frameName) {
	this(url, frameName, 0);
    }

    public Document(URL locURL, String frameN, int scrolltype) {
	/**  Initiliazes the Document creating and adding subcomponents
	 */

	scrollType=scrolltype;

	setMarginWidth(DEFAULT_MARGIN_WIDTH);
	setMarginHeight(DEFAULT_MARGIN_HEIGHT);

	// Set the initial frameName for the frame document
	frameName=new StringBuffer("DocFrame#").append(frameNameCounter).toString();
	frameNameCounter++;
	    
	// Make sure that I set the frame to be centered
	setLayout(new BorderLayout());

	// defaultFontInfo is static, so all documents start from the same fonts.
	doc = new DocContainer(this, locURL, frameN, defaultFontInfo);
	this.locURL = locURL;
	add("Center", doc);	/*** Insert the main document here */

	scroll1 = new Scrollbar(Scrollbar.HORIZONTAL);
	scroll2 = new Scrollbar(Scrollbar.VERTICAL);

	// With SCROLL_NO the bars exist but are neither added nor listened to. Under SCROLL_AUTO the
	// horizontal bar starts hidden until finalDocumentDimension finds the content too wide.
	if(scrolltype == SCROLL_AUTO || scrolltype == SCROLL_YES) {
	    scroll1.setValues(0, 0, 0, 0);
	    scroll2.setValues(0, 0, 0, 0);

	    scroll1.addAdjustmentListener(this);
	    scroll2.addAdjustmentListener(this);
	    
	    add("East",scroll2);
	    add("South",scroll1);
	    
	    if(scrolltype != SCROLL_YES)
		scroll1.setVisible(false);
	}
	
	addKeyListener(this);
	doc.addKeyListener(this); // Some keys being processed by DocContainer
	doc.addMouseListener(this); // Listening to mouse click et. al.

	// Seeds the history with the current page. goBack relies on this entry staying at the bottom.
	backHistory.push(new HistoryEntry(locURL, getFrameName()));

	// A URL with an anchor is scrolled to once the layout has settled.
	if(locURL != null && locURL.getRef() != null)
	    setWaitForRef(locURL);
    }

    public synchronized void adjustmentValueChanged(AdjustmentEvent e) {
	/** When the scroll bars are adjusted, this routine makes the
	 *  scrolling conform with the scroll bars. 
	 */
	
	e.getAdjustable().setValue(e.getValue());
	// Both bars are read, so moving one keeps the position on the other axis.
	doc.scrollTo(scroll1.getValue(), scroll2.getValue());
    }

    //------------------------------------------------
    //	MOUSE AND KEYBOARD HANDLERS
    //------------------------------------------------

    public void mouseReleased(MouseEvent evt) {} 	    // Ignore
    public void mousePressed(MouseEvent evt) {	
	requestFocus();
    } 
    public void mouseClicked(MouseEvent evt) {} 	    // Ignore
    public void mouseEntered(MouseEvent evt) {} 	    // Ignore
    public void mouseExited(MouseEvent evt) {} 	    // Ignore

    public void keyTyped(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}
    /**
     * A step is 20 pixels and a page is one visible height, both set in finalDocumentDimension. An
     * axis whose bar is hidden does not scroll.
     */
    public void keyPressed(KeyEvent e) {
	Point cur;
	int code = e.getKeyCode();

	cur=doc.getScrollPosition();
	switch(code) {
	case KeyEvent.VK_RIGHT:{
	    if(scroll1.isVisible())
		scrollTo(cur.x+scroll1.getUnitIncrement(), cur.y);
	    break;
	}
	case KeyEvent.VK_LEFT:{
	    if(scroll1.isVisible())
		scrollTo(cur.x-scroll1.getUnitIncrement(), cur.y);
	    break;
	}
	case KeyEvent.VK_DOWN:{
	    if(scroll2.isVisible())
		scrollTo(cur.x, cur.y+scroll2.getUnitIncrement());
	    break;
	}
	case KeyEvent.VK_UP:{
	    if(scroll2.isVisible())
		scrollTo(cur.x, cur.y-scroll2.getUnitIncrement());
	    break;
	}
	case KeyEvent.VK_PAGE_DOWN:
	case KeyEvent.VK_SPACE: {
	    if(scroll2.isVisible())
		scrollTo(cur.x, cur.y+scroll2.getBlockIncrement());
	    break;
	}
	case KeyEvent.VK_PAGE_UP: {
	    if(scroll2.isVisible())
		scrollTo(cur.x, cur.y-scroll2.getBlockIncrement());
	    break;
	}
	default: break;
	}
    }

    public boolean isFocusTraversable() {
	// In frame mode the frames take the focus instead.
	if(flagDocWithFrames) return false;
	return true;
    }

    public void addNotify() {
	/** Request the focus once the component has been added.
	 */
	super.addNotify();
	requestFocus();
    }
    

    //----------------------------------------------------------------------------
    // The variables links us to the outside world
    //----------------------------------------------------------------------------

    private URL locURL;
    private transient Stack backHistory = new Stack();
    private transient Stack fwdHistory = new Stack();
    private static transient FontInfo defaultFontInfo = new FontInfo();


    //----------------------------------------------------------------------------
    //
    //	Pass down commands to the Doc object
    //	
    //----------------------------------------------------------------------------

    public void setProportionalFont(Font f) {
	// Replaces the shared static default, so documents created later also use this font. Only this
	// document is told here.
	defaultFontInfo=new FontInfo(f, defaultFontInfo.getFixFont());
	doc.setFontInfo(defaultFontInfo);
    }
    public Font getProportionalFont() { 
	return defaultFontInfo.getPropFont(); 
    }

    public void setFixedFont(Font f) { 
	defaultFontInfo=new FontInfo(defaultFontInfo.getPropFont(), f);
	doc.setFontInfo(defaultFontInfo);
    }
    public Font getFixedFont() { 
	return defaultFontInfo.getFixFont(); 
    }

    public void stopLoading() { 
	if(flagDocWithFrames) return;
	doc.stopLoading();
    }
    public void setDocumentBase(URL loc) { 
	if(flagDocWithFrames) return;
	doc.setDocumentBase(loc); 
    }
    public URL getDocumentBase() {
	return doc.getDocumentBase();
    }
    public void showDocument() { 
	if(flagDocWithFrames) {	// Make frames visible, make sure to redo the layout
	    mainFrameset.showDocument(this);
	} else {
	    doc.showDocument();
	}
	validate();
    }

    public void hideDocument() { 
	if(flagDocWithFrames) {
	    mainFrameset.hideDocument();
	    return;
	}
	doc.hideDocument(); 
    }
    public void parseHTMLString(String text) { 
	if(flagDocWithFrames) return;
	doc.parseHTMLString(text); 
    }

    //----------------------------------------------------------------------------
    //
    //	Page Layouting
    //	
    //----------------------------------------------------------------------------

    private static final Dimension zero=new Dimension(0,0);
    public Dimension getPreferredSize() { 
	Dimension size;
	size=getSize();
	// Once laid out, the current size is reported, so the panel keeps its size rather than growing
	// to its content.
	if(size.equals(zero)) {	 // We probably have not been validated yet
	    return super.getPreferredSize();
	}
	return size;
    }

    public Dimension getMinimumSize() { return getPreferredSize(); }

    public void doLayout() {
	super.doLayout();

	if(flagDocWithFrames) {
	    // Frames are placed over the whole panel after the normal layout has run.
	    mainFrameset.doLayout(0, 0, getSize().width, getSize().height);
	}
    }

    //----------------------------------------------------------------------------
    //
    //	Methods used to communicate between Frames 
    //	
    //----------------------------------------------------------------------------

    private int update_counter=0;   /* Updating the scroll bars on every request is wasteful,
				     * so after each update the next 100 requests are skipped.
				     */
    void updateDocumentDimension(int xsize, int ysize) {
	Dimension vsize;
	// Only every 101st call does any work, the first included: calls 1, 102, 203, and so on.
	// finalDocumentDimension sets the exact values later.
	if(update_counter > 0) {
	    update_counter--;
	    return;
	}
	update_counter=100;

	vsize=doc.visSize();
	scroll1.setValues(doc.getScrollPosition().x, vsize.width, 0,xsize);
	scroll2.setValues(doc.getScrollPosition().y, vsize.height, 0,ysize);
    }

    void finalDocumentDimension(boolean redraw) {
	boolean hasresizedh=false;	// The horizontal scroll bar was shown or hidden
	boolean hasresizedv=false;	// The vertical scroll bar was shown or hidden
	
	Dimension dsize=doc.docSize();
	Dimension vsize=doc.visSize();
	
	// Each bar that appears or disappears takes or gives back its thickness from the visible area.
	// The vertical test therefore sees the height after the horizontal change.
	if(scrollType == SCROLL_AUTO) {
	    if(dsize.width <= vsize.width) {
		if(scroll1.isVisible()) {
		    scroll1.setValue(0);
		    scroll1.setVisible(false);
		    vsize.height+=scroll1.getSize().height;
		    hasresizedh=true;
		}
	    } else {
		if(!scroll1.isVisible()) {
		    scroll1.setVisible(true);
		    vsize.height-=scroll1.getSize().height;
		    hasresizedh=true;
		}
	    }
	    if(dsize.height <= vsize.height) {
		if(scroll2.isVisible()) {
		    scroll2.setValue(0);
		    scroll2.setVisible(false);
		    vsize.width+=scroll2.getSize().width;
		    hasresizedv=true;
		}
	    } else {
		if(!scroll2.isVisible()) {
		    scroll2.setVisible(true);
		    vsize.width-=scroll2.getSize().width;
		    hasresizedv=true;
		}
	    }
	}
	// Scrollbar value is the scroll position, visible is the view size, and max is the document
	// size. Block increment is one screen.
	scroll1.setValues(doc.getScrollPosition().x, vsize.width, 0,dsize.width);
	scroll1.setUnitIncrement(20);
	scroll1.setBlockIncrement(vsize.width);
	scroll2.setValues(doc.getScrollPosition().y, vsize.height, 0,dsize.height);
	scroll2.setUnitIncrement(20);
	scroll2.setBlockIncrement(vsize.height);
	if(hasresizedh || hasresizedv)
	    doLayout();

	// Make doc work with the scroll positions
	Point cur=doc.getScrollPosition();
	// After doLayout the view size may differ, so the horizontal values are set again.
	if(hasresizedh && scroll1.isVisible()) {	// Reset the horizontal scroll bar values
	    scroll1.setValues(cur.x, vsize.width, 0,dsize.width);
	    scroll1.setUnitIncrement(20);
	    scroll1.setBlockIncrement(vsize.width);
	}
	if(waitForRef != null) {    /*** Do we need to move the document ***/
	    Point targetPos=doc.getTargetPosition(waitForRef);
	    if(targetPos != null)
		if(scroll2.isVisible())
		    scroll2.setValue(targetPos.y);
	    // Cleared so later recalculations do not jump back to the anchor.
	    waitForRef=null;
	}
	// doc is only re-laid out when something actually changed.
	if(redraw || hasresizedv || hasresizedh ||
	   cur.x != scroll1.getValue() || cur.y != scroll2.getValue()) {	// Do we need to tell doc to layout the text
	    doc.scrollJumpTo(scroll1.getValue(), scroll2.getValue());
	}
    }

    public void scrollTo(int x, int y) {
	if(flagDocWithFrames) return;

	// Scrollbar clamps its value to its range, so out-of-range targets (for example, negative ones
	// from keyPressed) stop at the edge. A hidden bar keeps its old value.
	if(scroll1.isVisible()) scroll1.setValue(x);
	if(scroll2.isVisible()) scroll2.setValue(y);
	doc.scrollTo(scroll1.getValue(), scroll2.getValue());
    }

    public void gotoLocation(URL loc, String frameName) {
	gotoLocation(loc, frameName, null, true);
    }
    
    void gotoLocation(URL loc, String frameName, String target) {
	gotoLocation(loc, frameName, target, true);
    }

    private void gotoLocation(URL loc, String frameName, String target, boolean showHistory) {
	/**  Check with the main module to see if the window is to be on
	 *   this instance. showHistory is false for the Back & Forward
	 *   commands, which must not be registered in the history.
	 *
	 *   NOTE!!!
	 *   These actions add and manipulate items on the history stack.
	 */

	// Determine the target frame
	if(frameName == null) frameName=getFrameName();
	// null and "_self" both mean this document's own frame.
	if(frameName.equals("_self")) frameName=getFrameName();
	else if(frameName.equals("_parent")) frameName="_self";
	

	if(flagDocWithFrames) {
	    //----------  This is a document with frames
	    DocFrameInfo tgtFrameInfo = mainFrameset.findDocFrame(frameName);
	    if(tgtFrameInfo != null) {
		// Before the first navigation in a frameset, the frame's current src is recorded so Back
		// can return to it.
		if(backHistory.size() == 0 && fwdHistory.empty()) {
		    // Make sure to have an entry for the current state
		    backHistory.push(new HistoryEntry(tgtFrameInfo.getFrameSrc(), frameName));
		}
		tgtFrameInfo.setFrameSrc(loc, target); // Change the src
		tgtFrameInfo.showDocument(this);
		tgtFrameInfo.doLayout();	// May need to run the layout for this...
		if(showHistory) {
		    // A new navigation discards the forward history, like Back and Forward in a browser.
		    if(!fwdHistory.empty()) fwdHistory.removeAllElements();
		    backHistory.push(new HistoryEntry(loc, frameName));
		}
	    } else {
		// The frame is not inside this frameset, so the request goes to the enclosing Document, or
		// else to the browser context. It is dropped if there is neither.
		if(getParentDocument() != null) {
		    getParentDocument().gotoLocation(loc, frameName, target);
		} else {
		    if(getBrowserContext() == null) return;
		    getBrowserContext().gotoLocation(loc, frameName, target);
		}
	    }
	} else {
	    //----------  We are a document without frames
	    URL docBase=doc.getDocumentBase();

	    // Same frame, same protocol, host, port and file, and no target: only the anchor differs,
	    // so this is an in-page jump.
	    if( frameName.equals(getFrameName()) /* test if change in frame */
	       && (docBase.getProtocol().equals(loc.getProtocol())) /* & if change in file */
	       && (docBase.getHost().equals(loc.getHost()))
	       && (docBase.getPort() == loc.getPort())
	       && (docBase.getFile().equals(loc.getFile()))
	       && target == null) {
		// Change of Document Base & possible scrolling
		doc.setDocumentBase(loc);
		Point targetPos = doc.getTargetPosition(loc);
		// History is updated only if the anchor was found.
		if(targetPos != null) {
		    scrollTo(targetPos.x, targetPos.y);
		    if(showHistory) {
			// Update History
			if(!fwdHistory.empty()) { fwdHistory.removeAllElements(); }
			backHistory.push(new HistoryEntry(loc, targetPos));
		    }
		}
	    } else {
		// Super needs to switch pages
		if(getParentDocument() != null) {
		    getParentDocument().gotoLocation(loc, frameName, target);
		} else {
		    if(getBrowserContext() != null)
			getBrowserContext().gotoLocation(loc, frameName, target);
		}
	    }
	}
    }

    //----------------------------------------------------------------------------
    // These are linking to stuff outside Document
    //----------------------------------------------------------------------------

    void updateTitle(String title) {
	// Only the top level document passes the title on
	if(getParentDocument() == null) {
	    BrowserContext outer = getBrowserContext();
	    if(outer != null)
		outer.updateTitle(title);
	}
    }

    void updateCurrentURL() {
	// Only the top level document passes the URL update on
	if(getParentDocument() == null) {
	    BrowserContext outer = getBrowserContext();
	    if(outer != null)
		outer.updateCurrentURL();
	}
    }

    //----------------------------------------------------------------------------
    //  We are looking upwards continuously in the component view in order to
    //  determine what is the proper answers. Perhaps we should add these as 
    //  direct links instead?
    //----------------------------------------------------------------------------

    private Document getParentDocument() {
	// Walks the AWT parent chain to the nearest enclosing Document; null at the top level.
	Component par = getParent();
	while(par != null) {
	    if(par instanceof Document)
		return (Document)par;
	    par=par.getParent();
	}
	return null;
    }

    BrowserContext getBrowserContext() {
	// Nearest ancestor that is a BrowserContext, or null if none.
	Component par = getParent();
	while(par != null) {
	    if(par instanceof BrowserContext)
		return (BrowserContext)par;
	    par=par.getParent();
	}
	return null;
    }


    //----------------------------------------------------------------------------
    //	Printing functionality
    //----------------------------------------------------------------------------

    public void printDoc(PrintJob printJob) {
	/*  ----------------------------------------------------------------------------
	 * Prints the document page by page, shifting the view for each page
	 */

	Dimension docSize = doc.docSize();
	Rectangle pageRect = new Rectangle(printJob.getPageDimension());

	int pageno;
	// One page more than whole pages fit. A 2500-pixel document on 1000-pixel pages gives 3 pages,
	// shifted by 0, -1000 and -2000.
	int nopages = 1 + docSize.height / pageRect.height;

	for(pageno = 0; pageno < nopages; pageno++) {
	    Graphics pageGraphics=printJob.getGraphics();
	    pageGraphics.setClip(pageRect);
	    pageGraphics.translate(0, -pageno * pageRect.height);
	    doc.printAll(pageGraphics);
	    // With PrintJob, disposing the Graphics sends that page to the printer.
	    pageGraphics.dispose();
	}
    }

    //----------------------------------------------------------------------------
    //	Margins -  Just Setters and getters for now
    //----------------------------------------------------------------------------

    private int marginWidth;	/* The left and right margins */
    private int marginHeight;

    public static final int DEFAULT_MARGIN_WIDTH=10;
    public static final int DEFAULT_MARGIN_HEIGHT=10;

    public void setMarginWidth(int width) {
	marginWidth=width;
    }

    public int getMarginWidth() { return marginWidth; }

    public void setMarginHeight(int height) {
	marginHeight=height;
    }

    public int getMarginHeight() { return marginHeight; }



    //----------------------------------------------------------------------------
    // Initializers & working with security aspects of applets
    //----------------------------------------------------------------------------


    // This block sets the `http.agent' property in a way that will not
    // throw an exception if the properties are inaccessible in a sandbox.

    static {
	try {
	    // System properties serve as defaults, so only http.agent is added. In a sandbox the
	    // SecurityException is swallowed and the agent stays unset.
	    Properties props = new Properties(System.getProperties());
	    props.put("http.agent",
		      new StringBuffer("ICE Browser ").append(Browser.theVersion).append(" (Java)").toString());
	    System.setProperties(props);
	} catch(SecurityException e) {}
    }

    //------------ De-serializing the class ----------------------------
    //		* Updates static variables (mostly default)
    //		* Makes sure that transient variables are initialized
    //----------------------------------------------------------------
    private synchronized void readObject(ObjectInputStream p)
	throws IOException, ClassNotFoundException {

	p.defaultReadObject();

	scrollType=scrollType;

	// Margins and the frame name are not restored from the stream; they are reset, and a new name
	// is assigned.
	setMarginWidth(DEFAULT_MARGIN_WIDTH);
	setMarginHeight(DEFAULT_MARGIN_HEIGHT);

	// Set the initial frameName for the frame document
	frameName=new StringBuffer("DocFrame#").append(frameNameCounter).toString();
	frameNameCounter++;

	//---------   Transient Variables ----------------
	defaultFontInfo=new FontInfo();
	doc.setParentDocument(this);	// Link Document to its parent upwards in the view tree
	backHistory = new Stack();
	// History is transient, so it restarts with just the current location.
	backHistory.push(new HistoryEntry(locURL, getFrameName()));
	fwdHistory = new Stack();
    }
}

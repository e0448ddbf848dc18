package ice.htmlbrowser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Stack;

/**
* The Browser class is the toplevel component of an HTML browser.
* It contains the Document, plus the navigation control for navigating
* to different documents and control of font size. It takes care
* of loading html and image files across the web or from the local
* filesystem.
*/
public class Browser extends Panel implements BrowserContext, Externalizable {

  public  String getVersion()           { return theVersion; }
  public  void setVersion(String v)     { }
  public static String theVersion = "3.07";
	
  public static void main(String arg[]) 
  {
	  String u = new String("http://www.releases.example/browser/ReleaseNotes.html");

	  if(arg.length>=1)
  	  u = arg[0];

    BrowserDemo f = new BrowserDemo(u);

    f.setSize(400,600);
    f.show();
  }

  /**
   * Create a new Browser with an optional URL toolbar. This is the same as
   * <code>Browser(true)</code>.
   * @see Browser(boolean)
   */
  public Browser(){ this(true); }
	
  /**
   * Create a new Browser, specifying whether to include a URL toolbar.
   */
  public Browser(boolean visibleControl)
  {
    // The toolbar sits in North and the current document is always added in Center, so adding a
    // new document there replaces the old one in the layout.
    setLayout(new BorderLayout());
    control = new BrowserControl(this,visibleControl);
    add("North",control);	
    // No document exists yet, so these calls only record the defaults that each new Document
    // receives.
    setProportionalFont(new Font("SansSerif",Font.PLAIN,10));
    setFixedFont(new Font("Monospaced",Font.PLAIN,10));
    setSize(300,400);
  }

  private static final Dimension zero = new Dimension(0,0);
  private static int new_doc_count;

  public Dimension getPreferredSize()
  {
    Dimension p = getSize();
    // Before the first layout the size is 0x0, so the layout manager's preference is used; after
    // that the current size is both preferred and minimum size.
    if(p.equals(zero)) // not yet layed out
      return super.getPreferredSize();
    return p;
  }
  public Dimension getMinimumSize(){ return getPreferredSize(); }

  /**
   * Set whether or not the URL toolbar should be visible.
   */
  public void setVisibleControl(boolean b){
    control.setVisible(b);
    validate();
  }

  /**
   * Is the URL toolbar visible?
   */
  public boolean isVisibleControl(){ return control.isVisible(); }

  /**
   * Set whether or not to cache document in memory.
   * Backward/forward navigation can then be done without reloading the document.
   */
  public void setMemoryCaching(boolean b){ memoryCaching = b; }
  
  /**
   * Is document caching in memory enabled ?
   */
  public boolean isMemoryCaching(){ return memoryCaching; }

  /**
   * Set the requested font to use proportional spacing.
   */	 
  public void setProportionalFont(Font f){
    defaultPropFont = f;
    if(doc!=null)
      doc.setProportionalFont(f);
  }

  /**
   * Return the current proportional spacing font in use.
   */
  public Font getProportionalFont(){ 
    if(doc==null)
      return defaultPropFont;
    return doc.getProportionalFont(); 
  }

  /**
   * Set the requested font to use fixed width spacing.
   */	 
  public void setFixedFont(Font f)
  {
    defaultFixedFont = f;
    if(doc!=null)
      doc.setFixedFont(f);
  }

  /**
   * Return the current fixed width spacing font in use.
   */
  public Font getFixedFont(){ 
    if(doc==null)
      return defaultFixedFont;
    return doc.getFixedFont(); 
  }

  /**
   * Return the current URL
   */
  public URL getURL(){ return backHistory.empty() ? null : (URL)backHistory.peek(); }
  
  /**
   * Display URL
   */
  public void setURL(URL url){ gotoLocation(url); }

  /**
   * Only one listener is kept: adding replaces the previous one, and removing clears it whatever
   * argument is passed.
   */
  public void addTextListener(TextListener l) { 
    urlTextListener = l; 
  }

  public void removeTextListener(TextListener l) { 
    urlTextListener = null;
  }

  /**
   * Navigate to a specified location.
   * Resolves the requested location and loads the document.
   */
  public void gotoLocation(String location)
    { 
      try
	{
	  URL url;
	  // A relative location is resolved against the current document's base; with no document it
	  // must be an absolute URL.
	  if(doc != null)
	    url = new URL(doc.getDocumentBase(),location);
	  else
	    url = new URL(location);

	  gotoLocation(url,"_top");
	}
      catch(MalformedURLException e)
	{ System.err.println(new StringBuffer("MalformedURLException : ").append(e.getMessage()).toString());
	}
    }

  /**
   * Load a specified document.
   */	
  public void gotoLocation(URL url)
    {
      gotoLocation(url,"_top");
    }

  public void gotoLocation(URL url,String target)
    {
      gotoLocation(url,target,null);
    }

  public void gotoLocation(URL url,String target,String ref)
    { 
      makeDocument(url,"_top",ref,true);

      updateCurrentURL();

      // A new navigation discards forward history, then pushes the URL so the top of backHistory
      // stays the current page.
      if(!fwdHistory.empty())
	fwdHistory.removeAllElements();
      backHistory.push(url);
    }

  /**
   * Replaces the displayed document, reusing a cached one when possible; the caller keeps the
   * history stacks in step.
   */
  private void makeDocument(URL url,String target,String ref,boolean waitForRef)
    {
      // The old document is hidden before removal, since only one component can occupy Center.
      if(doc != null) { doc.hideDocument(); remove(doc); }
      String key = makeCacheKey(url);
      // A request with a ref always builds a fresh Document; only plain URLs are served from the
      // cache.
      if(ref==null)
	doc = (Document)docCache.get(key);
      else
	doc = null;
      if(doc == null) {
	doc = new Document(url,ref);
	if(defaultPropFont!=null)
	  doc.setProportionalFont(defaultPropFont);
	if(defaultFixedFont!=null)
	  doc.setFixedFont(defaultFixedFont);
	// New documents are cached only when memory caching is on; a cached one is never re-added to
	// the cache.
	if(isMemoryCaching())
	  docCache.put(key,doc);
	add("Center",doc);
	refresh();
      }
      else {
	add("Center",doc);
	// Only the reuse path needs setWaitForRef; back and forward pass false.
	if(waitForRef)
	  doc.setWaitForRef(url);
	refresh();
	doc.showDocument();
      }
    }

  public void updateTitle(String title)
    { // loop up through parents until we find a Frame and
      // set its title
      for(Component c=this;c != null;c = c.getParent())
	if(c instanceof Frame) { // frame may not be top...
	  ((Frame)c).setTitle(title);
	  return;
	}
    }

  /**
   * Update the current URL in any text area that may be listening for changes.
   */
  public void updateCurrentURL()
    {
      if (urlTextListener != null)
	urlTextListener.textValueChanged(new TextEvent(this,TextEvent.TEXT_VALUE_CHANGED));
    }

  /**
   * Return to previous document.
   */
  public void goBack()
    {
      // let the current document try to back itself up
      if(doc != null && doc.goBack())
	return;

      // go to previous entire document
      //
      if(backHistory.size() <=1) return;
      updateCurrentHistoryEntry();
      // The current page moves to the forward stack and the new top of backHistory is shown.
      fwdHistory.push(backHistory.pop());
      makeDocument((URL)backHistory.peek(),"_top",null,false);
      updateCurrentURL();
    }

  /**
   * Go on to next document.
   */
  public void goForward()
    { 
      // let the current document try to move itself forward
      if(doc != null && doc.goForward())
	return;

      // go to next entire document
      //
      if(fwdHistory.size() <= 0) return;
      updateCurrentHistoryEntry();
      backHistory.push(fwdHistory.pop());
      makeDocument((URL)backHistory.peek(),"_top",null,false);
      updateCurrentURL();
    }

  private void updateCurrentHistoryEntry()
    {
    }

  public void reload()
    { 
      if(backHistory.empty())
	return;
      doc.hideDocument();
      remove(doc);
      // The URL is popped and its cache entry dropped so gotoLocation builds a fresh Document and
      // pushes the URL again.
      URL u = (URL)backHistory.pop();
      docCache.remove(makeCacheKey(u));
      doc = null;
      gotoLocation(u);
    }

  public void refresh()
    {
      // invalidate first so validate redoes the layout even if it was considered valid.
      invalidate();
      validate();
    }

  public void stopLoading()
    {
      if(doc != null)
	doc.stopLoading();
    }


  public URL getDocumentBase()
    {
      if(doc == null) return null;
      return doc.getDocumentBase();
    }

  /**
   * Create a new document.
   */
  public void newDocument() {
    URL url;
    try
      {
	// Each untitled document gets its own URL, e.g. the second call gives file:/untitled.2, so
	// cache keys never collide.
	new_doc_count++;
	if(doc != null) { doc.hideDocument(); remove(doc); }
	// The untitled document is not pushed onto history, so getURL does not report it.
	doc = new Document(null);
	add("Center",doc);
	if(defaultPropFont!=null)
	  doc.setProportionalFont(defaultPropFont);
	if(defaultFixedFont!=null)
	  doc.setFixedFont(defaultFixedFont);
	url = new URL(new StringBuffer("file:/untitled.").append(new_doc_count).toString());
	if(isMemoryCaching())
	  docCache.put(makeCacheKey(url),doc);
	doc.setDocumentBase(url);
      }
    catch(Exception e){  }
  }

  void replaceDocument(Document doc) {
    // A null argument leaves the current document in place.
    if(doc != null && this.doc != null){ this.doc.hideDocument(); remove(this.doc); }
    if(doc != null)
    {
      this.doc = doc;
      add("Center",this.doc);
      if(defaultPropFont!=null)
        this.doc.setProportionalFont(defaultPropFont);        
      if(defaultFixedFont!=null)
        this.doc.setFixedFont(defaultFixedFont);
    }
    
  }

  static String makeCacheKey(URL url){
    String s = url.toString();
    if (url.getRef() != null) {
      s = s.substring(0,s.lastIndexOf("#"));
    }
    return s;
  }

  public void parseHTMLString(String s){
    // An untitled document is created on demand to hold the parsed string.
    if (doc==null) 
      newDocument();
    if (doc!=null)
      doc.parseHTMLString(s);
  }

  public void removeNotify() 
  {
    if(doc!=null) doc.hideDocument();
    super.removeNotify();
  }

  public void printDoc(PrintJob pj) { doc.printDoc(pj); }


  protected Hashtable docCache     = new Hashtable();
  protected Stack backHistory  = new Stack();
  protected Stack fwdHistory   = new Stack();

  private Font defaultFixedFont;
  private Font defaultPropFont;

  private boolean memoryCaching = false;
  private  TextListener urlTextListener;
  private BrowserControl control;

  /**
   * The write order of URL, size and control visibility must match readExternal.
   */
  public void writeExternal(ObjectOutput oo) {
    try {
      oo.writeObject(getDocumentBase());
      oo.writeObject(getSize());
      oo.writeObject(new Boolean(isVisibleControl()));
    } catch(IOException ioe) {
      System.err.println("Browser : cannot serialize properties");
      System.err.println(new StringBuffer("          ").append(ioe.getMessage()).toString());
    }
  }
  
  public void readExternal(ObjectInput oi) {
    try {
      URL u = (URL)oi.readObject();
      Dimension size = (Dimension)oi.readObject();
      Boolean b = (Boolean)oi.readObject();
      // Size is applied before navigating; each null value is skipped, and any failure is only
      // printed.
      if(size!=null)
        setSize(size);
      if(u!=null)
        gotoLocation(u);
      if(b!=null)
        setVisibleControl(b.booleanValue());
      refresh();
    } catch(Exception e) {
         System.err.println("Browser : cannot read serialized properties");
         System.err.println(new StringBuffer("          ").append(e.getMessage()).toString());
    }
  }

  /**
   * The document currently shown in Center; null until the first navigation or newDocument.
   */
  Document doc;
}

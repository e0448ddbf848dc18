package ice.htmlbrowser;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

/**
 * Class DocContainer defines a container for HTML Documents, Images and any
 * AWT Components widgets included in the Document.
 * 
 */

class DocContainer extends Panel
		implements MouseListener, MouseMotionListener {

	/**
	 * Default constructor for DocContainer.
	 * 
	 * @param parent
	 *            the parent Document object.
	 * @param fi
	 *            the FontInfo associated with this DocContainer.
	 */
	DocContainer(Document parent, URL initialURL, String initialDoc,
			FontInfo fi) {
		// Must run before setTitle() and setDocumentBase() below, because both call
		// getParentDocument(). It also creates vis_doc, which layout, painting and mouse handling
		// use.
		setLayout(null); // no layout manager; layout is done in doLayout()

		this.fi = fi;

		setParentDocument(parent);
		parser = new Parser(this);

		// Create vectors for Box objects containing AWT components and any
		// image maps contained in the Document. Initialize stack of
		// BoxTable objects.

		compBoxes = new Vector();
		compComponents = new Vector();
		ImageMaps = new Vector();
		// Holds the table that was current before each nested redirectTo(t). An entry may be null,
		// which means the document's own box list.
		Tables = new Stack();

		// Create objects representing various cursors.

		cursorLink = new Cursor(Cursor.HAND_CURSOR);
		cursorNormal = new Cursor(Cursor.DEFAULT_CURSOR);
		cursorWait = new Cursor(Cursor.WAIT_CURSOR);
		// setDefaultCursor() applies cursorDefault. It stays the wait cursor while a URL loads,
		// and showDocument() switches it back to normal.
		cursorDefault = cursorNormal;

		// Allow this container to listen for mouse down, up and move events.

		addMouseListener(this);
		addMouseMotionListener(this);

		setCurrentURL(initialURL);

		// With no initial URL nothing is loaded: no worker is created and the cursor stays normal.
		if (initialURL != null) {
			cursorDefault = cursorWait;
			setDefaultCursor();

			setTitle(initialURL.toString());
			setDocumentBase(initialURL);

			/*
			 * Create an object to initiate processing of the URL. The URL will
			 * be processed when this Document's addNotify() method is invoked.
			 */

			procThread = new ProcessURL(this, parser, initialURL, initialDoc);
		}
	}

	/**
	 * Loading starts only once a peer exists. hideDocument() and stopLoading() clear procThread,
	 * so a later addNotify() does not start it again.
	 */
	public void addNotify() {
		super.addNotify(); // Add widgets to this Container

		// If a procThread object was created, start it now.
		if (procThread != null && procThread.getState() == Thread.State.NEW)
			procThread.start();
	}

	// Restores the serialized state and reloads the background image,
	// which is not serialized itself.
	private synchronized void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		// backImage is transient, so it is rebuilt here from the serialized backImageLoc.
		stream.defaultReadObject(); // ask the serialization stream to read in
									// its stuff
		if (backImageLoc != null)
			setBackgroundImage(backImageLoc);
	}

	/**
	 * Cursors are compared by reference, so setCursor() is called only when the cursor actually
	 * changes.
	 */
	void setLinkCursor() {
		if (getCursor() != cursorLink)
			setCursor(cursorLink);
	}

	void setDefaultCursor() {
		if (getCursor() != cursorDefault)
			setCursor(cursorDefault);
	}

	/**
	 * Redirect output to a table object.
	 * 
	 * @param t
	 *            an object of class BoxTable to do the redirection to.
	 */

	void redirectTo(BoxTable t) {
		// Calls nest like brackets. Each redirectTo(t) pushes the current target and each
		// redirectTo(null) pops it, so output goes back to the enclosing table, or to the document
		// when the saved value was null.
		if (t == null) {
			// Specifying null in the call to redirectTo() returns
			// output to the DocDocument. If the stack is not empty
			// then restore the table object. Otherwise set the
			// this table value to null.

			if (!Tables.empty()) {
				box_table = (BoxTable) Tables.pop();
			} else {
				// Only reached when a redirectTo(null) has no matching redirectTo(t); output then
				// goes to the document's own list.
				box_table = null;
			}
		} else {
			// a BoxTable object was specified, save reference to current BoxTable
			// object. then set current BoxTable object to specified one.

			Tables.push(box_table);
			box_table = t;
		}
	}

	/**
	 * Get a reference to the current Table object redirecting output.
	 * 
	 * @return the BoxTable object value of the Table object currently
	 *         redirecting output.
	 */

	BoxTable getRedirect() {
		return box_table;
	}

	/**
	 * Add a Box object to the end of the list or if output is being redirected
	 * to a table object then pass the new Box on to the current Table for
	 * processing.
	 * 
	 * @param box
	 *            an object of class Box to be added to the end of the box list.
	 */

	void addBox(Box box) {
		// Boxes sent to a table are neither linked into the document list nor counted, so
		// boxListCount counts root-level boxes only.
		if (box_table != null) {
			box_table.addBox(box);
		} else {
			if (boxListHead == null) {
				boxListHead = boxListTail = box;
			} else {
				boxListTail.setNext(box);
				boxListTail = box;
			}

			++boxListCount;
		}

		// Updated on both paths, so lastBox() returns the newest box even when it went into a
		// table.
		last_box = box;
	}

	/**
	 * Accessor function to get a reference to the last Box object added.
	 * 
	 * @return a reference to an object of class Box representing the last Box
	 *         object added to the box list.
	 */

	Box lastBox() {
		return last_box;
	}

	/**
	 * Add a visible standard java.awt.Component to the Document. This function
	 * is specific for 'Form' controls specified with the 'INPUT' element or any
	 * other Object sub-classed from Widget.
	 * 
	 * @param box
	 *            an object of class Box the component is associated with.
	 * @param comp
	 *            the Component that should be added.
	 */

	void setAWTComponent(Box box, Component comp) {
		if (comp != null) {
			add(comp);
			// Parked off-screen until moveComponentBoxes() places it at its box's position.
			comp.setLocation(-1000, -1000);

			// Both lists grow together, so index i pairs a box with its component;
			// moveComponentBoxes() relies on this.
			compBoxes.addElement(box);
			compComponents.addElement(comp);
		}
	}

	/**
	 * Create a new ImageMap object to be associated with this Document and add
	 * it to the vector of ImageMap objects.
	 * 
	 * @param mapName
	 *            a String containing the URL for which this ImageMap is
	 *            associated.
	 */

	ImageMap newImageMap(String mapName) {
		try {
			URL url = new URL(getDocumentBase(), "#" + mapName);
			ImageMap map = new ImageMap(url);

			ImageMaps.addElement(map);
			return map;
		} catch (MalformedURLException e) {
		}

		return null;
	}

	/**
	 * Accessor function to get a reference to a ImageMap object.
	 * 
	 * @param name
	 *            a String specifying the name of the ImageMap object.
	 * @return a reference to an object of class ImageMap specified by the
	 *         'name'.
	 */

	ImageMap getImageMap(String name) {
		URL imageURL;

		try {
			// name is resolved against the base, so it must carry its own fragment, e.g. #nav, to
			// match a URL built by newImageMap().
			imageURL = new URL(getDocumentBase(), name);
		} catch (MalformedURLException e) {
			return null;
		}

		int count = ImageMaps.size();

		// The first map with an equal URL wins.
		for (int i = 0; i < count; ++i) {
			ImageMap im = (ImageMap) ImageMaps.elementAt(i);

			if (imageURL.equals(im.getURL()))
				return im;
		}

		return null;
	}

	/**
	 * Create and load a image to be used as the background image for this
	 * Document.
	 * 
	 * @param picLoc
	 *            a string containing the location of the image file.
	 */

	void setBackgroundImage(String picLoc) {
		try {
			// Any failure clears backImage and leaves backImageLoc at its previous value. This
			// includes content that is not an ImageProducer, which throws ClassCastException.
			URL url = new URL(getDocumentBase(), picLoc);
			backImage = createImage((ImageProducer) url.getContent());
			// Starts loading with this container as observer; imageUpdate() repaints once the
			// image is complete.
			prepareImage(backImage, this);
		} catch (Exception e) {
			backImage = null;
			return;
		}
		// Recorded only on success, because readObject() reloads the image from this location.
		backImageLoc = picLoc;
	}

	/**
	 * Accessor function; get the reference to the background Image object.
	 * 
	 * @return a reference to the background image.
	 */

	Image getBackgroundImage() {
		return backImage;
	}

	/**
	 * A passthrough routine, it calls the parser and initiates parsing of the
	 * HTML Document.
	 * 
	 * @param doc
	 *            a String containing the HTML Document.
	 */

	void parseHTMLString(String doc) {
		parser.setLexBuffer(doc);

		// Parses the whole buffer in one go; the loop ends when parseNextToken() returns false.
		while (parser.parseNextToken()) {
		}

		invalidate();
		getParentDocument().showDocument();
	}

	/**
	 * Set the container specific FontInfo object, and immediately re-format the
	 * box list using the new FontInfo.
	 * 
	 * @param fi
	 *            the FontInfo object for this DocContainer.
	 */

	void setFontInfo(FontInfo fi) {
		this.fi = fi;

		// prepare box list with the information that
		// distances etc are not known presently
		vis_doc.prepareFullLayout();
		// Box positions were measured with the old fonts, so layout is marked invalid and
		// validate() runs doLayout() at once.
		invalidate();
		validate();
	}

	/**
	 * Show the Document.
	 **/

	void showDocument() {
		Box box = boxListHead;

		/**
		 * Step through the Box list and look for ActiveBox objects so that they
		 * can be re-activated.
		 */

		while (box != null) {
			if (box instanceof ActiveBox) {
				ActiveBox abox = (ActiveBox) box;
				abox.activeShow();
			}

			box = box.getNext();
		}

		getParentDocument().updateTitle(title);
		// Ends the wait cursor that the constructor set for the time of loading.
		cursorDefault = cursorNormal;
		setDefaultCursor();
	}

	/**
	 * Hide the Document.
	 **/

	void hideDocument() {
		if (procThread != null) {
			if (procThread.isAlive())
				procThread.stop();

			// Dropped so that addNotify() cannot start the worker again.
			procThread = null;
		}
		// The layout thread ends too; showing the document again lays it out on a new one.
		vis_doc.stopLayout();

		Box box = boxListHead;

		/**
		 * Step through the Box list and notify any ActiveBox objects that the
		 * document is being hidden.
		 */

		while (box != null) {
			if (box instanceof ActiveBox) {
				ActiveBox abox = (ActiveBox) box;
				abox.activeHide();
			}

			box = box.getNext();
		}
	}

	/**
	 * Interrupt the loading of the Document.
	 **/

	void stopLoading() {
		if (procThread != null) {
			if (procThread.isAlive())
				procThread.stop();

			procThread = null;
		}

		// Same steps as hideDocument(), but ActiveBox objects are interrupted rather than hidden.
		Box box = boxListHead;

		/**
		 * Step through the Box list and notify any ActiveBox objects that any
		 * loading process should stop.
		 */

		while (box != null) {
			if (box instanceof ActiveBox) {
				ActiveBox abox = (ActiveBox) box;
				abox.activeInterrupt();
			}

			box = box.getNext();
		}
	}

	/**
	 * Force a repaint of the area in this container which displays a specified
	 * Box object. This is needed to update any areas of a document which has
	 * been updated after its creation.
	 */

	void repaintBox(Box box) {
		try {
			if (!isVisible()) // don't repaint if Container is not visible.
				return;

			Point p = box.location(); /* get Point of the Box to be updated */
			Dimension sz = box.size(); /* get size of the Box to be updated */

			// Document coordinates minus the scroll offset give window coordinates. For example, a
			// box at y=500 with scroll_y=400 is drawn at y=100.
			int bx = p.x - scroll_x; /* determine left border of Box in window */
			int by = p.y - scroll_y; /* determine top of Box in window */

			// Paints only if the box overlaps the visible area in both directions.
			if ((bx < visSize().width) && (by < visSize().height)
					&& ((bx + sz.width) > 0) && ((by + sz.height) > 0)) {

				// getGraphics() returns null when the container has no peer. The resulting
				// NullPointerException is caught below and nothing is painted.
				Graphics g = getGraphics().create(bx, by, sz.width, sz.height);

				box.paint(g);
				g.dispose();
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Lays out the box list for the current width of this container.
	 */

	public void doLayout() {
		super.doLayout();

		int origX = visSize().width; // container width

		// boxListCount covers root-level boxes only; see addBox().
		vis_doc.doLayout(boxListHead, boxListCount, origX, origX);
	}

	/**
	 * This function is called to update the position of all the standard java
	 * components as well as widgets which are children of Box objects in the
	 * Document. It is called whenever the positioning of the Document occurs
	 * such as a scroll or a change to the size of the window.
	 */

	void moveComponentBoxes() {
		// Must run after every scroll change so embedded components follow their boxes.
		for (int i = 0, count = compBoxes.size(); i < count; ++i) {
			Box box = (Box) compBoxes.elementAt(i);

			((Component) compComponents.elementAt(i)).setLocation(
					box.location().x - scroll_x, box.location().y - scroll_y);
		}
	}

	/**
	 * Get the Size()of the Document container.
	 * 
	 * @return an object of type Dimension which represents the current size of
	 *         the visual component of the document.
	 */

	Dimension visSize() {
		return getSize();
	}

	/**
	 * Get the Size()of the entire Document.
	 * 
	 * @return an object of type Dimension which represents the total size of
	 *         the Document.
	 */

	Dimension docSize() {
		// Returns a copy, so callers may change it.
		return new Dimension(vis_doc.docSize());
	}

	/**
	 * Get the base URL for this Document.
	 * 
	 * @return an object of class URL which represents the base address of the
	 *         Document.
	 */

	URL getDocumentBase() {
		return baseURL;
	}

	void setCurrentURL(URL url) {
		this.url = url;
	}

	URL getCurrentURL() {
		return url;
	}

	/**
	 * Set the base URL from a String.
	 * 
	 * @param urlString
	 *            a string containing the base URL for this Document.
	 */

	void setDocumentBase(String urlString) {
		// A malformed string is ignored and the previous base stays in place.
		try {
			setDocumentBase(new URL(urlString));
			return;
		} catch (MalformedURLException e) {
		}
	}

	/**
	 * Set the base URL to a URL object.
	 * 
	 * @param _baseURL
	 *            an object of class URL specifying the URL for this Document.
	 */

	void setDocumentBase(URL _baseURL) {
		baseURL = _baseURL;
		// The parent is told of every base change, so the parent document must already be set.
		getParentDocument().updateCurrentURL();
	}

	/**
	 * Get a reference to the Font object to be used for a specified static
	 * string value in the Document.
	 * 
	 * @param code
	 *            the Attribute value corresponding to the string type to use.
	 * @return an object of class Font representing the font specified by the
	 *         Attribute.
	 */

	Font getFont(int code) {
		return fi.getFont(code);
	}

	/**
	 * Get a reference to the FontMetrics object to be used for a specified
	 * static string value in the Document.
	 * 
	 * @param code
	 *            the Attribute value corresponding to the string type to use.
	 * @return an object of class FontMetrics representing the FontMetrics
	 *         specified by the Attribute.
	 */

	FontMetrics getFontMetrics(int code) {
		return fi.getFontMetrics(code);
	}

	/**
	 * Resolves the given location against the base URL of this Document and
	 * asks the parent Document to navigate to it.
	 */

	void gotoLocation(String url, String target, String query) {
		URL location;

		try {
			location = new URL(getDocumentBase(), url);
			getParentDocument().gotoLocation(location, target, query);
		} catch (MalformedURLException e) {
			System.out.println("getDocumentBase() = " + getDocumentBase()
					+ ", location = " + url);
			e.printStackTrace();
		}
	}

	void gotoLocation(String url, String target) {
		gotoLocation(url, target, null);
	}

	Document getParentDocument() {
		return parentDocument;
	}

	void setParentDocument(Document parent) {
		parentDocument = parent;
		vis_doc = new VisDocument(parentDocument);
	}

	Point getTargetPosition(URL url) {
		// Returns null for a different file or for a URL with no fragment. Returns (0,0) when no
		// box carries the fragment name. sameFile() ignores the fragment, so #a and #b on this
		// page both pass.
		if (!url.sameFile(getDocumentBase()))
			return null;

		String target = url.getRef();

		if (target == null)
			return null;

		Box box = boxListHead;

		while (box != null) {
			String boxTarget;

			// Names must match exactly, case included.
			if ((boxTarget = box.getTarget()) != null
					&& (target.compareTo(boxTarget) == 0))
				return new Point(box.location().x, box.location().y);

			box = box.getNext();
		}

		return new Point(0, 0);
	}

	/**
	 * Set the title of the Document.
	 **/

	void setTitle(String newTitle) {
		// newTitle must not be null, because new String(null) throws.
		title = new String(newTitle);
		getParentDocument().updateTitle(title);
	}

	/**
	 * Get the current scroll value from within the Document; used to determine
	 * between which points the Document is displayed.
	 * 
	 * @return an object of class Point which represents the current scrolled
	 *         position of the Document.
	 */

	Point getScrollPosition() {
		return new Point(scroll_x, scroll_y);
	}

	/**
	 * Asynchronously request a Document scrolled to the specified horizontal
	 * and vertical pixel positions. Return immediately.
	 * 
	 * @param px
	 *            the horizontal position to scroll to.
	 * @param py
	 *            the vertical position to scroll to.
	 */

	void scrollTo(int px, int py) {
		// Only records the target. repaint() leads to update(), which applies it and moves the
		// pixels already on screen.
		if (scroll_x != px || scroll_y != py) {
			newScrollX = px;
			newScrollY = py;

			repaint();
		}
	}

	/**
	 * Scroll to the specified horizontal and vertical pixel positions within
	 * the Document and redraw it.
	 * 
	 * @param px
	 *            the horizontal position to scroll to.
	 * @param py
	 *            the vertical position to scroll to.
	 */

	void scrollJumpTo(int px, int py) {
		// Setting both the old and new values makes update() see no change, so it repaints
		// everything instead of copying pixels.
		scroll_x = newScrollX = px;
		scroll_y = newScrollY = py;

		repaint();
		moveComponentBoxes();
	}

	/**
	 * Update a region of the screen.
	 * 
	 * @param g
	 *            the Graphics context for updating the Document image.
	 */

	public void update(Graphics g) {
		int xSize = visSize().width;
		int ySize = visSize().height;

		// Vertical scrolling takes precedence over horizontal within one update.
		if (newScrollY != scroll_y) {
			if (newScrollY > scroll_y) {
				int Y;

				// Shifts what is still visible and clips painting to the exposed strip. For
				// example, scrolling down 30 in a 400-pixel window copies rows 30..399 to 0..369
				// and repaints only rows 370..399. A jump of a full window or more skips the copy
				// and repaints everything.
				if ((Y = newScrollY - scroll_y) < ySize) {
					g.copyArea(0, Y, xSize, ySize - Y, 0, -Y);
					g.setClip(new Rectangle(0, ySize - Y, xSize, Y));
				}
			} else {
				int Y;

				if ((Y = scroll_y - newScrollY) < ySize) {
					g.copyArea(0, 0, xSize, ySize - Y, 0, +Y);
					g.setClip(new Rectangle(0, 0, xSize, Y));
				}
			}

			scroll_y = newScrollY;
			moveComponentBoxes();
		} else if (newScrollX != scroll_x) {
			if (newScrollX > scroll_x) {
				int X;

				// Same scheme across the width.
				if ((X = newScrollX - scroll_x) < xSize) {
					g.copyArea(X, 0, xSize - X, ySize, -X, 0);
					g.setClip(new Rectangle(xSize - X, 0, X, ySize));
				}
			} else {
				int X;

				if ((X = scroll_x - newScrollX) < xSize) {
					g.copyArea(0, 0, xSize - X, ySize, +X, 0);
					g.setClip(new Rectangle(0, 0, X, ySize));
				}
			}

			scroll_x = newScrollX;
			moveComponentBoxes();
		}

		// paint() honours the clip set above, if any.
		paint(g);
	}

	/**
	 * Paint the background of the Document.
	 * 
	 * @param g
	 *            the graphics context object for the background image of the
	 *            Document.
	 */

	private void clearBackground(Graphics g) {
		Rectangle r = g.getClipBounds();

		if (backImage != null) {
			int picWidth = backImage.getWidth(this);
			int picHeight = backImage.getHeight(this);

			// Width and height are -1 until known, so an image that is still loading is replaced
			// by a plain clear.
			if (picWidth > 0 && picHeight > 0) {
				// Tiles stay anchored to the document origin. Java's % keeps the sign of the left
				// side, so the first tile starts at or left of the clip edge. For example,
				// scroll_x=70, r.x=0 and width 50 give -70 % 50 = -20, so a tile starts at x=-20,
				// which is document x=50.
				int xstart = ((-scroll_x - r.x) % picWidth) + r.x;

				for (int ypos = ((-scroll_y - r.y) % picHeight) + r.y; ypos < (r.y + r.height); ypos += picHeight) {
					for (int xpos = xstart; xpos < (r.x + r.width); xpos += picWidth)
						g.drawImage(backImage, xpos, ypos, getBackground(), this);
				}
			} else {
				g.clearRect(r.x, r.y, r.width, r.height);
			}
		} else if (r != null) {
			g.clearRect(r.x, r.y, r.width, r.height);
		}
	}

	/**
	 * Notify the Document of the changing status of an image.
	 * 
	 * @param image
	 *            the Image object currently being loaded.
	 * @param status
	 *            the new status of the image.
	 */

	public boolean imageUpdate(Image image, int status, int x, int y, int w,
			int h) {
		// Repaints once when the background image finishes loading.
		if ((image == backImage) && ((status & ALLBITS) != 0)) {
			repaint();
		}

		// Returning false tells AWT no further updates are wanted once the image is complete,
		// failed or aborted.
		if ((status & (ALLBITS | ERROR | ABORT)) != 0)
			return false;

		return true;
	}

	public void printJob() { // Unimplemented.
	}

	/**
	 * Paint the Document.
	 * 
	 * @param g
	 *            the graphics context object for the Document.
	 */

	public void paint(Graphics g) {
		// The background goes first, then the boxes are drawn over it at the current scroll.
		clearBackground(g);
		vis_doc.paint(g, scroll_x, scroll_y);
	}

	/**
	 * Process a mouseUp event.
	 * 
	 * @param e
	 *            the Event to be handled.
	 */

	public void mouseReleased(MouseEvent e) {
		// Window coordinates plus the scroll offset give document coordinates. Clicks are handled
		// on release only.
		int x = e.getX() + scroll_x;
		int y = e.getY() + scroll_y;

		vis_doc.mouseClicked(x, y);
	}

	/**
	 * Process a mouseDown event.
	 * 
	 * @param e
	 *            the Event to be handled.
	 */

	public void mousePressed(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Process a mouse move event.
	 * 
	 * @param e
	 *            the Event to be handled.
	 */

	public void mouseMoved(MouseEvent e) {
		// Reset first, so the cursor falls back to default unless the move handler below sets
		// another one.
		setDefaultCursor();

		int x = e.getX() + scroll_x;
		int y = e.getY() + scroll_y;

		vis_doc.mouseMoved(x, y);
	}

	public void mouseDragged(MouseEvent e) {
	}

	private transient FontInfo fi; // the source of fonts and font metrics

	private URL baseURL;

	private URL url;

	private String title; // the title of the document

	private BoxTable box_table; // the table currently outputting to

	private transient Image backImage; // the background image for this document.

	/**
	 * Only set after a successful load; see setBackgroundImage().
	 */
	private String backImageLoc; // since backImage not serializable

	private transient Parser parser;

	private transient Thread procThread;

	private Stack Tables; // a Stack of table objects if nesting

	private Box boxListHead; // the head of the whole document

	private Box boxListTail; // the tail of the whole document

	private Box last_box; // the last Box entered in the list

	private int boxListCount; // number of root level boxes

	private int boxValidCount; // number of box entries validated

	private Vector ImageMaps; // a list of ImageMap objects

	private Vector compBoxes; // a list of boxes with components

	private Vector compComponents; // a list of the components

	private int scroll_x, scroll_y; // the current scrolling position

	private int newScrollX, newScrollY; // the new scrolling position

	private Cursor cursorLink; // cursor for the link spot

	private Cursor cursorNormal; // cursor for normal spot

	private Cursor cursorWait; // cursor for downloading

	private Cursor cursorDefault; // current cursor

	private transient VisDocument vis_doc;

	private Document parentDocument;

}

/*
 * Abstract base for positioned pieces of a document's layout. Each box keeps its own origin (ox,
 * oy), size, colour, alignment or wrap code, optional link with target frame, and a pointer to the
 * next box, so boxes form a singly linked chain. The base paint and layout do nothing, and
 * subclasses fill them in. Mouse events are passed on to the owning DocContainer: a click on a box
 * with a link navigates to it, and a move switches the cursor.
 */
package ice.htmlbrowser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * HTML drawing/layout device independant abstract object.
 *
 */
abstract class Box implements Serializable {
    protected transient DocContainer doc;
    
        Box(DocContainer d) {
        doc = d;
        // Until move is called, the origin stays at -1000, -1000, well outside the visible area.
        ox = -1000;
        oy = -1000;
        height = 0;
        width = 0;
        nextBox = null;
    }
    
        /**
         * Leaves doc unset, and the position and size fields keep Java's defaults of zero.
         */
        Box() {
    }
    
        Box getNext() {
        return nextBox;
    }
    
        void setNext(Box b) {
        nextBox = b;
    }
    
        void paint(Graphics g) {
    }
    
        void layout(int x, boolean flag) {
    }
    
        void move(int x, int y) {
        ox = x;
        oy = y;
    }
    
        Point location() {
        return new Point(ox, oy);
    }
    
        Dimension size() {
        return new Dimension(width, height);
    }
    
    
        /**
         * Subclasses override this to add their own margins, so use it rather than writing width
         * and height directly.
         */
        protected void resize(int w, int h) {
        width = w;
        height = h;
    }
    
        void mouseClicked(int x, int y) {
        // Boxes without a link ignore clicks; the link string is resolved by the container.
        if (link != null) {
            doc.gotoLocation(link, linkTargetFrame);
        }
    }

        void mouseMoved(int x, int y) {
        if (link != null) {
            doc.setLinkCursor();
        } else {
            doc.setDefaultCursor();
        }
    }

        /**
         * By default the baseline is the box's bottom edge, so the box sits on the line's
         * baseline.
         */
        int getBaseLine() {
        return height;
    }
    /**
     * used by derived classes to set attribs
     */
        void setAttrib(int attrib) {
        this.attrib = attrib;
    }
        int getAttrib() {
        return attrib;
    }

        void setLink(String link, String linkTargetFrame) {
        this.link = link;
        this.linkTargetFrame = linkTargetFrame;
    }

	/**
     * Target window for new document (for frame support)
     *
     */
           String getLinkTargetFrame() {
        return linkTargetFrame;
    };
    
        String getLink() {
        return link;
    };
    
        void setTarget(String target){
		// Stores a copy of the string; a null argument throws NullPointerException.
		this.target= new String(target);
	};
        String getTarget(){
		return target;
	};
    
        void setColor(Color color) {
        this.color = color;
    }
    protected Color color = Color.black;
    protected String target;
    protected int attrib = ATTRIB_NONE;
    protected int ox;
    protected int oy;
    protected int width;
    protected int height;
    /**
     * Connects Boxes for easier layout and paint traversal
     */
    private transient Box nextBox;
    protected String link;
    protected String linkTargetFrame;
    /**
     * Codes passed to setAttrib: 0 means none, 1 to 3 are alignments, 4 to 8 are wrap and clear
     * modes, 9 to 11 change indentation, and 12 marks preformatted text.
     */
    public static final int ATTRIB_NONE = 0;
    public static final int ATTRIB_ALIGN_LEFT = 1;
    public static final int ATTRIB_ALIGN_CENTER = 2;
    public static final int ATTRIB_ALIGN_RIGHT = 3;
    public static final int ATTRIB_WRAP_LEFT = 4;
    public static final int ATTRIB_WRAP_RIGHT = 5;
    public static final int ATTRIB_WRAP_CLEAR_LEFT = 6;
    public static final int ATTRIB_WRAP_CLEAR_RIGHT = 7;
    public static final int ATTRIB_WRAP_CLEAR_ALL = 8;
    public static final int ATTRIB_INDENT_INC = 9;
    public static final int ATTRIB_INDENT_DEC = 10;
    public static final int ATTRIB_INDENT_PRE = 11;
    public static final int ATTRIB_PREFORMATTED = 12;
}

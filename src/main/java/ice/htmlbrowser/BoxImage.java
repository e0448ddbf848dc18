/*
 * Image box that starts loading from a URL resolved against the document base, waiting for it
 * unless asynchronous loading is switched on. As ImageObserver, imageUpdate records the
 * dimensions, flags errors and wakes any thread blocked in size. size then turns the known or
 * default dimensions into the box size plus spacing. Clicks and cursor changes follow a plain
 * link, a server-side map or a client-side map.
 */
package ice.htmlbrowser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.MalformedURLException;
import java.net.URL;

class BoxImage extends Box implements ActiveBox, ImageObserver {
	
	/**
	 * Monitor that size waits on and imageUpdate notifies once both dimensions or an error are
	 * known.
	 */
	private transient Object lockObject = new Object();
	BoxImage(DocContainer dc, String src, int w, int h) {
		super(dc);
		iwidth = w;
		iheight = h;
		image = null;
		
		URL url;
		try {
			url = new URL(doc.getDocumentBase(), src);
		} catch (MalformedURLException e) {
			// A malformed URL leaves image null, so paint draws only an empty frame.
			return;
		}
		// By default the constructor blocks until MediaTracker finishes; an interrupt just ends
		// the wait early.
		boolean loadImagesAsynchronously = "true".equals(System.getProperty("vj.loadImagesAsynchronously"));
		if (loadImagesAsynchronously) {
		  image = Toolkit.getDefaultToolkit().getImage(url);
		}
		else {
		  MediaTracker tracker = new MediaTracker(dc);
		  image = Toolkit.getDefaultToolkit().getImage(url);
		  tracker.addImage(image, 1);
		  try {
		    tracker.waitForAll();
		  } catch (InterruptedException e) {
		  }
		}
	}
	
	public void activeShow() {
	        enableProducer();
	}	
	public void activeHide() {
	        disableProducer();
	}
	public void activeInterrupt() {
	        disableProducer();
	}

	/**
	 * When false, newly arrived pixels no longer trigger repaints; hide and interrupt switch this
	 * off.
	 */
	boolean doingImageAnim = true;

	private synchronized void disableProducer() {
		doingImageAnim = false;
	}

	private synchronized void enableProducer() {
		doingImageAnim = true;
	}

	private transient Image image;
	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
		// Only fills in dimensions still at -1, so sizes from the document are never overwritten.
		if ((flags & ImageObserver.WIDTH) != 0 && iwidth < 0) {
			iwidth = w;
		}
		if ((flags & ImageObserver.HEIGHT) != 0 && iheight < 0) {
			iheight = h;
		}
		if ((flags & (ImageObserver.ABORT |
				ImageObserver.ERROR)) != 0) {
			imageError = true;
		}
		if ((iwidth >= 0 && iheight >= 0) || imageError) {
			synchronized (lockObject) {lockObject.notifyAll();}
		}
		if (doingImageAnim && (flags & (ImageObserver.FRAMEBITS |
				ImageObserver.SOMEBITS |
				ImageObserver.ALLBITS)) != 0) {
			doc.repaintBox(this);
		}
		// Returns false once the image is complete or has failed, so no further updates arrive.
		if ((flags & (ImageObserver.ERROR | ImageObserver.ABORT | ImageObserver.ALLBITS)) != 0) {
			return false;
		}
		else {
			return true;
		}
	}
	
	Dimension size() {
		if (image != null && !imageError) {
			if (iwidth < 0) {
				iwidth = image.getWidth(this);
			}
			if (iheight < 0) {
				iheight = image.getHeight(this);
			}
			// Waits until imageUpdate supplies both dimensions or reports an error; an interrupt
			// ends the wait with the defaults below.
			if (iwidth < 0 || iheight < 0) {
			try {
			synchronized (lockObject) {
				while ((iwidth < 0 || iheight < 0) && !imageError) {
					lockObject.wait();
				}
			}
			} catch (InterruptedException e) {
			}
	    }
     }
    	 // Any dimension still unknown becomes 10, giving a 10x10 placeholder.
    	 if (iwidth < 0) {
		 	iwidth = 10;
		 	}
    	 if (iheight < 0) {
		 	iheight = 10;
		 	}
    	 resize(iwidth, iheight);
    	 return super.size();
	}
	
	void paint(Graphics g) {
		// A failed or missing image is shown as a sunken frame inside the spacing.
		if (imageError || image == null) {
			g.setColor(color);
			g.draw3DRect(h_space, v_space, width - h_space * 2 - 1, height - v_space * 2 - 1,
			     false);
		}
		if (image != null) {
			// Without a background image, transparent pixels are filled with the document's
			// background colour.
			if (doc.getBackgroundImage() != null) {
				g.drawImage(image, h_space, v_space, width - h_space * 2,
				    height - v_space * 2, this);
			} else {
				g.drawImage(image, h_space, v_space, width - h_space * 2,
				    height - v_space * 2, doc.getBackground(), this);
			}
		}
	}
	
	void setColor(Color c) {
		if (c.equals(Color.white)) {
			c = c.darker().darker();
		}
		if (c.equals(Color.black)) {
			c = Color.white;
		}
		super.setColor(c);
	};
protected void resize(int w, int h) {
	super.resize(w + h_space * 2, h + v_space * 2);
}
void setHSpace(int v) {
	h_space = v;
	// A linked image gets one extra pixel of spacing, for example setHSpace(2) gives 3, but only
	// if setLink was called first.
	if (link != null) h_space++;
}
void setVSpace(int h) {
	v_space = h;
	if (link != null) v_space++;
}
private int v_space;
private int h_space;
	
	public static final int ALIGN_BOTTOM = 0;
	public static final int ALIGN_MIDDLE = 1;
	public static final int ALIGN_TOP = 2;
	
	private int v_align = ALIGN_BOTTOM;
	private boolean is_map = false;
	private boolean use_map = false;
	private volatile boolean imageError = false; //if true there's no need to wait on the imageObject
	private volatile int iwidth = -1;
	private volatile int iheight = -1;
	
	void setVAlign(int align) {
		v_align = align;
	}
	
	int getBaseLine() {
		// Top alignment puts the baseline 10 pixels down for images taller than 10; middle
		// alignment uses half the height.
		if (v_align == ALIGN_TOP && height > 10) return 10;
		if ( v_align == ALIGN_MIDDLE) return height / 2;
		return height;
	}
	

	void setLink(String link, String target) {
		super.setLink(link, target);
		// Resolves the image dimensions at once, which may block until they are known.
		size();
	}
	
	void setIsMap(boolean b) {
		is_map = b;
	}
	
	void setUseMap(String map) {
		// A client-side map reuses the link field to hold the map name.
		link = map;
		use_map = true;
	}
	
	void mouseClicked(int x, int y) {
		if (link != null) {
			if (use_map) {
				ImageMap m = doc.getImageMap(link);
				if (m != null && m.findLink(x, y, width, height)) {
					doc.gotoLocation(m.getLink(), m.getLinkTargetFrame());
				}
			}
			else if (is_map) {
				// Server-side map: link "/cgi" clicked at 12,34 goes to "/cgi?12,34".
				doc.gotoLocation(link + "?" + x + "," + y, linkTargetFrame);
			}
			else {
				doc.gotoLocation(link, linkTargetFrame);
			}
		}
	}
	
	void mouseMoved(int x, int y) {
		if (link != null) {
			if (use_map) {
				ImageMap m = doc.getImageMap(link);
				if (m != null && m.findLink(x, y, width, height)) {
					doc.setLinkCursor();
				} else {
					doc.setDefaultCursor();
				}				
			}
		else {
				doc.setLinkCursor();
			}
		}
		else {
			doc.setDefaultCursor();
		}
	}
}

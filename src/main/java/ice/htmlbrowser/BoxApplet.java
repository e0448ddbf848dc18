/*
 * Box that hosts an applet inside the document and acts as that applet's stub and context. init
 * starts a handler thread, and each lifecycle command is queued as an integer for it to consume.
 * The handler moves through load, init, start, stop, destroy and dispose, keeping AppletStatus
 * flags as its state. Loading runs on a separate loader thread that shares the same run method,
 * while the handler waits for it with join. Class loaders are cached per code base, and applet
 * streams are held in one static table shared by every instance.
 */
package ice.htmlbrowser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class BoxApplet extends Box implements ActiveBox, AppletStub, AppletContext, Runnable {
	Thread handlerThread;
	Thread loaderThread;
	protected AppletStatus status = new AppletStatus();
	public static final int APPLET_DISPOSE = 0;
	public static final int APPLET_LOAD = 1;
	public static final int APPLET_INIT = 2;
	public static final int APPLET_START = 3;
	public static final int APPLET_STOP = 4;
	public static final int APPLET_DESTROY = 5;
	public static final int APPLET_QUIT = 6;
	public static final int APPLET_ERROR = 7;

    BoxApplet(DocContainer dc, String apname, String codebase, int appw, int apph) {
        super(dc);
		// Turns a class file name into a class name, for example "pkg/Foo.class" becomes
		// "pkg.Foo".
		if (apname.endsWith(".class") || apname.endsWith(".CLASS")) {
			apname=apname.substring(0,apname.lastIndexOf('.')).replace('/','.');
		}
		this.apname = apname;
		appletCodeBase = null;
		if (codebase != null) {
			// Without a trailing slash, resolving "classes" against the document URL would treat
			// it as a file; with one, "classes/" acts as a directory for class lookups.
			if (!codebase.endsWith("/")) {
				codebase = codebase + "/";
			}
			try {
				appletCodeBase = new URL(doc.getDocumentBase(), codebase);
			} catch (MalformedURLException e) {
				appletCodeBase = null;
			}
		}
		// A missing or unparsable code base falls back to a URL built from the document base
		// alone.
		if (appletCodeBase == null) {
			try {
				appletCodeBase = new URL(doc.getDocumentBase(), "");
			} catch (MalformedURLException e) {
				return;
			}
		}
		paramNames = new Vector();
		paramValues = new Vector();
		appletw = appw;
		appleth = apph;
		// h_space and v_space are still zero and no applet exists yet, so this only sets the box
		// to the requested size.
		resize(appw, appleth);
		dc.invalidate();
		dc.validate();
	}
	
	public void init(){
		String name = new StringBuffer("applet-").append(apname).toString();
		// The handler runs this object's run method inside its own thread group, named "group
		// applet-" plus the class name.
		handlerThread = new Thread(new BrowserAppletThreadGroup("group "+name),this,"group "+name);
		handlerThread.start();
	}
	public void queueEvent(int n) {
		// Any queued object that is not an Integer is read back as -1, which matches no command.
		queueEvent(new Integer(n));
	}
	protected synchronized void queueEvent(Object event) {
		queue.push(event);
		// Wakes the handler thread if it is blocked in getNextEvent.
		notify();
	}
	
    Queue queue = new Queue();
	/**
	 * Blocks until an event is queued; events come out in whatever order Queue.pop returns them.
	 */
	synchronized int getNextEvent() throws InterruptedException {
		while (queue.empty()) {
			wait();
		}
		Object o = queue.pop();
		if (o instanceof Integer) {
			return ((Integer) o).intValue();
		}
		else {
			return -1;
		}
	}
	
	public void run() {
		// The loader thread is created with this object as its Runnable, so run uses the current
		// thread's identity to pick its role.
		if (Thread.currentThread() == loaderThread) {
			runLoader();
			return;
		}
		int cmd;
		while (true) {
			try {
				cmd = getNextEvent();
			} catch (InterruptedException e) {
				debug(".bail");
				return;
			}
			debug("EVENT = "+cmd);
		    try {
				switch (cmd) {
				// Dispose only takes effect after a destroy; it removes the applet's component
				// from the document.
				case APPLET_DISPOSE:
					if (!status.destroyed) {
						debug(".notdestroyed");
					} else {
						doc.remove(applet);
						status.loaded = false;
						status.running = false;
						status.disposed = true;
						debug(".disposed");
					}
					break;
				case APPLET_LOAD:
					// The handler blocks on join, so later events wait until loading finishes.
					// loaderThread is set through a synchronized setter so stopLoading can
					// interrupt it during that time.
					if (okToLoad() && loaderThread == null) {
						setLoaderThread(new Thread(this));
						loaderThread.start();
						loaderThread.join();
						setLoaderThread(null);
					}
					break;
				case APPLET_INIT:
					// Init needs a loaded applet; it is resized to the declared size before init
					// is called.
					if (!status.loaded) {
						debug(".notloaded");
					} else {
						applet.resize(appletw, appleth);
						applet.init();
						doc.invalidate();
						doc.validate();
						status.inited = true;
						debug(".inited");
					}
					break;
				case APPLET_START:
					// Start needs init to have run and ignores repeats while running; the applet
					// is shown only after start and a relayout.
					if (!status.inited) {
						debug(".notinited");
					} else if (status.running) {
						debug(".alreadyrunning");
					} else {
						applet.resize(appletw, appleth);
						applet.start();
						doc.invalidate();
						doc.validate();
						applet.setVisible(true);
						status.running = true;
						debug(".started");
					}
					break;
				case APPLET_STOP:
					if (!status.running) {
						debug(".notrunning");
					} else {
						applet.stop();
						status.running = false;
						debug(".stopped");
					}
					break;
				case APPLET_DESTROY:
					// Destroy needs init to have run; it hides, stops and destroys the applet and
					// sets the destroyed flag that dispose checks.
					if (!status.inited) {
						debug(".notinited");
					} else {
						status.running = false;
						status.destroyed = true;
						applet.setVisible(false);
						applet.stop();
						applet.destroy();
						debug(".destroyed");
					}
					break;
				case APPLET_QUIT:
					return;
				}
			} catch (Exception e) {
				debug(".exception2" + e.getClass().getName() + "\n" + e.getMessage());
			} catch (ThreadDeath e) {
				debug(".death");
				return;
			} catch (final Error e) {
				debug(".error2" + e.getClass().getName() + "\n" + e.getMessage());
			}
			// The abort request is cleared after every event. A request made while no load is
			// running therefore blocks only the next event, and only if that event is a load.
			clearLoadAbortRequest();
		}
		
	}
	
	
	/**
	 * Thread.interrupted checks after the slow steps pick up interrupts from stopLoading; each one
	 * clears the interrupt and marks the applet disposed.
	 */
	private void runLoader() {
		String message;
		if (status.loaded) {
			debug(".alreadyloaded");
			return;
		}
		status.disposed = false;
		status.destroyed = false;
		try {
			loader = getClassLoader(getCodeBase());
			if (Thread.interrupted()) {
				status.disposed = true;
				return;
			}
		} catch (IOException e) {
			status.disposed = true;
			debug( e.getMessage());
			return;
		}
			
		if(archiveList != null) {
			debug("setting archiveList");	
			loader.setArchiveList(archiveList);
			debug("Loaders atciveList set");
		}
		if (apname == null) {
			message = ".nocode";
			status.disposed = true;
			debug(message);
			doc.repaint();
		}
		else if (apname.endsWith(".class")) {
			// Strips a ".class" or ".java" suffix, for example "a/B.java" becomes "a.B".
			apname=apname.substring(0,apname.length()-6).replace('/','.');
		}
		else if (apname.endsWith(".java")) {
			apname=apname.substring(0,apname.length()-5).replace('/','.');
		}
		try {
			// newInstance calls the class's public no-argument constructor.
			applet = (Applet) loader.loadClass(apname).newInstance();
			if (Thread.interrupted()) {
				status.disposed = true;
				applet = null;
				debug(".death");
				return;
			}
		} catch (ClassNotFoundException e) {
			status.disposed = true;
			message = ".notfound " + apname;
			debug(message);
			return;
		} catch (InstantiationException e) {
			status.disposed = true;
			message = ".nocreate " + apname;
			debug(message);
			return;
		} catch (IllegalAccessException e) {
			status.disposed = true;
			message = ".noconstruct " + apname;
			debug(message);
			return;
		} catch (Exception e) {
			status.disposed = true;
			message = ".appleterror " + apname;
			debug(message);
			System.err.println(e.getMessage());
			e.printStackTrace();
			return;
		} catch (ThreadDeath e) {
			status.disposed = true;
			message = ".death";
			debug(message);
			return;
		} catch (final Error e) {
			status.disposed = true;
			message = ".error" + e.getMessage() + ":" + apname;
			debug(message);
			return;
		}
		// The applet stays hidden until a start. loaded is set last, so an init never sees a
		// half-set-up applet.
		applet.setStub(this);
		applet.setVisible(false);
		doc.setAWTComponent(this, applet);
		debug( ".loaded");
		status.loaded = true;
		doc.validate();
	}
	
	/**
	 * Applets with an equal code base URL share one loader, and so share the classes it loads.
	 */
	private static Hashtable classloaders = new Hashtable();
	static synchronized BrowserClassLoader getClassLoader(URL codebase) throws java.io.IOException {
		BrowserClassLoader loader = (BrowserClassLoader) classloaders.get(codebase);
		if (loader == null) {
			loader = new BrowserClassLoader(codebase);
			classloaders.put(codebase, loader);
		}
		debug("getClassLoader for " + codebase + "\n    " + loader);
		return loader;
    }
	
    
/**
 * Interrupts a load in progress; if none is running, leaves a request that stops the next load.
 */
protected synchronized void stopLoading() {
	if(loaderThread != null) {
	    loaderThread.interrupt();
	} else {
	setLoadAbortRequest();
		}
}
boolean loadAbortRequest = false;
protected synchronized boolean okToLoad() {
	if(loadAbortRequest) return false;
	else return true;	
}
protected synchronized void clearLoadAbortRequest() {
	loadAbortRequest = false;
}
protected synchronized void setLoadAbortRequest() {
	 loadAbortRequest = true;
}
private synchronized void setLoaderThread(Thread t) {
	loaderThread = t;	
}
	
	Dimension appletSize = new Dimension(100, 100);
	/**
	 * Only records and logs the size the applet asks for; the box is not resized here.
	 */
	public void appletResize(int w, int h) {
		appletSize.width = w;
		appletSize.height = h;
		debug("appletResize " + w + ", " + h);
	}
  
	/**
	 * Names and values are kept at matching indexes in two parallel vectors.
	 */
	void addParam(String name, String value) {
		paramNames.addElement(name);
		paramValues.addElement(value);
	}
	
	Applet getApplet() {
		return applet;
	} 
	
	/**
	 * Draws nothing itself; revalidating the container lets AWT lay out and paint the applet
	 * component.
	 */
	void paint(Graphics g) {
		doc.invalidate();
		doc.validate();
	} 
		
	public void activeShow() {
		queueEvent(APPLET_START);
	}
	
	public void activeHide() {
		queueEvent(APPLET_STOP);
	}
	
	public void activeInterrupt() {
	}
	
	void move(int x, int y) {
		super.move(x, y);
	}
	
	private int h_space;
	private int v_space;
	/**
	 * Spacing is added on both sides of the box, while the applet gets the inner size. For
	 * example, w=200, h=100, h_space=5 and v_space=3 give a 210x106 box.
	 */
	protected void resize(int w, int h) {
		debug("resize " + w + ", " + h + " applet = " + applet);
		super.resize(w + h_space * 2, h + v_space * 2);
		if (applet != null) applet.resize(w, h);
	}
	
	void setHSpace(int h) {
		// Applies the change on both sides: going from 5 to 8 adds (8-5)*2 = 6 to the width.
		width += (-h_space + h) * 2;
		h_space = h;
	}
	
	void setVSpace(int v) {
		height += (-v_space + v) * 2;
		v_space = v;
	}
	
	private Applet applet;
	private String[] archiveList;
	void setArchiveList(String [] list) {
		archiveList=list;
	}
	
	private int appletw;
	private int appleth;
	
	/**
	 * Overrides Box.setTarget and stores the frame that showDocument(URL) uses, not Box.target.
	 */
	void setTarget(String target) {
		baseTargetFrame = target;
	}
		
	private String baseTargetFrame = "_self";
	private String apname;
	private URL appletCodeBase;
	private Vector paramNames;
	private Vector paramValues;
	
    private BrowserClassLoader loader;
	
	private static boolean debug = false;
	
/**
 * AppletStub interface
 */
public boolean isActive() {return status.running;}

public URL getDocumentBase() {
    return doc.getDocumentBase();}
public URL getCodeBase() {return appletCodeBase;}
/**
 * Case-insensitive linear search in which the first matching name wins; returns a copy of the
 * value, or null if the name is absent.
 */
public String getParameter(String name) {
	int i;
	int n = paramNames.size();
	for (i = 0; i < n; i++) {
	    if (name.equalsIgnoreCase((String) paramNames.elementAt(i))) break;
	} 
	if (i == n) return null;
	return new String((String) paramValues.elementAt(i));
}
public AppletContext getAppletContext() {return this;}

/**
 * AppletContext interface
 */
public AudioClip getAudioClip(URL url) {return null;}
public Image getImage(URL url) {
   return  loader != null ? loader.getImage(url) : null; 
	
	
}
/**
 * Scans the document's components from last to first and matches the applet's class name, not any
 * name parameter.
 */
public Applet getApplet(String name) {
	int i = doc.getComponentCount();
	while (i > 0) {
			i--;
			Component component = doc.getComponent(i);
			if (component instanceof Applet) {
				Applet applet = (Applet) component;
				if (name.equals(applet.getClass().getName())) return applet;
		    }
	}
	return null;
}

public Enumeration getApplets() {
	Vector applets = new Vector();
	int i = doc.getComponentCount();
	while (i > 0) {
			i--;
			Component component = doc.getComponent(i);
			if (component instanceof Applet) {
				applets.addElement(component);
			}
	}
	return applets.elements();
	
}

public void showDocument(URL doc) {
		showDocument(doc, baseTargetFrame);
}

/**
 * Navigation is sent to the parent document, so a target frame name is resolved from there.
 */
public void showDocument(URL doc, String target) {
	debug("showDocument( " + doc + ", " + target + ") ");
	this.doc.getParentDocument().gotoLocation(doc, target);
}

public void showStatus(String s) {
}

/**
 * Streams stored by applets, one table for the whole browser; a null stream removes the key.
 */
public void setStream(String key, java.io.InputStream stream) throws IOException {
	if (stream == null)
		streams.remove(key);
	else
		streams.put(key, stream);
}

public java.io.InputStream getStream(String key) {
	return (java.io.InputStream) streams.get(key);
}

public java.util.Iterator getStreamKeys() {
	// Iterates over a copy of the keys, so later changes to the table do not affect it.
	return new Vector(streams.keySet()).iterator();
}

private static Hashtable streams = new Hashtable();


private static void debug(String s){
    if (debug) System.out.println("BoxApplet:: "+s);
}

}

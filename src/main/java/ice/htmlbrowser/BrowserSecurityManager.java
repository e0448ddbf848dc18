package ice.htmlbrowser;

import java.io.FileDescriptor;
import java.lang.reflect.Member;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * A security manager for the BrowserClassLoader.
 */
class BrowserSecurityManager extends SecurityManager {
	/**
	 * Null when this class came from the bootstrap loader. Then every non-null loader counts as
	 * foreign in the stack scans.
	 */
	private Class classLoaderClass;
	private static boolean debug;

	public BrowserSecurityManager() {
		// Cache the class of our own loader, so classes loaded by it
		// can be told apart from those of other loaders.
		ClassLoader l = this.getClass().getClassLoader();
		if (l != null)
			classLoaderClass = l.getClass();
	}

	/**
	 * Returns the security context of the current class loader if it is
	 * a BrowserClassLoader, otherwise null.
	 */
	public Object getSecurityContext() {
		if (currentClassLoader() instanceof BrowserClassLoader) {
			return BrowserClassLoader.getSecurityContext(currentClassLoader());
		} else {
			return null;
		}
	}

	/**
	 * We consider ourselves trusted when the classLoaderDepth returns
	 * -1, indicating the local classloader context, or when the 
	 * security context is a URL, and the protocol is 'file', 
	 * indicating a locally loaded code. 
	 */
	private boolean isTrusted() {
		// A depth of -1 means no class on the stack has a loader of a type other than our own.
		if (classLoaderDepth() == -1) {
			return true;
		}
		Object context = getSecurityContext();
		if (context != null) {
			if (context instanceof URL) {
				URL url = (URL) context;
				if (url.getProtocol().equals("file")) {
					return true;
				}
			}
		}
		return false;
	}

	public synchronized void checkCreateClassLoader() {
		if (!isTrusted()) {
			throw new BrowserSecurityException("classloader");
		}
	}

	/**
	 * Untrusted code may only access threads and thread groups within its own thread group.
	 */
	public synchronized void checkAccess(Thread t) {
		if (!isTrusted()) {
			ThreadGroup own = getThreadGroup();
			ThreadGroup g = t.getThreadGroup();
			if (own == null || g == null || !own.parentOf(g))
				throw new BrowserSecurityException("thread");
		}
	}

	public synchronized void checkAccess(ThreadGroup g) {
		if (!isTrusted()) {
			ThreadGroup own = getThreadGroup();
			if (own == null || !own.parentOf(g))
				throw new BrowserSecurityException("threadgroup");
		}
	}

	public synchronized void checkExit(int status) {
		if (!isTrusted()) {
			throw new BrowserSecurityException("exit", String.valueOf(status));
		}
	}

	public synchronized void checkExec(String cmd) {
		if (!isTrusted()) {
			throw new BrowserSecurityException("exec", cmd);
		}
	}

	public synchronized void checkLink(String lib) {
		// Untrusted code may link no library, whatever its depth. Depths 2 and 3 are refused even
		// to trusted code.
		if (!isTrusted()) {
			throw new BrowserSecurityException("link", lib);
		}
		switch (classLoaderDepth()) {
			case 2 :
				throw new BrowserSecurityException("link", lib);

			case 3 :
				throw new BrowserSecurityException("link", lib);

		}
	}

	public synchronized void checkPropertiesAccess() {
		// Untrusted code is refused at any depth; depth 2 is refused even to trusted code.
		if (!isTrusted()) {
			throw new BrowserSecurityException("properties");
		}
		switch (classLoaderDepth()) {
			case 2 :
				throw new BrowserSecurityException("properties");
		}
	}

	public synchronized void checkPropertyAccess(String key) {
		if (isTrusted())
			return;

		// Allow the caller to override the disclosure if they 
		// want by setting Property ice.<key-name> to true.
		if (classLoaderDepth() == 2
			&& "true".equalsIgnoreCase(System.getProperty("ice." + key)))
			return;

		// Only these keys are refused.
		if ((!key.equals("java.home"))
			&& (!key.equals("java.class.path"))
			&& (!key.equals("user.name"))
			&& (!key.equals("user.home"))
			&& (!key.equals("user.dir")))
			return;

		throw new BrowserSecurityException("properties attempt to access " + key);
	}

	public synchronized void checkRead(String file) {
		if (!isTrusted()) {
			throw new BrowserSecurityException("file.read", file);
		}
	}

	public void checkRead(String file, Object context) {
		if (!isTrusted()) {
			throw new BrowserSecurityException("file.read", file);
		}
	}

	public synchronized void checkWrite(String file) {
		debug("checkWrite(String file)");
		if (!isTrusted()) {
			throw new BrowserSecurityException("file.write", file);
		}
	}

	public void checkDelete(String file) {
		if (!isTrusted()) {
			throw new BrowserSecurityException("file.delete", file);
		}
	}

	public synchronized void checkRead(FileDescriptor fd) {
		if (!isTrusted() && !inClass("java.net.SocketInputStream") || fd.valid() == false) {
			throw new BrowserSecurityException("fd.read");
		}
	}

	public synchronized void checkWrite(FileDescriptor fd) {
		debug("checkWrite(FileDescriptor fd)");

		if (!isTrusted() && !inClass("java.net.SocketOutputStream") || fd.valid() == false) {
			throw new BrowserSecurityException("fd.write");
		}
	}

	public synchronized void checkListen(int port) {
		if (!isTrusted()) {
			throw new BrowserSecurityException("socket.listen", String.valueOf(port));
		}
	}

	public synchronized void checkAccept(String host, int port) {
		if (!isTrusted()) {
			throw new BrowserSecurityException("socket.accept", host + ":" + String.valueOf(port));
		}
	}

	public void checkMulticast(InetAddress maddr) {
		if (!isTrusted()) {
			throw new BrowserSecurityException("checkmulticast");
		}
	}

	public void checkMulticast(InetAddress maddr, byte ttl) {
		if (!isTrusted()) {
			throw new BrowserSecurityException("checkmulticast");
		}
	}

	/**
	 * Untrusted code may only connect to the host of its URL context. Any other kind of context,
	 * or none, is refused.
	 */
	public synchronized void checkConnect(String host, int port) {
		if (isTrusted())
			return;

		Object context = getSecurityContext();

		if (context != null) {
			if (context instanceof URL) {
				checkConnect(((URL) context).getHost(), host);
				return;
			}
		}

		throw new BrowserSecurityException("checkConnect", "To " + host + ":" + port);
	}

	/**
	 * Different names pass when both resolve to the same address. Equal names must still resolve.
	 * Any failed lookup refuses. inCheck is cleared in finally, so it never stays set after a
	 * refusal.
	 */
	private synchronized void checkConnect(String host1, String host2) {
		try {
			inCheck = true;
			if (!host1.equals(host2)) {
				try {
					InetAddress addr1 = InetAddress.getByName( host2);
					InetAddress addr2 = InetAddress.getByName( host1);
					if (!addr2.equals(addr1))
						throw new BrowserSecurityException("checkConnect", "To " + host2);
				} catch (UnknownHostException e) {
					throw new BrowserSecurityException("checkConnect", "To " + host2);
				}
			} else {
				// Host names match. Check to see that DNS will resolve.
				try {
					InetAddress.getByName( host2);
				} catch (java.net.UnknownHostException e) {
					throw new BrowserSecurityException("checkConnect", "To " + host2);
				}
			}
		} finally {
			inCheck = false;
		}
	}

	/**
	 * Both this context check and the two-argument check must pass. A context that is not a URL is
	 * always refused.
	 */
	public void checkConnect(String host, int port, Object context) {
		checkConnect(host, port);
		if (context != null) {
			if( context instanceof URL){
				checkConnect(((URL) context).getHost(), host);
				return;				
			}
			throw new BrowserSecurityException(
				"checkConnect (unknown context)",
				"To " + host);
		}
	}

	/**
	 * A false result does not block the window. AWT shows it with a warning banner instead.
	 */
	public synchronized boolean checkTopLevelWindow(Object window) {
		if (!isTrusted()) {
			return false;
		}
		return true;
	}
	
	public synchronized void checkPackageAccess(String name) {
		if(isTrusted()) return;
		// Each dotted prefix is tested but never the full name. For example, "a.b.C" checks "a"
		// and then "a.b". A name with no dot, or one starting with a dot, is never checked.
		for (int i = name.indexOf('.'); i > 0; i = name.indexOf('.', i + 1)) {
			String prefix = name.substring(0, i);
			if (Boolean.getBoolean("package.restrict.access." + prefix)) {
				throw new BrowserSecurityException("checkpackageaccess", name);
			}
		}
	}

	public synchronized void checkPackageDefinition(String name) {
		if(isTrusted()) return;
		// Same prefix walk as checkPackageAccess, but against the package.restrict.definition
		// properties.
		for (int i = name.indexOf('.'); i > 0; i = name.indexOf('.', i + 1)) {
			String prefix = name.substring(0, i);
			if (Boolean.getBoolean("package.restrict.definition." + prefix)) {
				throw new BrowserSecurityException(
					"checkpackagedefinition",
					name);
			}
		}
	}

	public synchronized void checkSetFactory() {
		if (!isTrusted()) {
			throw new BrowserSecurityException("cannotsetfactory");
		}
	}

	public void checkPrintJobAccess() {
		if (!isTrusted()) {
			throw new BrowserSecurityException("getPrintJob");
		}
	}

	public void checkSystemClipboardAccess() {
		if (!isTrusted()) {
			throw new BrowserSecurityException("checksystemclipboardaccess");
		}
	}

	public void checkAwtEventQueueAccess() {
		if (!isTrusted()) {
			throw new BrowserSecurityException("checkawteventqueueaccess");
		}
	}

	public void checkMemberAccess(Class clazz, int which) {
		// Public members are always open. Other members are open only when no foreign loader is on
		// the stack, or when the caller's loader is the class's own.
		if(which==Member.PUBLIC) return;
		ClassLoader cl=currentClassLoader();
		if(cl==null) return;
		if(cl==clazz.getClassLoader()) return;
		throw new BrowserSecurityException( "checkmemberaccess");
	}

	public void checkSecurityAccess(String target){
		if(!isTrusted()){
			throw new BrowserSecurityException("checksecurityaccess", target);
		}
	}

	/**
	 * Returns the thread group of the current BrowserClassLoader, or the
	 * default thread group if the current loader is not one.
	 */
	public ThreadGroup getThreadGroup() {
		ThreadGroup localGroup = null;

		ClassLoader cl = currentClassLoader();

		if (cl != null && cl instanceof BrowserClassLoader) {
			BrowserClassLoader pcl = (BrowserClassLoader) cl;
			localGroup = pcl.getThreadGroup();
		}else
			localGroup = super.getThreadGroup();

		debug("getThreadGroup() = " + localGroup);

		return localGroup;
	}

	/** 
	* Returns the class loader of the first class on the stack that was
	* not loaded by a loader of our own loader's type, or null.
	*/
	public ClassLoader currentClassLoader() {
		// Null when every class on the stack has a null loader or one of our own loader's type.
		Class c = currentLoadedClass();

		return (c == null ? null : c.getClassLoader());
	}

	/**
	* Returns the first class on the stack whose loader is not of our own
	* loader's type, or null.
	*/
	public Class currentLoadedClass() {
		Class loadedClass = null;

		Class cs[] = getClassContext();

		for (int i = 0; i < cs.length; i++) {
			ClassLoader cl = cs[i].getClassLoader();

			if (cl != null && cl.getClass() != classLoaderClass) {
				loadedClass = cs[i];
				break;
			}
		}
		return loadedClass;
	}

	/**
	* Return the classloader depth compared to our own, or -1 if we can't 
	* tell.
	*/
	public int classLoaderDepth() {
		// The result is the stack index minus one. For example, a foreign class at index 3 gives
		// depth 2.
		Class cs[] = getClassContext();

		for (int i = 0; i < cs.length; i++) {
			ClassLoader cl = cs[i].getClassLoader();

			if (cl != null && cl.getClass() != classLoaderClass) {
				return i - 1;
			}
		}
		return -1;
	}

	/**
	* Set while this manager runs a check of its own (JDK 1.1 SecurityManager had this field).
	*/
	protected boolean inCheck;

	/**
	* Returns true if a class of the given name is on the stack (JDK 1.1 SecurityManager had this).
	*/
	protected boolean inClass(String name) {
		Class cs[] = getClassContext();

		for (int i = 0; i < cs.length; i++) {
			if (cs[i].getName().equals(name))
				return true;
		}
		return false;
	}

	private void debug(String s) {
		if (debug) {
			System.out.println("BrowserSecurityManager:: " + s);
			System.out.println("    currentClassLoader = " + currentClassLoader());
		}
	}

}

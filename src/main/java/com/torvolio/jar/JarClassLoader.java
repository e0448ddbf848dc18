package com.torvolio.jar;

import com.torvolio.util.Repository;
import com.torvolio.visajjar.Handler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The loader for the classes and resources of the jars read through JarFile: the beans added to
 * the palette. Class bytes are kept by name and defined when first loaded; other entries are kept
 * with their mime type and served through "visajjar" URLs. Names not held here go to the loader
 * of the application.
 */
public class JarClassLoader extends ClassLoader {

	/**
	 * The one loader shared by the jars read through JarFile.
	 */
	public static JarClassLoader ourLoader = new JarClassLoader();

	/**
	 * Class bytes by class name, and classes already defined from them.
	 */
	private Hashtable classBytes = new Hashtable();
	private Hashtable classes = new Hashtable();
	/**
	 * Resource bytes and mime types by entry name. Class entries have a type but no bytes.
	 */
	private Hashtable resources = new Hashtable();
	private Hashtable mimeTypes = new Hashtable();
	private Vector loadedFiles = new Vector();

	public JarClassLoader() {
		// The application's loader is asked first, so a class it already has wins over the jar's
		// copy.
		super(JarClassLoader.class.getClassLoader());
	}

	public static String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}

	/**
	 * Keeps the bytes of a class and defines it at once. A class whose superclass comes later in
	 * the jar cannot be defined yet; it is defined when it is first loaded.
	 */
	public void defineClassFromBytes(String className, byte[] data) {
		// The bytes are stored before loadClass, which defines only names it holds bytes for.
		classBytes.put(className, data);
		try {
			// A failure is swallowed; the bytes stay, so a later load tries again.
			loadClass(className);
		} catch (ClassNotFoundException e) {
		} catch (NoClassDefFoundError e) {
		}
	}

	public synchronized Class loadClass(String className, boolean resolve)
		throws ClassNotFoundException
	{
		// An array class (as serialized streams name them) is made from its element class,
		// which is loaded here.
		if (className.startsWith("["))
			return Class.forName(className, false, this);
		Class response = (Class) classes.get(className);
		if (response == null) {
			try {
				return getParent().loadClass(className);
			} catch (ClassNotFoundException e) {
				byte[] data = (byte[]) classBytes.get(className);
				if (data == null)
					throw e;
			}
			response = defineFromBytes(className, (byte[]) classBytes.get(className));
		}
		if (resolve)
			resolveClass(response);
		return response;
	}

	private Class defineFromBytes(String className, byte[] data)
		throws ClassNotFoundException
	{
		Class response;
		try {
			response = defineClass(className, data, 0, data.length);
		} catch (ClassFormatError e) {
			// Bytes that do not form a class are dropped, so later loads fail at once.
			classBytes.remove(className);
			System.err.println(localise("JarClassLoaderTheDef") + className
				+ localise("JarClassLoaderJARFile") + " " + localise("JarClassLoaderFormatErr"));
			throw new ClassNotFoundException(className);
		} catch (NoClassDefFoundError e) {
			// Either a class it needs is not defined yet, or the entry holds a class of another
			// name: then it defines under its own name.
			try {
				// With a null name, defineClass takes the name from the bytes.
				response = defineClass(null, data, 0, data.length);
			} catch (LinkageError e2) {
				// If that fails too, the first error is thrown and the bytes are kept for a retry.
				throw e;
			}
			System.err.println(localise("JarClassLoaderWarnMismatch"));
			System.err.println(localise("JarClassLoaderJAREntry") + className.replace('.', '/')
				+ ".class" + localise("JarClassLoaderExpClass") + className + "\"");
			System.err.println(localise("JarClassLoaderInstClass") + response.getName() + "\"");
			System.err.println(localise("JarClassLoaderCauseProb"));
			// The class is kept under its real name, and below under the entry's name as well.
			classes.put(response.getName(), response);
		}
		classes.put(className, response);
		return response;
	}

	public void putClassResource(String entryName, String mimeType) {
		mimeTypes.put(entryName, mimeType);
	}

	public void putLocalResource(String name, byte[] data, String mimeType) {
		resources.put(name, data);
		mimeTypes.put(name, mimeType);
	}

	public void addLoadedFile(String canonicalPath) {
		loadedFiles.addElement(canonicalPath);
	}

	/**
	 * An entry of a loaded jar is found as a "visajjar" URL, opened by JarResourceConnection.
	 */
	protected URL findResource(String name) {
		// Only registered entries, classes or resources, get a URL.
		if (mimeTypes.get(name) == null)
			return null;
		try {
			return new URL("visajjar", "", -1, "/JAR/" + name, new Handler());
		} catch (MalformedURLException e) {
			return null;
		}
	}

	InputStream getLocalResourceAsStream(String name) throws IOException {
		byte[] data = (byte[]) resources.get(name);
		if (data != null)
			return new ByteArrayInputStream(data);
		// Class entries have a type but no bytes, and get their own message.
		if (mimeTypes.get(name) != null)
			throw new IOException(localise("JarClassLoaderNoAccess"));
		throw new IOException(localise("JarClassLoaderNoSuchResource"));
	}

	String getLocalResourceType(String name) {
		return (String) mimeTypes.get(name);
	}
}

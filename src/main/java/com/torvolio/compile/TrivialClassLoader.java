package com.torvolio.compile;

import java.util.Hashtable;

/**
 * A bare-bones class loader that defines classes from byte arrays
 * registered with addDefinition.
 */
public class TrivialClassLoader extends ClassLoader {
	/**
	 * Class bytes by name, and classes already defined from them.
	 */
	private Hashtable classBytes = new Hashtable();
	private Hashtable cache = new Hashtable();
	private ClassLoader fallback;
	public TrivialClassLoader(ClassLoader fallback) {
		this.fallback = fallback;
	}
	
	/**
	 * Clearing the cache entry makes the next load define the class again from the new bytes.
	 */
	public void addDefinition(String className, byte[] data) {
		classBytes.put(className, data);
		if (cache.get(className) != null)
			cache.remove(className);
	}

	public synchronized Class loadClass(String className, boolean resolve)
		throws ClassNotFoundException
	{
		/* Do lookup */
		Class response = (Class) cache.get(className);


		if (response == null) {
			byte[] data = (byte[]) classBytes.get(className);
			// Names not registered here go to the fallback first, then to system classes; resolve
			// is not applied to them.
			if (data == null) {
				if (fallback != null) {
					response = fallback.loadClass(className);
					if (response != null)
						return response;
				}
				return findSystemClass(className);
			}
			// Defined once, then cached so later loads return the same Class object.
			response = defineClass(className, data, 0, data.length);
			cache.put(className, response);
		}

		/* If we couldn't load it, kick the can */
		if (response == null) {
			Thread.dumpStack();
			throw new ClassNotFoundException(className);
		}

		/* If we're supposed to resolve the class, do that */
		if (resolve)
			resolveClass(response);

		/* Return the class */
		return response;
	}
}

/*
 * Loads applet classes and images for a codebase, searching in a fixed order. loadClass first
 * turns the class name into a .class URL held in classURL, then tries a static cache shared by
 * every instance, the system class path, an in-memory store of archive entries filled by
 * setArchiveList, and finally a direct fetch of that URL, defining and caching whatever it finds.
 * getImage consults the same archive store before the network. Because classURL is one field
 * overwritten on each load, getSecurityContext and toString report whichever class was requested
 * last.
 */
package ice.htmlbrowser;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Class loader.
 * Loads classes and images.
 */
class BrowserClassLoader extends ClassLoader  { 
	BrowserAppletThreadGroup threadGroup;
	
	// create a codebase. if codebase is null it can be 
	// set later by some setter method.
	//
	BrowserClassLoader(String codebase)  
	{
      // A malformed codebase string leaves codebase null, so class URLs are then built from the
      // class name alone as absolute URLs.
      if(codebase!=null)
		  try {
				this.codebase = new URL(codebase);
		  } catch(MalformedURLException e) {
		  }
	}
	BrowserClassLoader(URL codebase) { this.codebase = codebase; }



	 /**
	 * Load a class file. Returns Class of the newly loaded class
	 * @param className	 The className of the desired class
	 * @param resolve Should the class be resolved (typically this is true)
	 * @return Class of the newly loaded class
	 */
	public synchronized Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
	   byte[] rawClassData;
	   Class newClass = null;

   	// If no class URL can be built, only the system class path is searched; findSystemClass throws
   	// ClassNotFoundException when the class is absent there too.
   	if(! constructURL(className)) return findSystemClass(className);

 
		// get the class from the cache
		if( (newClass = (Class)appletCache.get(classURL)) !=null)
			{
			debug(new StringBuffer("Found ").append(className).append(" in cache").toString());
			return newClass;
			}

		// get the class as a system class...
		if(newClass == null)
		  try	{
		 	 // Failure here is swallowed so the search goes on to the archive store and the
		 	 // network.
		 	 newClass = findSystemClass(className);
			   debug(new StringBuffer("Found ").append(className).append(" in system").toString());
			}
        catch(ClassNotFoundException E) { }

		// The archive store is only consulted once setArchiveList has given archiveList a value.
		if(newClass == null)
			if(archiveList != null)
				if( (rawClassData = loadClassDataFromJAR(className)) != null)
					{
					debug(new StringBuffer("Found ").append(className).append(" in JAR").toString());
					newClass = defineClass(className, rawClassData, 0, rawClassData.length);
					}

		if(newClass==null) {
      // Last resort: fetch the bytes from classURL; an IOException there becomes
      // ClassNotFoundException and propagates out of loadClass.
      rawClassData = loadClassDataFromURL(className);
		  if(rawClassData != null)
		    {
		    debug(new StringBuffer("Found ").append(className).append(" at URL ").append(classURL).toString());
		    newClass = defineClass(className, rawClassData, 0, rawClassData.length);
		    }
		  }

	   if(newClass != null && resolve) {
	     resolveClass(newClass);
	     }

	   if(newClass == null) {
		 	 throw new ClassNotFoundException(className);
		 	 }

		// Cached by URL in a static table, so any loader later asking for the same class URL gets
		// this same Class.
		appletCache.put(classURL, newClass);

        return newClass;
 	  }

 	  private byte[] loadClassDataFromJAR(String className) {
 		byte result[];
 		String fileName;
		URL jarURL;


		// Builds the same codebase-relative path that loadJar used as a key, e.g. pkg.Foo becomes
		// pkg/Foo.class resolved against codebase, so entries from an archive match.
		fileName = new String(className);
		if(fileName.indexOf(".") >= 0)
			fileName = fileName.replace('.','/');
		fileName = fileName + ".class";

		try	{
			jarURL = new URL(codebase, fileName);
			}
		 catch(MalformedURLException E) {
			 System.err.println("BrowserClassLoader : serious error in JAM");
       System.err.println(new StringBuffer("                     ").append(E.getMessage()).toString());
			 System.err.println(new StringBuffer("                     ").append(codebase).append(fileName).toString());
			 E.printStackTrace();
			 return null;
			 }

		debug(new StringBuffer("Looking in jars for ").append(jarURL).toString());
		result = (byte[])jarRAMDisk.get(jarURL);
        if(result == null)
            debug(" ...not found");
		    else
            debug(" ...found in jar");

   		return result;
 		}


	/**
	 * Relies on classURL having been set by constructURL earlier in the same loadClass call.
	 */
	private byte[] loadClassDataFromURL(String className) throws ClassNotFoundException {
    BrowserURLLoader urlLoader = new BrowserURLLoader(classURL);
	   byte rawURLData[] = null;

	   try	{
		  rawURLData = urlLoader.loadURL();
		  }
	   catch(IOException e) {
		  throw new ClassNotFoundException(e.getMessage());
		  }

	   return rawURLData;
 		}






	 // support methods
	 //
	 Image getImage(URL imageURL)
	 	{
		Image image;

		image = null;
		String protocol = imageURL.getProtocol();
        String file = imageURL.getFile();
        Toolkit m = Toolkit.getDefaultToolkit();

		// images stashed from a loaded archive come first
    byte[] imageData = (byte[])jarRAMDisk.get(imageURL);
	  // Archive entries are keyed by codebase-relative URL, so an image packed in a loaded archive
	  // is found without a network fetch.
	  if(imageData != null)
		   	if( (image = m.createImage(imageData)) != null)
					return image;

		debug(new StringBuffer("Getting image ").append(imageURL).append(" from net").toString());
		try {
        // Only content delivered as an ImageProducer becomes an image; any other content type, or
        // an IOException, leaves the result null.
        if(imageURL.getContent() instanceof ImageProducer)
  		    image = m.createImage((ImageProducer) imageURL.getContent());
 	      }
	    catch(IOException E) { }

		return(image);
 		}


	 // read every entry of an archive into the in-memory store, keyed by URL
	 //
	private void loadJar(URL jarFile)
		{
		InputStream inputStream;
		byte inputBuffer[];

		// create a stream that can read byte by byte
		try	{
				// If the archive cannot be opened the method returns quietly and the store stays
				// as it was.
				inputStream = jarFile.openStream();
				inputStream = new BufferedInputStream(inputStream);
   		}
		catch(Exception e)
			{
			debug(new StringBuffer("could NOT access ").append(jarFile).toString());
			return;
			}

		ZipInputStream myZipInputStream = null;

	    inputBuffer = new byte[1024];
		// Any IOException while reading ends the scan silently; entries already stored stay in
		// jarRAMDisk, and the finally block closes the stream.
		try	{
		    myZipInputStream = new ZipInputStream(inputStream);
			ZipEntry  myZipEntry = null;

			while( (myZipEntry = myZipInputStream.getNextEntry()) != null)
				{
				URL entityURL;
				byte zipBuf[];
				String entityName;

				entityName = myZipEntry.getName();

				// An entry named a/B.class is stored under codebase plus a/B.class; a name that
				// cannot be resolved stops the reading of all remaining entries.
				try	{ entityURL = new URL(codebase, entityName); }
				 catch(MalformedURLException E)
					{
					 System.err.println("BrowserClassLoader : serious error in JAM");
           System.err.println(new StringBuffer("                     ").append(E.getMessage()).toString());
					 System.err.println(new StringBuffer("                     ").append(codebase).append(entityName).toString());
					 E.printStackTrace();
					 return;
					 }

				ByteArrayOutputStream fileStream = new ByteArrayOutputStream();
				// ZipInputStream reads only within the current entry and returns -1 at its end, so
				// this loop collects exactly one entry's bytes, up to 1024 at a time.
				do { int bytes_read = myZipInputStream.read(inputBuffer);
				   if(bytes_read < 0) break;
				   fileStream.write(inputBuffer, 0, bytes_read);
				   } while(true);

				zipBuf = fileStream.toByteArray();

				jarRAMDisk.put(entityURL, zipBuf);
				debug(new StringBuffer("stashed ").append(entityURL).toString());
				}
			}
		catch(IOException ioe) 	{ }
        finally
			{
			try	{ if(myZipInputStream != null) myZipInputStream.close();
				}
			catch(Exception e) { }
			}
		return;
		}

 		/*
 		 * Construct a URL
		 */
		private boolean constructURL(String className) {
			String dirSeparator;
			String className2;

			// determine the directory seperator
  		Properties sysprops = new Properties(System.getProperties());

	  	dirSeparator = "/";
		// Dots become slashes, so pkg.Foo maps to pkg/Foo.class.
		className2 = className;

		// do the translation '.' ==> separator
    		if(className.indexOf(".") >= 0)
    			className2 = className.replace('.',dirSeparator.charAt(0));

		  // turn the classname into a URL to fetch it from

		if(codebase == null) {
		     // Without a codebase the path must parse as an absolute URL on its own; otherwise
		     // false is returned.
		     try {
	         classURL = new URL(new StringBuffer(String.valueOf(className2)).append(".class").toString());
         }
	       catch(MalformedURLException m) { return false; }
		  }
		else {
       try	{
         classURL = new URL(codebase,new StringBuffer(String.valueOf(className2)).append(".class").toString());
	       }
         catch(MalformedURLException m3) {
         return false;
	       }
      }

	  return true;
	}

	void setArchiveList(String[] archiveArray) {
	   URL tempURL;

	   // Stored before loading, since a non-null archiveList is what lets loadClass look in the
	   // archive store; archive names that cannot be resolved against codebase are skipped.
	   archiveList = archiveArray;
	   // load in jar files passed in
	   for(int i=0; i < archiveArray.length; i++) {
	       try {
			     tempURL = new URL(codebase,archiveArray[i]);
	         loadJar(tempURL);
          }
	       catch(MalformedURLException M) {
	         }
       }
    }

	synchronized ThreadGroup getThreadGroup()
		{
		// Created on first use and recreated once destroyed; as a daemon group it is destroyed
		// automatically after its last thread ends, and its constructor caps thread priority at
		// one above normal.
		if(threadGroup == null || threadGroup.isDestroyed()) {
				threadGroup = new BrowserAppletThreadGroup(new StringBuffer(String.valueOf(codebase)).append("-threadGroup").toString());
				threadGroup.setDaemon(true);
			}
		return threadGroup;
		}

	/*
	 * Returns the URL of the last class a BrowserClassLoader was asked for,
	 * or null for any other loader.
	 */
	public static Object getSecurityContext(ClassLoader loader) {
		debug(new StringBuffer("getSecurityContext ").append(loader).toString());
		if (loader instanceof BrowserClassLoader) {
		    BrowserClassLoader aLoader = (BrowserClassLoader)loader;
			return aLoader.classURL;
        }
		return null;
    }

	public String toString()
		{
		if(classURL == null)
			return new StringBuffer(String.valueOf(super.toString())).append("<null>").toString();
		return new StringBuffer(String.valueOf(super.toString())).append("<").append(classURL.toString()).append(">").toString();
		}

	private static Hashtable appletCache = new Hashtable(); // loaded classes, keyed by class URL
	private static Hashtable loaderCache = new Hashtable();
  /**
   * Per-loader store of archive entry bytes, keyed by their codebase-relative URL.
   */
  private Hashtable jarRAMDisk = new Hashtable();
   URL classURL;

   private URL codebase;

   private String[] archiveList;


    private static boolean debug = false;

	private URL archiveCodeBase;


            private static void debug(String s)
                {
                if(debug)
                    System.out.println(new StringBuffer("BrowserClassLoader:: ").append(s).toString());
                }

}

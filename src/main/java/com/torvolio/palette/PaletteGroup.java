/*
 * Holds an ordered, titled list of palette entries, items or nested groups, built up by
 * PaletteParser. parse accepts the title and jar keys; a jar key reads the named jar into the
 * shared class loader, and when the path doesn't exist it asks the user where the jar is.
 */
package com.torvolio.palette;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.jar.JarFile;
import com.torvolio.util.InsertSort;
import com.torvolio.util.Sortable;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class PaletteGroup extends Vector
{
String title;

public
PaletteGroup(String title)
	{
	this.title = title;
	}

public
String getTitle()
	{
	return title;
	}

final
String TITLE = "title";

final
String JAR = "jar";

public
void sort()
	{
	// Every element must be Sortable, or copyInto throws ArrayStoreException; the sorted array
	// then replaces the old contents in place.
	Sortable[] a = new Sortable[size()];
	copyInto(a);
	a = InsertSort.insertSort(a);
	removeAllElements();
	for (int i = 0; i < a.length; ++i)
		addElement(a[i]);
	}

public
boolean parse(String key, String value)
	{
	if (TITLE.equals(key))
		{
		title = value;
		return true;
		}
	if (JAR.equals(key))
		{
		try
			{
			// A failure reading the jar is printed, and the key still counts as handled so parsing
			// goes on.
			loadJar(value);
			}
		catch (IOException e)
			{
			e.printStackTrace();
			}
		return true;
		}
	return false;
	}

void loadJar(String loadJarFile)
	throws IOException
	{
	File jf = new File(loadJarFile);
	if (jf.exists())
		loadJar(jf, loadJarFile);
	else
		{
		/****************************************************************
		The jar isn't where the palette says; ask the user for it.
		 ****************************************************************/
		NewJarFile njf = new NewJarFile(new Frame(), loadJarFile);
		njf.show();
		String filename = njf.getFilename();
		// A null name means the user supplied no file, so nothing is loaded and jarsChanged is
		// left alone.
		if (filename == null) return;
		loadJar(new File(filename), filename);
		// Flags that a jar came from a path other than the one in the palette text.
		Palette.jarsChanged = true;
		}
	}

void loadJar(File jarFile, String jarFilename)
	throws IOException
	{
	// The JarFile instance isn't kept; only the name is recorded in Palette.jarsLoaded.
	new JarFile(new FileInputStream(jarFile), JarClassLoader.ourLoader, jarFile);
	Palette.jarsLoaded.addElement(jarFilename);
	}
}

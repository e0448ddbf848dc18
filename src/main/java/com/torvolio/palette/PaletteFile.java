/*
 * Describes the palettes the editor knows about and loads each one's Palette on demand. Static
 * builders create the AWT, Swing and JWS Shadow entries, each paired with its component factory,
 * and collect them in the shared paletteFiles vector when it is first requested while still null.
 * newPaletteFile looks a name up in that vector, creates an entry if none matches, and loads it
 * through getReader, which tries a class-path resource before a file on disk. Static state also
 * records the last file name read and the palette most recently fetched through getPaletteAnd.
 */
package com.torvolio.palette;

import com.torvolio.app.AppRepository;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.translate.ComponentFactory;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajParseException;
import com.torvolio.util.VisajProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class PaletteFile
{
static final String STD_PALETTE_FILE = "AWTPalette.txt";
static final String STD_PALETTE_TEXT = "AWT";
static final String SHADOW_PALETTE_FILE = "Shadow.txt";
static final String SHADOW_PALETTE_TEXT = "JWS Shadow";
static final String SWING_PALETTE_TEXT = "Swing";

String file;
String text;

ComponentFactory cf;
/**
 * Defaults to true; getRawShadowPalette overrides it from the JWSDEV setting.
 */
boolean ispublic = true;
/**
 * Set to true only by getRawSwingPalette.
 */
boolean istarget = false;

public
void setPublic(boolean ispublic)
	{
	this.ispublic = ispublic;
	}

public
boolean getPublic()
	{
	return ispublic;
	}

public
void setTranslatableTarget(boolean istarget)
	{
	this.istarget = istarget;
	}

public
boolean getTranslatableTarget()
	{
	return istarget;
	}

public
ComponentFactory getComponentFactory()
	{
	return cf;
	}

public
void setComponentFactory(ComponentFactory cf)
	{
	this.cf = cf;
	}

public
PaletteFile(String file, String text)
	{
	this.file = file;
	// fileName starts equal to the requested file and is what getPaletteFile matches against;
	// getReader can later overwrite it with the name actually read.
	fileName = file;
	this.text = text;
	}

public
String getFile()
	{
	return file;
	}

public
String getText()
	{
	return text;
	}

public static
String getShadowPaletteFileName()
	{
	return SHADOW_PALETTE_FILE;
	}

public static
String getDefaultPaletteFileName()
	{
	// Swing wins only when Swing use is enabled and a Swing version is found; otherwise the
	// configured default palette is used, then the AWT file.
	if (VisajProperties.getUsesSwing() && Repository.getSwingVersion() != null)
		return getSwingPaletteFileName();
	String p = VisajBaseProperties.getDefaultPaletteFile();
	if (p == null)
		p = getStdPaletteFileName();
	return p;
	}

public static
PaletteFile getShadowPaletteFile()
	throws IOException, VisajParseException
	{
	return newPaletteFile(getShadowPaletteFileName(), false);
	}

public static
PaletteFile getRawShadowPalette()
	{
	try
		{
		// Loading this runtime class probes for JWS; when it is absent the caller gets null and
		// leaves the shadow palette out.
		JarClassLoader.ourLoader.loadClass("sunsoft.jws.visual.rt.base.Shadow");
		}
	catch (ClassNotFoundException e)
		/****************************************************************
		If it's not there, JWS is not installed.
		 ****************************************************************/
		{
		return null;
		}
	PaletteFile pf = new PaletteFile(getShadowPaletteFileName(), SHADOW_PALETTE_TEXT);
	pf.setComponentFactory(new ShadowComponentFactory(pf));
	pf.setPublic(VisajBaseProperties.getUseJWSDEV());
	return pf;
	}

public static
String getStdPaletteFileName()
	{
	return STD_PALETTE_FILE;
	}

public static
PaletteFile getStdPaletteFile()
	throws IOException, VisajParseException
	{
	return newPaletteFile(getStdPaletteFileName(), false);
	}

public static
PaletteFile getRawStdPalette()
	{
	PaletteFile pf = new PaletteFile(getStdPaletteFileName(), STD_PALETTE_TEXT);
	pf.setComponentFactory(new AWTComponentFactory(pf));
	// When a common palette file is configured, this also loads the AWT palette immediately so the
	// common entries can be merged into it.
	mergeCommonPalette(pf);
	return pf;
	}

public static
String getSwingPaletteFileName()
	/********************************************************************
	Works out the name of a palette file which does Swing.
	Three choices:
	If javax.swing is in use, the JX palette.
	Otherwise, if com.sun.java.swing.JFileChooser can be loaded, the 12
	palette.
	Failing that, the plain JFC palette.
	********************************************************************/
	{
	// Null means no Swing is available, and getRawSwingPalette then returns null.
	if (Repository.getSwingVersion() == null)
		return null;
	if (AppRepository.javaxSwing())
		return "JFCPaletteJX.txt";
	try
		{
		JarClassLoader.ourLoader.loadClass
			("com.sun.java.swing.JFileChooser");
		return "JFCPalette12.txt";
		}
	catch (Exception e)
		{
		}
	return "JFCPalette.txt";
	}

public static
PaletteFile getSwingPaletteFile()
	throws IOException, VisajParseException
	{
	return newPaletteFile(getSwingPaletteFileName(), false);
	}

public static
PaletteFile getRawSwingPalette()
	{
	String swingName = getSwingPaletteFileName();
	if (swingName == null) return null;
	PaletteFile pf = new PaletteFile(swingName, SWING_PALETTE_TEXT);
	pf.setComponentFactory(new SwingComponentFactory(pf));
	pf.setTranslatableTarget(true);
	mergeCommonPalette(pf);
	return pf;
	}

static
Vector paletteFiles = null;

static
void addPaletteFile(PaletteFile pf)
	{
	// The vector is created on the first add, whether that comes from getAvailablePaletteFiles or
	// newPaletteFile.
	if (paletteFiles == null)
		paletteFiles = new Vector();
	paletteFiles.addElement(pf);
	}

static
Vector getAvailablePaletteFiles()
	{
	// Built only while paletteFiles is null: the AWT entry first, then Swing and Shadow when their
	// raw builders return non-null.
	if (paletteFiles != null) return paletteFiles;

	PaletteFile pf = getRawStdPalette();
	addPaletteFile(pf);

	pf = getRawSwingPalette();
	if (pf != null) addPaletteFile(pf);

	pf = getRawShadowPalette();
	if (pf != null) addPaletteFile(pf);

	return paletteFiles;
	}

public static
Enumeration getAvailablePalettes()
	{
	if (paletteFiles == null)
		paletteFiles = getAvailablePaletteFiles();
	return paletteFiles.elements();
	}

static
String lastAccessedFilename = null;

String fileName;
public static
String getLastAccessedPaletteFile()
	{
	return lastAccessedFilename;
	}

void setFileName(String fName)
	{
	// lastAccessedFilename is shared by every entry, so it reports the most recent read of any
	// palette.
	lastAccessedFilename = fName;
	fileName = fName;
	}

public
String getFileName()
	{
	return fileName;
	}

BufferedReader newBufferedReader(InputStream is)
	{
	return new BufferedReader(new InputStreamReader(is));
	}

public
BufferedReader getReader(String file, boolean load)
	throws IOException
	{
	BufferedReader br = null;
	setFileName(file);
	// A relative name such as "AWTPalette.txt" is looked up beside this class on the class path
	// before trying it as a disk path.
	InputStream is = getClass().getResourceAsStream(file);
	if (is != null)
		{
		br = newBufferedReader(is);
		}
	else
		{
		try
			{
			br = newBufferedReader(new FileInputStream(file));
			}
		catch (IOException e)
			{
			// With load true the caller wanted a real file, so the error propagates. Otherwise the
			// user is shown an error, and the standard AWT resource is read instead with fileName
			// changed to match; if that resource is missing too, null is returned.
			if (load)
				throw e;
			String s = localise("noFile");
			ErrorDialog.reportError(null, s, file, ErrorSeverity.ERROR);
			String std = getStdPaletteFileName();
			setFileName(std);
			is = getClass().getResourceAsStream(std);
			if (is != null)
				br = newBufferedReader(is);
			}
		}
	return br;
	}

public
Palette loadPalette(boolean load)
	throws IOException, VisajParseException
	{
	BufferedReader br = getReader(file, load);
	File realFile = null;
	if (load)
		{
		// Only palettes loaded from disk get a File, so the Palette can tell them apart from
		// built-in resources.
		realFile = new File(file);
		}
	Palette pal = new Palette(file, br, realFile);
	setPalette(pal);
	return pal;
	}

Palette myPalette;
public
Palette getPalette()
	{
	return myPalette;
	}

public
void setPalette(Palette pal)
	{
	myPalette = pal;
	}

public
boolean isLoaded()
	{
	if (getPalette() == null)
		return false;
	return true;
	}

public static
PaletteFile getPaletteFile(String name)
	{
	Enumeration e = getAvailablePalettes();
	while (e.hasMoreElements())
		{
		PaletteFile pf = (PaletteFile)e.nextElement();
		// Matches on getFileName, so an entry that fell back to the AWT resource is found under
		// the AWT name, not the one requested.
		if (name.equals(pf.getFileName())) return pf;
		}
	return null;
	}

static
Palette currentPalette = null;

public static
Palette getCurrentPalette()
	{
	return currentPalette;
	}

public
Palette getPaletteAnd()
	{
	Palette pal = getPalette();
	// currentPalette changes only when this entry already holds a loaded palette.
	if (pal != null)
		currentPalette = pal;
	return pal;
	}

public static
void mergeCommonPalette(PaletteFile pf)
	{
	String mergePaletteFile = VisajProperties.getCommonPaletteFile();
	if (mergePaletteFile != null)
		{
		try
			{
			PaletteFile mergePal = new PaletteFile(mergePaletteFile, mergePaletteFile);
			// The common file is read with load true so a missing file throws and is caught below;
			// the target is loaded with load false, so it can fall back to the AWT palette.
			mergePal.loadPalette(true);
			if (!pf.isLoaded())
				pf.loadPalette(false);
			pf.getPalette().merge(mergePal.getPalette());
			}
		catch (Throwable t)
			{
			System.err.println("Bad merge file: "+mergePaletteFile);
			t.printStackTrace();
			}
		}
	}

public static
PaletteFile newPaletteFile(String file, boolean load)
	throws IOException, VisajParseException
	{
	// Existing entries are reused. A new entry is registered only when load is false, so a palette
	// opened from disk with load true is returned but not added to the available list.
	PaletteFile pf = getPaletteFile(file);
	boolean created = false;
	if (pf == null)
		{
		pf = new PaletteFile(file, file);
		created = true;
		}
	if (pf != null)
		{
		if (!pf.isLoaded())
			pf.loadPalette(load);
		if (created && !load)
			addPaletteFile(pf);
		}
	return pf;
	}

public static
Palette newPalette(String file, boolean load)
	throws IOException, VisajParseException
	{
	PaletteFile pf = newPaletteFile(file, load);
	if (pf == null)
		return null;
	// getPaletteAnd also makes the loaded palette the current one.
	return pf.getPaletteAnd();
	}

public
String localise(String key)
	{
	return Repository.getLocalBundle().getString(key);
	}
}

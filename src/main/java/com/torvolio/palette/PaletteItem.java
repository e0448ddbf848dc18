/*
 * Describes one palette entry for a component class, with its title, icon, help text, default
 * property and the abstract interfaces it stands for, filled in key by key through parse. Items
 * sort by class name without its package, and addTo registers the interfaces and default property
 * with a TranslatablePalette.
 */
package com.torvolio.palette;

import com.torvolio.njo.zone.InterestingData;
import com.torvolio.translate.TranslatablePalette;
import com.torvolio.util.Sortable;

import java.io.File;
import java.util.Vector;

public class PaletteItem implements InterestingData, Sortable
{
String title;
public String className;
String icon;
String helpText;
Vector iface;
String dProperty;
File originalFile;

public
int compareTo(Sortable s)
	{
	// Any failure, such as a non-PaletteItem argument or a null class name, makes the two compare
	// equal instead of throwing. Example: "java.awt.Button" against "javax.swing.JButton" compares
	// "Button" with "JButton".
	try
		{
		PaletteItem pi = (PaletteItem)s;
		return getShortClassName().compareTo(pi.getShortClassName());
		}
	catch (Throwable x)
		{
		return 0;
		}
	}

public
void addTo(TranslatablePalette p)
	{
	// An item with no abstract key adds nothing, even when a default property is set.
	if (iface == null) return;
	p.put(className, iface);
	if (dProperty == null) return;
	p.putDefaultProperty(className, dProperty);
	}

public
Object getData()
	{
	/********************************************************************
	Return the class name.
	 ********************************************************************/
	return className;
	}

public
PaletteItem(String data)
	{
	this(data, null);
	}

public
PaletteItem(String data, File original)
	{
	className = data;
	// The parser passes the file being read, so items from palette text report isExternal as true.
	originalFile = original;
	}

public
boolean isExternal()
	{
	if (originalFile == null)
		return false;
	else
		return true;
	}

public
File getFile()
	/********************************************************************
	The file the item was read from, or null.
	 ********************************************************************/
	{
	return originalFile;
	}

public
String getIcon()
	{
	return icon;
	}

public
String getClassName()
	{
	return className;
	}

public
String getHelpText()
	{
	return helpText;
	}

public
boolean hasHelpText()
	{
	if (helpText == null)
		return false;
	else
		return true;
	}

public
String getShortClassName()
	{
	// Example: "java.awt.Button" has its last dot at index 8, giving "Button"; a name with no dot
	// is returned whole.
	int cut = className.lastIndexOf(".");
	if (cut == -1) return className;
	return className.substring(cut + 1);
	}

public
String getTitle()
	{
	if (title != null) return title;
	return className;
	}

public
void addInterface(String i)
	{
	if (iface == null)
		iface = new Vector();
	iface.addElement(i);
	}

public
boolean parse(String key, String value)
	{
	// Each "abstract" key appends, so one item can carry several interfaces, while every other key
	// overwrites the earlier value. An unknown key returns false, which the parser turns into an
	// error.
	if (key.equals("title"))
		title = value;
	else if (key.equals("class"))
		className = value;
	else if (key.equals("icon"))
		icon = value;
	else if (key.equals("help"))
		helpText = value;
	else if (key.equals("defaultProperty"))
		dProperty = value;
	else if (key.equals("abstract"))
		addInterface(value);
	else
		return false;
	return true;
	}
}

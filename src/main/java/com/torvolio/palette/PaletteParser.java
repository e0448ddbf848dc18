/*
 * Reads palette text through ObjectParser, turning the palette, layer and group tags into
 * PaletteGroup objects and item tags into PaletteItem objects tagged with the source file. Each
 * key/value line goes to the object it falls inside, and a key that object doesn't accept becomes
 * a VisajParseException carrying the line number.
 */
package com.torvolio.palette;

import com.torvolio.app.ObjectParser;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajParseException;

import java.io.File;
import java.io.Reader;

public class PaletteParser extends ObjectParser
{
File myFile;

public
PaletteParser(Reader r, File me)
	{
	super(r);
	myFile = me;
	}

protected
Object createObject(Object parent, String contextTag)
	{
	// Unrecognised tags give null, and nothing is attached to the parent.
	Object created = null;
	if (contextTag.equals("palette"))
		created = new PaletteGroup(null);
	else if (contextTag.equals("layer"))
		created = new PaletteGroup(null);
	else if (contextTag.equals("group"))
		created = new PaletteGroup(null);
	else if (contextTag.equals("item"))
		created = new PaletteItem(null, myFile);
	else if (contextTag.equals("jar"))
		created = new String("jar");
	if (created != null)
		if (parent != null && parent instanceof PaletteGroup)
			((PaletteGroup)parent).addElement(created);
	return created;
	}
	
protected
void handleKeyValue(Object context, String key, String value)
	throws VisajParseException
	{
	if (context instanceof PaletteGroup)
		{
		PaletteGroup pp = (PaletteGroup)context;
		if (!pp.parse(key, value))
			throw new VisajParseException(localise("AWTPaletteUnknownKey")+" \""+key+"\" "+localise("AWTPaletteFoundOnLine")+lineno());
		return;
		}
	if (context instanceof PaletteItem)
		{
		PaletteItem pi = (PaletteItem)context;
		if (!pi.parse(key, value))
			throw new VisajParseException(localise("AWTPaletteUnknownKey")+" \""+key+"\" "+localise("AWTPaletteFoundOnLine")+lineno());
		return;
		}
	throw new VisajParseException(localise("AWTPaletteUnknownKey")+" \""+key+"\" "+localise("AWTPaletteFoundOnLine")+lineno());
	}

public
String localise(String key)
	{
	return Repository.getLocalBundle().getString(key);
	}
//end PaletteParser
}

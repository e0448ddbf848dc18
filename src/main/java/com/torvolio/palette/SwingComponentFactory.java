/*
 * Component factory for the Swing palette whose only change is that mapName removes the first
 * "Shadow" in a name.
 */
package com.torvolio.palette;

public class SwingComponentFactory extends PaletteComponentFactory
{
public
SwingComponentFactory(PaletteFile mf)
	{
	super(mf);
	}

public
String mapName(String s)
	/********************************************************************
	Drops the first "Shadow" from the name.
	 ********************************************************************/
	{
	int shadowIndex = s.indexOf("Shadow");
	if (shadowIndex == -1) return s;
	// 6 is the length of "Shadow". Example: "ShadowJButton" gives "JButton", and "JShadowPanel"
	// gives "JPanel".
	String rest = s.substring(shadowIndex + 6);
	if (rest == null) rest = "";
	return s.substring(0, shadowIndex)+rest;
	}
//end SwingComponentFactory
}

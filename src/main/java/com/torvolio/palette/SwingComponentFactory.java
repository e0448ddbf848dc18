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
	// Only the first "Shadow" is dropped, wherever it appears: "ShadowJButton" becomes "JButton".
	int shadBit = s.indexOf("Shadow");
	if (shadBit == -1) return s;
	// Six is the length of "Shadow".
	String $ = s.substring(shadBit + 6);
	if ($ == null) $ = "";
	return s.substring(0, shadBit)+$;
	}
//end SwingComponentFactory
}

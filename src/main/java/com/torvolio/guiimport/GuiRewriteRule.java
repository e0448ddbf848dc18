package com.torvolio.guiimport;

import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.SimpleDataLossRecord;

/**
 * These rules get applied before a parse tree is converted to Java data
 * structures.
 */

public abstract class  GuiRewriteRule
{
	/** Apply a single GuiRewriteRule.  This may modify the entire parse
	 * tree as it will return a replacement.  If it can't apply its rule
	 * it will throw an exception; such rules should report
	 * that fact via a DataLossRecord.
	 */


	public abstract GuiFileTreeNode apply( GuiFileTreeNode root,
					     DataLossDisplayer displ )
		throws CantConvertGuiException ;

	/** Record any data-loss caused by this rule */

	public void recordDataLoss( DataLossDisplayer displ )
	{
		// Rules without a loss key report nothing.
		String lossString = getLossString();
		if( lossString == null )
			return ;
		displ.addDataLossString(
			new SimpleDataLossRecord(
						lossString,
						getInfoURL()));
	}

	/** Look up the loss string for our key ; null if there is no key */

	public String getLossString()
	{
		String key = getLossStringKey();
		if( key == null )
			return null ;
		return GuiResourceBundle.getLocalBundle().getString( key );
	}

	/** Loss string retrieval - USE SHORT KEY.
	 * Default implementation returns null.
	 */


	public String getLossStringKey() { return null ; }

	/** Return an information URL - by default we return null */

	public String getInfoURL() { return null ; }
}

package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.SimpleDataLossRecord;

/**
 * Classes extending XDBridgeRewriteRule are used for manipulating
 * the parse tree before passing it to the visaj-specific generation
 * classes.
 */
public abstract class XDBridgeRewriteRule {
  public abstract XDBridgeFileTreeNode apply(
    XDBridgeFileTreeNode t, DataLossDisplayer d)
    throws CantConvertException;
  public void recordDataLoss(DataLossDisplayer d) {
    String s = getLossString();
    // Rules with no loss key report nothing; only a non-null key adds an entry to the displayer.
    if (s != null) {
      d.addDataLossString
	(new SimpleDataLossRecord(s, getInfoURL()));
    }
  }
  public String getLossString() {
    String key = getLossStringKey();
    if (key == null) {
      return(null);
    } else {
      // getString throws MissingResourceException if a subclass returns a key absent from the
      // bundle.
      return(XDBridgeResourceBundle.getLocalBundle().getString(key));
    }
  }
  public String getLossStringKey() { return(null); }
  public String getInfoURL() { return(null); }
};

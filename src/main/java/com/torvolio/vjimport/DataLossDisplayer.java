/*
 * Collects distinct DataLossRecord objects and shows them as one HTML page in a browser: buildCode
 * wraps each record's fragment as a list item between localised lead-in and run-out text.
 */
package com.torvolio.vjimport;

import com.torvolio.app.MyBrowser;
import com.torvolio.debug.Debug;
import com.torvolio.util.Repository;

import java.util.Enumeration;
import java.util.Vector;

public class DataLossDisplayer {

  private Vector lossRecords = new Vector();

  public DataLossDisplayer() {
  }

  public void addDataLossString(DataLossRecord rec)
  {
    Debug.assert_(rec != null, "Bad data loss record");
     // Duplicates are found by equals in a linear scan, so the list keeps records in first-seen
     // order.
     for (Enumeration e = lossRecords.elements(); e.hasMoreElements();) {
      // Don't have duplicates
      if (rec.equals(e.nextElement())) return;
    }
    lossRecords.addElement(rec);
  }

  protected String buildCode() {
    // With no records there is no HTML, and displayWarnings then opens no browser.
    if (lossRecords.size() < 1) return null;

    String code = localise("data_loss_leadin");
    for (Enumeration e = lossRecords.elements(); e.hasMoreElements();) {
      DataLossRecord rec = (DataLossRecord) e.nextElement();
      code += "<LI>"+rec.buildCode();
    }
    code += localise("data_loss_runout");
    return code;
  }

  //Show the collected warnings as HTML in a browser.
  public void displayWarnings() {
    String html = buildCode();
    if (html == null) return;
    MyBrowser browser = new MyBrowser();
    browser.displayHTMLDirect(html);
  }

  public String localise(String key)
  {
    // ResourceBundle.getString throws MissingResourceException for an absent key.
    return Repository.getLocalBundle().getString(key);
  }
}

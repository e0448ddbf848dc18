package com.torvolio.jd;

import com.torvolio.util.Repository;

import java.util.Enumeration;
import java.util.Hashtable;

/**class Stats extends Hashtable, records key/integer pairs used for usage metering
 * Methods:
 *  Stats()
 *  void setStats(String s)
 *  String toString()
 * Relationships:
 *  extends Hashtable
*/
class Stats extends Hashtable {
public Stats() { }
/**
 * Counts each call per key: the first call for "G" stores 1, the next stores 2.
 */
public void setStats(String s) {
  int cnt = 0;
  if(containsKey(s)) {
    cnt = ((Integer) get(s)).intValue();
  }
  cnt++;
  put(s, new Integer(cnt));
}
/**
 * Builds ":" followed by key and count pairs joined by "-", e.g. ":G2-OD1"; the order follows the
 * hashtable and is not fixed. An empty table gives ":".
 */
public String toString() {
  String rets = ":";
  boolean firstEx = true;
  for(Enumeration e = keys(); e.hasMoreElements(); ) {
    String feature = (String) e.nextElement();
    Integer cnt = (Integer) get(feature);
    if(firstEx) {
      firstEx = false;
    }
    else {
      rets += "-";
    }
    rets += feature;
    rets += cnt.toString();
  }
  return rets;
}
public String localise(String key)
  {
	return Repository.getLocalBundle().getString(key);
  }
}

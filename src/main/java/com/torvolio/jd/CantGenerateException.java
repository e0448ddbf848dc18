/*
 * Checked exception holding a message key, which the local bundle looks up only when
 * getLocalisedMessage is called.
 */
package com.torvolio.jd;

import com.torvolio.util.Repository;

public class CantGenerateException extends Exception {
private String msgKey;
public CantGenerateException(String key) {
	this.msgKey = key;
}
public String getLocalisedMessage() {
	return localise(msgKey);
}

   public String localise(String key) {
     return Repository.getLocalBundle().getString(key);
   }
}

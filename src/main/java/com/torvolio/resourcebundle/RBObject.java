/*
 * Holds one language column's locale and encoding, and on first request builds the heading shown
 * for it: a flag image with the language name, or the name alone.
 */
package com.torvolio.resourcebundle;

import com.torvolio.ewt.JDImages;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.Serializable;
import java.util.Locale;

public class RBObject implements Serializable {
    static final long             serialVersionUID =  -8271547036081775535L;


    private Locale locale;
    /**
     * Transient, so it is rebuilt on first use after deserialization.
     */
    private transient Object nameArray;
    private String encoding;

    public RBObject(Locale l) {
	locale = l;
    }

    public Object getNameArray() {

	if (nameArray == null && (locale != null)) {

	    String language = locale.getLanguage();
	    String country = locale.getCountry();

	    // A country adds a suffix to the image name: French Canada looks for fr_CA.gif, plain
	    // French for fr.gif.
	    if ((country != null) && !country.equals("")) {
		language = language + "_" + country;
	    }

	    Frame fr = new Frame();
	    Image flag = JDImages.getImage(language + ".gif", fr);
	    // The name is given in the locale's own language, falling back to the default locale's
	    // wording when that is empty.
	    String name = locale.getDisplayLanguage(locale);
            if (name == null || name.length() == 0)
                name = locale.getDisplayLanguage(Locale.getDefault());

	    if (flag == null) {
		nameArray = name;
	    } else {
		// Blocks until the flag has loaded; an interrupt ends the wait and the image is used as it
		// is.
		MediaTracker mt = new MediaTracker(fr);
		mt.addImage(flag, 0);
		try {
		    mt.waitForAll();
		}
		catch(InterruptedException e) {}
		Object[] obarray = new Object[2];
		obarray[0] = flag;
		obarray[1] = name;
		nameArray = obarray;
	    }
	}
	return nameArray;
    }

    public Locale getLocale() {
	return locale;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
    
    public String getEncoding() {
        return encoding;
    }
}

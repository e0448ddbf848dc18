/*
 * Holds fixed product identity strings and support contact details as static constants and returns
 * them through static getters. The contact getters read a user property first and fall back to the
 * built-in constant. A use-by date is built lazily and cached. A reference string can be stored
 * and read back with a label.
 */
package com.torvolio.jd;

import com.torvolio.util.VisajProperties;

import java.util.Date;
import java.util.GregorianCalendar;

public class Setup {

	static final String copyright = "Copyright (c) 1997-1999 Example Software Ltd";
	static final String version = "2.4";
	static final String buildDate = "08 Oct 1999";
	static final String buildNo = "VJWS15.12";
	static final String name = "Visaj - The Java(TM) Designer";
	static final String istUKTel = "TEL:    +44 20 7946 0000 (UK and Worldwide)";
	static final String istUSTel = "TEL:    (555) 555-0100     (US)";
	static final String istURL = "URL:    http://www.vendor.example";
	static final String istMail = "EMAIL:  support@vendor.example";

    static final String sccsname = "VISAJ";
    static final String sccsname2 = "VISAJLOCKED";
    static final String sccsid = "2.3";
    public static String getClassHierarchy() {
        return sccsname;
    }

    public static String getBeanInfo() {
        return sccsname2;
    }

    public static String getAWTPaletteConfig() {
        return sccsid;
    }

	static Date date = null;

    public static final String UKTEL = "UKTEL";
    public static final String USTEL = "UKTEL";
    public static final String URL = "URL";
    public static final String EMAIL = "EMAIL";

	public static Date getUseByDate() {
		// Built on the first call and then cached in the static field. GregorianCalendar counts
		// months from zero, so the month argument is one less than the calendar month.
		if (date == null)
			date = new GregorianCalendar(1997, 9, 31).getTime();

		return date;
	}
	
	public static String getExpiryString() {
		Date d = getUseByDate();
		// Date counts months from zero, hence the +1 before the year/month/day string is formed.
		return "" + d.getYear() + "/" + (d.getMonth() + 1) + "/" + d.getDate();
	}

	public static String getName() {
		return name;
	}
	
	public static String getBuildNumber() {
		return buildNo;
	}

	public static String getUKTel() {
		// Returns the user property stored under the key, or the built-in constant when none is
		// set.
		return VisajProperties.getUserProperty(UKTEL, istUKTel);
	}

	public static String getUSTel() {
		return VisajProperties.getUserProperty(USTEL, istUSTel);
	}

	public static String getURL() {
		return VisajProperties.getUserProperty(URL, istURL);
	}

	public static String getEmail() {
		return VisajProperties.getUserProperty(EMAIL, istMail);
	}

	public static String getCopyrightString() {
		return copyright;
	}

	public static String getVersion() {
		return version;
	}
	
	public static String getBuildDate() {
		return buildDate;
	}
	
	static String reference = null;
	
	public static void setReference(String ref) {
		// A null argument is ignored, so an earlier reference is kept.
		if (ref != null)
			reference = ref;
	}
	
	public static String getReference() {
		// Returns null until a non-null reference has been set. After that it returns the stored
		// text after a "Reference: " label.
		if (reference == null)
			return null;
		return "Reference: " + reference;
	}
}

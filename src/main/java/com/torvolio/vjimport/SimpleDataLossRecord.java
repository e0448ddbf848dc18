package com.torvolio.vjimport;

import com.torvolio.util.Repository;

/*
 * Class for recording information about losses that occurred.
 * This one records static information which we put in the HTML page straight.
 * It may be subclassed to provide more heavy-duty solutions.
 */

public class SimpleDataLossRecord extends DataLossRecord {
	/*
	 * The static information we display.
	 * If moreInfoURL is not null we create a 'more info' link.
	 */
	private String information;
	private String moreInfoURL;
	
	/*
	 * Constructor
	 * We are passed the information.
	 */
	public SimpleDataLossRecord(String information) {
		// With no URL, buildCode gives the information text alone.
		this(information, null);
	}
	
	/*
	 * Constructor
	 * We are passed the information, and the location of a URL
	 * which goes into more detail about what this is.
	 */
	public SimpleDataLossRecord(String information, String moreInfoURL) {
		this.information = information;
		this.moreInfoURL = moreInfoURL;
	}
	
	public String buildCode() {
		if (moreInfoURL == null) {
			return information;
		}
		// The URL and text are inserted as they are, with no escaping, so they must already be
		// valid inside the HTML page.
		return information + "<A HREF=\"" + moreInfoURL + "\">" + localise("more_info") + "</A>";
	}
	
	/*
	 * Accessors for our instance variables.
	 * Get the information.
	 */
	protected String getInformation() {
		return information;
	}
	
	/*
	 * Get our URL.
	 */
	protected String getMoreInfoURL() {
		return moreInfoURL;
	}
	
	/*
	 * Do I equal another one of these guys?
	 */
	public boolean equals(Object obj) {
		// Equal when both fields match, with two nulls counting as equal. hashCode is not
		// overridden, so hash-based collections will not see equal records as duplicates.
		if (!(obj instanceof SimpleDataLossRecord)) {
			return false;
		}
		
		SimpleDataLossRecord other = (SimpleDataLossRecord)obj;
		String otherInfo = other.getInformation();
		String otherURL = other.getMoreInfoURL();
		
		if (information == null) {
			if (otherInfo != null) {
				return false;
			}
		} else if (!information.equals(otherInfo)) {
			return false;
		}
		
		if (moreInfoURL == null) {
			if (otherURL != null) {
				return false;
			}
		} else if (!moreInfoURL.equals(otherURL)) {
			return false;
		}
		
		return true;
	}
	
	// Return the localised value for the supplied key.
	public String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}
}

package com.torvolio.diamonds;

/** This class just stores the mark setting.  Only one mark setting is
 *  kept, shared by all users of this class.
 */

class FormatMark {
	/**
	 * Static, so one mark is shared by every caller in the program.
	 */
	static int mark;
	static void setMark(int m) {
		mark = m;
	}
	static int getMark() {
		return mark;
	}
}

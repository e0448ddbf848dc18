/*
 * Integer codes for how a form-layout edge is attached, 0 through 6, with -1 for unknown.
 */
package com.torvolio.mwt;

public interface FormConstants {
	public final static int kAttachNone = 0;
	public final static int kAttachForm = 1;
	public final static int kAttachOppositeForm = 2;
	public final static int kAttachComponent = 3;
	public final static int kAttachOppositeComponent = 4;
	public final static int kAttachPosition = 5;
	public final static int kAttachSelf = 6;
	public final static int kUnknown = -1;
}
